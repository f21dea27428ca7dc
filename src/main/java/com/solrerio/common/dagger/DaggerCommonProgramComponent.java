/*
 * Implements CommonProgramComponent with one memoizing provider per shader program, copying each
 * provider's object into the matching field of whatever is passed to inject. builder() then
 * build() runs initialize once. After that every inject method only reads the providers, so all
 * renderers injected through one component share the same TexturedTintProgram and the same other
 * programs.
 */
package com.solrerio.common.dagger;

import com.solrerio.common.GLShape;
import com.solrerio.common.GLShape_MembersInjector;
import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.common.complication.renderer.BaseIconRenderer;
import com.solrerio.common.complication.renderer.BaseIconRenderer_MembersInjector;
import com.solrerio.common.complication.renderer.BaseLargeImageRenderer;
import com.solrerio.common.complication.renderer.BaseLargeImageRenderer_MembersInjector;
import com.solrerio.common.complication.renderer.BaseLongTextRenderer;
import com.solrerio.common.complication.renderer.BaseLongTextRenderer_MembersInjector;
import com.solrerio.common.complication.renderer.BaseRangedValueRenderer;
import com.solrerio.common.complication.renderer.BaseRangedValueRenderer_MembersInjector;
import com.solrerio.common.complication.renderer.BaseShortTextRenderer;
import com.solrerio.common.complication.renderer.BaseShortTextRenderer_MembersInjector;
import com.solrerio.common.complication.renderer.BaseSmallImageRenderer;
import com.solrerio.common.complication.renderer.BaseSmallImageRenderer_MembersInjector;
import com.solrerio.common.statusbar.StatusBarRenderer;
import com.solrerio.common.statusbar.StatusBarRenderer_MembersInjector;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideMultiplyBlendProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideProgressBarTintProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideRangedValueProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideTexturedProgramFactory;
import com.solrerio.engine.dagger.EngineProgramModule_ProvideTexturedTintProgramFactory;
import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

import javax.inject.Provider;

/**
 * Wires the common watch-face classes to the shader program providers they use. Each provider is
 * scoped: it builds its program on first use (on the GL thread) and hands the same object to every
 * injection of this component.
 */
public final class DaggerCommonProgramComponent implements CommonProgramComponent {
  /**
   * Used by seven inject methods: GLWatchFace, GLShape and the long-text, ranged-value,
   * short-text, icon and large-image renderers.
   */
  private Provider<TexturedTintProgram> provideTexturedTintProgramProvider;
  /**
   * Used only by the StatusBarRenderer injection.
   */
  private Provider<TexturedProgram> provideTexturedProgramProvider;
  /**
   * This and the next provider are used only by the BaseRangedValueRenderer injection.
   */
  private Provider<ProgressBarTintProgram> provideProgressBarTintProgramProvider;
  private Provider<RangedValueProgram> provideRangedValueProgramProvider;
  /**
   * Its element type is UbermenschProgram, the type the multiply-blend factory produces. Only
   * BaseSmallImageRenderer receives it.
   */
  private Provider<UbermenschProgram> provideMultiplyBlendProgramProvider;

  /**
   * Private, so a component exists only through Builder.build. The builder is passed only to match
   * initialize's parameter.
   */
  private DaggerCommonProgramComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck calls the wrapped factory at most once and returns that same object on every
    // later get(). It locks the first call, so two threads racing on it still get one object.
    this.provideTexturedTintProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideTexturedTintProgramFactory.create());
    this.provideTexturedProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideTexturedProgramFactory.create());
    this.provideProgressBarTintProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideProgressBarTintProgramFactory.create());
    this.provideRangedValueProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideRangedValueProgramFactory.create());
    this.provideMultiplyBlendProgramProvider =
        dagger.internal.DoubleCheck.provider(EngineProgramModule_ProvideMultiplyBlendProgramFactory.create());
  }

  /**
   * The engine has no injected fields.
   */
  @Override
  public void inject(GLWatchFaceService.Engine engine) {}

  /**
   * The injector calls get() here. If this is the component's first injection, this call is what
   * creates the TexturedTintProgram, and later injections receive that same object.
   */
  @Override
  public void inject(GLWatchFace glWatchFace) {
    GLWatchFace_MembersInjector.injectTexturedTintProgram(glWatchFace, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(GLShape glShape) {
    GLShape_MembersInjector.injectTexturedTintProgram(glShape, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(BaseLongTextRenderer baseLongTextRenderer) {
    BaseLongTextRenderer_MembersInjector.injectTexturedTintProgram(
        baseLongTextRenderer, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(BaseRangedValueRenderer baseRangedValueRenderer) {
    // Three fields are filled. Their order only matters for which program is built first when no
    // earlier injection has built it.
    BaseRangedValueRenderer_MembersInjector.injectRangedValueProgram(
        baseRangedValueRenderer, provideRangedValueProgramProvider);
    BaseRangedValueRenderer_MembersInjector.injectProgressBarTintProgram(
        baseRangedValueRenderer, provideProgressBarTintProgramProvider);
    BaseRangedValueRenderer_MembersInjector.injectTexturedTintProgram(
        baseRangedValueRenderer, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(BaseShortTextRenderer baseShortTextRenderer) {
    BaseShortTextRenderer_MembersInjector.injectTexturedTintProgram(
        baseShortTextRenderer, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(BaseIconRenderer baseIconRenderer) {
    BaseIconRenderer_MembersInjector.injectTexturedTintProgram(
        baseIconRenderer, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(BaseSmallImageRenderer baseSmallImageRenderer) {
    // The renderer's field is named for multiply blending and receives the UbermenschProgram
    // provider's object.
    BaseSmallImageRenderer_MembersInjector.injectMultiplyBlendProgram(
        baseSmallImageRenderer, provideMultiplyBlendProgramProvider);
  }

  @Override
  public void inject(BaseLargeImageRenderer baseLargeImageRenderer) {
    BaseLargeImageRenderer_MembersInjector.injectTexturedTintProgram(
        baseLargeImageRenderer, provideTexturedTintProgramProvider);
  }

  @Override
  public void inject(StatusBarRenderer statusBarRenderer) {
    // The only injection that uses the untinted TexturedProgram.
    StatusBarRenderer_MembersInjector.injectTexturedProgram(
        statusBarRenderer, provideTexturedProgramProvider);
  }

  /**
   * The builder holds no state, so each build() makes a new component with its own providers.
   */
  public static final class Builder {
    /**
     * Private, so callers go through builder().
     */
    private Builder() {}

    /**
     * Objects injected through two separately built components get different program objects.
     * Keeping one component in SharedCommonProgramComponent is what lets them share.
     */
    public CommonProgramComponent build() {
      return new DaggerCommonProgramComponent(this);
    }
  }
}
