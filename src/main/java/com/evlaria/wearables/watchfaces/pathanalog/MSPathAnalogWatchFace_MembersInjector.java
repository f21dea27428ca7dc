/*
 * Dagger MembersInjector that fills the textured and tinted-textured program fields of
 * MSPathAnalogWatchFace from two Providers. create builds the injector. The static inject methods
 * each set a single field on their own.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;

public final class MSPathAnalogWatchFace_MembersInjector implements MembersInjector<MSPathAnalogWatchFace> {
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;
    private final Provider<TexturedProgram> texturedProgramProvider;

    public MSPathAnalogWatchFace_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider,
            Provider<TexturedProgram> texturedProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
        this.texturedProgramProvider = texturedProgramProvider;
    }

    public static MembersInjector<MSPathAnalogWatchFace> create(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<TexturedProgram> texturedProgramProvider) {
        return new MSPathAnalogWatchFace_MembersInjector(texturedTintProgramProvider, texturedProgramProvider);
    }

    @Override
    public final void injectMembers(MSPathAnalogWatchFace instance) {
        // A null target fails at once, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class injector runs first for the inherited tint field, and then this class's
        // own fields are set. Whether repeated get() calls on the tint provider return the same
        // program depends on that provider's scope.
        GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
        instance.texturedProgram = texturedProgramProvider.get();
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    /**
     * Each static helper sets one field from a single get() call and does no null check on the
     * instance.
     */
    public static void injectTexturedProgram(MSPathAnalogWatchFace instance, Provider<TexturedProgram> texturedProgramProvider) {
        instance.texturedProgram = texturedProgramProvider.get();
    }

    public static void injectTexturedTintProgram(MSPathAnalogWatchFace instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
