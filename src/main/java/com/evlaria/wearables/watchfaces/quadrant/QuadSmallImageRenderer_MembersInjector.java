/*
 * Injects the two GL programs QuadSmallImageRenderer needs. The base class's multiply-blend field
 * is set through the base class's own injector, and the subclass's tint program is set directly.
 * Each injection pulls a value from each provider. Use create or the constructor, then
 * injectMembers with a non-null renderer.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.common.complication.renderer.BaseSmallImageRenderer_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

public final class QuadSmallImageRenderer_MembersInjector implements MembersInjector<QuadSmallImageRenderer> {
    private final Provider<UbermenschProgram> multiplyBlendProgramProvider;
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;

    public QuadSmallImageRenderer_MembersInjector(Provider<UbermenschProgram> multiplyBlendProgramProvider,
                                                                 Provider<TexturedTintProgram> texturedTintProgramProvider){
        this.multiplyBlendProgramProvider = multiplyBlendProgramProvider;
        this.texturedTintProgramProvider = texturedTintProgramProvider;
    }

    public static MembersInjector<QuadSmallImageRenderer> create(Provider<UbermenschProgram> multiplyBlendProgramProvider,
                                                                 Provider<TexturedTintProgram> texturedTintProgramProvider){
        return new QuadSmallImageRenderer_MembersInjector(multiplyBlendProgramProvider, texturedTintProgramProvider);
    }

    /**
     * Sets only the tint program; it neither sets the inherited program nor checks for null.
     */
    public static void injectTexturedTintProgram(QuadSmallImageRenderer instance,
                                                 Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    @Override
    public final void injectMembers(QuadSmallImageRenderer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base member is set first, through the base class's static helper, then the subclass
        // field; both are in place before injectMembers returns.
        BaseSmallImageRenderer_MembersInjector.injectMultiplyBlendProgram(instance, multiplyBlendProgramProvider);
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
