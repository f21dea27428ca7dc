package com.solrerio.engine;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween engine accessor for TweenableFloat: every tween type carries the one value.
 */
public class TweenableFloatTweenAccessor implements TweenAccessor<TweenableFloat> {

    public static final int VALUE = 0;

    @Override
    public int getValues(TweenableFloat target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getValue();
        return 1;
    }

    @Override
    public void setValues(TweenableFloat target, int tweenType, float[] newValues) {
        target.setValue(newValues[0]);
    }
}
