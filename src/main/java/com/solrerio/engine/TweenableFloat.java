package com.solrerio.engine;

/**
 * One float that the tween engine can animate (see TweenableFloatTweenAccessor).
 */
public class TweenableFloat {

    private float value;

    public TweenableFloat(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
