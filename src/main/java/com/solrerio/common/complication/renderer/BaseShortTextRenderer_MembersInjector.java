/*
 * Fills the texturedTintProgram field of a BaseShortTextRenderer from a stored Provider. create or
 * the constructor keeps the provider. injectMembers asks the provider for a program on each call
 * and writes the result into the field. The static helper does the same write with a provider that
 * the caller passes in.
 */
package com.solrerio.common.complication.renderer;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * Fills the injected program fields of BaseShortTextRenderer (and of subclasses through the static helpers).
 */
public final class BaseShortTextRenderer_MembersInjector implements MembersInjector<BaseShortTextRenderer> {
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;

    public BaseShortTextRenderer_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static MembersInjector<BaseShortTextRenderer> create(Provider<TexturedTintProgram> texturedTintProgramProvider) {
        return new BaseShortTextRenderer_MembersInjector(texturedTintProgramProvider);
    }

    @Override
    public void injectMembers(BaseShortTextRenderer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injected instance gets its own get() call, so whether instances share one program
        // is up to the provider.
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    public static void injectTexturedTintProgram(BaseShortTextRenderer instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
