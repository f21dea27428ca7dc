package com.solrerio.engine.dagger;

import a.b.b_2;
import a.b.f;

import com.solrerio.engine.programs.TexturedProgram;

/**
 * Stateless, so create always hands out the same shared instance. Every get call asks the module
 * again.
 */
public final class EngineProgramModule_ProvideTexturedProgramFactory
    implements b_2<TexturedProgram> {
  private static final EngineProgramModule_ProvideTexturedProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedProgramFactory();

  public static b_2<TexturedProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the f.a wrapper used by get.
   */
  public static TexturedProgram proxyProvideTexturedProgram() {
    return EngineProgramModule.provideTexturedProgram();
  }

  @Override
  public TexturedProgram get() {
    return f.a(
        EngineProgramModule.provideTexturedProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
