/*
 * A Dagger Factory for the multiply-blend UbermenschProgram, delegating to
 * EngineProgramModule.provideMultiplyBlendProgram and rejecting a null result.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.UbermenschProgram;

public final class EngineProgramModule_ProvideMultiplyBlendProgramFactory implements Factory<UbermenschProgram> {
  private static final EngineProgramModule_ProvideMultiplyBlendProgramFactory INSTANCE =
      new EngineProgramModule_ProvideMultiplyBlendProgramFactory();

  public static Factory<UbermenschProgram> create() {
    return INSTANCE;
  }

  @Override
  public UbermenschProgram get() {
    // Pointing this at the normal-blend method would still compile, since both return
    // UbermenschProgram, but it would change the blending.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideMultiplyBlendProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
