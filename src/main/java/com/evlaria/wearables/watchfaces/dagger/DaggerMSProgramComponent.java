/*
 * Wires engine shader programs into watch faces, renderers and hands for the MSProgramComponent
 * interface. initialize builds one Provider per program type and wraps each in DoubleCheck, so a
 * program is created on first use and then reused for the life of this component. It then passes
 * those providers to one MembersInjector per injectable class. Each inject overload forwards its
 * argument to the matching injector, which fills that object's program dependencies. Components
 * are made through builder().build() or create(), and the builder takes no required input.
 */
package com.evlaria.wearables.watchfaces.dagger;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import com.solrerio.engine.dagger.EngineProgramModule;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideMultiplyBlendProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideNormalBlendProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideProgressBarTintProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideRadialProgressBarColorProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideRangedValueProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideTexturedProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideTexturedTintProgramFactory;
import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RadialProgressBarColorProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogRangedValueRenderer;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogRangedValueRenderer_MembersInjector;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFace;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFace;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconActivityProgressRVRenderer;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconActivityProgressRVRenderer_MembersInjector;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFace;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFace;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFace;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFace;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFace;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFace_MembersInjector;
import com.evlaria.wearables.watchfaces.quadrant.QuadLTRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadLTRenderer_MembersInjector;
import com.evlaria.wearables.watchfaces.quadrant.QuadRVRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadRVRenderer_MembersInjector;
import com.evlaria.wearables.watchfaces.quadrant.QuadSTRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadSTRenderer_MembersInjector;
import com.evlaria.wearables.watchfaces.quadrant.QuadSmallImageRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadSmallImageRenderer_MembersInjector;
import com.evlaria.wearables.watchfaces.util.MSHands;
import com.evlaria.wearables.watchfaces.util.MSHands_MembersInjector;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFace;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFace_MembersInjector;

public final class DaggerMSProgramComponent implements MSProgramComponent {
  /**
   * Given to every injector except the MSHands one, 14 of the 15. All of those objects, when
   * injected from one component, receive the same TexturedTintProgram.
   */
  private javax.inject.Provider<TexturedTintProgram> provideTexturedTintProgramProvider;
  /**
   * The normal and multiply blend providers have the same type, UbermenschProgram, so only field
   * and argument position tell them apart. Swapping them in a create call still compiles but hands
   * the wrong blend program to its target.
   */
  private javax.inject.Provider<UbermenschProgram> provideNormalBlendProgramProvider;
  private MembersInjector<MSCommandAnalogWatchFace>
      mSCommandAnalogWatchFaceMembersInjector;
  private MembersInjector<MSCustomizableDigitalWatchFace>
      mSCustomizableDigitalWatchFaceMembersInjector;
  /**
   * Used by the digital deacon, path analog and quadrant faces and by MSHands.
   */
  private javax.inject.Provider<TexturedProgram> provideTexturedProgramProvider;
  private MembersInjector<MSDigitalDeaconWatchFace>
      mSDigitalDeaconWatchFaceMembersInjector;
  private MembersInjector<MSDynamicAnalogWatchFace>
      mSDynamicAnalogWatchFaceMembersInjector;
  private MembersInjector<MSFrameDigitalWatchFace>
      mSFrameDigitalWatchFaceMembersInjector;
  private MembersInjector<MSPathAnalogWatchFace>
      mSPathAnalogWatchFaceMembersInjector;
  /**
   * Used by the quadrant face, the quad small-image renderer and MSHands.
   */
  private javax.inject.Provider<UbermenschProgram> provideMultiplyBlendProgramProvider;
  private MembersInjector<MSQuadrantWatchFace>
      mSQuadrantWatchFaceMembersInjector;
  private MembersInjector<MSVapor2WatchFace>
      mSVapor2WatchFaceMembersInjector;
  /**
   * Used only by the three ranged-value renderers: command analog, digital deacon and quad.
   */
  private javax.inject.Provider<ProgressBarTintProgram>
      provideProgressBarTintProgramProvider;
  private javax.inject.Provider<RangedValueProgram> provideRangedValueProgramProvider;
  /**
   * Given to the command analog and quad ranged-value renderers but not to the deacon one.
   */
  private javax.inject.Provider<RadialProgressBarColorProgram>
      provideRadialProgressBarColorProgramProvider;
  private MembersInjector<MSCommandAnalogRangedValueRenderer>
      mSCommandAnalogRangedValueRendererMembersInjector;
  private MembersInjector<MSDigitalDeaconActivityProgressRVRenderer>
      mSDigitalDeaconActivityProgressRVRendererMembersInjector;
  private MembersInjector<MSHands> mSHandsMembersInjector;
  private MembersInjector<QuadLTRenderer> quadLTRendererMembersInjector;
  private MembersInjector<QuadRVRenderer> quadRVRendererMembersInjector;
  private MembersInjector<QuadSmallImageRenderer>
      quadSmallImageRendererMembersInjector;
  private MembersInjector<QuadSTRenderer> quadSTRendererMembersInjector;

