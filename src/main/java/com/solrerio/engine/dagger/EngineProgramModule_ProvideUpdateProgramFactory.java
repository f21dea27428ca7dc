/*
 * Supplies the water UpdateProgram for injection by calling
 * EngineProgramModule.provideUpdateProgram; create always returns the same stateless factory.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.water.program.UpdateProgram;

public final class EngineProgramModule_ProvideUpdateProgramFactory
    implements Factory<UpdateProgram> {
  private static final EngineProgramModule_ProvideUpdateProgramFactory INSTANCE =
      new EngineProgramModule_ProvideUpdateProgramFactory();

  public static Factory<UpdateProgram> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the Preconditions.checkNotNull wrapper used by get.
   */
  public static UpdateProgram proxyProvideUpdateProgram() {
    return EngineProgramModule.provideUpdateProgram();
  }

  @Override
  public UpdateProgram get() {
    // The module is called anew on every get, and a null result raises a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideUpdateProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
