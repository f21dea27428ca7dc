/*
 * Lays out and draws a block made of an optional image plus one or two lines of text inside a
 * rectangle given as fractions of the screen. The title and text are joined into one string, which
 * is split across two GLUnicodeString lines when it is too wide for the first. Calls to setTitle,
 * setText and setImage run updateBounds, which turns the percent layout into world units, and then
 * prepareText, which sizes and fills the lines. draw then picks an anchor for each line from the
 * image position and whether a second line exists, and draws the text and image. Setters that only
 * store a value take effect at the next updateBounds, so set bounds, position, padding and sizes
 * before the text and image, or call build afterwards.
 */
package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;

/**
 * A renderer that combines a title string and text into a single optionally two line text string
 * along with an image
 */
public class BaseLongTextRenderer {

    private static final String TAG = "BaseLongTextRenderer";
    /**
     * Static, so every instance shares these matrices. drawImage overwrites mMatrix and mvpMatrix
     * and only reads vpMatrix, so vpMatrix must already hold the view-projection when draw runs.
     */
    protected static final GLMatrixManager matrices = new GLMatrixManager();
    /**
     * Bounds as screen fractions from 0 to 1. setBounds compares against this copy to skip
     * recomputing the layout when nothing changed.
     */
    private RectF boundsRect = new RectF();
    /**
     * Fraction of the shorter bounds side the image may take. It is copied from the enum when an
     * image is set, so size changes made later only apply at the next setImage.
     */
    private float imageMaxSizePercent;

    /**
     * Set to true by setImage and setBurnInImage and cleared again by the icon setters. When true
     * the image is drawn with imageTintColor, otherwise with the iconColor passed to draw.
     */
    protected boolean shouldTintIcon;

    TexturedTintProgram texturedTintProgram;

    private ImagePosition imagePosition = ImagePosition.LEFT;
    /**
     * Final anchor points and anchor types, written by setUpTextAndImagePositioning and read by
     * drawTextAndImage on each draw.
     */
    protected float topTextPosXWorldUnits,
        topTextPosYWorldUnits,
        bottomTextPosXWorldUnits,
        bottomTextPosYWorldUnits;
    protected GLUnicodeString.PositionType bottomTextPositionType,
        topTextPositionType;
    /**
     * Anchor for each layout: the two lines beside an image meet at the centre line (top line
     * anchored at its lower edge, bottom line at its upper edge); a single line beside an image is
     * vertically centred; text with no image is centred horizontally.
     */
    private GLUnicodeString.PositionType bottomTextPosType = GLUnicodeString.PositionType.UpperLeft,
        topTextPosType = GLUnicodeString.PositionType.LowerLeft,
        soloTextPosType = GLUnicodeString.PositionType.CenterYLeft,
        soloNoIconTextPosType = GLUnicodeString.PositionType.CenterXY,
        soloTopTextPosType = GLUnicodeString.PositionType.CenterXBottom,
        soloBottomTextPosType = GLUnicodeString.PositionType.CenterXTop;

    protected String titleString;
    protected String textString;
    private String characterSplit = ": ";
    private boolean titleAllCaps = false;
    private boolean textAllCaps = false;

    private float boundsHeightWorldUnits = 0;
    private float boundsWidthWorldUnits = 0;
    protected float topTextBoundsWidthWorldUnits = 0;
    protected float botTextBoundsWidthWorldUnits = 0;
    private float topTextBoundWidthPercent = 1;
    private float botTextBoundWidthPercent = 1;
    private float imageXWorldUnits = 0;
    private float imageYWorldUnits = 0;
    private float imageWidthWorldUnits = 0;
    private float imageHeightWorldUnits = 0;
    /**
     * Positions as fractions of the bounds, where 0 is the left or top edge and 1 the right or
     * bottom edge. The top line sits at 0.475 and the bottom line at 0.525, so with their anchors
     * the two lines meet just around the middle.
     */
    private float topTextXPercent = 0.5f,
        topTextYPercent = 0.475f,
        bottomTextXPercent = 0.5f,
        bottomTextYPercent = 0.525f,
        soloTextXPercent = 0.5f,
        soloTextYPercent = 0.5f,
        imagePosXPercent = 0.5f,
        imagePosYPercent = 0.5f;
    private float bottomTextXWorldUnits = 0;
    private float bottomTextYWorldUnits = 0;
    private float topTextXWorldUnits = 0;
    private float topTextYWorldUnits = 0;
    private float soloTextXWorldUnits = 0;
    private float soloTextYWorldUnits = 0;
    /**
     * Fraction of the bounds width. It is used directly as a percent offset in updateBounds and as
     * world units through paddingWorldUnits.
     */
    private float paddingPercent = 0.05f; // shared padding amongst elements
    private float paddingWorldUnits = 0; // calculated padding

