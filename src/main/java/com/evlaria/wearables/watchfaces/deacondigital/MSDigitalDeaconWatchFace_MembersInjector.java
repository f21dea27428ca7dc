/*
 * Dagger members injector that fills the three shader program fields of MSDigitalDeaconWatchFace
 * from the providers it receives. The create factory and constructor keep the providers;
 * injectMembers applies them to an instance, and the static inject methods each set one field from
 * a given provider.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import dagger.MembersInjector;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

public final class MSDigitalDeaconWatchFace_MembersInjector implements MembersInjector<MSDigitalDeaconWatchFace>
{
    private final javax.inject.Provider<UbermenschProgram> normalBlendProgramProvider;
    private final javax.inject.Provider<TexturedProgram> texturedProgramProvider;
    private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;

    /**
     * The parameters come in the order tint, textured, blend, which differs from the order of the
     * field declarations.
     */
    public MSDigitalDeaconWatchFace_MembersInjector(javax.inject.Provider<TexturedTintProgram> paramProvider1, javax.inject.Provider<TexturedProgram> paramProvider2, javax.inject.Provider<UbermenschProgram> paramProvider3)
    {
        this.texturedTintProgramProvider = paramProvider1;
        this.texturedProgramProvider = paramProvider2;
        this.normalBlendProgramProvider = paramProvider3;
    }

    public static MembersInjector<MSDigitalDeaconWatchFace> create(javax.inject.Provider<TexturedTintProgram> paramProvider1, javax.inject.Provider<TexturedProgram> paramProvider2, javax.inject.Provider<UbermenschProgram> paramProvider3)
    {
        return new MSDigitalDeaconWatchFace_MembersInjector(paramProvider1, paramProvider2, paramProvider3);
    }

    public static void injectNormalBlendProgram(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace, javax.inject.Provider<UbermenschProgram> paramProvider)
    {
        paramMSDigitalDeaconWatchFace.normalBlendProgram = paramProvider.get();
    }

    public static void injectTexturedProgram(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace, javax.inject.Provider<TexturedProgram> paramProvider)
    {
        paramMSDigitalDeaconWatchFace.texturedProgram = paramProvider.get();
    }

    public static void injectTexturedTintProgram(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace, javax.inject.Provider<TexturedTintProgram> paramProvider)
    {
        paramMSDigitalDeaconWatchFace.texturedTintProgram = paramProvider.get();
    }

    /**
     * Rejects null before any provider is touched. It runs the base class injector for the tint
     * program, then assigns all three fields directly, so each field ends up holding the object
     * returned by the last get() call for its provider.
     */
    public void injectMembers(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace)
    {
        if (paramMSDigitalDeaconWatchFace == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        GLWatchFace_MembersInjector.injectTexturedTintProgram(paramMSDigitalDeaconWatchFace, this.texturedTintProgramProvider);
        paramMSDigitalDeaconWatchFace.texturedProgram = this.texturedProgramProvider.get();
        paramMSDigitalDeaconWatchFace.texturedTintProgram = this.texturedTintProgramProvider.get();
        paramMSDigitalDeaconWatchFace.normalBlendProgram = this.normalBlendProgramProvider.get();
    }
}
