package com.evlaria.wearables.watchfaces.deacondigital;

import a.a_2;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

/**
 * Assigns the three shader program fields of the face from their providers.
 */
public final class MSDigitalDeaconWatchFace_MembersInjector implements a_2<MSDigitalDeaconWatchFace>
{
    private final javax.a.a_2<UbermenschProgram> normalBlendProgramProvider;
    private final javax.a.a_2<TexturedProgram> texturedProgramProvider;
    private final javax.a.a_2<TexturedTintProgram> texturedTintProgramProvider;

    /**
     * Argument order is tint, textured, normal blend. create and every caller must pass the
     * providers in that same order.
     */
    public MSDigitalDeaconWatchFace_MembersInjector(javax.a.a_2<TexturedTintProgram> paramProvider1, javax.a.a_2<TexturedProgram> paramProvider2, javax.a.a_2<UbermenschProgram> paramProvider3)
    {
        this.texturedTintProgramProvider = paramProvider1;
        this.texturedProgramProvider = paramProvider2;
        this.normalBlendProgramProvider = paramProvider3;
    }

    public static a_2<MSDigitalDeaconWatchFace> create(javax.a.a_2<TexturedTintProgram> paramProvider1, javax.a.a_2<TexturedProgram> paramProvider2, javax.a.a_2<UbermenschProgram> paramProvider3)
    {
        return new MSDigitalDeaconWatchFace_MembersInjector(paramProvider1, paramProvider2, paramProvider3);
    }

    public static void injectNormalBlendProgram(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace, javax.a.a_2<UbermenschProgram> paramProvider)
    {
        paramMSDigitalDeaconWatchFace.normalBlendProgram = paramProvider.get();
    }

    public static void injectTexturedProgram(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace, javax.a.a_2<TexturedProgram> paramProvider)
    {
        paramMSDigitalDeaconWatchFace.texturedProgram = paramProvider.get();
    }

    public static void injectTexturedTintProgram(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace, javax.a.a_2<TexturedTintProgram> paramProvider)
    {
        paramMSDigitalDeaconWatchFace.texturedTintProgram = paramProvider.get();
    }

    /**
     * A null target throws before any provider is called.
     */
    public void injectMembers(MSDigitalDeaconWatchFace paramMSDigitalDeaconWatchFace)
    {
        if (paramMSDigitalDeaconWatchFace == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // The base injector runs first. The assignment below then calls the tint provider again,
        // so the field ends up holding the value from that second get().
        GLWatchFace_MembersInjector.injectTexturedTintProgram(paramMSDigitalDeaconWatchFace, this.texturedTintProgramProvider);
        paramMSDigitalDeaconWatchFace.texturedProgram = this.texturedProgramProvider.get();
        paramMSDigitalDeaconWatchFace.texturedTintProgram = this.texturedTintProgramProvider.get();
        paramMSDigitalDeaconWatchFace.normalBlendProgram = this.normalBlendProgramProvider.get();
    }
}
