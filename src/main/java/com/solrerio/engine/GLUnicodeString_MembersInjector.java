package com.solrerio.engine;

import a.a_2;

import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * Sets the package-private texturedTintProgram field, which is why this class is in the same
 * package.
 */
public final class GLUnicodeString_MembersInjector implements a_2<GLUnicodeString> {
  private final javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider;

  public GLUnicodeString_MembersInjector(javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider) {  
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static a_2<GLUnicodeString> create(javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider) {  
    return new GLUnicodeString_MembersInjector(texturedTintProgramProvider);
  }

  /**
   * Throws NullPointerException for a null instance. The static variant below does no null check.
   */
  @Override
  public final void injectMembers(GLUnicodeString instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }

  public static void injectTexturedTintProgram(GLUnicodeString instance, javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider) {
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
