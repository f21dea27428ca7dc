/*
 * A Dagger Factory for RadialProgressBarColorProgram: get calls
 * EngineProgramModule.provideRadialProgressBarColorProgram and throws on a null result.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.RadialProgressBarColorProgram;

public final class EngineProgramModule_ProvideRadialProgressBarColorProgramFactory implements Factory<RadialProgressBarColorProgram> {
  private static final EngineProgramModule_ProvideRadialProgressBarColorProgramFactory INSTANCE =
      new EngineProgramModule_ProvideRadialProgressBarColorProgramFactory();

  /**
   * create never allocates; it returns the single static instance, which is enough because the
   * factory has no fields.
   */
  public static Factory<RadialProgressBarColorProgram> create() {
    return INSTANCE;
  }

  @Override
  public RadialProgressBarColorProgram get() {
    return Preconditions.checkNotNull(
        EngineProgramModule.provideRadialProgressBarColorProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
