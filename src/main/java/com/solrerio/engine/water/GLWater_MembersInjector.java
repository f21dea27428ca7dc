/*
 * Sets the three program fields of a GLWater from providers. injectMembers rejects null with
 * NullPointerException and calls get on each provider once per call, so the providers decide
 * whether instances are shared. The static methods set a single field each, with no null check.
 */
package com.solrerio.engine.water;

import dagger.MembersInjector;

import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.water.program.CausticProgram;
import com.solrerio.engine.water.program.UpdateProgram;

import javax.inject.Provider;

public final class GLWater_MembersInjector implements MembersInjector<GLWater> {
  private final Provider<TexturedProgram> texturedProgramProvider;

  private final Provider<UpdateProgram> updateProgramProvider;

  private final Provider<CausticProgram> causticProgramProvider;

  /**
   * Keeps the providers; nothing is fetched until injection.
   */
  public GLWater_MembersInjector(Provider<TexturedProgram> texturedProgramProvider,
                                 Provider<UpdateProgram> updateProgramProvider,
                                 Provider<CausticProgram> causticProgramProvider) {

    this.texturedProgramProvider = texturedProgramProvider;
    this.updateProgramProvider = updateProgramProvider;
    this.causticProgramProvider = causticProgramProvider;
  }

  public static MembersInjector<GLWater> create(Provider<TexturedProgram> texturedProgramProvider,
      Provider<UpdateProgram> updateProgramProvider,
      Provider<CausticProgram> causticProgramProvider) {

    return new GLWater_MembersInjector(texturedProgramProvider, updateProgramProvider, causticProgramProvider);
  }

  @Override
  public final void injectMembers(GLWater instance) {

    // Fails before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The targets are package-private fields, reachable only from the same package as GLWater.
    instance.texturedProgram = texturedProgramProvider.get();
    instance.updateProgram = updateProgramProvider.get();
    instance.causticProgram = causticProgramProvider.get();
  }

  /**
   * Ignores any stored provider; only the one passed in is queried.
   */
  public static void injectCausticProgram(GLWater instance, Provider<CausticProgram> causticProgramProvider) {

    instance.causticProgram = causticProgramProvider.get();
  }

  public static void injectTexturedProgram(GLWater instance, Provider<TexturedProgram> texturedProgramProvider) {

    instance.texturedProgram = texturedProgramProvider.get();
  }

  public static void injectUpdateProgram(GLWater instance, Provider<UpdateProgram> updateProgramProvider) {

    instance.updateProgram = updateProgramProvider.get();
  }

}
