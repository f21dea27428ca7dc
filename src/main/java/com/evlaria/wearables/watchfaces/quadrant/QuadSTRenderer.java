/*
 * Draws a short-text complication inside one quadrant of the face: a text line, an optional title
 * above it and an optional icon. Each draw call runs three steps in order. prepareBounds works out
 * positions and text bounds from the quad's current bounds. prepareTextAndTitleColor fills the
 * color arrays. drawTextAndImage then issues the GL draws. The position and size fields are
 * written by prepareBounds and read by the draw helpers, so they only hold valid values after it
 * has run in the same frame. Burn-in ambient mode swaps in a separate icon model and white colors
 * for everything.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.renderer.BaseShortTextRenderer;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.Model;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;

import java.util.Arrays;

public class QuadSTRenderer extends BaseShortTextRenderer {
    private static final String TAG = "QuadSTRenderer";
    /**
     * Static, so one matrix set is shared by every instance; drawIcon overwrites mMatrix and
     * mvpMatrix on each call and reads vpMatrix as it stands.
     */
    private static final GLMatrixManager matrices = new GLMatrixManager();

    /**
     * Package-private so the members injector can assign it; the constructor's inject call fills
     * it before any draw.
     */
    TexturedTintProgram texturedTintProgram;

    /**
     * Source of the bounds, world positions and text alpha that drive all layout here.
     */
    private TweenableQuad tweenableQuad;
    private Model iconBurnInModel = null;
    private Model iconModel = null;

    private GLUnicodeString.PositionType centerTextPosType = GLUnicodeString.PositionType.CenterXY;

    /**
     * World-unit positions recomputed by prepareBounds each frame; the defaults only matter before
     * the first draw.
     */
    private float textPosXWorldUnits = 0.5f;
    private float textPosYWorldUnits = 0.0f;
    private float titlePosYWorldUnits = 0.0f;
    /**
     * Fractions of a bounds rectangle's height: with a title, the title sits at 33% and the text
     * at 66%; alone, the text sits at 50%.
     */
    private float twoLineTopYPercent = 0.33f;
    private float twoLineBotYPercent = 0.66f;
    private float oneLineYPercent = 0.5f;
    private float centerXPercent = 0.5f;

    /**
     * Icon size and centre, set only when a model is present; with no model they keep their last
     * values, but no icon is drawn then.
     */
    private float imageWidthWorldUnits = 0;
    private float imageHeightWorldUnits = 0;
    private float imageXPosWorldUnits = 0;
    private float imageYPosWorldUnits = 0;

    /**
     * Text and title bounds are these fractions of the chosen rectangle's width and height, for
     * example 0.8 by 0.2.
     */
    private float textMaxWidthPercent = 0.8f;
    private float textMaxHeightPercent = 0.2f;

    private float titleMaxWidthPercent = 0.8f;
    private float titleMaxHeightPercent = 0.2f;

    /**
     * True only while setBurnInIcon holds a non-null icon.
     */
    private boolean hasBurnInIcon = false;

    /**
     * Four-element RGBA buffers reused across frames; RGB comes from the caller and alpha is set
     * separately.
     */
    private float[] textColor = new float[4];
    private float[] titleColor = new float[4];

    /**
     * Injection comes first so texturedTintProgram is set. The builder chain then loads the two
     * fonts, forces all caps for text and title, and finishes setup.
     */
    public QuadSTRenderer(Context context, TweenableQuad tweenableQuad) {
        SharedMSProgramComponent.getComponent().inject(this);
        this.setTextFont(context, "ms_font_files/Gotham-Book.otf").setTitleFont(context, "ms_font_files/Gotham-XLight.otf").setAllCaps(true).build();
        this.tweenableQuad = tweenableQuad;
    }

    /**
     * Builds the model matrix as translate then scale, so the model is scaled to the icon size
     * first and then moved to the icon centre; the result is premultiplied by the shared
     * view-projection matrix.
     */
    private void drawIcon(Model model, float[] color) {
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0, imageXPosWorldUnits, imageYPosWorldUnits, 0.0f);
        Matrix.scaleM(matrices.mMatrix, 0, imageWidthWorldUnits, imageHeightWorldUnits, 1.0f);

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        texturedTintProgram.draw(model, matrices.mvpMatrix, color);
    }

    /**
     * The text is centred on X and Y at the point computed by prepareBounds.
     */
    private void drawText() {
        text.setPositionWorldUnits(textPosXWorldUnits, textPosYWorldUnits);
        text.setPositionType(centerTextPosType);
        text.draw(textColor);
    }

    /**
     * Draws text first, then title, then icon. Every case requires non-empty text, so with empty
     * text nothing is drawn, even when a title or icon exists. The rgba tint applies only to the
     * icon.
     */
    private void drawTextAndImage(float[] rgba, Model model){
        if (model != null && !text.isEmpty() && !title.isEmpty()) {
            drawText();
            drawTitle();
            drawIcon(model, rgba);
        } else if (model != null && !text.isEmpty() && title.isEmpty()) {
            drawText();
            drawIcon(model, rgba);
        } else if (model == null && !text.isEmpty() && !title.isEmpty()) {
            drawText();
            drawTitle();
        } else if (model == null && !text.isEmpty() && title.isEmpty()) {
            drawText();
        }
    }

    /**
     * Shares the text's X position and centring, so title and text line up on one vertical axis.
     */
    private void drawTitle() {
        title.setPositionWorldUnits(textPosXWorldUnits, titlePosYWorldUnits);
        title.setPositionType(centerTextPosType);
        title.draw(titleColor);
    }

    /**
     * Picks one of four layouts, by whether there is an icon and whether there is a title; empty
     * text leaves text and title bounds untouched. With an icon, text goes in the quad's detail
     * bounds and the icon in its info area. Without one, text uses the full complication bounds.
     */
    private void prepareBounds(boolean isBurnInIcon, Model model){
        // Horizontal centre of the complication, for example left 0.1 and width 0.4 give 0.1 + 0.5
        // * 0.4 = 0.3 before conversion to world units.
        textPosXWorldUnits = ComplicationUtil.horizontalPercentToWorldUnits(tweenableQuad.getComplicationBounds().left + (centerXPercent*tweenableQuad.getComplicationBounds().width()));
        RectF textRectF, titleRectF;
        // Icon size scales from the info area's height, and its centre comes straight from the
        // quad's world-unit info position.
        if(model != null){
            float complicationHeight = tweenableQuad.getInfoBounds().height();
            imageWidthWorldUnits = ComplicationUtil.getIconWidthWorldUnits(model, complicationHeight);
            imageHeightWorldUnits = ComplicationUtil.getIconHeightWorldUnits(model, complicationHeight);
            imageXPosWorldUnits = tweenableQuad.getInfoXPosWorldUnits();
            imageYPosWorldUnits = tweenableQuad.getInfoYPosWorldUnits();
        }

        // for two lines short text
        if (model != null && !text.isEmpty() && !title.isEmpty()) {
            textRectF = tweenableQuad.getDetailBounds();
            titleRectF = tweenableQuad.getDetailBounds();
            // Text goes to the lower row and title to the upper row, for example top 0.2 and
            // height 0.3 put text at 0.2 + 0.66 * 0.3 = 0.398 and title at 0.299.
            textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(textRectF.top + (twoLineBotYPercent * textRectF.height()));
            titlePosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleRectF.top + (twoLineTopYPercent * titleRectF.height()));
            // The bounds are centred at the origin and sized as a fraction of the detail area;
            // placement comes from the separate world-unit position set above.
            ComplicationUtil.setRectFWithCenterPoint(textRectF, 0, 0, tweenableQuad.getDetailBounds().width()*textMaxWidthPercent, tweenableQuad.getDetailBounds().height()*textMaxHeightPercent);
            ComplicationUtil.setRectFWithCenterPoint(titleRectF, 0, 0, tweenableQuad.getDetailBounds().width()*titleMaxWidthPercent, tweenableQuad.getDetailBounds().height()*titleMaxHeightPercent);
            text.setBounds(textRectF);
            title.setBounds(titleRectF);
            // one line short text with an icon
        }  else if (model != null && !text.isEmpty() && title.isEmpty()) {
            titleRectF = tweenableQuad.getDetailBounds();
            // Burn-in mode with no burn-in icon set centres the line at 50%; every other case
            // keeps it on the lower two-line row.
            if (!hasBurnInIcon && isBurnInIcon){
                textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleRectF.top + (oneLineYPercent * titleRectF.height()));
            } else {
                textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleRectF.top + (twoLineBotYPercent * titleRectF.height()));
            }
            // The local is named titleRectF, but it sizes the text with the text fractions, and
            // only text bounds are set.
            ComplicationUtil.setRectFWithCenterPoint(titleRectF, 0, 0, tweenableQuad.getDetailBounds().width()*textMaxWidthPercent, tweenableQuad.getDetailBounds().height()*textMaxHeightPercent);
            text.setBounds(titleRectF);
        } else if (model == null && !text.isEmpty() && !title.isEmpty()) {
            // Same two-row layout as with an icon, but measured against the whole complication
            // bounds because no icon takes space.
            textRectF = tweenableQuad.getComplicationBounds();
            titleRectF = tweenableQuad.getComplicationBounds();
            textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(textRectF.top + (twoLineBotYPercent * textRectF.height()));
            titlePosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleRectF.top + (twoLineTopYPercent * titleRectF.height()));
            ComplicationUtil.setRectFWithCenterPoint(textRectF, 0, 0, tweenableQuad.getComplicationBounds().width()*textMaxWidthPercent, tweenableQuad.getComplicationBounds().height()*textMaxHeightPercent);
            ComplicationUtil.setRectFWithCenterPoint(titleRectF, 0, 0, tweenableQuad.getComplicationBounds().width()*titleMaxWidthPercent, tweenableQuad.getComplicationBounds().height()*titleMaxHeightPercent);
            text.setBounds(textRectF);
            title.setBounds(titleRectF);
        } else if (model == null && !text.isEmpty() && title.isEmpty()) {
            textRectF = tweenableQuad.getComplicationBounds();
            // Text only, no icon: vertically centred in the complication.
            textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(textRectF.top + (oneLineYPercent * textRectF.height()));
            ComplicationUtil.setRectFWithCenterPoint(textRectF, 0, 0, tweenableQuad.getComplicationBounds().width()*textMaxWidthPercent, tweenableQuad.getComplicationBounds().height()*textMaxHeightPercent);
            text.setBounds(textRectF);
        }
    }

    /**
     * Copies only the RGB channels from the caller. Alpha is never copied: it follows the quad's
     * text alpha when an icon is shown, and is 1 when none is.
     */
    private void prepareTextAndTitleColor(float[] textColor, float[] titleColor, Model model){

        // The comparison covers all four channels, so a copy also happens when only alpha differs;
        // copying RGB again is harmless.
        if(!Arrays.equals(this.textColor, textColor)){
            this.textColor[0] = textColor[0];
            this.textColor[1] = textColor[1];
            this.textColor[2] = textColor[2];
        }
        if(!Arrays.equals(this.titleColor, titleColor)){
            this.titleColor[0] = titleColor[0];
            this.titleColor[1] = titleColor[1];
            this.titleColor[2] = titleColor[2];
        }
        if(model != null){
            this.titleColor[3] = tweenableQuad.getTextAlpha();
            this.textColor[3] = tweenableQuad.getTextAlpha();
        } else {
            this.titleColor[3] = 1;
            this.textColor[3] = 1;
        }
    }

    /**
     * Normal mode uses the colored icon and the caller's colors. Burn-in mode uses the burn-in
     * icon, with white text, title and icon tint.
     */
    @Override
    public void draw(boolean isAmbientBurnIn, float[] textColor, float[] titleColor, float[] rgbaColor) {
        if (!isAmbientBurnIn) {
            prepareBounds(false, iconModel);
            prepareTextAndTitleColor(textColor, titleColor, iconModel);
            drawTextAndImage(rgbaColor, iconModel);
        } else {
            prepareBounds(true, iconBurnInModel);
            prepareTextAndTitleColor(GLColor.WHITE_RGBA, GLColor.WHITE_RGBA, iconBurnInModel);
            drawTextAndImage(GLColor.WHITE_RGBA, iconBurnInModel);
        }
    }

    /**
     * Replaces the burn-in icon, releasing the old model's materials first. A null icon clears the
     * model and the flag. Returns this for chaining.
     */
    @Override
    public BaseShortTextRenderer setBurnInIcon(Icon icon, Context context) {
        Model.deleteMaterials(iconBurnInModel);
        iconBurnInModel = null;
        hasBurnInIcon = false;
        if (null != icon) {
            iconBurnInModel = ComplicationUtil.createModelFromBurnInIcon(icon, context);
            hasBurnInIcon = true;
        }
        return this;
    }

    /**
     * Replaces the normal icon, releasing the previous model's materials first; a null icon leaves
     * no icon, which moves layout to the full-bounds cases.
     */
    @Override
    public BaseShortTextRenderer setIcon(Icon icon, Context context) {
        Model.deleteMaterials(iconModel);
        iconModel = null;
        if (null != icon) {
            iconModel = ComplicationUtil.createModelFromIcon(icon, context);
        }
        return this;
    }
}
