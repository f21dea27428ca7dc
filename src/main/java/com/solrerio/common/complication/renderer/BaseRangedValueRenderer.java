/*
 * Draws a ranged-value complication: a progress ring or bar showing a fraction, plus a text, title
 * and icon block that is handed to a BaseShortTextRenderer. The usual sequence is construct
 * (programs are injected and a quad is created), configure with the chainable setters, call
 * build() to lay out, call setValue() when the data changes, then call draw() each frame.
 * updateBounds() turns boundsRect into a scaled rectangle for the text and into world-unit
 * position and size for the bar. All instances share one static matrix set, and draw() reads its
 * view-projection matrix, so the caller must set that matrix before drawing.
 */
package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.Favor;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.Texture;
import com.solrerio.engine.TextureLoader;
import com.solrerio.engine.programs.ProgressBarTintProgram;
import com.solrerio.engine.programs.RangedValueProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.util.Gradient;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Almost every text, title and icon setter and getter forwards to shortTextRenderer. This class
 * owns only the progress bar state, the value-to-fraction conversion and the bounds, which it
 * splits between the text block and the bar.
 */
public class BaseRangedValueRenderer {

    private static final String TAG = "BaseRangedValueRenderer";

    /**
     * Static, so every instance reads and overwrites the same matrices. drawProgressBar rewrites
     * mMatrix and mvpMatrix on each call and reads vpMatrix as it finds it.
     */
    protected static final GLMatrixManager matrices = new GLMatrixManager();

    /**
     * Shrinks only the rectangle passed to the text renderer, not the bar. With the default 0.8,
     * bounds of 100 by 100 give an 80 by 80 text area that shares the same center. setScaleFactor
     * clamps the value to 0 through 1.
     */
    private float scaleFactor = 0.8f;

    @Inject RangedValueProgram rangedValueProgram;
    @Inject ProgressBarTintProgram progressBarTintProgram;
    @Inject TexturedTintProgram texturedTintProgram;

    /**
     * Controls draw order. When true, the tracks are drawn before the fill so the fill covers
     * them. When false, the tracks are drawn last and sit over the fill.
     */
    protected boolean drawTracksOnBottom = false;          // should the tracks be drawn below the progress?
    /**
     * When true, setValue writes a rounded percentage as the text and setText is ignored, so the
     * two text sources never compete.
     */
    protected boolean convertValueToPercent = false;

    /**
     * Fraction produced by setValue, nominally 0 to 1. It is stored without clamping, so the fill
     * draws and the label text can use different copies of the value.
     */
    protected float progressPercentVal = 0.0f;
    /**
     * Bar center and size as fractions of boundsRect. They are read only by
     * updateProgressBarBounds, so changes take effect at the next bounds recomputation.
     */
    private float progressBarXPercent = 0.5f;
    private float progressBarYPercent = 0.5f;
    private float progressBarSizePercent = 1.0f;
    /**
     * Cached results of updateProgressBarBounds, used to build the model matrix in
     * drawProgressBar.
     */
    protected float progressBarPosXWorldUnits = 0.0f;
    protected float progressBarPosYWorldUnits = 0.0f;
    protected float progressBarSizeWorldUnits = 0.0f;
    /**
     * Start angle, size, thickness, tolerance, radius and rounding are used only by the shader
     * path, which runs when no bar model and gradient texture pair is set.
     */
    private float progressBarStartAngle = 0.0f;
    private float progressBarSize = 360.0f;
    private float progressBarThickness = 0.003975f;
    private float progressBarTolerance = 0.003975f;
    private float progressBarRadius = 0.4875f;
    /**
     * Color arrays are stored by reference, not copied, so later changes by the caller show up in
     * the next frame. Element 3 is treated as alpha.
     */
    protected float[] progressBarStartColor = GLColor.WHITE_RGBA;
    protected float[] progressBarEndColor = GLColor.WHITE_RGBA;
    protected float[] progressBarTrackColor = GLColor.WHITE_RGBA;
    /**
     * Defaults to transparent. Because its alpha is zero, the empty background is skipped in both
     * draw paths until a visible color is set.
     */
    protected float[] progressBarEmptyColor = GLColor.TRANSPARENT_RGBA;
    private boolean renderProgressInAmbient = true;                     // render the progress bar fill in ambient?
    private boolean progressBarRounded = false;

