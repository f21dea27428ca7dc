/*
 * Fills the texturedTintProgram field of a Sprite from a Provider, under Dagger's MembersInjector
 * contract. create wraps a provider, and injectMembers or the static injectTexturedTintProgram
 * take one program from it per call and assign it.
 */
package com.solrerio.engine;

import com.solrerio.engine.programs.TexturedTintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Sprite_MembersInjector implements MembersInjector<Sprite> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public Sprite_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<Sprite> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new Sprite_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public void injectMembers(Sprite instance) {
    // A null Sprite is rejected here, before the provider is asked for a program.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }

  /**
   * Has no null check, so a null instance fails only at the field write, after the provider has
   * been called.
   */
  public static void injectTexturedTintProgram(Sprite instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
