/*
 * Connects TweenableQuad to the Universal Tween Engine. The engine reads starting values through
 * getValues and then writes interpolated values through setValues on each update. Only
 * ALL_BOUNDS_AND_TEXT is handled, and it moves all nine quad values together in one fixed index
 * order.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Animate the TweenableQuad class using this accessor.
 */
public class TweenableQuadTweenAccessor implements TweenAccessor<TweenableQuad> {

  /**
   * The tween type id the engine passes back to both methods when it targets this accessor.
   */
  public static final int ALL_BOUNDS_AND_TEXT = 1;

  @Override
  public int getValues(TweenableQuad tweenableQuad, int tweenType, float[] returnValues) {
    switch (tweenType) {
      case ALL_BOUNDS_AND_TEXT: {
        returnValues[0] = tweenableQuad.getComplicationXPosInPixels();
        returnValues[1] = tweenableQuad.getComplicationYPosInPixels();
        returnValues[2] = tweenableQuad.getComplicationWidthInPixels();
        returnValues[3] = tweenableQuad.getComplicationHeightInPixels();
        returnValues[4] = tweenableQuad.getInfoYPosOffset();
        returnValues[5] = tweenableQuad.getInfoHeightScale();
        returnValues[6] = tweenableQuad.getDetailYPosOffset();
        returnValues[7] = tweenableQuad.getDetailHeightScale();
        returnValues[8] = tweenableQuad.getTextAlpha();
        return 9;
      }
      default: {
        // Unimplemented tween type -- a bad call if this happens
        return -1;
      }
    }
  }

  @Override
  public void setValues(TweenableQuad tweenableQuad, int tweenType, float[] newValues) {
    // Each index must map to the same field that getValues wrote to it, or values would be
    // interpolated into the wrong property.
    switch (tweenType) {
      case ALL_BOUNDS_AND_TEXT: {
        tweenableQuad.setComplicationXPosInPixels(newValues[0]);
        tweenableQuad.setComplicationYPosInPixels(newValues[1]);
        tweenableQuad.setComplicationWidthInPixels(newValues[2]);
        tweenableQuad.setComplicationHeightInPixels(newValues[3]);
        tweenableQuad.setInfoYPosOffset(newValues[4]);
        tweenableQuad.setInfoHeightScale(newValues[5]);
        tweenableQuad.setDetailYPosOffset(newValues[6]);
        tweenableQuad.setDetailHeightScale(newValues[7]);
        tweenableQuad.setTextAlpha(newValues[8]);
        break;
      }
      default: {
        // Unimplemented tween type -- a bad call if this happens
        break;
      }
    }
  }
}