    /**
     * Extra world-unit offsets added to the image position. The photo pair is used when imageStyle
     * is 1, the icon pair otherwise.
     */
    protected float photoXNudgeWorldUnits = 0,
        photoYNudgeWorldUnits = 0,
        iconXNudgeWorldUnits = 0,
        iconYNudgeWorldUnits = 0;

    protected float[] imageTintColor = TexturedTintProgram.defaultTintColor;

    private int textSize = 12;
    /**
     * Font pixels per screen pixel of width, based on a 320 px reference. With the default 12 this
     * is 0.0375, so a 454 px wide screen gives floor(17.025) = 17 px.
     */
    protected float pxScreenSizeToFontPxSize = textSize / 320f;

    protected GLUnicodeString topText;
    protected String combinedString;
    protected GLUnicodeString bottomText;
    protected Model imageBurnInModel = null;
    protected Model imageModel = null;
    /**
     * Both start empty, so the first non-empty title or text always counts as a change.
     */
    private String prevText = "";
    private String prevTitle = "";
    // 1 = photo (cropped to a circle), any other value = icon
    private int imageStyle = 1;

    public BaseLongTextRenderer() {
        this(ImagePosition.LEFT);
    }

    /**
     * The two text lines are created at the size from the default textSize of 12. setTextSize
     * resizes them later.
     */
    public BaseLongTextRenderer(ImagePosition imagePosition) {
        SharedCommonProgramComponent.getComponent().inject(this);
        this.imagePosition = imagePosition;

        topText = new GLUnicodeString(getTextSize());
        bottomText = new GLUnicodeString(getTextSize());
    }

    /**
     * Set the bounds in percentages of width and height from 0 to 1- should be able to handle any
     * rectangle
     */
    public BaseLongTextRenderer setBounds(RectF bounds) {
        // set copies the values, so the caller may reuse its RectF. Equal bounds skip the whole
        // layout pass.
        if (!boundsRect.equals(bounds)) {
            boundsRect.set(bounds);
            updateBounds();
        }
        return this;
    }

    public BaseLongTextRenderer setTopTextBoundWidthPercent(float topTextBoundWidthPercent) {
        this.topTextBoundWidthPercent = topTextBoundWidthPercent;
        return this;
    }

    public BaseLongTextRenderer setBotTextBoundWidthPercent(float botTextBoundWidthPercent) {
        this.botTextBoundWidthPercent = botTextBoundWidthPercent;
        return this;
    }

    /** Set the image in Icon format. */
    public void setIcon(Icon icon, final Context context) {
        // Style -1 takes the icon branch of setImage. A null icon only removes the current image
        // and leaves shouldTintIcon unchanged.
        setImage(icon, -1, context);
        if (icon != null) {
            shouldTintIcon = false;
        }
    }

    public void setIconXYNudgeWorldUnits(float xNudge, float yNudge) {
        iconXNudgeWorldUnits = xNudge;
        iconYNudgeWorldUnits = yNudge;
    }

    /** Set the burn in image in Icon format. */
    public void setBurnInIcon(Icon icon, final Context context) {
        setBurnInImage(icon, -1, context);
        if (icon != null) {
            shouldTintIcon = false;
        }
    }

