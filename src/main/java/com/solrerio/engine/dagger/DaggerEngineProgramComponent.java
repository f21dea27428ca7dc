/*
 * Supplies shared shader program instances to the engine's drawable types through member
 * injection. The Builder creates the component, and its constructor runs initialize. initialize
 * wraps each EngineProgramModule factory in DoubleCheck, so each program type is built at most
 * once per component and shared by everything that component injects. It then builds one
 * MembersInjector per drawable type from those providers. Each inject overload hands its target to
 * the matching injector, so callers only need a component instance before calling inject.
 */
package com.solrerio.engine.dagger;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.solrerio.engine.AnimatedSprite;
import com.solrerio.engine.AnimatedSprite_MembersInjector;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.DrawableModel_MembersInjector;
import com.solrerio.engine.GLRadialText;
import com.solrerio.engine.GLRadialText_MembersInjector;
import com.solrerio.engine.GLString;
import com.solrerio.engine.GLStringWithMask;
import com.solrerio.engine.GLStringWithMask_MembersInjector;
import com.solrerio.engine.GLString_MembersInjector;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeString_MembersInjector;
import com.solrerio.engine.Sprite;
import com.solrerio.engine.Sprite_MembersInjector;
import com.solrerio.engine.particles.ParticleSystem;
import com.solrerio.engine.particles.ParticleSystem_MembersInjector;
import com.solrerio.engine.programs.TexturedMaskProgram;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.solrerio.engine.water.GLWater;
import com.solrerio.engine.water.GLWater_MembersInjector;
import com.solrerio.engine.water.program.CausticProgram;
import com.solrerio.engine.water.program.UpdateProgram;

public final class DaggerEngineProgramComponent implements EngineProgramComponent {
  /**
   * Memoized UbermenschProgram from the multiply-blend factory; the DrawableModel and GLString
   * injectors share it.
   */
  private Provider<UbermenschProgram> provideMultiplyBlendProgramProvider;

  /**
   * The GLRadialText and GLWater injectors share this provider, so both see the same
   * TexturedProgram instance.
   */
  private Provider<TexturedProgram> provideTexturedProgramProvider;

  /**
   * Read only by the GLStringWithMask injector.
   */
  private Provider<TexturedMaskProgram> provideTexturedMaskProgramProvider;

  /**
   * The most widely shared program: seven of the nine injectors take this provider.
   */
  private Provider<TexturedTintProgram> provideTexturedTintProgramProvider;

  /**
   * This provider and the update program provider below are read only by the GLWater injector.
   */
  private Provider<CausticProgram> provideCausticProgramProvider;

  private Provider<UpdateProgram> provideUpdateProgramProvider;

  /**
   * Each injector field is built once in initialize and reused by every inject call for its type.
   */
  private MembersInjector<AnimatedSprite> animatedSpriteMembersInjector;

  private MembersInjector<DrawableModel> drawableModelMembersInjector;

  private MembersInjector<Sprite> spriteMembersInjector;

  private MembersInjector<ParticleSystem> particleSystemMembersInjector;

  private MembersInjector<GLRadialText> gLRadialTextMembersInjector;

  private MembersInjector<GLString> gLStringMembersInjector;

  private MembersInjector<GLStringWithMask> gLStringWithMaskMembersInjector;

  private MembersInjector<GLUnicodeString> gLUnicodeStringMembersInjector;

  private MembersInjector<GLWater> gLWaterMembersInjector;

  /**
   * Private, so Builder.build is the only way in; every field is assigned by initialize before the
   * constructor returns.
   */
  private DaggerEngineProgramComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call yields a new component with its own providers, so two components never share program
   * instances.
   */
  public static EngineProgramComponent create() {
    return builder().build();
  }

