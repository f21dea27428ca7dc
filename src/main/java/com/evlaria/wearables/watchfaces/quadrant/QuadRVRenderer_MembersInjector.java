/*
 * Dagger members injector for QuadRVRenderer, holding four providers. injectMembers first fills
 * the base-class fields through BaseRangedValueRenderer_MembersInjector, then sets this class's
 * texturedTintProgram and radialProgressBarColorProgram. texturedTintProgramProvider feeds both
 * the base-class field and the subclass field of the same name, and each injectMembers call asks
 * every provider for a value again.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import dagger.MembersInjector;

import com.solrerio.common.complication.renderer.BaseRangedValueRenderer_MembersInjector;
import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RadialProgressBarColorProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedTintProgram;

import javax.inject.Provider;

public final class QuadRVRenderer_MembersInjector implements MembersInjector<QuadRVRenderer> {
  public QuadRVRenderer_MembersInjector(
      Provider<TexturedTintProgram> texturedTintProgramProvider,
      Provider<ProgressBarTintProgram> progressBarTintProgramProvider,
      Provider<RangedValueProgram> rangedValueProgramProvider,
      Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
    this.progressBarTintProgramProvider = progressBarTintProgramProvider;
    this.rangedValueProgramProvider = rangedValueProgramProvider;
    this.radialProgressBarColorProgramProvider = radialProgressBarColorProgramProvider;
  }

  /**
   * Static factory equal to the constructor, with the providers in the same order.
   */
  public static MembersInjector<QuadRVRenderer> create(
      Provider<TexturedTintProgram> texturedTintProgramProvider,
      Provider<ProgressBarTintProgram> progressBarTintProgramProvider,
      Provider<RangedValueProgram> rangedValueProgramProvider,
      Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider) {
    return new QuadRVRenderer_MembersInjector(
        texturedTintProgramProvider,
        progressBarTintProgramProvider,
        rangedValueProgramProvider,
        radialProgressBarColorProgramProvider);
  }

  @Override
  public final void injectMembers(QuadRVRenderer instance) {
    // A null target fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own fields.
    BaseRangedValueRenderer_MembersInjector.injectTexturedTintProgram(
        instance, texturedTintProgramProvider);
    BaseRangedValueRenderer_MembersInjector.injectProgressBarTintProgram(
        instance, progressBarTintProgramProvider);
    BaseRangedValueRenderer_MembersInjector.injectRangedValueProgram(
        instance, rangedValueProgramProvider);
    // Sets the subclass's own texturedTintProgram field, which hides the base-class field of the
    // same name.
    instance.texturedTintProgram = texturedTintProgramProvider.get();
    instance.radialProgressBarColorProgram = radialProgressBarColorProgramProvider.get();
  }

  /**
   * Single-field setters that set one field without touching the base class.
   */
  public static void injectTexturedTintProgram(
      QuadRVRenderer instance,
      Provider<TexturedTintProgram> texturedTintProgramProvider) {
    instance.texturedTintProgram = texturedTintProgramProvider.get();
  }

  public static void injectRadialProgressBarColorProgram(
      QuadRVRenderer instance,
      Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider) {
    instance.radialProgressBarColorProgram = radialProgressBarColorProgramProvider.get();
  }

  private final Provider<TexturedTintProgram> texturedTintProgramProvider;
  private final Provider<ProgressBarTintProgram> progressBarTintProgramProvider;
  private final Provider<RangedValueProgram> rangedValueProgramProvider;
  private final Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider;
}
