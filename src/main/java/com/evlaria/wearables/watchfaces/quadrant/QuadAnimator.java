/*
 * Runs one layout transition of the watch face. It moves the background offsets, the logo offsets
 * and four quadrant complications from their current values toward the finish values of a
 * QuadsDataHolder, all with the same exponential ease-out. The constructor registers the tween
 * accessors, raises the engine's combined-attribute limit and seeds every TweenableFloat and
 * TweenableQuad from the holder's initial data. animateQuads then writes the current values back,
 * builds one parallel Timeline of eight tweens and starts it on tweenManager. The values only
 * change while the caller keeps updating tweenManager, and the watch face's callback runs once the
 * whole timeline is complete.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import com.solrerio.engine.TweenableFloat;
import com.solrerio.engine.TweenableFloatTweenAccessor;

/**
 * Animates the background, the logo and the four quadrant complications.
 */

class QuadAnimator {

    // TweenManager used to update the animations
    final TweenManager tweenManager = new TweenManager();

    // TweenableFloat for drawing the background image
    TweenableFloat backgroundTextureXOffset;
    TweenableFloat backgroundTextureYOffset;

    // TweenableFloat for drawing the logo texture
    TweenableFloat logoTextureXOffset;
    TweenableFloat logoTextureYOffset;

    /**
     * Every tween here uses this length, in whatever time unit the caller passes to tweenManager's
     * update. Because all eight tweens share it, they finish together and the single COMPLETE
     * callback marks the end of the whole transition.
     */
    private final float ANIMATION_DURATION = 750F;

    // TweenableQuads for the position, size and text alpha of each quadrant complication
    TweenableQuad topQuadTween;
    TweenableQuad rightQuadTween;
    TweenableQuad bottomQuadTween;
    TweenableQuad leftQuadTween;

    /**
     * Set to true by animateQuads; nothing in this class sets it back to false.
     */
    boolean animatingQuad = false;
    boolean resetAnimations = false;
    /**
     * Ease-out: each value moves fast at first and then slows sharply as it reaches its target.
     */
    private final Expo easeType = Expo.OUT;

    /**
     * Accessor registration in the tween engine is global, so it must happen before any Tween.to
     * on these types. Each new instance registers again for the same classes.
     */
    QuadAnimator(QuadsDataHolder quadsDataHolder) {
        //register tweenAccessor
        Tween.registerAccessor(TweenableFloat.class, new TweenableFloatTweenAccessor());
        Tween.registerAccessor(TweenableQuad.class, new TweenableQuadTweenAccessor());
        //Important - a quad tween animates 9 attributes at once.
        Tween.setCombinedAttributesLimit(9);
        initializeTweens(quadsDataHolder);
    }

    /**
     * Wraps one nine-value tween of the quad in its own parallel timeline so that it can be pushed
     * into the outer timeline. Type 1 is the tween type handed to TweenableQuadTweenAccessor. The
     * targets are listed in the same order as the TweenableQuad constructor arguments and as
     * updateQuadTween's values.
     */
    private Timeline createQuadTimeLine(TweenableQuad tweenableQuad, QuadsDataHolder.Quad.QuadAnimationData quadAnimationData) {
        return Timeline.createParallel()
                .push(Tween.to(tweenableQuad, 1, ANIMATION_DURATION)
                        .target(quadAnimationData.complicationXPosInPixel, quadAnimationData.complicationYPosInPixel,
                                quadAnimationData.complicationWidthInPixel, quadAnimationData.complicationHeightInPixel,
                                quadAnimationData.infoYPosOffset, quadAnimationData.infoHeightScale, quadAnimationData.detailYPosOffset,
                                quadAnimationData.detailHeightScale, quadAnimationData.textAlpha)
                        .ease(easeType));
    }

