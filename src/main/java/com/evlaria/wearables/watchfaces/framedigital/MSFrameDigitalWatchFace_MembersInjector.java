/*
 * Member injector for MSFrameDigitalWatchFace. It holds a Provider of TexturedTintProgram and
 * hands it to GLWatchFace_MembersInjector, which sets the inherited textured tint program on the
 * instance.
 */
package com.evlaria.wearables.watchfaces.framedigital;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

public final class MSFrameDigitalWatchFace_MembersInjector implements MembersInjector<MSFrameDigitalWatchFace> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public MSFrameDigitalWatchFace_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<MSFrameDigitalWatchFace> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new MSFrameDigitalWatchFace_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public final void injectMembers(MSFrameDigitalWatchFace instance) {
    // A null instance is rejected with a NullPointerException before anything is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the inherited program is injected; this subclass adds no injected fields of its own.
    GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
  }
}
