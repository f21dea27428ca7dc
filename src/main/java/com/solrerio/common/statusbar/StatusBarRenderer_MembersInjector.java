/*
 * Sets StatusBarRenderer's texturedProgram field from a Provider. DaggerCommonProgramComponent
 * calls the static injectTexturedProgram directly. Other callers can also use an instance made by
 * create, then call injectMembers.
 */
package com.solrerio.common.statusbar;

import com.solrerio.engine.programs.TexturedProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusBarRenderer_MembersInjector implements MembersInjector<StatusBarRenderer> {
  private final Provider<TexturedProgram> texturedProgramProvider;

  public StatusBarRenderer_MembersInjector(Provider<TexturedProgram> texturedProgramProvider) {
    this.texturedProgramProvider = texturedProgramProvider;
  }

  public static MembersInjector<StatusBarRenderer> create(
      Provider<TexturedProgram> texturedProgramProvider) {
    return new StatusBarRenderer_MembersInjector(texturedProgramProvider);
  }

  @Override
  public void injectMembers(StatusBarRenderer instance) {
    // Rejects null explicitly, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectTexturedProgram(instance, texturedProgramProvider);
  }

  public static void injectTexturedProgram(
      StatusBarRenderer instance, Provider<TexturedProgram> texturedProgramProvider) {
    // get() runs on every injection. With the component's memoizing provider it returns the one
    // shared program each time.
    instance.texturedProgram = texturedProgramProvider.get();
  }
}
