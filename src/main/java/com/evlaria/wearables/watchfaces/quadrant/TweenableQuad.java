/*
 * Holds one quad's nine animatable values: its pixel bounds, the info and detail offsets and
 * scales, and its text alpha, all measured against a 454-pixel reference screen. Every getter
 * derives its result from those fields. Pixels are divided by 454 to get percents. Sizes become
 * world units by multiplying by 4, while positions go through ComplicationUtil. The info and
 * detail areas hang below the complication's y position, and the quad at position 3 places its
 * detail area with fixed constants instead. The tween accessor reads and writes the fields one by
 * one, and getValues/setValues keep that same nine-value order. Activity and animation state come
 * from the MSQuadrantWatchFace singleton.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.graphics.RectF;

import com.solrerio.common.complication.ComplicationUtil;

/**
 * Tweenable object for the MSQuadrantWatchFace
 * This allows quads to be animated via the TweenableQuadTweenAccessor
 */
class TweenableQuad {

    // Reference screen size in pixels
    private static final float pxSize454 = 454;

    /**
     * Applied only when position is QUAD_POSITION_TIME_DETAIL, multiplying the complication's
     * pixel width to get the detail width.
     */
    private static final float TIME_DETAIL_WIDTH_SCALE = 0.22689076f;

    /**
     * Applied only for the time detail quad; it replaces detailHeightScale as the multiplier on
     * the complication's pixel height.
     */
    private static final float TIME_DETAIL_HEIGHT_SCALE = 0.33766234f;

    /**
     * Reference pixels added to the complication's x position, used only for the time detail quad.
     */
    private static final float TIME_DETAIL_X_OFFSET = 31f;

    /**
     * Reference pixels added to the complication's y position for the time detail quad; it takes
     * the place of detailYPosOffset.
     */
    private static final float TIME_DETAIL_Y_OFFSET = 65f;

    // Position of the time detail quad
    private static final int QUAD_POSITION_TIME_DETAIL = 3;

    private static final String TAG = "TweenableQuad";

    // Absolute x, y position of complication bounds.
    private float complicationXPosInPixels = 0;
    private float complicationYPosInPixels = 0;

    // Complication dimensions in pixels
    private float complicationWidthInPixels = 0;
    private float complicationHeightInPixels = 0;

    // OFFSETS (FROM COMPLICATION'S Y POSITION)

    // Info y position offset
    private float infoYPosOffset = 0;

    // Info height scale
    private float infoHeightScale = 0;

    // Time detail y position
    private float detailYPosOffset = 0;

    // Time detail height scale
    private float detailHeightScale = 0;

    // Text alpha of this tweenable quad
    private float textAlpha = 0;

    /**
     * Set only in the constructor and never tweened or set again. It selects the time detail
     * branches and is the key passed to isQuadActive.
     */
    private int position;

    /**
     * Parameters follow the same order as getValues and setValues, except for position, which is
     * extra and comes last.
     */
    TweenableQuad(float complicationXPosInPixels, float complicationYPosInPixels,
            float complicationWidthInPixels,
            float complicationHeightInPixels, float infoYPosOffset,
            float infoHeightScale, float detailYPosOffset,
            float detailHeightScale, float textAlpha, int position) {
        this.complicationXPosInPixels = complicationXPosInPixels;
        this.complicationYPosInPixels = complicationYPosInPixels;
        this.complicationWidthInPixels = complicationWidthInPixels;
        this.complicationHeightInPixels = complicationHeightInPixels;
        this.infoYPosOffset = infoYPosOffset;
        this.infoHeightScale = infoHeightScale;
        this.detailYPosOffset = detailYPosOffset;
        this.detailHeightScale = detailHeightScale;
        this.textAlpha = textAlpha;
        this.position = position;
    }

    /**
     * All four arguments are percents of the 454 reference, so the rectangle scales with the
     * screen rather than staying in pixels.
     */
    RectF getComplicationBounds() {
        return ComplicationUtil.createRectFWithCenterPoint(getComplicationXPosPercent(),
                getComplicationYPosPercent(), getComplicationWidthPercent(),
                getComplicationHeightPercent());
    }

    float getComplicationHeightInPixels() {
        return complicationHeightInPixels;
    }

    float getComplicationHeightPercent() {
        // Pixels divided by the reference size. For example, 227 px gives 0.5.
        return complicationHeightInPixels / pxSize454;
    }

