package com.solrerio.engine.dagger;

import a.b.b_2;
import a.b.f;

import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * One shared, stateless instance. get goes back to the module on each call and keeps nothing
 * between calls.
 */
public final class EngineProgramModule_ProvideTexturedTintProgramFactory
    implements b_2<TexturedTintProgram> {
  private static final EngineProgramModule_ProvideTexturedTintProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedTintProgramFactory();

  public static b_2<TexturedTintProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the f.a wrapper that get uses.
   */
  public static TexturedTintProgram proxyProvideTexturedTintProgram() {
    return EngineProgramModule.provideTexturedTintProgram();
  }

  @Override
  public TexturedTintProgram get() {
    return f.a(
        EngineProgramModule.provideTexturedTintProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
