/*
 * Sets the TexturedTintProgram field of a BaseLongTextRenderer from a provider. It does so either
 * through injectMembers or through the static injectTexturedTintProgram helper.
 */
package com.solrerio.common.complication.renderer;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * Fills the injected program fields of BaseLongTextRenderer (and of subclasses through the static helpers).
 */
public final class BaseLongTextRenderer_MembersInjector implements MembersInjector<BaseLongTextRenderer> {
    /**
     * get() is called afresh for each instance injected. Whether the renderers share one program
     * depends on the provider.
     */
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;

    public BaseLongTextRenderer_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static MembersInjector<BaseLongTextRenderer> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
        return new BaseLongTextRenderer_MembersInjector(texturedTintProgramProvider);
    }

    @Override
    public void injectMembers(BaseLongTextRenderer instance) {
        // A null instance fails at once with a message, before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    /**
     * Sets only the field and skips the null check that injectMembers makes.
     */
    public static void injectTexturedTintProgram(BaseLongTextRenderer instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
