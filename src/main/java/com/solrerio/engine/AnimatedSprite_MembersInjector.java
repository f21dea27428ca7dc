/*
 * Fills the texturedTintProgram field of an AnimatedSprite from a TexturedTintProgram provider.
 * The constructor and create() only keep the provider, and each injectMembers call asks it for
 * programs.
 */
package com.solrerio.engine;

import com.solrerio.engine.programs.TexturedTintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnimatedSprite_MembersInjector implements MembersInjector<AnimatedSprite> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public AnimatedSprite_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<AnimatedSprite> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new AnimatedSprite_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public void injectMembers(AnimatedSprite instance) {
    // A null instance throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The instance and the provider go to Sprite_MembersInjector's static injector first; the next
    // line then assigns the field itself from a second get() call.
    Sprite_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
