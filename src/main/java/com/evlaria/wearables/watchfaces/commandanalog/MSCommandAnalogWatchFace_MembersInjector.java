/*
 * Dagger members injector that fills the two shader program fields of an MSCommandAnalogWatchFace
 * from injected providers. injectMembers covers the whole instance, while the static inject
 * methods each set a single field. Every assignment calls the provider's get at injection time, so
 * a field holds whatever object the provider returns at that moment.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import dagger.MembersInjector;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

public final class MSCommandAnalogWatchFace_MembersInjector implements MembersInjector<MSCommandAnalogWatchFace> {
    private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;
    private final javax.inject.Provider<UbermenschProgram> normalBlendProgramProvider;

    public MSCommandAnalogWatchFace_MembersInjector(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider, javax.inject.Provider<UbermenschProgram> normalBlendProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
        this.normalBlendProgramProvider = normalBlendProgramProvider;
    }

    public static MembersInjector<MSCommandAnalogWatchFace> create(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider,
                                                      javax.inject.Provider<UbermenschProgram> normalBlendProgramProvider) {
        return new MSCommandAnalogWatchFace_MembersInjector(texturedTintProgramProvider, normalBlendProgramProvider);
    }

    public static void injectNormalBlendProgram(MSCommandAnalogWatchFace instance, javax.inject.Provider<UbermenschProgram> normalBlendProgramProvider) {
        instance.normalBlendProgram = normalBlendProgramProvider.get();
    }

    public static void injectTexturedTintProgram(MSCommandAnalogWatchFace instance, javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    @Override
    public final void injectMembers(MSCommandAnalogWatchFace instance) {
        // A null instance is rejected up front with a clear message rather than failing on the
        // first field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields go through the GLWatchFace injector before this class assigns its own
        // fields.
        GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, this.texturedTintProgramProvider);
        instance.texturedTintProgram = this.texturedTintProgramProvider.get();
        instance.normalBlendProgram = this.normalBlendProgramProvider.get();
    }
}
