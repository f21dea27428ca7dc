/*
 * Sets the TexturedTintProgram field of a BaseLargeImageRenderer from a provider. It does so
 * either through injectMembers or through the static injectTexturedTintProgram helper.
 */
package com.solrerio.common.complication.renderer;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * Fills the injected program fields of BaseLargeImageRenderer (and of subclasses through the static helpers).
 */
public final class BaseLargeImageRenderer_MembersInjector implements MembersInjector<BaseLargeImageRenderer> {
    /**
     * get() is called afresh for each instance injected. Whether the renderers share one program
     * depends on the provider.
     */
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;

    public BaseLargeImageRenderer_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static MembersInjector<BaseLargeImageRenderer> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
        return new BaseLargeImageRenderer_MembersInjector(texturedTintProgramProvider);
    }

    @Override
    public void injectMembers(BaseLargeImageRenderer instance) {
        // A null instance fails at once with a message, before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    /**
     * Sets only the field and skips the null check that injectMembers makes.
     */
    public static void injectTexturedTintProgram(BaseLargeImageRenderer instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
