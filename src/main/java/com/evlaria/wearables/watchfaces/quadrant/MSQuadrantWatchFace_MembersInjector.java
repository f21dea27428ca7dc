/*
 * Fills the program fields of MSQuadrantWatchFace from three javax.inject Providers, acting as its
 * Dagger MembersInjector. injectMembers first runs GLWatchFace_MembersInjector for the base class,
 * then calls get() on each provider and assigns texturedProgram, texturedTintProgram and
 * multiplyBlendProgram. The static inject methods each set one field. A null instance is rejected
 * with a NullPointerException before any provider is called.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

public final class MSQuadrantWatchFace_MembersInjector implements MembersInjector<MSQuadrantWatchFace> {
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;

    private final Provider<TexturedProgram> texturedProgramProvider2;

    private final Provider<UbermenschProgram> multiplyBlendProgramProvider;

    /**
     * The providers are stored, not resolved, so each injectMembers call asks them again; whether
     * instances are shared depends on the provider bindings.
     */
    public MSQuadrantWatchFace_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<TexturedProgram> texturedProgramProvider2, Provider<UbermenschProgram> multiplyBlendProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
        this.texturedProgramProvider2 = texturedProgramProvider2;
        this.multiplyBlendProgramProvider = multiplyBlendProgramProvider;
    }

    public static MembersInjector<MSQuadrantWatchFace> create(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<TexturedProgram> texturedProgramProvider2, Provider<UbermenschProgram> multiplyBlendProgramProvider) {
        return new MSQuadrantWatchFace_MembersInjector(texturedTintProgramProvider, texturedProgramProvider2, multiplyBlendProgramProvider);
    }

    @Override
    public final void injectMembers(MSQuadrantWatchFace instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class fields are injected before the subclass fields below.
            GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, this.texturedTintProgramProvider);
            instance.texturedProgram = this.texturedProgramProvider2.get();
            instance.texturedTintProgram = this.texturedTintProgramProvider.get();
            // multiplyBlendProgram receives an UbermenschProgram instance.
            instance.multiplyBlendProgram = this.multiplyBlendProgramProvider.get();
        }
    }

    /**
     * Each static helper calls get() once and overwrites the field.
     */
    public static void injectTexturedTintProgram(MSQuadrantWatchFace instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    public static void injectTexturedProgram(MSQuadrantWatchFace instance, Provider<TexturedProgram> texturedProgramProvider) {
        instance.texturedProgram = texturedProgramProvider.get();
    }

    public static void injectMultiplyBlendProgram(MSQuadrantWatchFace instance, Provider<UbermenschProgram> multiplyBlendProgramProvider) {
        instance.multiplyBlendProgram = multiplyBlendProgramProvider.get();
    }
}
