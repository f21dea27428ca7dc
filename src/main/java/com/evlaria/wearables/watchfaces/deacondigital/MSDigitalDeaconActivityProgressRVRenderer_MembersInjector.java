/*
 * Fills the program fields of an MSDigitalDeaconActivityProgressRVRenderer from three Provider
 * instances held since construction. injectMembers rejects a null instance and passes each
 * provider to a BaseRangedValueRenderer_MembersInjector helper. It then sets texturedTintProgram
 * on the instance itself. The static injectTexturedTintProgram performs only that last step for a
 * caller that already has an instance.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import dagger.MembersInjector;

import com.solrerio.common.complication.renderer.BaseRangedValueRenderer_MembersInjector;
import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedTintProgram;

import javax.inject.Provider;

public final class MSDigitalDeaconActivityProgressRVRenderer_MembersInjector implements MembersInjector<MSDigitalDeaconActivityProgressRVRenderer> {
  private final Provider<ProgressBarTintProgram> progressBarTintProgramProvider;

  private final Provider<RangedValueProgram> rangedValueProgramProvider;

  private final Provider<TexturedTintProgram> texturedTintProgramProvider;

  /**
   * Parameters come in the order textured, progress-bar, ranged, and create uses the same order;
   * each has a distinct Provider type, so mixing two of them up fails to compile.
   */
  public MSDigitalDeaconActivityProgressRVRenderer_MembersInjector(
      Provider<TexturedTintProgram> texturedTintProgramProvider,
      Provider<ProgressBarTintProgram> progressBarTintProgramProvider,
      Provider<RangedValueProgram> rangedValueProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
    this.progressBarTintProgramProvider = progressBarTintProgramProvider;
    this.rangedValueProgramProvider = rangedValueProgramProvider;
  }

  /**
   * Only forwards its arguments to the constructor.
   */
  public static MembersInjector<MSDigitalDeaconActivityProgressRVRenderer> create(
      Provider<TexturedTintProgram> texturedTintProgramProvider,
      Provider<ProgressBarTintProgram> progressBarTintProgramProvider,
      Provider<RangedValueProgram> rangedValueProgramProvider) {
    return new MSDigitalDeaconActivityProgressRVRenderer_MembersInjector(
        texturedTintProgramProvider, progressBarTintProgramProvider, rangedValueProgramProvider);
  }

  /**
   * Calls get() once for each call and stores whatever the provider returns at that moment.
   */
  public static void injectTexturedTintProgram(
      MSDigitalDeaconActivityProgressRVRenderer instance,
      Provider<TexturedTintProgram> texturedTintProgramProvider) {
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }

  @Override
  public final void injectMembers(MSDigitalDeaconActivityProgressRVRenderer instance) {
    // The check runs before any provider is touched, so a null instance never causes a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the base renderer's injector, one helper per provider, before the field on this
    // instance is set.
    BaseRangedValueRenderer_MembersInjector.injectTexturedTintProgram(instance,
        texturedTintProgramProvider);
        BaseRangedValueRenderer_MembersInjector.injectProgressBarTintProgram(instance, progressBarTintProgramProvider);
        BaseRangedValueRenderer_MembersInjector.injectRangedValueProgram(instance, rangedValueProgramProvider);
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }
}
