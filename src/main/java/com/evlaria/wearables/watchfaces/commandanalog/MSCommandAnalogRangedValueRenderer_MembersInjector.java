/*
 * Fills the GL program fields of an MSCommandAnalogRangedValueRenderer from four providers
 * captured at construction. injectMembers first lets the BaseRangedValueRenderer injector set the
 * textured tint, progress bar tint and ranged value programs. It then assigns this class's own
 * texturedTintProgram and radialProgressBarColorProgram fields. The two static inject helpers each
 * set one of those fields and can be used without an injector instance.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import dagger.MembersInjector;

import com.solrerio.common.complication.renderer.BaseRangedValueRenderer_MembersInjector;
import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RadialProgressBarColorProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * An implementation of {@link MembersInjector<MSCommandAnalogRangedValueRenderer>} that injects the dependencies of
 * {@link MSCommandAnalogRangedValueRenderer} subclasses.
 */
public final class MSCommandAnalogRangedValueRenderer_MembersInjector implements MembersInjector<MSCommandAnalogRangedValueRenderer> {
   /**
    * This provider is asked twice per injection, once for the base helper and once for this
    * class's field, so whether both get the same object depends on the provider's scoping.
    */
   private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;
   private final javax.inject.Provider<ProgressBarTintProgram> progressBarTintProgramProvider;
   private final javax.inject.Provider<RangedValueProgram> rangedValueProgramProvider;
   private final javax.inject.Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider;

   public MSCommandAnalogRangedValueRenderer_MembersInjector(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider,
       javax.inject.Provider<ProgressBarTintProgram> progressBarTintProgramProvider,
       javax.inject.Provider<RangedValueProgram> rangedValueProgramProvider,
       javax.inject.Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
	this.progressBarTintProgramProvider = progressBarTintProgramProvider;
	this.rangedValueProgramProvider = rangedValueProgramProvider;
	this.radialProgressBarColorProgramProvider = radialProgressBarColorProgramProvider;
}

   /**
    * Factory that just forwards the four providers to the constructor.
    */
   public static MembersInjector<MSCommandAnalogRangedValueRenderer> create(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider,
      javax.inject.Provider<ProgressBarTintProgram> progressBarTintProgramProvider,
      javax.inject.Provider<RangedValueProgram> rangedValueProgramProvider,
      javax.inject.Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider) {
       return new MSCommandAnalogRangedValueRenderer_MembersInjector(texturedTintProgramProvider,
          progressBarTintProgramProvider,
          rangedValueProgramProvider,
          radialProgressBarColorProgramProvider);
  }

  /**
   * Calls get() once and stores the result in the renderer's radial progress bar field.
   */
  public static void injectRadialProgressBarColorProgram(MSCommandAnalogRangedValueRenderer instance,
      javax.inject.Provider<RadialProgressBarColorProgram> radialProgressBarColorProgramProvider) {
	instance.radialProgressBarColorProgram = radialProgressBarColorProgramProvider.get();
  }

  /**
   * Sets only the texturedTintProgram field declared by MSCommandAnalogRangedValueRenderer, not
   * the base one.
   */
  public static void injectTexturedTintProgram(MSCommandAnalogRangedValueRenderer instance,
      javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
	instance.texturedTintProgram = texturedTintProgramProvider.get();
  }

  @Override
  public final void injectMembers(MSCommandAnalogRangedValueRenderer instance) {
	// A null instance fails here, before any provider is asked for a program.
	if (instance == null) {
	  throw new NullPointerException("Cannot inject members into a null reference");
	}
	// The base class's programs are injected first, before the renderer's own fields.
	BaseRangedValueRenderer_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
	BaseRangedValueRenderer_MembersInjector.injectProgressBarTintProgram(instance, progressBarTintProgramProvider);
	BaseRangedValueRenderer_MembersInjector.injectRangedValueProgram(instance, rangedValueProgramProvider);
	// This is a separate get() call from the one the base helper made.
	instance.texturedTintProgram = this.texturedTintProgramProvider.get();
	instance.radialProgressBarColorProgram = this.radialProgressBarColorProgramProvider.get();
  }
}
