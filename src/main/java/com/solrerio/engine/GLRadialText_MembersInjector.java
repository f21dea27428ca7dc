/*
 * Sets the texturedProgram field of a GLRadialText from a TexturedProgram provider. The
 * constructor and create() only keep the provider.
 */
package com.solrerio.engine;

import com.solrerio.engine.programs.TexturedProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GLRadialText_MembersInjector implements MembersInjector<GLRadialText> {
  private final Provider<TexturedProgram> texturedProgramProvider;

  public GLRadialText_MembersInjector(Provider<TexturedProgram> texturedProgramProvider) {
    this.texturedProgramProvider = texturedProgramProvider;
  }

  public static MembersInjector<GLRadialText> create(Provider<TexturedProgram> texturedProgramProvider) {
    return new GLRadialText_MembersInjector(texturedProgramProvider);
  }

  @Override
  public void injectMembers(GLRadialText instance) {
    // A null instance throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the program GLRadialText.draw uses; each call makes a fresh get() on the provider.
    instance.texturedProgram = texturedProgramProvider.get();
  }
}
