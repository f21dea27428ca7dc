/*
 * Dagger members injector for MSHands, assigning its three shader program fields. injectMembers
 * pulls one instance from each provider and writes it straight into the package-private fields.
 * The static inject methods each set one field from one provider.
 */
package com.evlaria.wearables.watchfaces.util;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.UbermenschProgram;

public final class MSHands_MembersInjector implements MembersInjector<MSHands> {
  private final Provider<TexturedProgram> texturedProgramProvider;
  private final Provider<UbermenschProgram> normalBlendProgramProvider;
  private final Provider<UbermenschProgram> multiplyBlendProgramProvider;

  /**
   * Both blend providers have the type UbermenschProgram, so argument order alone decides which
   * becomes normalBlendProgram and which becomes multiplyBlendProgram.
   */
  public MSHands_MembersInjector(Provider<TexturedProgram> texturedProgramProvider,
      Provider<UbermenschProgram> normalBlendProgramProvider,
      Provider<UbermenschProgram> multiplyBlendProgramProvider) {
    this.texturedProgramProvider = texturedProgramProvider;
    this.normalBlendProgramProvider = normalBlendProgramProvider;
    this.multiplyBlendProgramProvider = multiplyBlendProgramProvider;
  }

  public static MembersInjector<MSHands> create(
      Provider<TexturedProgram> texturedProgramProvider,
      Provider<UbermenschProgram> normalBlendProgramProvider,
      Provider<UbermenschProgram> multiplyBlendProgramProvider) {
    return new MSHands_MembersInjector(
        texturedProgramProvider, normalBlendProgramProvider, multiplyBlendProgramProvider);
  }

  @Override
  public void injectMembers(MSHands instance) {
    // A null instance throws before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.texturedProgram = texturedProgramProvider.get();
    instance.normalBlendProgram = normalBlendProgramProvider.get();
    instance.multiplyBlendProgram = multiplyBlendProgramProvider.get();
  }

  public static void injectTexturedProgram(MSHands instance,
      Provider<TexturedProgram> texturedProgramProvider) {
    instance.texturedProgram = texturedProgramProvider.get();
  }

  public static void injectNormalBlendProgram(MSHands instance,
      Provider<UbermenschProgram> normalBlendProgramProvider) {
    instance.normalBlendProgram = normalBlendProgramProvider.get();
  }

  public static void injectMultiplyBlendProgram(MSHands instance,
      Provider<UbermenschProgram> multiplyBlendProgramProvider) {
    instance.multiplyBlendProgram = multiplyBlendProgramProvider.get();
  }
}
