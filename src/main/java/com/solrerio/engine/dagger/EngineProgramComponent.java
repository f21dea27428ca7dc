/*
 * Lists the drawable types that can receive their shader programs from this component, one inject
 * overload per type.
 */
package com.solrerio.engine.dagger;

import com.solrerio.engine.AnimatedSprite;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.GLRadialText;
import com.solrerio.engine.GLString;
import com.solrerio.engine.GLStringWithMask;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.Sprite;
import com.solrerio.engine.particles.ParticleSystem;
import com.solrerio.engine.water.GLWater;

/**
 * Scoped bindings are cached per component instance; the implementation does this by wrapping each
 * program provider in DoubleCheck.
 */
@WatchFaceScope
public interface EngineProgramComponent {
    /**
     * Java picks the overload from the argument's static type, so a subclass passed through a
     * supertype reference gets only that supertype's members injected.
     */
    void inject(AnimatedSprite component);
    void inject(DrawableModel component);
    void inject(Sprite component);
    void inject(ParticleSystem component);
    void inject(GLRadialText component);
    void inject(GLString component);
    void inject(GLStringWithMask component);
    void inject(GLUnicodeString component);
    void inject(GLWater component);
}