    private boolean drawProgressBar = true;
    private boolean drawText = true;

    /**
     * The renderer keeps its own instance. setBounds copies values into it rather than keeping the
     * caller's rectangle.
     */
    protected RectF boundsRect = new RectF();

    /**
     * The texture and the fill model must both be non-null to use the textured fill path.
     * Otherwise drawProgressBar falls back to rangedValueProgram.
     */
    private Texture progressBarGradientTexture;
    private Model progressBarModel;
    private Model progressBarTrackModel;
    /**
     * Receives all text, title and icon work, plus the scaled bounds from updateBounds.
     */
    private BaseShortTextRenderer shortTextRenderer;

    // TODO: should this be static?
    // dummy model for the rangedValueProgram.
    private Model dummyProgressBarModel;

    //==============================================================================================
    // CONSTRUCTORS
    //==============================================================================================

    public BaseRangedValueRenderer() {
        // Uses a fresh short-text renderer; subclasses or callers can pass their own through the
        // other constructor.
        this(new BaseShortTextRenderer());
    }

    public BaseRangedValueRenderer(BaseShortTextRenderer shortTextRenderer) {
        // Injection must happen first so the three program fields are set before any draw call.
        SharedCommonProgramComponent.getComponent().inject(this);

        this.shortTextRenderer = shortTextRenderer;

        // The quad gives rangedValueProgram geometry to draw on. The arc shape itself comes from
        // the angle and radius parameters.
        dummyProgressBarModel = ModelLoader.createUnitQuadModel();
    }

    /**
     * Call after configuring. This lays out the text and bar for the current bounds and scale
     * factor, then builds the text renderer. It returns this so it can end a setter chain.
     */
    public BaseRangedValueRenderer build() {
        updateBounds();

        shortTextRenderer.build();

        return this;
    }

    //==============================================================================================
    // METHODS
    //==============================================================================================

    public void draw(boolean ambient, float[] colorPrimary, float[] colorSecondary, float[] colorTertiary) {
        // The bar is drawn before the text, so the text appears on top of it.
        if(drawProgressBar) {
            drawProgressBar(ambient);
        }
        if(drawText) {
            drawShortText(ambient, colorPrimary, colorSecondary, colorTertiary);
        }
    }

    /**
     * Builds one model-view-projection matrix, then draws the tracks, the empty background and the
     * fill. Each of these layers is gated on its own model, the ambient flag and the color alpha.
     */
    protected void drawProgressBar(boolean ambient) {
        // The model matrix is identity, then a translation to the bar center, then a uniform x and
        // y scale by the bar size, all in world units. It is then combined with the shared
        // view-projection matrix.
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0, progressBarPosXWorldUnits, progressBarPosYWorldUnits, 0.0f);
        Matrix.scaleM(matrices.mMatrix, 0, progressBarSizeWorldUnits, progressBarSizeWorldUnits, 1.0f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);

        // draw tracks
        if(drawTracksOnBottom) {
            // Tracks are drawn only if a track model is set. In ambient mode the tint is forced to
            // white.
            if(progressBarTrackModel != null) {
                texturedTintProgram.draw(progressBarTrackModel,
                        matrices.mvpMatrix,
                        ambient ? GLColor.WHITE_RGBA : progressBarTrackColor);
            }
        }

