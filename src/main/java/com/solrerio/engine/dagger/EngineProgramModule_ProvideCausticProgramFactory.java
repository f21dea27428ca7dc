/*
 * A Dagger Factory for CausticProgram: get calls EngineProgramModule.provideCausticProgram and
 * throws if that returned null.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.water.program.CausticProgram;

public final class EngineProgramModule_ProvideCausticProgramFactory implements Factory<CausticProgram> {
  /**
   * The factory holds no state, so create can hand one shared object to every caller.
   */
  private static final EngineProgramModule_ProvideCausticProgramFactory INSTANCE =
      new EngineProgramModule_ProvideCausticProgramFactory();

  public static Factory<CausticProgram> create() {
    return INSTANCE;
  }

  @Override
  public CausticProgram get() {
    return Preconditions.checkNotNull(
        EngineProgramModule.provideCausticProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