    float getComplicationHeightWorldUnits() {
        // Sizes convert linearly, percent times 4, whereas positions use the ComplicationUtil
        // conversions instead.
        return getComplicationHeightPercent() * 4;
    }

    float getComplicationWidthInPixels() {
        return complicationWidthInPixels;
    }

    float getComplicationWidthPercent() {
        return complicationWidthInPixels / pxSize454;
    }

    float getComplicationWidthWorldUnits() {
        return getComplicationWidthPercent() * 4;
    }

    float getComplicationXPosInPixels() {
        return complicationXPosInPixels;
    }

    float getComplicationXPosPercent() {
        return complicationXPosInPixels / pxSize454;
    }

    float getComplicationXPosWorldUnits() {
        // Positions use ComplicationUtil's horizontal conversion rather than the plain times-4
        // factor that sizes use.
        return ComplicationUtil.horizontalPercentToWorldUnits(getComplicationXPosPercent());
    }

    float getComplicationYPosInPixels() {
        return complicationYPosInPixels;
    }

    float getComplicationYPosPercent() {
        return complicationYPosInPixels / pxSize454;
    }

    float getComplicationYPosWorldUnits() {
        return ComplicationUtil.verticalPercentToWorldUnits(getComplicationYPosPercent());
    }

    /**
     * Uses the complication's x and width horizontally, so only the y and height come from the
     * detail getters.
     */
    RectF getDetailBounds() {
        return ComplicationUtil.createRectFWithCenterPoint(getComplicationXPosPercent(),
                getDetailYPosPercent(), getComplicationWidthPercent(),
                getDetailHeightPercent());
    }

    float getDetailHeightPercent() {
        // Time detail quad example: a height of 154 px gives 154 * 0.33766234 ≈ 52 px, and 52 /
        // 454 ≈ 0.1145.
        if (position == QUAD_POSITION_TIME_DETAIL) {
            return getComplicationHeightInPixels() * TIME_DETAIL_HEIGHT_SCALE / pxSize454;
        } else {
            // Every other quad scales its own height by the tweened detailHeightScale.
            return complicationHeightInPixels * detailHeightScale / pxSize454;
        }
    }

    float getDetailHeightScale() {
        return detailHeightScale;
    }

    float getDetailHeightWorldUnits() {
        return getDetailHeightScale() * 4;
    }

    float getDetailWidthPercent() {
        // Example: a 119 px width gives 119 * 0.22689076 ≈ 27 px, and 27 / 454 ≈ 0.0595. Other
        // quads keep the full complication width.
        if (position == QUAD_POSITION_TIME_DETAIL) {
            return getComplicationWidthInPixels() * TIME_DETAIL_WIDTH_SCALE / pxSize454;
        } else {
            return getComplicationWidthPercent();
        }
    }

    float getDetailWidthWorldUnits() {
        return getDetailWidthPercent() * 4;
    }

    float getDetailXPosPercent() {
        if (position == QUAD_POSITION_TIME_DETAIL) {
            // Example: an x of 100 px becomes (100 + 31) / 454 ≈ 0.2885.
            return (getComplicationXPosInPixels() + TIME_DETAIL_X_OFFSET) / pxSize454;
        } else {
            return getComplicationXPosPercent();
        }
    }

    float getDetailXPosWorldUnits() {
        return ComplicationUtil.horizontalPercentToWorldUnits(getDetailXPosPercent());
    }

    float getDetailYPosOffset() {
        return detailYPosOffset;
    }

    float getDetailYPosPercent() {
        if (position == QUAD_POSITION_TIME_DETAIL) {
            // The fixed 65 px offset means the tweened detailYPosOffset has no effect on this
            // quad's detail position.
            return (getComplicationYPosInPixels() + TIME_DETAIL_Y_OFFSET) / pxSize454;
        } else {
            // Example: a y of 200 px with an offset of 40 gives 240 / 454 ≈ 0.5286.
            return (complicationYPosInPixels + detailYPosOffset) / pxSize454;
        }
    }

    float getDetailYPosWorldUnits() {
        return ComplicationUtil.verticalPercentToWorldUnits(getDetailYPosPercent());
    }

