/*
 * Assigns ParticleSystem's texturedTintProgram field from a Provider under Dagger's
 * MembersInjector contract. create builds an injector around a provider, and each injectMembers
 * call fetches a program from it.
 */
package com.solrerio.engine.particles;

import com.solrerio.engine.programs.TexturedTintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ParticleSystem_MembersInjector implements MembersInjector<ParticleSystem> {
  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  public ParticleSystem_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<ParticleSystem> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new ParticleSystem_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public void injectMembers(ParticleSystem instance) {
    // Null is rejected with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
