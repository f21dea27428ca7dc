/*
 * A Dagger Factory for RangedValueProgram, delegating each get to
 * EngineProgramModule.provideRangedValueProgram.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.RangedValueProgram;

public final class EngineProgramModule_ProvideRangedValueProgramFactory implements Factory<RangedValueProgram> {
  private static final EngineProgramModule_ProvideRangedValueProgramFactory INSTANCE =
      new EngineProgramModule_ProvideRangedValueProgramFactory();

  public static Factory<RangedValueProgram> create() {
    return INSTANCE;
  }

  @Override
  public RangedValueProgram get() {
    // Every call reaches the module method again, so repeated get calls build separate programs
    // unless something outside caches one.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideRangedValueProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
