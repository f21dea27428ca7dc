/*
 * A Dagger Factory for the normal-blend UbermenschProgram: get calls
 * EngineProgramModule.provideNormalBlendProgram and fails if it returns null.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.UbermenschProgram;

public final class EngineProgramModule_ProvideNormalBlendProgramFactory implements Factory<UbermenschProgram> {
  private static final EngineProgramModule_ProvideNormalBlendProgramFactory INSTANCE =
      new EngineProgramModule_ProvideNormalBlendProgramFactory();

  public static Factory<UbermenschProgram> create() {
    return INSTANCE;
  }

  @Override
  public UbermenschProgram get() {
    // The return type matches the multiply factory, so only the module method called here selects
    // NORMAL_BLEND.
    return Preconditions.checkNotNull(
        EngineProgramModule.provideNormalBlendProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
