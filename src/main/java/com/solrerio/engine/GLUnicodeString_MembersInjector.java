/*
 * Fills the texturedTintProgram field of a GLUnicodeString from a provider, either through an
 * injector instance built by create or through the static helper, which takes the provider on each
 * call.
 */
package com.solrerio.engine;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.solrerio.engine.programs.TexturedTintProgram;

public final class GLUnicodeString_MembersInjector implements MembersInjector<GLUnicodeString> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public GLUnicodeString_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {  
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<GLUnicodeString> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {  
    return new GLUnicodeString_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public final void injectMembers(GLUnicodeString instance) {  
    // Rejects null before calling the provider, so get() is never invoked for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }

  /**
   * Needs no injector instance; a null instance fails at the field write.
   */
  public static void injectTexturedTintProgram(GLUnicodeString instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
