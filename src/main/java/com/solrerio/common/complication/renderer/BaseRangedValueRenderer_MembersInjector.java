/*
 * Fills the three shader program fields that a BaseRangedValueRenderer draws with:
 * TexturedTintProgram, ProgressBarTintProgram and RangedValueProgram. injectMembers sets all three
 * in that order. Each static helper sets one field, so a caller can inject them separately.
 */
package com.solrerio.common.complication.renderer;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * Fills the injected program fields of BaseRangedValueRenderer (and of subclasses through the static helpers).
 */
public final class BaseRangedValueRenderer_MembersInjector implements MembersInjector<BaseRangedValueRenderer> {
    /**
     * Each provider is asked once per injected instance, either in injectMembers or in its own
     * helper.
     */
    private final Provider<TexturedTintProgram> texturedTintProgramProvider;
    private final Provider<ProgressBarTintProgram> progressBarTintProgramProvider;
    private final Provider<RangedValueProgram> rangedValueProgramProvider;

    /**
     * Each argument feeds the field of its own type. Swapping two would not compile, since the
     * Provider type arguments differ.
     */
    public BaseRangedValueRenderer_MembersInjector(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<ProgressBarTintProgram> progressBarTintProgramProvider, Provider<RangedValueProgram> rangedValueProgramProvider) {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
        this.progressBarTintProgramProvider = progressBarTintProgramProvider;
        this.rangedValueProgramProvider = rangedValueProgramProvider;
    }

    public static MembersInjector<BaseRangedValueRenderer> create(Provider<TexturedTintProgram> texturedTintProgramProvider, Provider<ProgressBarTintProgram> progressBarTintProgramProvider, Provider<RangedValueProgram> rangedValueProgramProvider) {
        return new BaseRangedValueRenderer_MembersInjector(texturedTintProgramProvider, progressBarTintProgramProvider, rangedValueProgramProvider);
    }

    @Override
    public void injectMembers(BaseRangedValueRenderer instance) {
        // A null instance fails before any provider is asked, so no field is half set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.texturedTintProgram = texturedTintProgramProvider.get();
        instance.progressBarTintProgram = progressBarTintProgramProvider.get();
        instance.rangedValueProgram = rangedValueProgramProvider.get();
    }

    /**
     * The helpers skip the null check of injectMembers, so a null instance ends in a
     * NullPointerException at the field write.
     */
    public static void injectTexturedTintProgram(BaseRangedValueRenderer instance, Provider<TexturedTintProgram> texturedTintProgramProvider) {
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }

    public static void injectProgressBarTintProgram(BaseRangedValueRenderer instance, Provider<ProgressBarTintProgram> progressBarTintProgramProvider) {
        instance.progressBarTintProgram = progressBarTintProgramProvider.get();
    }

    public static void injectRangedValueProgram(BaseRangedValueRenderer instance, Provider<RangedValueProgram> rangedValueProgramProvider) {
        instance.rangedValueProgram = rangedValueProgramProvider.get();
    }
}
