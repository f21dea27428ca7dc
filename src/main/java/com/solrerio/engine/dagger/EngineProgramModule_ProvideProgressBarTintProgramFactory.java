/*
 * A Dagger Factory for ProgressBarTintProgram that delegates to
 * EngineProgramModule.provideProgressBarTintProgram.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.ProgressBarTintProgram;

public final class EngineProgramModule_ProvideProgressBarTintProgramFactory implements Factory<ProgressBarTintProgram> {
  private static final EngineProgramModule_ProvideProgressBarTintProgramFactory INSTANCE =
      new EngineProgramModule_ProvideProgressBarTintProgramFactory();

  public static Factory<ProgressBarTintProgram> create() {
    return INSTANCE;
  }

  @Override
  public ProgressBarTintProgram get() {
    // checkNotNull passes a non-null program through unchanged, so get returns exactly what the
    // module built, a new one per call.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideProgressBarTintProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
