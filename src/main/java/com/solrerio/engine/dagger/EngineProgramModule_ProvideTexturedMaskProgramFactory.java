/*
 * A Dagger Factory for TexturedMaskProgram: get calls
 * EngineProgramModule.provideTexturedMaskProgram and throws if the result is null.
 */
package com.solrerio.engine.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.engine.programs.TexturedMaskProgram;

public final class EngineProgramModule_ProvideTexturedMaskProgramFactory implements Factory<TexturedMaskProgram> {
  private static final EngineProgramModule_ProvideTexturedMaskProgramFactory INSTANCE =
      new EngineProgramModule_ProvideTexturedMaskProgramFactory();

  public static Factory<TexturedMaskProgram> create() {
    return INSTANCE;
  }

  /**
   * No caching here: each get call constructs a new TexturedMaskProgram.
   */
  @Override
  public TexturedMaskProgram get() {
    return Preconditions.checkNotNull(
        EngineProgramModule.provideTexturedMaskProgram(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
