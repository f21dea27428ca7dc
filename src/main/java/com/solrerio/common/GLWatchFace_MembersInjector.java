/*
 * Fills GLWatchFace's tint program field from a provider. GLWatchFace.surfaceCreated asks the
 * shared component to inject it, so the field stays null until a surface exists.
 */
package com.solrerio.common;

import com.solrerio.engine.programs.TexturedTintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the program field declared on GLWatchFace. Subclass injectors call
 * injectTexturedTintProgram for it.
 */
public final class GLWatchFace_MembersInjector implements MembersInjector<GLWatchFace> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public GLWatchFace_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<GLWatchFace> create(
      Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new GLWatchFace_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public void injectMembers(GLWatchFace instance) {
    if (instance == null) {
      // A null face fails here with a clear NullPointerException rather than inside the field
      // write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectTexturedTintProgram(instance, texturedTintProgramProvider);
  }

  public static void injectTexturedTintProgram(
      GLWatchFace instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
    // The field is package-private, so the direct write works only because this class sits in
    // GLWatchFace's package.
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