    RectF getInfoBounds() {
        return ComplicationUtil.createRectFWithCenterPoint(getComplicationXPosPercent(),
                getInfoYPosPercent(), getComplicationWidthPercent(),
                getInfoHeightPercent());
    }

    float getInfoHeightPercent() {
        // The info height is a fraction of the complication's current pixel height, so it follows
        // height tweens automatically.
        return complicationHeightInPixels * infoHeightScale / pxSize454;
    }

    float getInfoHeightScale() {
        return infoHeightScale;
    }

    float getInfoHeightWorldUnits() {
        return getInfoHeightScale() * 4;
    }

    float getInfoWidthPercent() {
        return getComplicationWidthPercent();
    }

    float getInfoWidthWorldUnits() {
        return getInfoWidthPercent() * 4;
    }

    float getInfoXPosPercent() {
        return getComplicationXPosPercent();
    }

    float getInfoXPosWorldUnits() {
        return ComplicationUtil.horizontalPercentToWorldUnits(getInfoXPosPercent());
    }

    float getInfoYPosOffset() {
        return infoYPosOffset;
    }

    float getInfoYPosPercent() {
        // The offset is in reference pixels from the complication's y. For example, (200 + 20) /
        // 454 ≈ 0.4846.
        return (complicationYPosInPixels + infoYPosOffset) / pxSize454;
    }

    float getInfoYPosWorldUnits() {
        return ComplicationUtil.verticalPercentToWorldUnits(getInfoYPosPercent());
    }

    public int getPosition() {
        return position;
    }

    float getTextAlpha() {
        return textAlpha;
    }

    /**
     * Builds a new array on each call, in the same order the accessor uses for indices 0 to 8.
     * Position is not included.
     */
    float[] getValues() {
        return new float[] {
                complicationXPosInPixels,
                complicationYPosInPixels,
                complicationWidthInPixels,
                complicationHeightInPixels,
                infoYPosOffset,
                infoHeightScale,
                detailYPosOffset,
                detailHeightScale,
                textAlpha
        };
    }

    boolean isActive() {
        // Looks up this quad's position on the watch face singleton, so that instance must exist
        // before this is called.
        return MSQuadrantWatchFace.getInstance().isQuadActive(position);
    }

    boolean isAnimating() {
        // Reports the watch face's animation flag, which is the same for every quad, not this
        // quad's own state.
        return MSQuadrantWatchFace.getInstance().isAnimating();
    }

    void setComplicationHeightInPixels(float complicationHeightInPixels) {
        this.complicationHeightInPixels = complicationHeightInPixels;
    }

    void setComplicationWidthInPixels(float complicationWidthInPixels) {
        this.complicationWidthInPixels = complicationWidthInPixels;
    }

    void setComplicationXPosInPixels(float complicationXPosInPixels) {
        this.complicationXPosInPixels = complicationXPosInPixels;
    }

    void setComplicationYPosInPixels(float complicationYPosInPixels) {
        this.complicationYPosInPixels = complicationYPosInPixels;
    }

    void setDetailHeightScale(float detailHeightScale) {
        this.detailHeightScale = detailHeightScale;
    }

    void setDetailYPosOffset(float detailYPosOffset) {
        this.detailYPosOffset = detailYPosOffset;
    }

    void setInfoHeightScale(float infoHeightScale) {
        this.infoHeightScale = infoHeightScale;
    }

    void setInfoYPosOffset(float infoYPosOffset) {
        this.infoYPosOffset = infoYPosOffset;
    }

    void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
    }

    /**
     * The argument order must match getValues so that a saved array can be restored. Position
     * stays unchanged.
     */
    void setValues(float complicationXPosInPixels, float complicationYPosInPixels,
            float complicationWidthInPixels,
            float complicationHeightInPixels, float infoYPosOffset, float infoHeightScale,
            float detailYPosOffset,
            float detailHeightScale, float textAlpha) {
        this.complicationXPosInPixels = complicationXPosInPixels;
        this.complicationYPosInPixels = complicationYPosInPixels;
        this.complicationWidthInPixels = complicationWidthInPixels;
        this.complicationHeightInPixels = complicationHeightInPixels;
        this.infoYPosOffset = infoYPosOffset;
        this.infoHeightScale = infoHeightScale;
        this.detailYPosOffset = detailYPosOffset;
        this.detailHeightScale = detailHeightScale;
        this.textAlpha = textAlpha;
    }
}
