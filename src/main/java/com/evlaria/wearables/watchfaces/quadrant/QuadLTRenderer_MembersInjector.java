/*
 * Dagger members injector for QuadLTRenderer. It holds a provider of TexturedTintProgram and, when
 * injecting, stores programs from it through the base renderer's injector and in QuadLTRenderer's
 * own texturedTintProgram field.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import dagger.MembersInjector;

import com.solrerio.common.complication.renderer.BaseLongTextRenderer_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

public final class QuadLTRenderer_MembersInjector implements MembersInjector<QuadLTRenderer> {

    private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;

    public QuadLTRenderer_MembersInjector(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static MembersInjector<QuadLTRenderer> create(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
        return new QuadLTRenderer_MembersInjector(texturedTintProgramProvider);
    }

    /**
     * Takes one program from the provider and assigns it to the package-private field, so it must
     * live in the renderer's package.
     */
    public static void injectTexturedTintProgram(QuadLTRenderer instance, javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    @Override
    public final void injectMembers(QuadLTRenderer instance) {
        // Rejects null before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get on the provider separately. Whether the calls return the same
        // program depends on the provider's scope.
        BaseLongTextRenderer_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
        instance.texturedTintProgram = texturedTintProgramProvider.get();

    }
}
