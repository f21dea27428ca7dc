/*
 * Dagger members injector for MSDynamicAnalogWatchFace. It holds a provider of TexturedTintProgram
 * and, on injectMembers, passes that provider to the GLWatchFace injector, which fills the
 * inherited field.
 */
package com.evlaria.wearables.watchfaces.dynamicanalog;

import dagger.MembersInjector;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

public final class MSDynamicAnalogWatchFace_MembersInjector implements MembersInjector<MSDynamicAnalogWatchFace> {
  private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;

  public MSDynamicAnalogWatchFace_MembersInjector(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
  }

  public static MembersInjector<MSDynamicAnalogWatchFace> create(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
    return new MSDynamicAnalogWatchFace_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public final void injectMembers(MSDynamicAnalogWatchFace instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
  }
}
