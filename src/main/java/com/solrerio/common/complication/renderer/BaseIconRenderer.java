/*
 * Draws one icon complication through a TexturedTintProgram. Setters store the bounds and the max
 * size percents. build() and setBounds() turn them into the icon's world position and max size
 * through updateBounds, so build() must follow the percent setters. draw() then renders the icon,
 * with an optional drop shadow pass before it outside ambient.
 */
package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.util.Gradient;

import javax.inject.Inject;

/**
 * Draws an ICON complication: the icon centred in the bounds, fitted into the max width and height
 * (percents of the bounds). In ambient the burn-in icon is used when the data has one.
 */
public class BaseIconRenderer {

    /**
     * Shared by every instance; the icon is drawn with whatever matrices it holds.
     */
    protected static final GLMatrixManager matrices = new GLMatrixManager();

    // Black at half alpha, drawn one pixel below the icon.
    private static final float[] DROP_SHADOW_COLOR = {0f, 0f, 0f, 0.5f};

    @Inject TexturedTintProgram texturedTintProgram;

    /**
     * Keeps the regular and burn-in images, the gradient state, the position and the max size;
     * this class forwards to it.
     */
    private final ComplicationIcon icon = new ComplicationIcon();
    private RectF boundsRect = new RectF();
    private float iconMaxWidthPercent = 0.6f;
    private float iconMaxHeightPercent = 0.6f;
    /**
     * Off by default; when on, draw adds the shadow pass only outside ambient.
     */
    private boolean dropShadowEnabled = false;

    public BaseIconRenderer() {
        SharedCommonProgramComponent.getComponent().inject(this);
    }

    public BaseIconRenderer build() {
        updateBounds();
        return this;
    }

    public void draw(boolean ambient, float[] color) {
        if (dropShadowEnabled && !ambient) {
            icon.drawShadow(texturedTintProgram, matrices, DROP_SHADOW_COLOR);
        }
        icon.draw(texturedTintProgram, matrices, ambient, false, color);
    }

    public BaseIconRenderer setBounds(RectF bounds) {
        // Equal bounds skip updateBounds, so calling this every frame costs only a comparison.
        if (!boundsRect.equals(bounds)) {
            boundsRect.set(bounds);
            updateBounds();
        }
        return this;
    }

    public void setIcon(Icon icon, Context context) {
        this.icon.setIcon(icon, context);
    }

    public void setBurnInIcon(Icon icon, Context context) {
        this.icon.setBurnInIcon(icon, context);
    }

    public BaseIconRenderer setDropShadowEnabled(boolean enabled) {
        dropShadowEnabled = enabled;
        return this;
    }

    public BaseIconRenderer setGradient(Gradient gradient) {
        icon.setGradient(gradient);
        return this;
    }

    public BaseIconRenderer setGradientEnabled(boolean enabled) {
        icon.setGradientEnabled(enabled);
        return this;
    }

    /** Takes effect at build() or the next bounds change. */
    public BaseIconRenderer setIconMaxHeightPercent(float percent) {
        iconMaxHeightPercent = percent;
        return this;
    }

    /**
     * Like the height, this is stored until build() or the next bounds change applies it.
     */
    public BaseIconRenderer setIconMaxWidthPercent(float percent) {
        iconMaxWidthPercent = percent;
        return this;
    }

    /**
     * Centres the icon on the bounds' centre and caps its size at a share of the bounds. For
     * example, bounds 0.25 wide with the default 0.6 give a max width of 0.15 ×
     * SCREEN_SIZE_WORLD_UNITS.
     */
    private void updateBounds() {
        icon.setPosition(
                ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.centerX()),
                ComplicationUtil.verticalPercentToWorldUnits(boundsRect.centerY()));
        icon.setMaxSize(
                boundsRect.width() * iconMaxWidthPercent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS,
                boundsRect.height() * iconMaxHeightPercent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS);
    }
}
