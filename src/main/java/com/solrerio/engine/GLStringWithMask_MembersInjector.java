/*
 * Sets the two program fields of a GLStringWithMask, a TexturedTintProgram and a
 * TexturedMaskProgram, from two providers. The constructor and create() only keep the providers,
 * and each injectMembers call asks both for a program.
 */
package com.solrerio.engine;

import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.TexturedMaskProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GLStringWithMask_MembersInjector implements MembersInjector<GLStringWithMask> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  private final Provider<TexturedMaskProgram> texturedMaskProgramProvider;

  public GLStringWithMask_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<TexturedMaskProgram> texturedMaskProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
    this.texturedMaskProgramProvider = texturedMaskProgramProvider;
  }

  public static MembersInjector<GLStringWithMask> create(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<TexturedMaskProgram> texturedMaskProgramProvider) {
    return new GLStringWithMask_MembersInjector(texturedTintProgramProvider, texturedMaskProgramProvider);
  }

  @Override
  public void injectMembers(GLStringWithMask instance) {
    // A null instance throws before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tint program is fetched and assigned before the mask program; each get() is a separate
    // call on its provider.
    instance.texturedTintProgram = texturedTintProgramProvider.get();
    instance.texturedMaskProgram = texturedMaskProgramProvider.get();
  }
}
