package com.evlaria.wearables.watchfaces.quadrant;

import a.a_2;

import com.solrerio.common.complication.renderer.BaseLongTextRenderer_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * Fills texturedTintProgram on a QuadLTRenderer from the provider passed at creation.
 */
public final class QuadLTRenderer_MembersInjector implements a_2<QuadLTRenderer> {

    private final javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider;

    public QuadLTRenderer_MembersInjector(javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static a_2<QuadLTRenderer> create(javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider) {
        return new QuadLTRenderer_MembersInjector(texturedTintProgramProvider);
    }

    public static void injectTexturedTintProgram(QuadLTRenderer instance, javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    @Override
    public final void injectMembers(QuadLTRenderer instance) {
        // A null instance is rejected before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class field is filled first, then this class's own field, each with a separate
        // get() from the provider.
        BaseLongTextRenderer_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
        instance.texturedTintProgram = texturedTintProgramProvider.get();

    }
}