        // draw progress fill bar
        if(progressBarModel != null && progressBarGradientTexture != null) {
            // The full-length empty background is drawn only outside ambient mode and only if its
            // alpha is nonzero, so the default transparent color costs no draw call.
            if(!ambient && progressBarEmptyColor[3] != 0) {
                texturedTintProgram.draw(progressBarModel,
                        matrices.mvpMatrix,
                        progressBarEmptyColor);
            }
            // The fill is skipped when the fraction is zero or negative. NaN also fails the
            // greater-than test, so an invalid value draws nothing. In ambient mode the fill
            // appears only if renderProgressInAmbient is set, and then it is tinted white.
            if((renderProgressInAmbient || !ambient) && progressPercentVal > 0.0) {
                progressBarTintProgram.draw(progressBarModel,
                        progressBarGradientTexture,
                        matrices.mvpMatrix,
                        progressPercentVal,
                        ambient ? GLColor.WHITE_RGBA : progressBarStartColor,
                        ambient ? GLColor.WHITE_RGBA : progressBarEndColor);
            }

        } else {
            // Shader fallback path, used when the fill model or the gradient texture is missing.
            // It draws the same layers with procedural geometry.
            if(!ambient && progressBarEmptyColor[3] != 0) {
                // Passes 1.0 as the fraction so the empty color spans the whole configured size,
                // with the same color as start and end.
                rangedValueProgram.draw(dummyProgressBarModel,
                        matrices.mvpMatrix,
                        progressBarThickness,
                        progressBarStartAngle,
                        progressBarSize,
                        1.0f,
                        progressBarEmptyColor,
                        progressBarEmptyColor,
                        progressBarTolerance,
                        progressBarRadius,
                        progressBarRounded);
            }
            if((renderProgressInAmbient || !ambient) && progressPercentVal > 0.0) {
                // Same geometry as the background, but the fraction limits the drawn part. Start
                // and end colors blend across it, or both are white in ambient mode.
                rangedValueProgram.draw(dummyProgressBarModel,
                        matrices.mvpMatrix,
                        progressBarThickness,
                        progressBarStartAngle,
                        progressBarSize,
                        progressPercentVal,
                        ambient ? GLColor.WHITE_RGBA : progressBarStartColor,
                        ambient ? GLColor.WHITE_RGBA : progressBarEndColor,
                        progressBarTolerance,
                        progressBarRadius,
                        progressBarRounded);
            }
        }