    /**
     * Initializes the background and logo offsets and the quad tweens
     * with the initial data of the holder.
     *
     * @param quadsDataHolder the initial animation data.
     */
    private void initializeTweens(QuadsDataHolder quadsDataHolder) {
        /**
         * Initialize the tweens that animate the background and logo
         */
        backgroundTextureXOffset = new TweenableFloat(quadsDataHolder.initialBackgroundTextureXOffset);
        backgroundTextureYOffset = new TweenableFloat(quadsDataHolder.initialBackgroundTextureYOffset);
        logoTextureXOffset = new TweenableFloat(quadsDataHolder.initialLogoTextureXOffset);
        logoTextureYOffset = new TweenableFloat(quadsDataHolder.initialLogoTextureYOffset);

        // Only the initial data is read here; animateQuads reads each quad's finish data later.
        QuadsDataHolder.Quad.QuadAnimationData topDefaultData = quadsDataHolder.getTopQuad().getInitialData();
        QuadsDataHolder.Quad.QuadAnimationData leftDefaultData = quadsDataHolder.getLeftQuad().getInitialData();
        QuadsDataHolder.Quad.QuadAnimationData bottomDefaultData = quadsDataHolder.getBottomQuad().getInitialData();
        QuadsDataHolder.Quad.QuadAnimationData rightDefaultData = quadsDataHolder.getRightQuad().getInitialData();

        //initialize with initial Data of Quad animation.
        topQuadTween = new TweenableQuad(topDefaultData.complicationXPosInPixel, topDefaultData.complicationYPosInPixel,
                topDefaultData.complicationWidthInPixel, topDefaultData.complicationHeightInPixel,
                topDefaultData.infoYPosOffset, topDefaultData.infoHeightScale, topDefaultData.detailYPosOffset,
                topDefaultData.detailHeightScale, topDefaultData.textAlpha, 0);

        // Each quad gets a distinct trailing integer: 0 top, 1 right, 2 bottom and 3 left.
        rightQuadTween = new TweenableQuad(rightDefaultData.complicationXPosInPixel, rightDefaultData.complicationYPosInPixel,
                rightDefaultData.complicationWidthInPixel, rightDefaultData.complicationHeightInPixel,
                rightDefaultData.infoYPosOffset, rightDefaultData.infoHeightScale, rightDefaultData.detailYPosOffset,
                rightDefaultData.detailHeightScale, rightDefaultData.textAlpha, 1);

        bottomQuadTween = new TweenableQuad(bottomDefaultData.complicationXPosInPixel, bottomDefaultData.complicationYPosInPixel,
                bottomDefaultData.complicationWidthInPixel, bottomDefaultData.complicationHeightInPixel,
                bottomDefaultData.infoYPosOffset, bottomDefaultData.infoHeightScale, bottomDefaultData.detailYPosOffset,
                bottomDefaultData.detailHeightScale, bottomDefaultData.textAlpha, 2);

        leftQuadTween = new TweenableQuad(leftDefaultData.complicationXPosInPixel, leftDefaultData.complicationYPosInPixel,
                leftDefaultData.complicationWidthInPixel, leftDefaultData.complicationHeightInPixel,
                leftDefaultData.infoYPosOffset, leftDefaultData.infoHeightScale, leftDefaultData.detailYPosOffset,
                leftDefaultData.detailHeightScale, leftDefaultData.textAlpha, 3);
    }

    /**
     * Resets each background and logo {@link TweenableFloat} to its current value.
     */
    private void updateBackgroundAndLogoTween() {
        backgroundTextureXOffset.setValue(backgroundTextureXOffset.getValue());
        backgroundTextureYOffset.setValue(backgroundTextureYOffset.getValue());
        logoTextureXOffset.setValue(logoTextureXOffset.getValue());
        logoTextureYOffset.setValue(logoTextureYOffset.getValue());
    }

    /**
     * Reads the nine animated values and passes them straight back through setValues, in the order
     * createQuadTimeLine targets them. The trailing per-quad integer is not part of this call.
     */
    private void updateQuadTween(TweenableQuad tweenableQuad) {
        tweenableQuad.setValues(tweenableQuad.getComplicationXPosInPixels(), tweenableQuad.getComplicationYPosInPixels(),
                tweenableQuad.getComplicationWidthInPixels(), tweenableQuad.getComplicationHeightInPixels(),
                tweenableQuad.getInfoYPosOffset(), tweenableQuad.getInfoHeightScale(), tweenableQuad.getDetailYPosOffset(),
                tweenableQuad.getDetailHeightScale(), tweenableQuad.getTextAlpha());
    }

    /**
     * Used only by animateQuads before it builds the new timeline, so every animated value is
     * written back in place first.
     */
    private void updateTweens() {
        updateBackgroundAndLogoTween();
        updateQuadTween(topQuadTween);
        updateQuadTween(rightQuadTween);
        updateQuadTween(bottomQuadTween);
        updateQuadTween(leftQuadTween);
    }

    /**
     * Creates the complications animations and starts them on the {@link TweenManager}.
     * @param quadsDataHolder Quads final data.
     * @param watchFace the watch face notified when the animation completes.
     */
    void animateQuads(QuadsDataHolder quadsDataHolder, final MSQuadrantWatchFace watchFace) {
        animatingQuad = true;
        // The new tweens then interpolate from whatever is currently drawn toward the holder's
        // finish data.
        updateTweens();

        // A single parallel timeline holds four single-value tweens (type 0) for the offsets and
        // four nested quad timelines. COMPLETE fires once, when every value has reached its finish
        // data, and calls watchFace.quadAnimationCompleteCallback.
        Timeline.createParallel()
                .push(Tween.to(backgroundTextureXOffset, 0, ANIMATION_DURATION)
                        .target(quadsDataHolder.finishBackgroundTextureXOffset).ease(easeType))
                .push(Tween.to(backgroundTextureYOffset, 0, ANIMATION_DURATION)
                        .target(quadsDataHolder.finishBackgroundTextureYOffset).ease(easeType))
                .push(Tween.to(logoTextureXOffset, 0, ANIMATION_DURATION)
                        .target(quadsDataHolder.finishLogoTextureXOffset).ease(easeType))
                .push(Tween.to(logoTextureYOffset, 0, ANIMATION_DURATION)
                        .target(quadsDataHolder.finishLogoTextureYOffset).ease(easeType))
                .push(createQuadTimeLine(topQuadTween,
                        quadsDataHolder.getTopQuad().getFinishData()))
                .push(createQuadTimeLine(rightQuadTween,
                        quadsDataHolder.getRightQuad().getFinishData()))
                .push(createQuadTimeLine(bottomQuadTween,
                        quadsDataHolder.getBottomQuad().getFinishData()))
                .push(createQuadTimeLine(leftQuadTween,
                        quadsDataHolder.getLeftQuad().getFinishData()))
                .setCallbackTriggers(TweenCallback.COMPLETE).setCallback(watchFace.quadAnimationCompleteCallback)
                .start(tweenManager);
    }
}
