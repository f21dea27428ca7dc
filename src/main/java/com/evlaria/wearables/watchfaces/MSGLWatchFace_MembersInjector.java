/*
 * Supplies the injected dependency of an MSGLWatchFace. A textured tint program provider is
 * captured when the injector is built, either directly or through create. injectMembers then
 * passes it to the GLWatchFace injector helper, which assigns the watch face's field. This is the
 * only dependency injected here.
 */
package com.evlaria.wearables.watchfaces;

import dagger.MembersInjector;

import com.solrerio.common.GLWatchFace_MembersInjector;
import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * An implementation of {@link MembersInjector<MSGLWatchFace>} that injects the dependencies of
 * {@link MSGLWatchFace} subclasses.
 */
public final class MSGLWatchFace_MembersInjector implements MembersInjector<MSGLWatchFace> {
   /**
    * Stored once and asked for a program each time injectMembers runs.
    */
   private final javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider;

   public MSGLWatchFace_MembersInjector(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
    this.texturedTintProgramProvider = texturedTintProgramProvider;
}

   public static MembersInjector<MSGLWatchFace> create(javax.inject.Provider<TexturedTintProgram> texturedTintProgramProvider) {
       return new MSGLWatchFace_MembersInjector(texturedTintProgramProvider);
  }

  @Override
  public final void injectMembers(MSGLWatchFace instance) {
	// A null instance is rejected before any provider is asked for a program.
	if (instance == null) {
	  throw new NullPointerException("Cannot inject members into a null reference");
	}
	GLWatchFace_MembersInjector.injectTexturedTintProgram(instance, texturedTintProgramProvider);
  }
}