        // draw tracks
        if(!drawTracksOnBottom) {
            // With the default drawTracksOnBottom of false, the tracks are drawn here, over the
            // fill.
            if(progressBarTrackModel != null) {
                texturedTintProgram.draw(progressBarTrackModel,
                        matrices.mvpMatrix,
                        ambient ? GLColor.WHITE_RGBA : progressBarTrackColor);
            }
        }
    }

    /**
     * Passes all three colors through unchanged. Subclasses can override this to change how the
     * text block is drawn.
     */
    protected void drawShortText(boolean ambient, float[] primaryColor, float[] secondaryColor, float[] tertiaryColor) {
        shortTextRenderer.draw(ambient, primaryColor, secondaryColor, tertiaryColor);
    }

    /**
     * The solo draw methods go straight to the text renderer and draw no progress bar.
     */
    public void drawSoloIcon(boolean ambient, float[] color) {
        shortTextRenderer.drawSoloIcon(ambient, color);
    }

    public void drawSoloText(boolean ambient, float[] color) {
        shortTextRenderer.drawSoloText(ambient, color);
    }

    public void drawSoloTitle(boolean ambient, float[] color) {
        shortTextRenderer.drawSoloTitle(ambient, color);
    }

    //==============================================================================================
    // GETTERS
    //==============================================================================================

    public float getBottomTextMaxHeightPercent() {
        return shortTextRenderer.getBottomTextMaxHeightPercent();
    }

    public float getBottomTextMaxWidthPercent() {
        return shortTextRenderer.getBottomTextMaxWidthPercent();
    }

    public float getBottomTextXPercent() {
        return shortTextRenderer.getBottomTextXPercent();
    }

    public float getBottomTextYPercent() {
        return shortTextRenderer.getBottomTextYPercent();
    }

    public ColorMode getColorMode() {
        return shortTextRenderer.getColorMode();
    }

    public Favor getFavor() {
        return shortTextRenderer.getFavor();
    }

    public ComplicationIcon getIcon() {
        // Reads the text renderer's icon field directly, with no getter. The gradient setters
        // below call methods on this result.
        return shortTextRenderer.icon;
    }

    public float getIconMaxHeightPercent() {
        return shortTextRenderer.getIconMaxHeightPercent();
    }

    public float getIconMaxWidthPercent() {
        return shortTextRenderer.getIconMaxWidthPercent();
    }

    public float getIconPosXPercent() {
        return shortTextRenderer.getIconPosXPercent();
    }

    public float getIconPosYPercent() {
        return shortTextRenderer.getIconPosYPercent();
    }

    public float[] getProgressBarStartColor() {
        // Returns the stored array itself, so changing it changes the color used in the next
        // frame.
        return progressBarStartColor;
    }

    public BaseShortTextRenderer getShortTextRenderer() {
        return shortTextRenderer;
    }

    public float getSoloIconMaxHeightPercent() {
        return shortTextRenderer.getSoloIconMaxHeightPercent();
    }

    public float getSoloIconMaxWidthPercent() {
        return shortTextRenderer.getSoloIconMaxWidthPercent();
    }

    public float getSoloIconPosXPercent() {
        return shortTextRenderer.getSoloIconPosXPercent();
    }

    public float getSoloIconPosYPercent() {
        return shortTextRenderer.getSoloIconPosYPercent();
    }

    public float getSoloTextMaxHeightPercent() {
        return shortTextRenderer.getSoloTextMaxHeightPercent();
    }

    public float getSoloTextMaxWidthPercent() {
        return shortTextRenderer.getSoloTextMaxWidthPercent();
    }

    public float getSoloTextXPercent() {
        return shortTextRenderer.getSoloTextXPercent();
    }

    public float getSoloTextYPercent() {
        return shortTextRenderer.getSoloTextYPercent();
    }

    public GLUnicodeStringDynamicResize getText() {
        // Returns the text renderer's text object itself, so changes made to it affect what is
        // drawn.
        return shortTextRenderer.text;
    }

    public GLUnicodeStringDynamicResize getTitle() {
        return shortTextRenderer.title;
    }

    public float getTopTextMaxHeightPercent() {
        return shortTextRenderer.getTopTextMaxHeightPercent();
    }

    public float getTopTextMaxWidthPercent() {
        return shortTextRenderer.getTopTextMaxWidthPercent();
    }

    public float getTopTextXPercent() {
        return shortTextRenderer.getTopTextXPercent();
    }

    public float getTopTextYPercent() {
        return shortTextRenderer.getTopTextYPercent();
    }

    public float getValue() {
        // Returns the scaled fraction computed in setValue, not the raw value that was passed in.
        return progressPercentVal;
    }

    public boolean hasIcon() {
        // Reflects the text renderer's icon state. setIcon and setBurnInIcon here both forward to
        // it.
        return shortTextRenderer.hasIcon;
    }

    public boolean isTextAboveIcon() {
        return shortTextRenderer.isTextAboveIcon();
    }

    public boolean isTitleAboveText() {
        return shortTextRenderer.isTitleAboveText();
    }

    //==============================================================================================
    // SETTERS
    //==============================================================================================

    public BaseRangedValueRenderer setAllCaps(boolean allCaps) {
        shortTextRenderer.setAllCaps(allCaps);
        return this;
    }

    public BaseRangedValueRenderer setBottomTextMaxHeightPercent(float percent) {
        shortTextRenderer.setBottomTextMaxHeightPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setBottomTextMaxWidthPercent(float percent) {
        shortTextRenderer.setBottomTextMaxWidthPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setBottomTextPosType(GLUnicodeString.PositionType posType) {
        shortTextRenderer.setBottomTextPosType(posType);
        return this;
    }

    public BaseRangedValueRenderer setBottomTextXPercent(float percent) {
        shortTextRenderer.setBottomTextXPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setBottomTextYPercent(float percent) {
        shortTextRenderer.setBottomTextYPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setBounds(RectF boundsRect) {
        // Bounds are recomputed only when the rectangle actually changes, so calling this every
        // frame with the same bounds is cheap.
        if(!this.boundsRect.equals(boundsRect)) {
            this.boundsRect.set(boundsRect);
            updateBounds();
        }
        return this;
    }

    /**
     * Forwards the icon to the text renderer. Unlike most setters here, it returns nothing.
     */
    public void setBurnInIcon(Icon icon, Context context) {
        shortTextRenderer.setBurnInIcon(icon, context);
    }

    public BaseRangedValueRenderer setColorMode(ColorMode colorMode) {
        shortTextRenderer.setColorMode(colorMode);
        return this;
    }

    public BaseRangedValueRenderer setConvertValueToPercent(boolean convert) {
        convertValueToPercent = convert;
        return this;
    }

    public BaseRangedValueRenderer setDrawProgressBar(boolean drawProgressBar) {
        this.drawProgressBar = drawProgressBar;
        return this;
    }

    public BaseRangedValueRenderer setDrawProgressBarTracksOnBottom(boolean draw) {
        drawTracksOnBottom = draw;
        return this;
    }

    public BaseRangedValueRenderer setDrawText(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    public BaseRangedValueRenderer setDropShadowColor(int color) {
        shortTextRenderer.setDropShadowColor(color);
        return this;
    }

    public BaseRangedValueRenderer setDropShadowEnabled(boolean dropShadowEnabled) {
        shortTextRenderer.setDropShadowEnabled(dropShadowEnabled);
        return this;
    }

    public BaseRangedValueRenderer setDropShadowParams(float dropShadowRadius, float dropShadowDx, float dropShadowDy) {
        shortTextRenderer.setDropShadowParams(dropShadowRadius, dropShadowDx, dropShadowDy);
        return this;
    }

    public BaseRangedValueRenderer setFavor(Favor favor) {
        shortTextRenderer.setFavor(favor);
        return this;
    }

    public BaseRangedValueRenderer setGradient(Gradient gradient) {
        // Applies the gradient to both the text renderer and its icon. getIcon() must return a
        // non-null icon here.
        shortTextRenderer.setGradient(gradient);
        getIcon().setGradient(gradient);
        return this;
    }

    public BaseRangedValueRenderer setGradientEnabled(boolean gradientEnabled) {
        // Enables or disables gradients on both the text renderer and the icon together. The
        // separate text, title and icon variants change only one of them.
        shortTextRenderer.setGradientEnabled(gradientEnabled);
        getIcon().setGradientEnabled(gradientEnabled);
        return this;
    }

    public void setIcon(Icon icon, Context context) {
        shortTextRenderer.setIcon(icon, context);
    }

    public BaseRangedValueRenderer setIconGradient(Gradient gradient) {
        getIcon().setGradient(gradient);
        return this;
    }

    public BaseRangedValueRenderer setIconGradientEnabled(boolean gradientEnabled) {
        getIcon().setGradientEnabled(gradientEnabled);
        return this;
    }

    public BaseRangedValueRenderer setIconMaxHeightPercent(float percent) {
        shortTextRenderer.setIconMaxHeightPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setIconMaxWidthPercent(float percent) {
        shortTextRenderer.setIconMaxWidthPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setIconPosXPercent(float percent) {
        shortTextRenderer.setIconPosXPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setIconPosYPercent(float percent) {
        shortTextRenderer.setIconPosYPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setProgressBarColor(float[] color) {
        // Uses the same array for start and end, so the fill is a single color.
        return setProgressBarColor(color, color);
    }

    public BaseRangedValueRenderer setProgressBarColor(float[] startColor, float[] endColor) {
        progressBarStartColor = startColor;
        progressBarEndColor = endColor;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarEmptyColor(float[] emptyColor) {
        progressBarEmptyColor = emptyColor;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarGradientTexture(Texture texture) {
        // The previous texture is deleted before it is replaced, so the renderer owns any texture
        // given to it. Do not share one texture between renderers or keep using it elsewhere.
        if(progressBarGradientTexture != null) {
            progressBarGradientTexture.delete();
        }
        progressBarGradientTexture = texture;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarGradientTexture(String fileName) {
        // Loads the texture through the shared TextureLoader and passes it to the owning setter
        // above.
        return setProgressBarGradientTexture(TextureLoader.getInstance().createTexture(fileName));
    }

    public BaseRangedValueRenderer setProgressBarModel(Model model) {
        // The old model's materials are released before it is replaced, so the model passed in
        // becomes owned by this renderer.
        if(progressBarModel != null) {
            progressBarModel.deleteMaterials();
        }
        progressBarModel = model;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarModel(String fileName) {
        // Loads a model from the file as a unit quad, then replaces the current fill model through
        // the method above.
        return setProgressBarModel(ModelLoader.createUnitQuadModel(fileName));
    }

    public BaseRangedValueRenderer setProgressBarRadius(float radius) {
        progressBarRadius = radius;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarRounded(boolean progressBarRounded) {
        this.progressBarRounded = progressBarRounded;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarSize(float size) {
        // Passed unchanged to the shader path as the size value. The default is 360.
        progressBarSize = size;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarSizePercent(float percent) {
        // Changes the bar size only at the next updateBounds, which runs from build, from
        // setBounds with a different rectangle, or from a change of scale factor.
        progressBarSizePercent = percent;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarStartAngle(float startAngle) {
        // Used only by the shader fallback path. The textured model path ignores the angle,
        // thickness, tolerance, radius and rounding values.
        progressBarStartAngle = startAngle;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarThickness(float thickness) {
        progressBarThickness = thickness;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarTolerance(float tolerance) {
        progressBarTolerance = tolerance;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarTrackColor(float[] color) {
        progressBarTrackColor = color;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarTrackModel(Model model) {
        // The old track model's materials are released first, the same ownership rule as for the
        // fill model.
        if(progressBarTrackModel != null) {
            progressBarTrackModel.deleteMaterials();
        }
        progressBarTrackModel = model;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarTrackModel(String fileName) {
        return setProgressBarTrackModel(ModelLoader.createUnitQuadModel(fileName));
    }

    public BaseRangedValueRenderer setProgressBarXPercent(float percent) {
        // Like the size percent, the bar position changes only at the next updateBounds.
        progressBarXPercent = percent;
        return this;
    }

    public BaseRangedValueRenderer setProgressBarYPercent(float percent) {
        progressBarYPercent = percent;
        return this;
    }

    public BaseRangedValueRenderer setRenderProgressInAmbient(boolean renderProgressInAmbient) {
        this.renderProgressInAmbient = renderProgressInAmbient;
        return this;
    }

    public BaseRangedValueRenderer setScaleFactor(float scaleFactor) {
        // The value is clamped before it is compared, so 1.5 becomes 1.0. If the clamped value
        // equals the current one, the layout is not recomputed.
        scaleFactor = MathUtilities.clamp(scaleFactor, 0f, 1f);
        if(this.scaleFactor != scaleFactor) {
            this.scaleFactor = scaleFactor;
            updateBounds();
        }

        return this;
    }

    public BaseRangedValueRenderer setSoloIconMaxHeightPercent(float percent) {
        shortTextRenderer.setSoloIconMaxHeightPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloIconMaxWidthPercent(float percent) {
        shortTextRenderer.setSoloIconMaxWidthPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloIconPosXPercent(float percent) {
        shortTextRenderer.setSoloIconPosXPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloIconPosYPercent(float percent) {
        shortTextRenderer.setSoloIconPosYPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloTextMaxHeightPercent(float percent) {
        shortTextRenderer.setSoloTextMaxHeightPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloTextMaxWidthPercent(float percent) {
        shortTextRenderer.setSoloTextMaxWidthPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloTextPosType(GLUnicodeString.PositionType posType) {
        shortTextRenderer.setSoloTextPosType(posType);
        return this;
    }

    public BaseRangedValueRenderer setSoloTextXPercent(float percent) {
        shortTextRenderer.setSoloTextXPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setSoloTextYPercent(float percent) {
        shortTextRenderer.setSoloTextYPercent(percent);
        return this;
    }

    public void setText(String text) {
        // Ignored in percent mode, because setValue writes the text then. Note that this setter
        // returns nothing.
        if(!convertValueToPercent) {
            shortTextRenderer.setText(text);
        }
    }

    public BaseRangedValueRenderer setTextAboveIcon(boolean textAboveIcon) {
        shortTextRenderer.setTextAboveIcon(textAboveIcon);
        return this;
    }

    public BaseRangedValueRenderer setTextFont(Context context, String textFont) {
        shortTextRenderer.setTextFont(context, textFont);
        return this;
    }

    public BaseRangedValueRenderer setTextFont(GLUnicodeStringDynamicResize textFont) {
        shortTextRenderer.setTextFont(textFont);
        return this;
    }

    public BaseRangedValueRenderer setTextGradient(Gradient gradient) {
        shortTextRenderer.setTextGradient(gradient);
        return this;
    }

    public BaseRangedValueRenderer setTextGradientEnabled(boolean gradientEnabled) {
        shortTextRenderer.setTextGradientEnabled(gradientEnabled);
        return this;
    }

    public BaseRangedValueRenderer setTextTitleFont(Context context, String textTitleFontPath) {
        // Uses one font path for both the text and the title.
        setTextFont(context, textTitleFontPath);
        setTitleFont(context, textTitleFontPath);
        return this;
    }

    public void setTitle(String title) {
        shortTextRenderer.setTitle(title);
    }

    public BaseRangedValueRenderer setTitleAboveText(boolean titleAboveText) {
        shortTextRenderer.setTitleAboveText(titleAboveText);
        return this;
    }

    public BaseRangedValueRenderer setTitleFont(Context context, String titleFont) {
        shortTextRenderer.setTitleFont(context, titleFont);
        return this;
    }

    public BaseRangedValueRenderer setTitleFont(GLUnicodeStringDynamicResize titleFont) {
        shortTextRenderer.setTitleFont(titleFont);
        return this;
    }

    public BaseRangedValueRenderer setTitleGradient(Gradient gradient) {
        shortTextRenderer.setTitleGradient(gradient);
        return this;
    }

    public BaseRangedValueRenderer setTitleGradientEnabled(boolean gradientEnabled) {
        shortTextRenderer.setTitleGradientEnabled(gradientEnabled);
        return this;
    }

    public BaseRangedValueRenderer setTopBottomTextMaxHeightPercent(float percent) {
        // Applies the same maximum height to the top and bottom text slots.
        setTopTextMaxHeightPercent(percent);
        setBottomTextMaxHeightPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setTopBottomTextMaxWidthPercent(float percent) {
        // Applies the same maximum width to the top and bottom text slots.
        setTopTextMaxWidthPercent(percent);
        setBottomTextMaxWidthPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setTopTextMaxHeightPercent(float percent) {
        shortTextRenderer.setTopTextMaxHeightPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setTopTextMaxWidthPercent(float percent) {
        shortTextRenderer.setTopTextMaxWidthPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setTopTextPosType(GLUnicodeString.PositionType posType) {
        shortTextRenderer.setTopTextPosType(posType);
        return this;
    }

    public BaseRangedValueRenderer setTopTextXPercent(float percent) {
        shortTextRenderer.setTopTextXPercent(percent);
        return this;
    }

    public BaseRangedValueRenderer setTopTextYPercent(float percent) {
        shortTextRenderer.setTopTextYPercent(percent);
        return this;
    }

    public void setValue(float value, float min, float max) {
        // Maps the value from min..max onto 0..1. For example, value 30 with min 0 and max 120
        // stores 0.25. The fill uses this stored fraction.
        progressPercentVal = MathUtilities.scaleValueToOtherRange(value, min, max, 0f, 1f);
        if(convertValueToPercent) {
            float displayValue = progressPercentVal;
            // NaN is shown as 0 percent instead of being formatted as text.
            if(Float.isNaN(displayValue)) {
                displayValue = 0;
            }
            // Only the displayed copy is clamped, so a value above max shows 100%, while
            // progressPercentVal keeps the unclamped fraction.
            displayValue = MathUtilities.clamp(displayValue, 0f, 1f);
            displayValue *= 100f;
            // Locale.US keeps the digits ASCII no matter the device locale. %.0f rounds, so a
            // fraction of 0.256 becomes 25.6 and then "26%".
            String text = String.format(Locale.US, "%.0f%%", displayValue);
            shortTextRenderer.setText(text);
        }
    }

    //==============================================================================================
    // HELPERS
    //==============================================================================================

    protected void updateBounds() {
        // Builds a rectangle with the same center as boundsRect, with width and height multiplied
        // by scaleFactor. This scaled rectangle is used for text layout only.
        RectF rect = ComplicationUtil.createRectFWithCenterPoint(boundsRect.centerX(), boundsRect.centerY(), boundsRect.width() * scaleFactor, boundsRect.height() * scaleFactor);

        // The text renderer gets the scaled rectangle. The bar is computed from the unscaled
        // boundsRect in the next step.
        shortTextRenderer.setBounds(rect);

        // Run last, so the bar position uses the same boundsRect that was just applied to the
        // text.
        updateProgressBarBounds();
    }

    protected void updateIconBounds() {
        // Forwards to the text renderer so subclasses can trigger an icon relayout without
        // touching the text renderer directly.
        shortTextRenderer.updateIconBounds();
    }

    protected void updateProgressBarBounds() {
        // boundsRect is in screen-percent units. With left 0.25, width 0.5 and the default x
        // percent of 0.5, the value 0.5 is passed in and converted to world units.
        progressBarPosXWorldUnits = ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.left + progressBarXPercent * boundsRect.width());
        // Same as the x step, using top, height and progressBarYPercent, converted with the
        // vertical helper.
        progressBarPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(boundsRect.top + progressBarYPercent * boundsRect.height());
        // The size comes only from width, so both axes scale the same. With width 0.5 and size
        // percent 1.0, the result is 0.5 × 1 × 4 = 2.0.
        progressBarSizeWorldUnits = boundsRect.width() * progressBarSizePercent * 4;
    }

}
