/*
 * Provides TexturedTintProgram objects to the injector by forwarding to
 * EngineProgramModule.provideTexturedTintProgram, with one shared factory returned by create.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.TexturedTintProgram;

public final class EngineProgramModule_ProvideTexturedTintProgramFactory
    implements Factory<TexturedTintProgram> {
  /**
   * The factory has no fields, so this one instance can serve every request for it.
   */
  private static final EngineProgramModule_ProvideTexturedTintProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedTintProgramFactory();

  public static Factory<TexturedTintProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the Preconditions.checkNotNull wrapper that get uses.
   */
  public static TexturedTintProgram proxyProvideTexturedTintProgram() {
    return EngineProgramModule.provideTexturedTintProgram();
  }

  @Override
  public TexturedTintProgram get() {
    // A null from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideTexturedTintProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
