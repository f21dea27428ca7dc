/*
 * Draws one quadrant's long-text complication with OpenGL: a title line, a text line, an overflow
 * line for the text and an optional image. Everything is placed inside the current bounds of a
 * TweenableQuad, so the layout follows the quad animation frame by frame. The setters store the
 * text, the title and the image models. Each draw call rebuilds the three GLUnicodeString lines,
 * computes the bounds and the vertical slots, fixes the colors and then draws. With an image, the
 * text sits in the quad's detail bounds and the image in its info bounds, and the text alpha
 * follows the animated alpha. Burn-in mode swaps in its own image model and uses white throughout.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.renderer.BaseLongTextRenderer;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeString.PositionType;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;

import java.util.Arrays;

/**
 * Long text renderer for a quadrant complication.
 * Draws up to three lines of text (title, text and its overflow) and an optional image
 * within the bounds of a {@link TweenableQuad}.
 */
public class QuadLTRenderer extends BaseLongTextRenderer {

    /**
     * Folder prefix added to each font file name in the constructor.
     */
    private static final String msFontDir = "ms_font_files/";
    private static final String TAG = "QuadLTRenderer";
    /**
     * Static, so every renderer instance shares one set of matrices. drawImage overwrites mMatrix
     * and mvpMatrix on each call and reads vpMatrix without changing it.
     */
    private static final GLMatrixManager matrices = new GLMatrixManager();

    /**
     * Filled in by the component's inject call in the constructor. It is package-private so that
     * QuadLTRenderer_MembersInjector can assign it.
     */
    TexturedTintProgram texturedTintProgram;

    private enum ImageIconPriority {
        FAVOR_IMAGE,
        FAVOR_ICON,
    }

    /**
     * setImage and setBurnInImage set FAVOR_IMAGE; setIcon and setBurnInIcon then overwrite it
     * with FAVOR_ICON for a non-null icon, so the last call wins.
     */
    private ImageIconPriority imageIconPriority = ImageIconPriority.FAVOR_IMAGE;
    /**
     * Drawn only when draw is called with burnIn true. setBurnInImage releases the old model's
     * materials before replacing it.
     */
    private Model imageBurnInModel = null;
    private Model imageModel = null;
    private TweenableQuad tweenableQuad;

    private boolean dirtyImage = false;
    private boolean imageStatusUpdate = false;

    /**
     * Reassigned on every prepareBounds call from the quad's current bounds, so they follow the
     * animation.
     */
    private RectF imageDrawBounds;
    private RectF textDrawBounds;

    // For drawing text
    private String titleString;
    private String textString;
    private int textSize = 20;
    /**
     * Font size as a fraction of screen width. For example, 20 / 454 ≈ 0.044, so a 390-pixel
     * screen gets floor(17.18) = 17. The ratio is fixed at construction, so assigning textSize
     * later has no effect.
     */
    private float pxScreenSizeToFontPxSize = textSize / 454.0f;  // Font size relative to the screen width

    /**
     * The title uses the lighter font. topText holds as much of the text as fits on one line, and
     * bottomText takes the rest.
     */
    private GLUnicodeString title, topText, bottomText;

    /**
     * Centred on both axes, so each computed position is the middle of its line.
     */
    private PositionType centerTextPosType = PositionType.CenterXY;
    private float textPosXWorldUnits = 0.5f;
    private float topTextPosYWorldUnits = 0.0f;
    private float bottomTextPosYWorldUnits = 0.0f;
    private float titleTextPosYWorldUnits = 0.0f;

    // First of three lines
    private float threeLineTopYPercent = 0.25f;

    // Second of three lines
    private float threeLineMidYPercent = 0.5f;

    // Third of three lines
    private float threeLineBotYPercent = 0.75f;

    // First of two lines
    private float twoLineTopYPercent = 0.33f;

    // Second of two lines
    private float twoLineBotYPercent = 0.66f;

    // Single line
    private float oneLineYPercent = 0.5f;

    // Center of quadrant as percentage
    private float centerXPercent = 0.5f;

    // For drawing image model
    private float imageWidthWorldUnits = 0.0f;
    private float imageHeightWorldUnits = 0.0f;
    private float imageXPosWorldUnits = 0.0f;
    private float imageYPosWorldUnits = 0.0f;
    // Last text and title received, to skip unchanged updates
    private String prevText = "";
    private String prevTitle = "";

    // Text and title colors
    private float[] textColor = new float[4];
    /**
     * Only the RGB components are copied in from the caller. prepareTextAndTitleColor sets the
     * alpha component on every call.
     */
    private float[] titleColor = new float[4];