    /** Set the image, using a model */
    public void setImage(
        final Icon image, final int style, final Context context) {
        // Materials of the previous model are freed before it is replaced. With a null image the
        // method stops here without laying out again, so the text keeps the positions and widths
        // computed while the image was still present.
        Model.deleteMaterials(imageModel);
        imageModel = null;
        if (image != null) {
            Model newModel;
            // Style 1 loads the drawable as an unflipped bitmap, crops it to a circle and maps it
            // on a unit quad. Any other style builds the model from the icon.
            if (style == 1) {
                imageMaxSizePercent = imagePosition.imageSizePercent;
                newModel =
                    ModelLoader.createUnitQuadModelFromBitmap(
                        ComplicationUtil.cropCircleBitmap(
                            ComplicationUtil.getBitmapNoFlip(image.loadDrawable(context))));
            } else {
                imageMaxSizePercent = imagePosition.iconSizePercent;
                newModel = ComplicationUtil.createModelFromIcon(image, context);
            }
            imageModel = newModel;
            imageStyle = style;
            shouldTintIcon = true;

            // Layout must come before the text pass, because the image width moves the text x
            // positions and narrows the width the lines may use.
            updateBounds();
            prepareText();
        }
    }

    /** Sets a burn in image. Useful for matching the image to burn in colors */
    public void setBurnInImage(
        final Icon image, final int style, final Context context) {
        // Unlike setImage, this sets neither imageStyle nor the layout. The burn-in model is drawn
        // with the transform computed from imageModel, and it still overwrites imageMaxSizePercent
        // for the next updateBounds.
        Model.deleteMaterials(imageBurnInModel);
        imageBurnInModel = null;
        if (image != null) {
            Model newModel;
            if (style == 1) {
                imageMaxSizePercent = imagePosition.imageSizePercent;
                newModel =
                    ModelLoader.createUnitQuadModelFromBitmap(
                        ComplicationUtil.cropCircleBitmap(
                            ComplicationUtil.getBitmapNoFlip(image.loadDrawable(context))));
            } else {
                imageMaxSizePercent = imagePosition.iconSizePercent;
                newModel = ComplicationUtil.createModelFromIcon(image, context);
            }
            imageBurnInModel = newModel;
            shouldTintIcon = true;
        }
    }

    /**
     * The percentage y position for the horizontal center of the top text. Value 0 = top bounds, 1 =
     * bottom bounds
     */
    public BaseLongTextRenderer setTopTextYPercent(float percent) {
        this.topTextYPercent = percent;
        return this;
    }

    /**
     * The percentage y position for the horizontal center of the bottom text. Value 0 = top bounds,
     * 1 = bottom bounds
     */
    public BaseLongTextRenderer setBottomTextYPercent(float percent) {
        this.bottomTextYPercent = percent;
        return this;
    }

    /** Sets the title, which is joined to the text with the character split. */
    public void setTitle(final String title) {
        // The upper-case form is applied before comparing, so toggling titleAllCaps only matters
        // for later calls.
        String titleAllCaps = this.titleAllCaps ? title.toUpperCase() : title;
        if (!prevTitle.equals(titleAllCaps)) {
            prevTitle = titleAllCaps;
            titleString = prevTitle;
        }
        // Example: title "Mon", text "Meeting" and the default split give "Mon: Meeting". A null
        // or empty title leaves just the text.
        combinedString = titleString != null && !titleString.isEmpty() ? titleString + characterSplit + textString : textString;

        // Runs even when the title did not change, so every call redoes the layout and refills
        // both lines.
        updateBounds();
        prepareText();
    }

    public void setText(final String text) {
        String textAllCaps = this.textAllCaps ? text.toUpperCase() : text;
        if (!prevText.equals(textAllCaps)) {
            prevText = textAllCaps;
            textString = prevText;
        }

        combinedString = titleString != null && !titleString.isEmpty() ? titleString + characterSplit + textString : textString;

        updateBounds();
        prepareText();
    }

    /** Sets whether the text is all caps or not */
    public BaseLongTextRenderer setTextAllCaps(boolean allCaps) {
        textAllCaps = allCaps;
        return this;
    }

    /** Sets the string placed between the title and the text */
    public BaseLongTextRenderer setCharacterSplit(String characterSplit) {
        this.characterSplit = characterSplit;
        return this;
    }

    /** Sets whether the title is all caps or not */
    public BaseLongTextRenderer setTitleAllCaps(boolean allCaps) {
        titleAllCaps = allCaps;
        return this;
    }

    /** Sets the position of the image */
    public BaseLongTextRenderer setImagePosition(ImagePosition position) {
        imagePosition = position;
        return this;
    }