  /**
   * Private, so instances come only from Builder.build. Every field is set in initialize before
   * the constructor returns.
   */
  private DaggerMSProgramComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(). This works because the builder needs no modules.
   */
  public static MSProgramComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider memoizes the factory's result: the first get creates the program, and
    // later gets from any injector return that same object.
    this.provideTexturedTintProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideTexturedTintProgramFactory.create());

    this.provideNormalBlendProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideNormalBlendProgramFactory.create());

    // Arguments are positional and must follow the order this injector's create takes them.
    this.mSCommandAnalogWatchFaceMembersInjector =
        MSCommandAnalogWatchFace_MembersInjector.create(
            provideTexturedTintProgramProvider, provideNormalBlendProgramProvider);

    // The customizable digital face receives only the tint program.
    this.mSCustomizableDigitalWatchFaceMembersInjector =
        MSCustomizableDigitalWatchFace_MembersInjector.create(
            provideTexturedTintProgramProvider);

    this.provideTexturedProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideTexturedProgramFactory.create());

    this.mSDigitalDeaconWatchFaceMembersInjector =
        MSDigitalDeaconWatchFace_MembersInjector.create(
            provideTexturedTintProgramProvider,
            provideTexturedProgramProvider,
            provideNormalBlendProgramProvider);

    this.mSDynamicAnalogWatchFaceMembersInjector =
        MSDynamicAnalogWatchFace_MembersInjector.create(provideTexturedTintProgramProvider);

    this.mSFrameDigitalWatchFaceMembersInjector =
        MSFrameDigitalWatchFace_MembersInjector.create(provideTexturedTintProgramProvider);

    this.mSPathAnalogWatchFaceMembersInjector =
        MSPathAnalogWatchFace_MembersInjector.create(
            provideTexturedTintProgramProvider, provideTexturedProgramProvider);

    this.provideMultiplyBlendProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideMultiplyBlendProgramFactory.create());

    this.mSQuadrantWatchFaceMembersInjector =
        MSQuadrantWatchFace_MembersInjector.create(
            provideTexturedTintProgramProvider,
            provideTexturedProgramProvider,
            provideMultiplyBlendProgramProvider);

    this.mSVapor2WatchFaceMembersInjector =
        MSVapor2WatchFace_MembersInjector.create(provideTexturedTintProgramProvider);

    this.provideProgressBarTintProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideProgressBarTintProgramFactory.create());

    this.provideRangedValueProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideRangedValueProgramFactory.create());

    this.provideRadialProgressBarColorProgramProvider =
        dagger.internal.DoubleCheck.provider(
            EngineProgramModule_ProvideRadialProgressBarColorProgramFactory.create());

    // This renderer takes all four progress-related programs. The deacon renderer below takes only
    // the first three, without the radial color program.
    this.mSCommandAnalogRangedValueRendererMembersInjector =
        MSCommandAnalogRangedValueRenderer_MembersInjector.create(
            provideTexturedTintProgramProvider,
            provideProgressBarTintProgramProvider,
            provideRangedValueProgramProvider,
            provideRadialProgressBarColorProgramProvider);

    this.mSDigitalDeaconActivityProgressRVRendererMembersInjector =
        MSDigitalDeaconActivityProgressRVRenderer_MembersInjector.create(
            provideTexturedTintProgramProvider,
            provideProgressBarTintProgramProvider,
            provideRangedValueProgramProvider);

    // The only injector not given the textured tint program. It receives the plain textured
    // program plus both blend programs.
    this.mSHandsMembersInjector =
        MSHands_MembersInjector.create(
            provideTexturedProgramProvider,
            provideNormalBlendProgramProvider,
            provideMultiplyBlendProgramProvider);

    this.quadLTRendererMembersInjector =
        QuadLTRenderer_MembersInjector.create(provideTexturedTintProgramProvider);

    this.quadRVRendererMembersInjector =
        QuadRVRenderer_MembersInjector.create(
            provideTexturedTintProgramProvider,
            provideProgressBarTintProgramProvider,
            provideRangedValueProgramProvider,
            provideRadialProgressBarColorProgramProvider);

    // Multiply blend is passed before textured tint here, unlike the tint-first order used by the
    // other injectors.
    this.quadSmallImageRendererMembersInjector =
        QuadSmallImageRenderer_MembersInjector.create(
            provideMultiplyBlendProgramProvider, provideTexturedTintProgramProvider);

    this.quadSTRendererMembersInjector =
        QuadSTRenderer_MembersInjector.create(provideTexturedTintProgramProvider);
  }

  /**
   * Java picks among these overloads by the argument's compile-time type. The argument must
   * therefore be declared as one of the listed classes, not as a supertype outside this set.
   */
  @Override
  public final void inject(MSCommandAnalogRangedValueRenderer mSCommandAnalogRangedValueRenderer) {
    mSCommandAnalogRangedValueRendererMembersInjector.injectMembers(
        mSCommandAnalogRangedValueRenderer);
  }

  @Override
  public final void inject(MSCommandAnalogWatchFace mSCommandAnalogWatchFace) {
    mSCommandAnalogWatchFaceMembersInjector.injectMembers(mSCommandAnalogWatchFace);
  }

  @Override
  public final void inject(MSCustomizableDigitalWatchFace mSCustomizableDigitalWatchFace) {
    mSCustomizableDigitalWatchFaceMembersInjector.injectMembers(mSCustomizableDigitalWatchFace);
  }

  @Override
  public final void inject(
      MSDigitalDeaconActivityProgressRVRenderer mSDigitalDeaconActivityProgressRVRenderer) {
    mSDigitalDeaconActivityProgressRVRendererMembersInjector.injectMembers(
        mSDigitalDeaconActivityProgressRVRenderer);
  }

  @Override
  public final void inject(MSDigitalDeaconWatchFace mSDigitalDeaconWatchFace) {
    mSDigitalDeaconWatchFaceMembersInjector.injectMembers(mSDigitalDeaconWatchFace);
  }

  @Override
  public final void inject(MSDynamicAnalogWatchFace mSDynamicAnalogWatchFace) {
    mSDynamicAnalogWatchFaceMembersInjector.injectMembers(mSDynamicAnalogWatchFace);
  }

  @Override
  public final void inject(MSFrameDigitalWatchFace mSFrameDigitalWatchFace) {
    mSFrameDigitalWatchFaceMembersInjector.injectMembers(mSFrameDigitalWatchFace);
  }

  @Override
  public final void inject(MSPathAnalogWatchFace mSPathAnalogWatchFace) {
    mSPathAnalogWatchFaceMembersInjector.injectMembers(mSPathAnalogWatchFace);
  }

  @Override
  public final void inject(MSQuadrantWatchFace mSQuadrantWatchFace) {
    mSQuadrantWatchFaceMembersInjector.injectMembers(mSQuadrantWatchFace);
  }

  @Override
  public final void inject(QuadLTRenderer quadLTRenderer) {
    quadLTRendererMembersInjector.injectMembers(quadLTRenderer);
  }

  @Override
  public final void inject(QuadRVRenderer quadRVRenderer) {
    quadRVRendererMembersInjector.injectMembers(quadRVRenderer);
  }

  @Override
  public final void inject(QuadSTRenderer quadSTRenderer) {
    quadSTRendererMembersInjector.injectMembers(quadSTRenderer);
  }

  @Override
  public final void inject(QuadSmallImageRenderer quadSmallImageRenderer) {
    quadSmallImageRendererMembersInjector.injectMembers(quadSmallImageRenderer);
  }

  /**
   * Injects MSHands with the same memoized textured and blend programs that the watch faces
   * receive from this component.
   */
  @Override
  public final void inject(MSHands msHands) {
    mSHandsMembersInjector.injectMembers(msHands);
  }

  @Override
  public final void inject(MSVapor2WatchFace mSVapor2WatchFace) {
    mSVapor2WatchFaceMembersInjector.injectMembers(mSVapor2WatchFace);
  }

  /**
   * The builder carries no fields, so every built component is configured identically. Each build
   * call returns a new component with its own memoized programs, which are not shared with other
   * components.
   */
  public static final class Builder {
    private Builder() {}

    public final MSProgramComponent build() {
      return new DaggerMSProgramComponent(this);
    }

    /**
     * The module is passed to Preconditions.checkNotNull and then dropped; the component never uses it.
     */
    @Deprecated
    public final Builder mSProgramModule(MSProgramModule mSProgramModule) {
      Preconditions.checkNotNull(mSProgramModule);
      return this;
    }

    /**
     * As with mSProgramModule, a null argument throws from checkNotNull and a non-null one is
     * ignored. initialize calls the EngineProgramModule factories' static create methods and never
     * reads a module instance.
     */
    @Deprecated
    public final Builder engineProgramModule(EngineProgramModule engineProgramModule) {
      Preconditions.checkNotNull(engineProgramModule);
      return this;
    }
  }
}