    /**
     * Creates the renderer for one quadrant.
     *
     * @param context used to load the fonts
     * @param tweenableQuad the animated bounds of the quadrant
     */
    public QuadLTRenderer(Context context, TweenableQuad tweenableQuad) {
        super();
        // Injection runs first so that texturedTintProgram is set before any drawing.
        SharedMSProgramComponent.getComponent().inject(this);
        this.tweenableQuad = tweenableQuad;
        // Each line has its own GLUnicodeString so the three can be positioned and drawn
        // independently. The size passed here is reapplied from getTextSize on every draw.
        this.title = new GLUnicodeString(context, msFontDir + "Gotham-XLight.otf", getTextSize());
        this.topText = new GLUnicodeString(context, msFontDir + "Gotham-Book.otf", getTextSize());
        this.bottomText = new GLUnicodeString(context, msFontDir + "Gotham-Book.otf", getTextSize());
    }

    /**
     * Position, anchor and size are set just before drawing because the same object is
     * repositioned every frame. Like topText, it is drawn in textColor.
     */
    private void drawBottomText(float xWorldUnits, float yWorldUnits, PositionType positionType) {
        bottomText.setPositionWorldUnits(xWorldUnits, yWorldUnits);
        bottomText.setPositionType(positionType);
        bottomText.setTextSize(getTextSize());
        bottomText.draw(textColor);
    }

    /**
     * The image, if any, is drawn first and tinted with the given color. The text layout is chosen
     * from which lines are non-empty, using the same branches as prepareBounds, so each drawn line
     * has a position from this frame. A title with no topText draws no text.
     */
    private void drawTextAndImage(float[] textAndTitlecolor, Model imageModel) {

        if (imageModel != null) {
            drawImage(imageModel, textAndTitlecolor);
        }

        if (!title.isEmpty() && !topText.isEmpty() && !bottomText.isEmpty()) {
            // three lines of text
            drawTitle(textPosXWorldUnits, titleTextPosYWorldUnits, centerTextPosType);
            drawTopText(textPosXWorldUnits, topTextPosYWorldUnits, centerTextPosType);
            drawBottomText(textPosXWorldUnits, bottomTextPosYWorldUnits, this.centerTextPosType);
        } else if (!title.isEmpty() && !topText.isEmpty() && bottomText.isEmpty()) {
            // title and one line of text
            drawTitle(textPosXWorldUnits, titleTextPosYWorldUnits, centerTextPosType);
            drawTopText(textPosXWorldUnits, topTextPosYWorldUnits, centerTextPosType);
        } else if (title.isEmpty() && !topText.isEmpty() && !bottomText.isEmpty()) {
            // two lines of text without title
            drawTopText(textPosXWorldUnits, topTextPosYWorldUnits, this.centerTextPosType);
            drawBottomText(textPosXWorldUnits, bottomTextPosYWorldUnits, this.centerTextPosType);
        } else if (title.isEmpty() && !topText.isEmpty() && bottomText.isEmpty()) {
            // one line of text
            drawTopText(textPosXWorldUnits, topTextPosYWorldUnits, this.centerTextPosType);
        }
    }

    private void drawTitle(float xWorldUnits, float yWorldUnits, PositionType positionType) {
        title.setPositionWorldUnits(xWorldUnits, yWorldUnits);
        title.setPositionType(positionType);
        title.setTextSize(getTextSize());
        title.draw(titleColor);
    }

    private void drawTopText(float xWorldUnits, float yWorldUnits, PositionType positionType) {
        topText.setPositionWorldUnits(xWorldUnits, yWorldUnits);
        topText.setPositionType(positionType);
        topText.setTextSize(getTextSize());
        topText.draw(textColor);
    }

    /**
     * Lays out the text, and the image if there is one, inside the quad.
     * @param imageModel the image to draw, or null for text only
     */
    private void prepareBounds(Model imageModel) {

        // With an image, the info bounds' height serves as the size argument for both the image
        // width and the image height. The image is placed at the quad's info position in world
        // units.
        if (imageModel != null) {
            textDrawBounds = tweenableQuad.getDetailBounds();
            imageDrawBounds = tweenableQuad.getInfoBounds();
            float imageWidthHeight = imageDrawBounds.height();
            imageWidthWorldUnits = ComplicationUtil.getIconWidthWorldUnits(imageModel, imageWidthHeight);
            imageHeightWorldUnits = ComplicationUtil.getIconHeightWorldUnits(imageModel, imageWidthHeight);
            imageXPosWorldUnits = tweenableQuad.getInfoXPosWorldUnits();
            imageYPosWorldUnits = tweenableQuad.getInfoYPosWorldUnits();
        } else {
            //entire bound center position for text.
            textDrawBounds = tweenableQuad.getComplicationBounds();
        }

        // The text x is the horizontal midpoint of the text bounds. For example, left 0.1 and
        // width 0.4 give 0.1 + 0.5 × 0.4 = 0.3 before conversion to world units.
        textPosXWorldUnits = ComplicationUtil.horizontalPercentToWorldUnits(
                textDrawBounds.left + (centerXPercent * textDrawBounds.width()));

        // Slots: three lines sit at 25%, 50% and 75% of the bounds' height, two lines at 33% and
        // 66%, and one line at 50%. For example, top 0.2 and height 0.4 put a three-line title at
        // 0.2 + 0.25 × 0.4 = 0.3.
        if (!title.isEmpty() && !topText.isEmpty() && !bottomText.isEmpty()) {
            titleTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (threeLineTopYPercent * textDrawBounds.height()));

            topTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (threeLineMidYPercent * textDrawBounds.height()));

            bottomTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (threeLineBotYPercent * textDrawBounds.height()));
        } else if (!title.isEmpty() && !topText.isEmpty() && bottomText.isEmpty()) {
            // title and one line of text
            titleTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (twoLineTopYPercent * textDrawBounds.height()));

            topTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (twoLineBotYPercent * textDrawBounds.height()));
        } else if (title.isEmpty() && !topText.isEmpty() && !bottomText.isEmpty()) {
            // two lines of text without title
            topTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (twoLineTopYPercent * textDrawBounds.height()));

            bottomTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (twoLineBotYPercent * textDrawBounds.height()));
        } else if (title.isEmpty() && !topText.isEmpty() && bottomText.isEmpty()) {
            // one line of text
            topTextPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(
                    textDrawBounds.top + (oneLineYPercent * textDrawBounds.height()));
        }
    }

    /**
     * Copies the text and title colors; the alpha follows the quad animation when an image is shown.
     * @param textColor color of the text lines
     * @param titleColor color of the title
     * @param imageModel the image to draw, or null for text only
     */
    private void prepareTextAndTitleColor(float[] textColor, float[] titleColor,
                                          Model imageModel) {
        if (!Arrays.equals(this.textColor, textColor)) {
            this.textColor[0] = textColor[0];
            this.textColor[1] = textColor[1];
            this.textColor[2] = textColor[2];
        }

        if (!Arrays.equals(this.titleColor, titleColor)) {
            this.titleColor[0] = titleColor[0];
            this.titleColor[1] = titleColor[1];
            this.titleColor[2] = titleColor[2];
        }

        // With an image, both alphas follow the quad's animated text alpha, so the text fades
        // during transitions. Text-only layouts are fully opaque.
        if (imageModel != null) {
            this.titleColor[3] = tweenableQuad.getTextAlpha();
            this.textColor[3] = tweenableQuad.getTextAlpha();
        } else {
            this.titleColor[3] = 1.0f;
            this.textColor[3] = 1.0f;
        }
    }

    /**
     * topText keeps the prefix that fits the width and returns the rest. Only a non-empty
     * remainder fills bottomText. Whatever bottomText's trim returns is discarded, so at most two
     * text lines are shown.
     */
    private void prepareTextWithTwoLines(float containerWidthInPixels) {
        topText.setText(textString);
        String remainder = topText.trimStringToFitWidthInPixels(containerWidthInPixels, false);
        if (remainder.length() > 0) {
            bottomText.setText(remainder + "");
            bottomText.trimStringToFitWidthInPixels(containerWidthInPixels, true);
        }
    }

    /**
     * Whatever the title's trim returns is discarded, so the title always takes a single line.
     */
    private void prepareTitle(float containerWidthInPixels) {
        this.title.setText(titleString);
        this.title.trimStringToFitWidthInPixels(containerWidthInPixels, true);
    }

    /**
     * Runs in a fixed order each frame. The text comes first because prepareBounds chooses its
     * layout from which lines are empty; then come the bounds, the colors and finally the drawing.
     */
    @Override
    public void draw(boolean burnIn, float[] textColor, float[] titleColor, float[] sparkLineColor) {

        if (!burnIn) {
            prepareText();
            prepareBounds(this.imageModel);
            prepareTextAndTitleColor(textColor, titleColor, this.imageModel);
            drawTextAndImage(textColor, this.imageModel);
        } else {
            prepareText();
            prepareBounds(this.imageBurnInModel);
            prepareTextAndTitleColor(GLColor.WHITE_RGBA, GLColor.WHITE_RGBA, this.imageBurnInModel);
            drawTextAndImage(GLColor.WHITE_RGBA, this.imageBurnInModel);
        }
    }

    @Override
    protected void drawImage(Model model, float[] color) {
        // translateM followed by scaleM gives translate × scale, so the unit quad's vertices are
        // scaled to the image size before they are moved to the image position. The result is then
        // combined with the shared view-projection matrix.
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0, imageXPosWorldUnits, imageYPosWorldUnits, 0f);
        Matrix.scaleM(matrices.mMatrix, 0, imageWidthWorldUnits, imageHeightWorldUnits, 1);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        texturedTintProgram.draw(model, matrices.mvpMatrix, color);
    }

    @Override
    protected int getTextSize() {
        // Recomputed on every call, so the size follows the current screen width. The floor drops
        // the fraction.
        return (int) Math.floor(pxScreenSizeToFontPxSize * GLSystemProperties.getScreenWidthPx());
    }

    @Override
    protected void prepareText() {

        // All lines are cleared first so that a line left unused this frame does not keep last
        // frame's text. For example, text that now fits on one line leaves bottomText empty and
        // switches to a shorter layout.
        title.setText("");
        topText.setText("");
        bottomText.setText("");

        // The animated width is converted to pixels for the trim calls, so the line break can move
        // during a transition.
        float containerWidthInPixels = tweenableQuad.getComplicationWidthWorldUnits()
                * GLSystemProperties.getWorldUnitsToPxConversionFactor();

        if (this.imageModel != null) {
            tweenableQuad.isActive();
        } else {
            tweenableQuad.isActive();
        }

        prepareTitle(containerWidthInPixels);
        prepareTextWithTwoLines(containerWidthInPixels);
    }

    @Override
    public void setBurnInIcon(Icon iconResource, Context context) {
        // Shape -1 takes the non-circular path in setBurnInImage. The priority is then changed
        // from FAVOR_IMAGE to FAVOR_ICON.
        setBurnInImage(iconResource, -1, context);
        if (iconResource != null) {
            imageIconPriority = ImageIconPriority.FAVOR_ICON;
        }
    }

    @Override
    public void setBurnInImage( Icon icon, int shape, Context context) {
        // The old materials are released and the field is nulled first, so a null icon only clears
        // the burn-in image. Shape 1 crops the drawable's bitmap to a circle on a unit quad; any
        // other shape uses the burn-in icon helper.
        Model.deleteMaterials(imageBurnInModel);
        imageBurnInModel = null;
        if (icon != null) {
            if (shape == 1) {
                // Create Image texture
                Bitmap bitmap = ComplicationUtil.getBitmapNoFlip(icon.loadDrawable(context));
                Bitmap circleBitmap = ComplicationUtil.cropCircleBitmap(bitmap);

                imageBurnInModel = ModelLoader.createUnitQuadModelFromBitmap(circleBitmap);
            } else {
                imageBurnInModel = ComplicationUtil.createModelFromBurnInIcon(icon, context);
            }

            dirtyImage = true;
            imageIconPriority = ImageIconPriority.FAVOR_IMAGE;
        }

        // Raised on every call, including a call with a null icon.
        imageStatusUpdate = true;
    }

    @Override
    public void setIcon(Icon iconResource, Context context) {
        setImage(iconResource, -1, context);
        if (iconResource != null) {
            imageIconPriority = ImageIconPriority.FAVOR_ICON;
        }

    }

    @Override
    public void setImage(Icon icon, int shape, Context context) {
        // Same flow as setBurnInImage, but for the normal image; any shape other than 1 uses
        // createModelFromIcon.
        Model.deleteMaterials(this.imageModel);
        this.imageModel = null;
        if (icon != null) {
            if (shape == 1) {
                // Create Image texture
                Bitmap bitmap = ComplicationUtil.getBitmapNoFlip(icon.loadDrawable(context));
                Bitmap circleBitmap = ComplicationUtil.cropCircleBitmap(bitmap);
                this.imageModel = ModelLoader.createUnitQuadModelFromBitmap(circleBitmap);
            } else {
                this.imageModel = ComplicationUtil.createModelFromIcon(icon, context);
            }

            dirtyImage = true;
            imageIconPriority = ImageIconPriority.FAVOR_IMAGE;
        }
        imageStatusUpdate = true;
    }

    @Override
    public void setText(String value) {
        // update text to this value
        if (!prevText.equals(value)) {
            // Only a changed value is stored. The lines are rebuilt from textString on the next
            // draw.
            prevText = value;
            textString = prevText;
        }
    }

    @Override
    public void setTitle(String value) {
        // update title to this value
        if (!prevTitle.equals(value)) {
            // Same rule as setText; prepareTitle reads titleString on every draw.
            prevTitle = value;
            titleString = prevTitle;
        }
    }
}
