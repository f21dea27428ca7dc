/*
 * Fills the multiplyBlendProgram field of a BaseSmallImageRenderer from a stored Provider. create
 * or the constructor keeps the provider. injectMembers rejects a null instance, then asks the
 * provider for a program and writes it into the field. The static helper does the same write with
 * a provider that the caller passes in.
 */
package com.solrerio.common.complication.renderer;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.UbermenschProgram;

/**
 * Fills the injected program fields of BaseSmallImageRenderer (and of subclasses through the static helpers).
 */
public final class BaseSmallImageRenderer_MembersInjector implements MembersInjector<BaseSmallImageRenderer> {
    private final Provider<UbermenschProgram> multiplyBlendProgramProvider;

    public BaseSmallImageRenderer_MembersInjector(Provider<UbermenschProgram> multiplyBlendProgramProvider) {
        this.multiplyBlendProgramProvider = multiplyBlendProgramProvider;
    }

    public static MembersInjector<BaseSmallImageRenderer> create(Provider<UbermenschProgram> multiplyBlendProgramProvider) {
        return new BaseSmallImageRenderer_MembersInjector(multiplyBlendProgramProvider);
    }

    @Override
    public void injectMembers(BaseSmallImageRenderer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.multiplyBlendProgram = multiplyBlendProgramProvider.get();
    }

    public static void injectMultiplyBlendProgram(BaseSmallImageRenderer instance, Provider<UbermenschProgram> multiplyBlendProgramProvider) {
        // There is no null check here, so a null instance throws NullPointerException at the field
        // write, after get() has already run.
        instance.multiplyBlendProgram = multiplyBlendProgramProvider.get();
    }
}
