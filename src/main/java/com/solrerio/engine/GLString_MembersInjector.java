/*
 * Sets the two program fields of a GLString from two providers, a TexturedTintProgram and an
 * UbermenschProgram. The constructor and create() only keep the providers, and each injectMembers
 * call asks both for a program.
 */
package com.solrerio.engine;

import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GLString_MembersInjector implements MembersInjector<GLString> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  /**
   * Supplies the field named multiplyBlendProgram, whose type is UbermenschProgram.
   */
  private final Provider<UbermenschProgram> multiplyBlendProgramProvider;

  public GLString_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<UbermenschProgram> multiplyBlendProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
    this.multiplyBlendProgramProvider = multiplyBlendProgramProvider;
  }

  public static MembersInjector<GLString> create(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<UbermenschProgram> multiplyBlendProgramProvider) {
    return new GLString_MembersInjector(texturedTintProgramProvider, multiplyBlendProgramProvider);
  }

  @Override
  public void injectMembers(GLString instance) {
    // A null instance throws before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tint program is fetched and assigned first, then the second; each get() is a separate
    // call on its provider.
    instance.texturedTintProgram = texturedTintProgramProvider.get();
    instance.multiplyBlendProgram = multiplyBlendProgramProvider.get();
  }
}
