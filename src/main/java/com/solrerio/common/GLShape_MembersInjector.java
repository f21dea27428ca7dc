/*
 * Dagger member injector for GLShape: it fills the shape's tint program field from a provider,
 * calling get() once per injection.
 */
package com.solrerio.common;

import com.solrerio.engine.programs.TexturedTintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GLShape_MembersInjector implements MembersInjector<GLShape> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public GLShape_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<GLShape> create(
      Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new GLShape_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public void injectMembers(GLShape instance) {
    // A null shape fails here with a clear NullPointerException rather than inside the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectTexturedTintProgram(instance, texturedTintProgramProvider);
  }

  public static void injectTexturedTintProgram(
      GLShape instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
    // The provider is asked afresh on every call, so whether shapes share one program depends on
    // how that provider is scoped.
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
