package com.solrerio.engine.dagger;

import a.b.b_2;
import a.b.f;

import com.solrerio.engine.programs.TexturedPerVertexLitProgram;

/**
 * Holds no state, so one shared instance serves every caller. Each get call goes back to the
 * module, and nothing is cached here.
 */
public final class EngineProgramModule_ProvideTexturedPerVertexLitProgramFactory
    implements b_2<TexturedPerVertexLitProgram> {
  private static final EngineProgramModule_ProvideTexturedPerVertexLitProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedPerVertexLitProgramFactory();

  public static b_2<TexturedPerVertexLitProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the f.a wrapper that get applies.
   */
  public static TexturedPerVertexLitProgram proxyProvideTexturedPerVertexLitProgram() {
    return EngineProgramModule.provideTexturedPerVertexLitProgram();
  }

  @Override
  public TexturedPerVertexLitProgram get() {
    return f.a(
        EngineProgramModule.provideTexturedPerVertexLitProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
