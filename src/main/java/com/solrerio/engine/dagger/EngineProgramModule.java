/*
 * Static factory methods, one per shader program type, each returning a freshly constructed
 * program. The matching EngineProgramModule_Provide...Factory classes call these from get and
 * reject a null result.
 */
package com.solrerio.engine.dagger;

import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RadialProgressBarColorProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedMaskProgram;
import com.solrerio.engine.programs.TexturedPerVertexLitProgram;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.solrerio.engine.water.program.CausticProgram;
import com.solrerio.engine.water.program.UpdateProgram;

/**
 * Provides the engine's shader programs; each call compiles and links a new program, so it must run
 * on the GL thread. The components wrap the factories in DoubleCheck, one program per component.
 */
public class EngineProgramModule {

    /**
     * Both UbermenschProgram methods construct the same class and differ only in the BlendType
     * passed: MULTIPLY_BLEND here, NORMAL_BLEND below. Changing either argument changes how every
     * consumer of that factory blends.
     */
    public static UbermenschProgram provideMultiplyBlendProgram() {
        return new UbermenschProgram(UbermenschProgram.BlendType.MULTIPLY_BLEND);
    }

    public static UbermenschProgram provideNormalBlendProgram() {
        return new UbermenschProgram(UbermenschProgram.BlendType.NORMAL_BLEND);
    }

    /**
     * The methods are static, so the factories call them without needing a module instance.
     */
    public static TexturedProgram provideTexturedProgram() {
        return new TexturedProgram();
    }

    public static TexturedTintProgram provideTexturedTintProgram() {
        return new TexturedTintProgram();
    }

    public static TexturedMaskProgram provideTexturedMaskProgram() {
        return new TexturedMaskProgram();
    }

    public static TexturedPerVertexLitProgram provideTexturedPerVertexLitProgram() {
        return new TexturedPerVertexLitProgram();
    }

    /**
     * UpdateProgram and CausticProgram come from the water program package; the rest come from the
     * engine's programs package.
     */
    public static UpdateProgram provideUpdateProgram() {
        return new UpdateProgram();
    }

    public static CausticProgram provideCausticProgram() {
        return new CausticProgram();
    }

    public static ProgressBarTintProgram provideProgressBarTintProgram() {
        return new ProgressBarTintProgram();
    }

    public static RangedValueProgram provideRangedValueProgram() {
        return new RangedValueProgram();
    }

    public static RadialProgressBarColorProgram provideRadialProgressBarColorProgram() {
        return new RadialProgressBarColorProgram();
    }
}
