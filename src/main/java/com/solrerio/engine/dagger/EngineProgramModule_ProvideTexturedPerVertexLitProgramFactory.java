/*
 * Hands Dagger a TexturedPerVertexLitProgram by calling the static
 * EngineProgramModule.provideTexturedPerVertexLitProgram method. The factory keeps no state, so
 * create returns one shared instance.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.TexturedPerVertexLitProgram;

public final class EngineProgramModule_ProvideTexturedPerVertexLitProgramFactory
    implements Factory<TexturedPerVertexLitProgram> {
  private static final EngineProgramModule_ProvideTexturedPerVertexLitProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedPerVertexLitProgramFactory();

  public static Factory<TexturedPerVertexLitProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the Preconditions.checkNotNull wrapper that get applies.
   */
  public static TexturedPerVertexLitProgram proxyProvideTexturedPerVertexLitProgram() {
    return EngineProgramModule.provideTexturedPerVertexLitProgram();
  }

  @Override
  public TexturedPerVertexLitProgram get() {
    // Nothing is cached here: every get call goes back to the module, and a null result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideTexturedPerVertexLitProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
