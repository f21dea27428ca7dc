/*
 * Dagger injector for MSVapor2WatchFace: create wraps one provider, and injectMembers sets the
 * superclass's tint program through GLWatchFace's injector and then the subclass's own field. Each
 * field gets a separate get() call, so both hold one instance only if the provider returns the
 * same one.
 */
package com.evlaria.wearables.watchfaces.vapor2;

import dagger.MembersInjector;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

import javax.inject.Provider;

/**
 * Fills the GLWatchFace tint program and MSVapor2WatchFace's own tint program, which hides it.
 */
public final class MSVapor2WatchFace_MembersInjector implements MembersInjector<MSVapor2WatchFace> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public MSVapor2WatchFace_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<MSVapor2WatchFace> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new MSVapor2WatchFace_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public void injectMembers(MSVapor2WatchFace instance) {
    // A null instance fails at once, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
