/*
 * Supplies TexturedProgram instances for injection by forwarding to
 * EngineProgramModule.provideTexturedProgram; the stateless factory is shared through one static
 * instance.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.TexturedProgram;

public final class EngineProgramModule_ProvideTexturedProgramFactory
    implements Factory<TexturedProgram> {
  private static final EngineProgramModule_ProvideTexturedProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedProgramFactory();

  public static Factory<TexturedProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the Preconditions.checkNotNull wrapper used by get.
   */
  public static TexturedProgram proxyProvideTexturedProgram() {
    return EngineProgramModule.provideTexturedProgram();
  }

  @Override
  public TexturedProgram get() {
    // Each call invokes the module again instead of reusing an earlier program, and a null result
    // fails with a NullPointerException.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideTexturedProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