    /** Sets the size of the image as a percent of the bounds height */
    public BaseLongTextRenderer setImageSizePercent(float percent) {
        imagePosition.imageSizePercent = percent;
        return this;
    }

    /** Sets the size of the icon as a percent of the bounds height */
    public BaseLongTextRenderer setIconSizePercent(float percent) {
        imagePosition.iconSizePercent = percent;
        return this;
    }

    /** Sets the image x position as a percentage */
    public BaseLongTextRenderer setImageXPosPercent(float percent) {
        // updateBounds overwrites this for TOP, BOTTOM, LEFT and RIGHT, so a custom value only
        // lasts with NONE or CUSTOM.
        imagePosXPercent = percent;
        return this;
    }

    /** Sets the image y position as a percentage */
    public BaseLongTextRenderer setImageYPosPercent(float percent) {
        imagePosYPercent = percent;
        return this;
    }

    /** Sets the tint color used for the image. */
    public BaseLongTextRenderer setImageTintColor(final float[] color) {
        imageTintColor = color;
        return this;
    }

    /** Sets the paddingPercent in percent size */
    public BaseLongTextRenderer setPaddingPercent(float paddingPercent) {
        this.paddingPercent = paddingPercent;
        return this;
    }

    /** Sets whether the drop shadow is enabled. */
    public BaseLongTextRenderer setDropShadowEnabled(final boolean enabled) {
        topText.setDropShadowEnabled(enabled);
        bottomText.setDropShadowEnabled(enabled);
        return this;
    }

    /** Sets the drop shadow color. */
    public BaseLongTextRenderer setDropShadowColor(final int color) {
        topText.setDropShadowColor(color);
        bottomText.setDropShadowColor(color);
        return this;
    }

    /**
     * Sets the drop shadow's 3 parameters: x: the horizontal offset of the shadow y: the vertical
     * offset of the shadow radius: the spread of the shadow
     */
    public BaseLongTextRenderer setDropShadowParams(
        final float x, final float y, final float radius) {
        topText.setDropShadowParams(x, y, radius);
        bottomText.setDropShadowParams(x, y, radius);
        return this;
    }

    /** Sets the font from a string path */
    public BaseLongTextRenderer setFont(final Context context, final String fontPath) {
        setTitleFont(context, fontPath);
        setTextFont(context, fontPath);
        return this;
    }

    /** Sets the font for the title from a string path */
    public BaseLongTextRenderer setTitleFont(final Context context, final String fontPath) {
        topText.setUpWithTypeface(context, fontPath);
        return this;
    }

    /** Sets the font for the text from a string path */
    public BaseLongTextRenderer setTextFont(final Context context, final String fontPath) {
        bottomText.setUpWithTypeface(context, fontPath);
        return this;
    }

    public BaseLongTextRenderer setTextSize(int size) {
        textSize = size;
        // multiply the text size (in px) by any increase in pixels on the screen
        // and round down
        pxScreenSizeToFontPxSize = textSize / 320f;

        // Both lines get the same pixel size, computed the same way as getTextSize.
        topText.setTextSize(
            (int) Math.floor(pxScreenSizeToFontPxSize * GLSystemProperties.getScreenWidthPx()));
        bottomText.setTextSize(
            (int) Math.floor(pxScreenSizeToFontPxSize * GLSystemProperties.getScreenWidthPx()));
        return this;
    }

    protected int getTextSize() {
        return (int) Math.floor(pxScreenSizeToFontPxSize * GLSystemProperties.getScreenWidthPx());
    }

    public float getIconXNudgeWorldUnits() {
        return iconXNudgeWorldUnits;
    }

    public float getIconYNudgeWorldUnits() {
        return iconYNudgeWorldUnits;
    }

    /**
     * Recomputes the layout after chained setters that only store values.
     */
    public BaseLongTextRenderer build() {
        updateBounds();
        return this;
    }

