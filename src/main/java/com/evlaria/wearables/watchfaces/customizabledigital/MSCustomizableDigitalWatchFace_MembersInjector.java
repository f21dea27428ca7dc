/*
 * Injects members into the customizable digital watch face. create wraps a provider of
 * TexturedTintProgram, and injectMembers passes that provider to the base watch face injector for
 * the given instance.
 */
package com.evlaria.wearables.watchfaces.customizabledigital;

import dagger.MembersInjector;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

public final class MSCustomizableDigitalWatchFace_MembersInjector implements MembersInjector<MSCustomizableDigitalWatchFace> {
  private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;

  public MSCustomizableDigitalWatchFace_MembersInjector(
      javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<MSCustomizableDigitalWatchFace> create(
      javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new MSCustomizableDigitalWatchFace_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public final void injectMembers(MSCustomizableDigitalWatchFace instance) {
    // A null instance fails fast with NullPointerException, before any member is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    GLWatchFace_MembersInjector.injectTexturedTintProgram(
        instance, texturedTintProgramProvider);
  }
}
