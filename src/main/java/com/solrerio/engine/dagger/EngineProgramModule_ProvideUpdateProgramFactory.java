package com.solrerio.engine.dagger;

import a.b.b_2;
import a.b.f;

import com.solrerio.engine.water.program.UpdateProgram;

/**
 * Stateless singleton. create returns the same instance each time, and get asks the module anew on
 * every call.
 */
public final class EngineProgramModule_ProvideUpdateProgramFactory
    implements b_2<UpdateProgram> {
  private static final EngineProgramModule_ProvideUpdateProgramFactory INSTANCE =
      new EngineProgramModule_ProvideUpdateProgramFactory();

  public static b_2<UpdateProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the f.a wrapper used by get.
   */
  public static UpdateProgram proxyProvideUpdateProgram() {
    return EngineProgramModule.provideUpdateProgram();
  }

  @Override
  public UpdateProgram get() {
    return f.a(
        EngineProgramModule.provideUpdateProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