    private void updateBounds() {
        // Height is the top's world y minus the bottom's. This assumes world y falls as percent y
        // grows, as imageYWorldUnits below does too.
        boundsHeightWorldUnits =
            ComplicationUtil.verticalPercentToWorldUnits(boundsRect.top)
                - ComplicationUtil.verticalPercentToWorldUnits(boundsRect.bottom);

        boundsWidthWorldUnits =
            ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.right)
                - ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.left);

        // With no image or with NONE, the image size keeps its last values, which start at 0.
        if (!imagePosition.equals(ImagePosition.NONE) && imageModel != null) {
            // Measured in screen fractions. Example: bounds 0.6 wide and 0.2 tall with a LEFT
            // photo gives 0.2 × 0.8 = 0.16.
            float maxSize = Math.min(boundsRect.width(), boundsRect.height()) * imageMaxSizePercent;
            imageWidthWorldUnits =
                ComplicationUtil.getIconWidthWorldUnits(imageModel, maxSize);
            imageHeightWorldUnits =
                ComplicationUtil.getIconHeightWorldUnits(imageModel, maxSize);

        }

        // calculate the padding in world units
        paddingWorldUnits = boundsWidthWorldUnits * paddingPercent;
        // calculate the percentage width
        float imageWidthPercent = imageWidthWorldUnits / boundsWidthWorldUnits;

        switch (imagePosition) {
            case TOP:
                imagePosXPercent = 0.5f;
                imagePosYPercent = 0.3f;
                break;
            case BOTTOM:
                imagePosXPercent = 0.5f;
                imagePosYPercent = 0.7f;
                break;
            case LEFT:
                // The image centre sits half its width plus one padding from the left edge, and
                // the text starts after the image plus one padding. With 0.25 and 0.05 this gives
                // an image centre of 0.175 and text at 0.30. setUpTextAndImagePositioning then
                // adds one more padding to the text x.
                imagePosXPercent = 0 + imageWidthPercent / 2f + paddingPercent;
                imagePosYPercent = 0.5f;

                if (imageModel != null) {
                    topTextXPercent = 0 + imageWidthPercent + paddingPercent;
                    bottomTextXPercent = 0 + imageWidthPercent + paddingPercent;
                    soloTextXPercent = 0 + imageWidthPercent + paddingPercent;
                } else {
                    topTextXPercent = 0.5f;
                    bottomTextXPercent = 0.5f;
                    soloTextXPercent = 0.5f;
                }
                break;
            // NONE and CUSTOM keep whatever percents the setters stored.
            case NONE:
                break;
            case CUSTOM:
                break;
            case RIGHT:
                // Mirrors LEFT. With 0.25 and 0.05 the image centre is 1 − 0.125 − 0.05 = 0.825,
                // and the text starts one padding in from the left edge.
                imagePosXPercent = 1 - (imageWidthPercent / 2f) - paddingPercent;
                imagePosYPercent = 0.5f;
                if (imageModel != null) {
                    topTextXPercent = 0 + paddingPercent;
                    bottomTextXPercent = 0 + paddingPercent;
                    soloTextXPercent = 0 + paddingPercent;
                } else {
                    topTextXPercent = 0.5f;
                    bottomTextXPercent = 0.5f;
                    soloTextXPercent = 0.5f;
                }
                break;
        }

        // Chooses the nudge by the style of the last setImage call. setBurnInImage does not change
        // that style.
        float paddingNudgeX = imageStyle == 1 ? photoXNudgeWorldUnits : iconXNudgeWorldUnits;
        float paddingNudgeY = imageStyle == 1 ? photoYNudgeWorldUnits : iconYNudgeWorldUnits;
        // The image position is the point where drawImage places the unit quad. It is the bounds'
        // world-unit left and top edges plus a fraction of the world-unit size, plus the nudge.
        imageXWorldUnits =
            ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.left)
                + imagePosXPercent * boundsWidthWorldUnits + paddingNudgeX;
        imageYWorldUnits =
            ComplicationUtil.verticalPercentToWorldUnits(boundsRect.top)
                - (imagePosYPercent * boundsHeightWorldUnits) + paddingNudgeY;

        // Text positions are worked out in screen fractions first and then converted, whereas the
        // image offset is scaled in world units. The two agree only while the conversion is
        // linear.
        topTextXWorldUnits =
            ComplicationUtil.horizontalPercentToWorldUnits(
                boundsRect.left + (topTextXPercent * boundsRect.width()));
        topTextYWorldUnits =
            ComplicationUtil.verticalPercentToWorldUnits(
                boundsRect.top + (topTextYPercent * boundsRect.height()));

        bottomTextXWorldUnits =
            ComplicationUtil.horizontalPercentToWorldUnits(
                boundsRect.left + (bottomTextXPercent * boundsRect.width()));
        bottomTextYWorldUnits =
            ComplicationUtil.verticalPercentToWorldUnits(
                boundsRect.top + (bottomTextYPercent * boundsRect.height()));

        soloTextXWorldUnits =
            ComplicationUtil.horizontalPercentToWorldUnits(
                boundsRect.left + (soloTextXPercent * boundsRect.width()));
        soloTextYWorldUnits =
            ComplicationUtil.verticalPercentToWorldUnits(
                boundsRect.top + (soloTextYPercent * boundsRect.height()));
    }

    protected void calculateTextBounds() {
        // calculate text bound widths
        if ((imagePosition.equals(ImagePosition.LEFT) || imagePosition.equals(ImagePosition.RIGHT))
            && imageModel != null) {
            // Three paddings are taken off besides the image. Example: width 1.2, image 0.3 and
            // padding 0.06 give 1.2 − 0.3 − 0.18 = 0.72, which is then scaled by the per-line
            // width fraction.
            topTextBoundsWidthWorldUnits =
                boundsWidthWorldUnits - imageWidthWorldUnits - (paddingWorldUnits * 3);
            botTextBoundsWidthWorldUnits =
                boundsWidthWorldUnits - imageWidthWorldUnits - (paddingWorldUnits * 3);
        } else {
            topTextBoundsWidthWorldUnits = boundsWidthWorldUnits - (paddingWorldUnits * 3);
            botTextBoundsWidthWorldUnits = boundsWidthWorldUnits - (paddingWorldUnits * 3);
        }

        topTextBoundsWidthWorldUnits *= topTextBoundWidthPercent;
        botTextBoundsWidthWorldUnits *= botTextBoundWidthPercent;
    }

    protected void prepareText() {
        // Both lines are cleared first so that a bottom line from longer earlier text does not
        // survive. bottomText.isEmpty() later decides the layout.
        topText.setText("");
        bottomText.setText("");
        calculateTextBounds();
        populateTextFields();
    }

    protected void populateTextFields() {
        // With an image above or below, all the text goes on the single line on the other side of
        // the image, trimmed with the same true flag the two-line path uses for its last line.
        // Otherwise the text may wrap onto two lines.
        switch (imagePosition) {
            case TOP:
                if (imageModel != null) {
                    bottomText.setText(combinedString);
                    bottomText.trimStringToFitWidthInPixels(
                        botTextBoundsWidthWorldUnits
                            * GLSystemProperties.getWorldUnitsToPxConversionFactor(), true);
                } else {
                    prepareTextWithTwoLines();
                }
                break;
            case BOTTOM:
                if (imageModel != null) {
                    topText.setText(combinedString);
                    topText.trimStringToFitWidthInPixels(
                        topTextBoundsWidthWorldUnits
                            * GLSystemProperties.getWorldUnitsToPxConversionFactor(), true);
                } else {
                    prepareTextWithTwoLines();
                }
                break;
            default:
                prepareTextWithTwoLines();
        }
    }

    protected void prepareTextWithTwoLines() {
        topText.setText(combinedString);
        // The first line keeps what fits in the world-unit width converted to pixels, and the call
        // returns the rest. A non-empty rest becomes the second line and is trimmed again. If
        // everything fits, the second line stays empty from prepareText.
        String overflow =
            topText.trimStringToFitWidthInPixels(
                topTextBoundsWidthWorldUnits
                    * GLSystemProperties.getWorldUnitsToPxConversionFactor(), false);
        if (overflow.length() > 0) {
            bottomText.setText(overflow + "");
            bottomText.trimStringToFitWidthInPixels(
                botTextBoundsWidthWorldUnits
                    * GLSystemProperties.getWorldUnitsToPxConversionFactor(), true);
        }
    }

    public void draw(
        final boolean burnInMode,
        final float[] textColor,
        final float[] secondaryColor,
        final float[] iconColor) {

        // Anchors are recomputed on every draw from the current line contents, before anything is
        // drawn.
        setUpTextAndImagePositioning();
        drawTextAndImage(burnInMode, iconColor, textColor);
    }

    private void setUpTextAndImagePositioning() {

        // Without an image there are two layouts: a lone line centred in the bounds, or two lines
        // stacked around the middle. The block below applies only when an image exists.
        if (imageModel == null && bottomText.isEmpty()) {
            topTextPosXWorldUnits = soloTextXWorldUnits;
            topTextPosYWorldUnits = soloTextYWorldUnits;
            topTextPositionType = soloNoIconTextPosType;
        } else if (imageModel == null && !bottomText.isEmpty()) {
            topTextPosXWorldUnits = topTextXWorldUnits;
            topTextPosYWorldUnits = topTextYWorldUnits;
            topTextPositionType = soloTopTextPosType;

            bottomTextPosXWorldUnits = bottomTextXWorldUnits;
            bottomTextPosYWorldUnits = bottomTextYWorldUnits;
            bottomTextPositionType = soloBottomTextPosType;
        }

        if (imageModel != null) {
            switch (imagePosition) {
                case LEFT:
                    // Beside an image, two lines use the stacked anchors. A lone line is
                    // vertically centred at the solo y. Both cases add one padding to the x worked
                    // out in updateBounds.
                    if (!bottomText.isEmpty()) {
                        topTextPosXWorldUnits = topTextXWorldUnits + paddingWorldUnits;
                        topTextPosYWorldUnits = topTextYWorldUnits;
                        topTextPositionType = topTextPosType;

                        bottomTextPosXWorldUnits =
                            bottomTextXWorldUnits + paddingWorldUnits;
                        bottomTextPosYWorldUnits = bottomTextYWorldUnits;
                        bottomTextPositionType = bottomTextPosType;
                    } else {
                        topTextPosXWorldUnits = topTextXWorldUnits + paddingWorldUnits;
                        topTextPosYWorldUnits = soloTextYWorldUnits;
                        topTextPositionType = soloTextPosType;
                    }
                    break;
                case RIGHT:
                    if (!bottomText.isEmpty()) {
                        topTextPosXWorldUnits = topTextXWorldUnits + paddingWorldUnits;
                        topTextPosYWorldUnits = topTextYWorldUnits;
                        topTextPositionType = topTextPosType;

                        bottomTextPosXWorldUnits =
                            bottomTextXWorldUnits + paddingWorldUnits;
                        bottomTextPosYWorldUnits = bottomTextYWorldUnits;
                        bottomTextPositionType = bottomTextPosType;
                    } else {
                        // On the RIGHT a lone line uses the solo x, which updateBounds set to the
                        // same padding fraction as the other lines.
                        topTextPosXWorldUnits = soloTextXWorldUnits + paddingWorldUnits;
                        topTextPosYWorldUnits = soloTextYWorldUnits;
                        topTextPositionType = soloTextPosType;
                    }
                    break;
                case BOTTOM:
                    // With the image below, populateTextFields filled only the top line, so only
                    // it needs positioning. The TOP case mirrors this for the bottom line.
                    if (!topText.isEmpty()) {
                        topTextPosXWorldUnits = topTextXWorldUnits;
                        topTextPosYWorldUnits = topTextYWorldUnits;
                        topTextPositionType = soloTopTextPosType;
                    }
                    break;
                case TOP:
                    if (!bottomText.isEmpty()) {
                        bottomTextPosXWorldUnits = bottomTextXWorldUnits;
                        bottomTextPosYWorldUnits = bottomTextYWorldUnits;
                        bottomTextPositionType = soloBottomTextPosType;
                    }
                    break;
                case NONE:
                    if (bottomText.isEmpty()) {
                        topTextPosXWorldUnits = soloTextXWorldUnits;
                        topTextPosYWorldUnits = soloTextYWorldUnits;
                        topTextPositionType = soloNoIconTextPosType;
                    } else {
                        topTextPosXWorldUnits = topTextXWorldUnits;
                        topTextPosYWorldUnits = topTextYWorldUnits;
                        topTextPositionType = soloTopTextPosType;

                        bottomTextPosXWorldUnits = bottomTextXWorldUnits;
                        bottomTextPosYWorldUnits = bottomTextYWorldUnits;
                        bottomTextPositionType = soloBottomTextPosType;
                    }
                    break;
                case CUSTOM:
                    topTextPosXWorldUnits = topTextXWorldUnits;
                    topTextPosYWorldUnits = topTextYWorldUnits;
                    topTextPositionType = soloTopTextPosType;

                    bottomTextPosXWorldUnits = bottomTextXWorldUnits;
                    bottomTextPosYWorldUnits = bottomTextYWorldUnits;
                    bottomTextPositionType = soloBottomTextPosType;
                    break;
            }
        }
    }

    protected void drawTextAndImage(
        final boolean burnInMode, final float[] iconColor, float[] textColor) {

        // Burn-in mode forces white text. The image below also turns white and uses the burn-in
        // model, and if that model is null drawImage draws nothing.
        if (burnInMode) textColor = GLColor.WHITE_RGBA;

        // In every branch the top line is drawn, and the bottom line is drawn only when it has
        // text.
        if (imageModel == null && bottomText.isEmpty()) {
            drawTopText(textColor, topTextPosXWorldUnits, topTextPosYWorldUnits, topTextPositionType);
        } else if (imageModel == null && !bottomText.isEmpty()) {
            drawTopText(textColor, topTextPosXWorldUnits, topTextPosYWorldUnits, topTextPositionType);
            drawBottomText(
                textColor, bottomTextPosXWorldUnits, bottomTextPosYWorldUnits, bottomTextPositionType);
        } else if (imageModel != null && bottomText.isEmpty()) {
            drawTopText(textColor, topTextPosXWorldUnits, topTextPosYWorldUnits, topTextPositionType);
        } else if (imageModel != null && !bottomText.isEmpty()) {
            drawTopText(textColor, topTextPosXWorldUnits, topTextPosYWorldUnits, topTextPositionType);
            drawBottomText(
                textColor, bottomTextPosXWorldUnits, bottomTextPosYWorldUnits, bottomTextPositionType);
        }

        // draw image if available
        if (imageModel != null && !imagePosition.equals(ImagePosition.NONE)) {
            drawImage(
                burnInMode ? imageBurnInModel : imageModel,
                burnInMode ? GLColor.WHITE_RGBA : (shouldTintIcon ? imageTintColor : iconColor));
        }
    }

    protected void drawTopText(
        final float[] textColor,
        final float xWorldUnits,
        final float yWorldUnits,
        final GLUnicodeString.PositionType positionType) {
        // WORLD SPACE - draw the text
        topText.setPositionWorldUnits(xWorldUnits, yWorldUnits);
        topText.setPositionType(positionType);

        topText.draw(textColor);
    }

    protected void drawBottomText(
        final float[] textColor,
        final float xWorldUnits,
        final float yWorldUnits,
        GLUnicodeString.PositionType positionType) {
        // WORLD SPACE - draw the text
        bottomText.setPositionWorldUnits(xWorldUnits, yWorldUnits);
        bottomText.setPositionType(positionType);

        bottomText.draw(textColor);
    }

    protected void drawImage(final Model iconImageModel, final float[] color) {
        if (iconImageModel != null) {
            // The model matrix is built by translating to the image position and then scaling the
            // unit quad to the image size, so the scale acts on the vertices first. The result is
            // combined with the shared view-projection into mvpMatrix.
            Matrix.setIdentityM(matrices.mMatrix, 0);
            Matrix.translateM(
                matrices.mMatrix, 0, imageXWorldUnits, imageYWorldUnits, 0f);
            Matrix.scaleM(
                matrices.mMatrix, 0, imageWidthWorldUnits, imageHeightWorldUnits, 1f);
            Matrix.multiplyMM(
                matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);

            texturedTintProgram.draw(iconImageModel, matrices.mvpMatrix, color);
        }
    }

    /**
     * Each constant holds the photo and icon size as fractions of the shorter bounds side. Enum
     * constants are single shared instances, so changing these fields through the setters affects
     * every user of the constant.
     */
    public enum ImagePosition {
        CUSTOM(0f, 0f),
        NONE(0f, 0f),
        LEFT(0.8f, .65f),
        RIGHT(0.8f, .65f),
        BOTTOM(0.35f, .35f),
        TOP(0.35f, .35f);

        float imageSizePercent, iconSizePercent;

        ImagePosition(float imageSizePercent, float iconSizePercent) {
            this.imageSizePercent = imageSizePercent;
            this.iconSizePercent = iconSizePercent;
        }
    }
}