  /**
   * The steps are ordered so that each provider is assigned before the first injector that reads
   * it; moving an injector above its provider would pass null into its create call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider runs the factory on the first get() only and returns that same instance
    // on every later call, with thread-safe initialization.
    this.provideTexturedTintProgramProvider =
        DoubleCheck.provider(EngineProgramModule_ProvideTexturedTintProgramFactory.create());

    this.animatedSpriteMembersInjector =
        AnimatedSprite_MembersInjector.create(provideTexturedTintProgramProvider);

    this.provideMultiplyBlendProgramProvider =
        DoubleCheck.provider(EngineProgramModule_ProvideMultiplyBlendProgramFactory.create());

    // DrawableModel needs two programs; the arguments must stay in the order the injector's create
    // expects, since both are Provider types and a swap would still compile.
    this.drawableModelMembersInjector =
        DrawableModel_MembersInjector.create(
            provideTexturedTintProgramProvider, provideMultiplyBlendProgramProvider);

    this.particleSystemMembersInjector =
        ParticleSystem_MembersInjector.create(provideTexturedTintProgramProvider);

    this.spriteMembersInjector = Sprite_MembersInjector.create(provideTexturedTintProgramProvider);

    this.provideTexturedProgramProvider =
        DoubleCheck.provider(EngineProgramModule_ProvideTexturedProgramFactory.create());

    this.gLRadialTextMembersInjector =
        GLRadialText_MembersInjector.create(provideTexturedProgramProvider);

    this.gLStringMembersInjector =
        GLString_MembersInjector.create(
            provideTexturedTintProgramProvider, provideMultiplyBlendProgramProvider);

    this.provideTexturedMaskProgramProvider =
        DoubleCheck.provider(EngineProgramModule_ProvideTexturedMaskProgramFactory.create());

    this.gLStringWithMaskMembersInjector =
        GLStringWithMask_MembersInjector.create(
            provideTexturedTintProgramProvider, provideTexturedMaskProgramProvider);

    this.gLUnicodeStringMembersInjector =
        GLUnicodeString_MembersInjector.create(provideTexturedTintProgramProvider);

    this.provideUpdateProgramProvider =
        DoubleCheck.provider(EngineProgramModule_ProvideUpdateProgramFactory.create());

    this.provideCausticProgramProvider =
        DoubleCheck.provider(EngineProgramModule_ProvideCausticProgramFactory.create());

    // GLWater is the only type given three programs, and two of them come from providers that no
    // other injector uses.
    this.gLWaterMembersInjector =
        GLWater_MembersInjector.create(
            provideTexturedProgramProvider, provideUpdateProgramProvider, provideCausticProgramProvider);
  }

  /**
   * Every inject overload only delegates to its injector. An object injected through one component
   * receives that component's single instance of each program it needs.
   */
  @Override
  public final void inject(AnimatedSprite animatedSprite) {
    animatedSpriteMembersInjector.injectMembers(animatedSprite);
  }

  @Override
  public final void inject(DrawableModel drawableModel) {
    drawableModelMembersInjector.injectMembers(drawableModel);
  }

  @Override
  public final void inject(GLRadialText glRadialText) {
    gLRadialTextMembersInjector.injectMembers(glRadialText);
  }

  @Override
  public final void inject(GLString glString) {
    gLStringMembersInjector.injectMembers(glString);
  }

  @Override
  public final void inject(GLStringWithMask gLStringWithMask) {
    gLStringWithMaskMembersInjector.injectMembers(gLStringWithMask);
  }

  @Override
  public final void inject(GLUnicodeString gLUnicodeString) {
    gLUnicodeStringMembersInjector.injectMembers(gLUnicodeString);
  }

  @Override
  public final void inject(Sprite sprite) {
    spriteMembersInjector.injectMembers(sprite);
  }

  @Override
  public final void inject(ParticleSystem particleSystem) {
    particleSystemMembersInjector.injectMembers(particleSystem);
  }

  @Override
  public final void inject(GLWater glWater) {
    // Fills the GLWater's textured, update and caustic program members.
    gLWaterMembersInjector.injectMembers(glWater);
  }

  /**
   * Holds no state; build passes itself to the constructor, but initialize reads nothing from it.
   */
  public static final class Builder {
    private Builder() {}

    public final EngineProgramComponent build() {
      return new DaggerEngineProgramComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This 
     method is a no-op.
     */
    @Deprecated
    public final Builder engineProgramModule(EngineProgramModule engineProgramModule) {
      // The module argument is passed to Preconditions.checkNotNull and then dropped; build() never reads it.
      Preconditions.checkNotNull(engineProgramModule);
      return this;
    }
  }
}
