/*
 * Supplies the tint program to a QuadSTRenderer instance through a provider, either through the
 * MembersInjector interface or through a static helper. The renderer's constructor calls inject on
 * the shared component.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.TexturedTintProgram;

public final class QuadSTRenderer_MembersInjector implements MembersInjector<QuadSTRenderer> {
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;

    public QuadSTRenderer_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider){
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static MembersInjector<QuadSTRenderer> create(Provider<TexturedTintProgram> texturedTintProgramProvider){
        return new QuadSTRenderer_MembersInjector(texturedTintProgramProvider);
    }

    /**
     * Sets only the tint program; it neither checks instance for null nor touches other members.
     */
    public static void injectTexturedTintProgram(QuadSTRenderer instance,
                                                 Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    @Override
    public final void injectMembers(QuadSTRenderer instance) {
        // Fails fast on null, before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on each injection, so whether instances share one program depends on the
        // provider's scoping.
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
