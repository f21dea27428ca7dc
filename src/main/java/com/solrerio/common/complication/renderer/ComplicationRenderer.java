/*
 * Wraps one Wear OS ComplicationData and sends it to one of six per-type sub-renderers: short
 * text, ranged value, icon, long text, small image and large image. setComplicationData stores the
 * data, sets the type, and pushes texts, icons and images into the matching renderer. Each draw
 * call then re-reads the time-dependent texts at most about once a second and forwards only
 * strings that changed. It then calls the chosen renderer's draw with the stored colors. Colors,
 * gradients, bounds and an optional GL tap shape are set here and forwarded to the sub-renderers.
 */
package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.solrerio.common.GLShape;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.util.Gradient;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ComplicationRenderer {
    // setShortText and getShortTitle cut short text and short titles to their first 7 characters,
    // so "Tuesday1" becomes "Tuesday".
    private static final int MAX_SHORT_STRING_LENGTH = 7;
    // Minimum gap between text refreshes in draw. A draw 995 ms after the last refresh re-reads
    // the texts, while one 500 ms after keeps the strings the renderers already hold.
    private static final long UPDATE_INTERVAL_MILLIS = 990;
    // Images are passed on only when their intrinsic width times height is strictly below this. A
    // 3000x3000 image (9,000,000) is accepted, while a 5000x2000 one (10,000,000) is dropped.
    private final int MAX_IMAGE_PIXELS = 10_000_000; // 10 MegaPixels
    private static final String TAG = ComplicationRenderer.class.getSimpleName();

    //--- Users can configure this ---
    private boolean useDashDash = true;
    // Only stored and returned by showInComplicationPicker(); nothing in this class reads it while
    // drawing.
    private boolean showInComplicationPicker = true;
    // Selects the branch in both draw and setComplicationData. null data resets it to
    // TYPE_NOT_CONFIGURED, so draw then draws nothing.
    private int complicationType = ComplicationData.TYPE_NOT_CONFIGURED;

    // Timestamp passed with the last setComplicationData call; it is read only by its private
    // getter.
    private long complicationDataUpdateTime;
    // Starts at 0, so the first draw after data arrives always refreshes: the current time minus 0
    // is far above 990.
    private long lastDrawUpdateTimeMillis = 0;
    private String compTitle;
    private Context context;

    // Kept so draw can resolve its ComplicationText fields again at the current time.
    // Time-dependent text can change between draws without new data arriving.
    private ComplicationData complicationData;
    // setBounds and setVisualPickerBounds copy values into these rects rather than keeping the
    // caller's objects. The renderer-replacement setters and initGLTapShape read boundsRect.
    private RectF boundsRect = new RectF();
    private RectF visualPickerBoundsRect = new RectF();

    // Last title and text pushed by draw, shared by the short text, long text and ranged value
    // branches. When a new string equals the stored one, draw skips the setter and relies on what
    // setComplicationData already set.
    private String previousTitle = "";
    private String previousText = "";
    private BaseShortTextRenderer shortTextRenderer = new BaseShortTextRenderer();
    private BaseIconRenderer iconRenderer = new BaseIconRenderer();
    private BaseRangedValueRenderer rangedValueRenderer = new BaseRangedValueRenderer();
    private BaseLongTextRenderer longTextRenderer = new BaseLongTextRenderer();
    private BaseSmallImageRenderer smallImageRenderer = new BaseSmallImageRenderer();
    private BaseLargeImageRenderer largeImageRenderer = new BaseLargeImageRenderer();

    // Stored by reference and passed to the sub-renderers on every draw call, so later changes
    // inside a shared array show up on the next frame; the default for all three is white.
    private float[] iconColor = GLColor.WHITE_RGBA;
    private float[] textColor = GLColor.WHITE_RGBA;
    private float[] titleColor = GLColor.WHITE_RGBA;

    private GLShape tapShape;
    // Only positive values are ever stored. This class keeps and returns the value but does not
    // use it itself.
    private float tapBoundsScalePercent = 1f;

    // Same as the three-argument constructor, with the title "untitled".
    public ComplicationRenderer(Context context, RectF bounds) {
        this("untitled", context, bounds);
    }

    // The same rect becomes both the draw bounds and the picker bounds. The tap shape is still
    // null here, so setVisualPickerBounds only copies the values.
    public ComplicationRenderer(String compTitle, Context context, RectF bounds) {
        this.compTitle = compTitle;
        this.context = context;
        setBounds(bounds);
        setVisualPickerBounds(bounds);
    }

    private long getComplicationDataUpdateTime() {
        return complicationDataUpdateTime;
    }

    // The count comes from the loaded drawable's intrinsic size. When the icon yields no
    // drawable the count is 0, which passes the size check.
    private int getImagePixels(Icon icon, Context context) {
        Drawable drawable = icon.loadDrawable(context);
        int numberOfPixels = 0;
        if (drawable != null) {
            // Loading the drawable only to measure it means each size check in setComplicationData
            // decodes the image once before it is handed to a renderer.
            numberOfPixels = drawable.getIntrinsicWidth() *
                    drawable.getIntrinsicHeight();
        }
        return numberOfPixels;
    }

    // Resolves the ComplicationText at the given time, so time-dependent text is formatted for
    // that moment. A missing field or a null result gives "".
    private String getLongText(ComplicationData complicationData, long dataTimestamp) {
        String longText = "";
        if (complicationData.getLongText() != null) {
            longText = safeCharsSequenceToString(ComplicationText.getText(context,
                    complicationData.getLongText(), dataTimestamp));
        }
        return longText;
    }

    // Same resolution as getLongText, applied to the long title field.
    private String getLongTitle(ComplicationData complicationData, long dataTimestamp) {
        String longTitle = "";
        if (complicationData.getLongTitle() != null) {
            longTitle = safeCharsSequenceToString(ComplicationText.getText(context,
                    complicationData.getLongTitle(), dataTimestamp));
        }
        return longTitle;
    }

    // Resolves like getLongText, then truncates to MAX_SHORT_STRING_LENGTH. A missing field gives
    // "", so callers can compare results with equals without null checks.
    private String getShortText(ComplicationData complicationData, long dataTimestamp) {
        String shortText = "";
        if (complicationData.getShortText() != null) {
            shortText = safeCharsSequenceToString(ComplicationText.getText(context,
                    complicationData.getShortText(), dataTimestamp));

            if (shortText.length() > MAX_SHORT_STRING_LENGTH) {
                shortText = shortText.substring(0, MAX_SHORT_STRING_LENGTH);
            }
        }
        return shortText;
    }

    // Same resolution and truncation as getShortText, applied to the short title field.
    private String getShortTitle(ComplicationData complicationData, long dataTimestamp) {
        String shortTitle = "";
        if (complicationData.getShortTitle() != null) {
            shortTitle = safeCharsSequenceToString(ComplicationText.getText(context,
                    complicationData.getShortTitle(), dataTimestamp));

            if (shortTitle.length() > MAX_SHORT_STRING_LENGTH) {
                shortTitle = shortTitle.substring(0, MAX_SHORT_STRING_LENGTH);
            }
        }
        return shortTitle;
    }

    // Turning null into "" keeps the string comparisons in draw free of null checks.
    private String safeCharsSequenceToString(CharSequence charSequence) {
        return charSequence != null ? charSequence.toString() : "";
    }

    /**
     * @deprecated Use {@link #draw(boolean, boolean)}.
     */
    @Deprecated
    public void draw() {
        draw(false);
    }

    /**
     * Draw complication based on its type to the canvas.
     */
    public void draw(boolean ambient) {
        draw(ambient, false);
    }

    /**
     * Draw complication based on its type to the canvas.
     */
    public void draw(boolean ambient, boolean useBurnInIcon) {
        long drawTimeMillis = System.currentTimeMillis();
        // Milliseconds since the last refresh. With lastDrawUpdateTimeMillis at 0 this is the full
        // epoch time, so the first frame always refreshes.
        long millisSinceLastUpdate = drawTimeMillis - lastDrawUpdateTimeMillis;

        // These stay null when no refresh happens. Each text branch reads them only when
        // validFetch is true, which guarantees they were filled.
        String shortText = null;
        String shortTitle = null;
        String longText = null;
        String longTitle = null;
        boolean validFetch = false;

        // A refresh needs both the interval to pass and data to exist. Between refreshes the
        // renderers keep drawing the strings they already hold.
        if (millisSinceLastUpdate >= UPDATE_INTERVAL_MILLIS && complicationData != null) {
            validFetch = true;
            lastDrawUpdateTimeMillis = drawTimeMillis;
            shortText = getShortText(complicationData, drawTimeMillis);
            shortTitle = getShortTitle(complicationData, drawTimeMillis);
            longText = getLongText(complicationData, drawTimeMillis);
            longTitle = getLongTitle(complicationData, drawTimeMillis);
        }

        switch (complicationType) {
            case ComplicationData.TYPE_EMPTY:
                // No UI is drawn if there is no data.
                break;
            case ComplicationData.TYPE_NOT_CONFIGURED:
                // No UI is drawn for the same reason.
                break;
            case ComplicationData.TYPE_SHORT_TEXT:
            case ComplicationData.TYPE_NO_PERMISSION:
                if (validFetch) {
                    // Checking the raw field keeps the "--" placeholder set by setComplicationData
                    // from being replaced by the "" that getShortText returns for missing text.
                    if (complicationData.getShortText() != null && !shortText.equals(previousText)) {
                        shortTextRenderer.setText(shortText);
                        previousText = shortText;
                    }

                    // The title has no raw-field guard, so a missing title resolves to "" and
                    // clears the shown title whenever it differs from previousTitle.
                    if (!shortTitle.equals(previousTitle)) {
                        shortTextRenderer.setTitle(shortTitle);
                        previousTitle = shortTitle;
                    }
                }

                // This is the only draw call that receives the burn-in flag, so the other
                // renderers choose their icons without it.
                shortTextRenderer.draw(ambient, useBurnInIcon, textColor, titleColor, iconColor);
                break;
            case ComplicationData.TYPE_ICON:
                iconRenderer.draw(ambient, iconColor);
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                if (validFetch) {
                    // Same placeholder guard as the short text branch, applied to the long text
                    // field.
                    if (complicationData.getLongText() != null && !longText.equals(previousText)) {
                        longTextRenderer.setText(longText);
                        previousText = longText;
                    }

                    if (!longTitle.equals(previousTitle)) {
                        longTextRenderer.setTitle(longTitle);
                        previousTitle = longTitle;
                    }
                }
                longTextRenderer.draw(ambient, textColor, titleColor, iconColor);
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                smallImageRenderer.draw(ambient);
                break;
            case ComplicationData.TYPE_LARGE_IMAGE:
                largeImageRenderer.draw(ambient);
                break;
            // Unlike the short text branch, a missing short text here resolves to "" and replaces
            // the shown text whenever previousText differs.
            case ComplicationData.TYPE_RANGED_VALUE:
                if (validFetch) {
                    if (!shortText.equals(previousText)) {
                        rangedValueRenderer.setText(shortText);
                        previousText = shortText;
                    }

                    if (!shortTitle.equals(previousTitle)) {
                        rangedValueRenderer.setTitle(shortTitle);
                        previousTitle = shortTitle;
                    }
                }
                rangedValueRenderer.draw(ambient, textColor, titleColor, iconColor);
                break;
            // NO_DATA draws through the short text renderer, which setComplicationData filled with
            // the placeholder, an empty title and no icon.
            case ComplicationData.TYPE_NO_DATA:
                shortTextRenderer.draw(ambient, textColor, titleColor, iconColor);
                break;
        }
    }

    public void drawTap() {
        // The default tap highlight is white at half opacity.
        drawTap(GLColor.WHITE_RGBA_OPACITY_50);
    }

    public void drawTap(float[] color) {
        // With no tap shape, this logs and returns instead of throwing; initGLTapShape or
        // setTapShape must run first.
        if (tapShape != null) {
            tapShape.draw(color);
        } else {
            Log.e(TAG, "Tap Model is not configured and cannot be drawn.");
        }
    }

    // Returns the internal rect, not a copy. Changing it affects later initGLTapShape, setTapShape
    // and renderer-replacement calls.
    public RectF getBounds() {
        return boundsRect;
    }

    public ComplicationData getComplicationData() {
        return complicationData;
    }

    public final float[] getComplicationIconColor() {
        return iconColor;
    }

    public final float[] getComplicationTextColor() {
        return textColor;
    }

    public final float[] getComplicationTitleColor() {
        return titleColor;
    }

    public int getComplicationType() {
        return complicationType;
    }

    public BaseIconRenderer getIconRenderer() {
        return iconRenderer;
    }

    public BaseLargeImageRenderer getLargeImageRenderer() {
        return largeImageRenderer;
    }

    public BaseLongTextRenderer getLongTextRenderer() {
        return longTextRenderer;
    }

    public BaseRangedValueRenderer getRangedValueRenderer() {
        return rangedValueRenderer;
    }

    public BaseShortTextRenderer getShortTextRenderer() {
        return shortTextRenderer;
    }

    public BaseSmallImageRenderer getSmallImageRenderer() {
        return smallImageRenderer;
    }

    public float getTapBoundsScalePercent() {
        return tapBoundsScalePercent;
    }

    public GLShape getTapShape() {
        return tapShape;
    }

    public RectF getVisualPickerBoundsRect() {
        return visualPickerBoundsRect;
    }

    // Built from the current boundsRect, so call it after the final setBounds. It replaces any
    // shape given to setTapShape.
    public void initGLTapShape() {
        tapShape = new GLShape(boundsRect);
    }

    //--- BoundType related calls ---
    public ComplicationRenderer setBounds(RectF bounds) {
        // Copies the values into boundsRect, but each sub-renderer receives the caller's rect
        // object. The tap shape is not resized here.
        boundsRect.set(bounds);

        shortTextRenderer.setBounds(bounds);
        rangedValueRenderer.setBounds(bounds);
        iconRenderer.setBounds(bounds);
        longTextRenderer.setBounds(bounds);
        smallImageRenderer.setBounds(bounds);
        largeImageRenderer.setBounds(bounds);
        return this;
    }

    /**
     * Set the same color to text and image/icon. Simplifies from having to set a bunch of color
     * variables manually.
     *
     * @param colorArray The color to set for both the text and image/icon
     */
    public final void setComplicationColors(float[] colorArray) {
        // All three fields end up referencing the same array, so mutating it later changes title,
        // text and icon colors together.
        setComplicationTitleColor(colorArray);
        setComplicationTextColor(colorArray);
        setComplicationIconColor(colorArray);
    }

    // dataTimestamp resolves the texts pushed here, while draw later re-resolves them at its own
    // current time.
    public void setComplicationData(ComplicationData complicationData, long dataTimestamp) {
        this.complicationData = complicationData;
        this.complicationDataUpdateTime = dataTimestamp;

        // With null data, the renderers keep their old content, but the TYPE_NOT_CONFIGURED type
        // makes draw skip them.
        if (complicationData == null) {
            complicationType = ComplicationData.TYPE_NOT_CONFIGURED;
            return;
        }

        complicationType = complicationData.getType();

        // Computed for every type, though only the short text, no permission and ranged value
        // branches use these strings.
        String shortText = getShortText(complicationData, dataTimestamp);
        String shortTitle = getShortTitle(complicationData, dataTimestamp);

        switch (complicationType) {
            case ComplicationData.TYPE_EMPTY:
                break;
            case ComplicationData.TYPE_NOT_CONFIGURED:
                break;
            case ComplicationData.TYPE_SHORT_TEXT:
            case ComplicationData.TYPE_NO_PERMISSION:
                // The raw field decides between real text and the useDashDash placeholder.
                // getShortText alone would turn missing text into "".
                if (complicationData.getShortText() != null) {
                    shortTextRenderer.setText(shortText);
                } else {
                    shortTextRenderer.setText(useDashDash ? "--" : "");
                }

                // A burn-in icon is set only together with a regular icon. With no icon, both are
                // cleared so icons from earlier data do not remain.
                if (complicationData.getIcon() != null) {
                    shortTextRenderer.setIcon(complicationData.getIcon(), context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        shortTextRenderer.setBurnInIcon(complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        shortTextRenderer.setBurnInIcon(null, null);
                    }
                } else {
                    shortTextRenderer.setIcon(null, null);
                    shortTextRenderer.setBurnInIcon(null, null);
                }
                shortTextRenderer.setTitle(shortTitle);
                break;
            case ComplicationData.TYPE_RANGED_VALUE:
                // Value, minimum and maximum are passed through unchanged; how the range is scaled
                // is left to the renderer.
                rangedValueRenderer.setValue(
                        complicationData.getValue(),
                        complicationData.getMinValue(),
                        complicationData.getMaxValue());
                // Ranged values get no placeholder: missing short text becomes "", as does a
                // missing title.
                rangedValueRenderer.setText(shortText);
                rangedValueRenderer.setTitle(shortTitle);

                if (complicationData.getIcon() != null) {
                    rangedValueRenderer.setIcon(complicationData.getIcon(), context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        rangedValueRenderer.setBurnInIcon(
                                complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        rangedValueRenderer.setBurnInIcon(null, null);
                    }
                } else {
                    rangedValueRenderer.setIcon(null, null);
                    rangedValueRenderer.setBurnInIcon(null, null);
                }
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                // Same placeholder choice as short text: real long text if present, otherwise "--"
                // or "" depending on useDashDash.
                if (complicationData.getLongText() != null) {
                    longTextRenderer.setText(getLongText(complicationData, dataTimestamp));
                } else {
                    longTextRenderer.setText(useDashDash ? "--" : "");
                }

                // A missing long title is always cleared to "", regardless of useDashDash.
                if (complicationData.getLongTitle() != null) {
                    longTextRenderer.setTitle(getLongTitle(complicationData, dataTimestamp));
                } else {
                    longTextRenderer.setTitle("");
                }

                // A small image takes priority over an icon. In this branch the burn-in image is
                // cleared with style -1, and any icon from earlier data is left as it was.
                if (complicationData.getSmallImage() != null) {
                    longTextRenderer.setImage(
                            complicationData.getSmallImage(), complicationData.getImageStyle(),
                            context);
                    longTextRenderer.setBurnInImage(null, -1, context);
                } else if (complicationData.getIcon() != null) {
                    longTextRenderer.setIcon(complicationData.getIcon(), context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        longTextRenderer.setBurnInIcon(
                                complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        longTextRenderer.setBurnInIcon(null, null);
                    }
                } else if (complicationData.getSmallImage() == null) {
                    longTextRenderer.setImage(null, -1, null);
                    longTextRenderer.setBurnInImage(null, -1, null);
                    longTextRenderer.setIcon(null, null);
                    longTextRenderer.setBurnInIcon(null, null);
                } else {
                    if (complicationData.getIcon() == null) {
                        longTextRenderer.setIcon(null, null);
                    }

                    if (complicationData.getBurnInProtectionIcon() == null) {
                        longTextRenderer.setBurnInIcon(null, null);
                    }
                }
                break;
            case ComplicationData.TYPE_ICON:
                iconRenderer.setIcon(complicationData.getIcon(), context);

                // The burn-in icon is set only alongside a regular icon. Without an icon, both the
                // icon and the burn-in icon are reset to null.
                if (complicationData.getIcon() != null) {
                    iconRenderer.setIcon(complicationData.getIcon(), context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        iconRenderer.setBurnInIcon(
                                complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        iconRenderer.setBurnInIcon(null, null);
                    }
                } else {
                    iconRenderer.setIcon(null, null);
                    iconRenderer.setBurnInIcon(null, null);
                }
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                // A missing image and one at or above MAX_IMAGE_PIXELS both clear the renderer,
                // with style -1. getImagePixels runs only when the image is non-null, because the
                // && stops early.
                if (complicationData.getSmallImage() != null &&
                        getImagePixels(complicationData.getSmallImage(), context) < MAX_IMAGE_PIXELS) {
                    smallImageRenderer.setImage(complicationData.getSmallImage(),
                            complicationData.getImageStyle(), context);
                } else {
                    smallImageRenderer.setImage(null, -1, context);
                }
                break;
            case ComplicationData.TYPE_LARGE_IMAGE:
                // Same size gate as the small image, but the large image renderer takes no style
                // argument.
                if (complicationData.getLargeImage() != null &&
                        getImagePixels(complicationData.getLargeImage(), context) < MAX_IMAGE_PIXELS) {
                    largeImageRenderer.setImage(complicationData.getLargeImage(), context);
                } else {
                    largeImageRenderer.setImage(null, context);
                }
                break;
            // Shows the placeholder with an empty title and no icon. The burn-in icon is not
            // touched in this branch.
            case ComplicationData.TYPE_NO_DATA:
                shortTextRenderer.setText(useDashDash ? "--" : "");
                shortTextRenderer.setTitle("");
                shortTextRenderer.setIcon(null, null);
                break;
        }
    }

    public final void setComplicationIconColor(float[] iconColor) {
        this.iconColor = iconColor;
    }

    /**
     * Changes opacity of SmallImage to the provided float value.
     *
     * @param opacity Float value to change the opacity of SmallImage complication
     */
    public final void setComplicationSmallImageOpacity(float opacity) {
        // Affects only the small image renderer; large images and icons keep their own opacity.
        getSmallImageRenderer().setOpacity(opacity);
    }

    public final void setComplicationTextColor(float[] textColor) {
        this.textColor = textColor;
    }

    public final void setComplicationTitleColor(float[] titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Set the same color to title and text for a complication. Simplifies from having to set both
     * variables manually.
     *
     * @param colorArray The color to set for both the title and text
     */
    public final void setComplicationTitleTextColor(float[] colorArray) {
        setComplicationTitleColor(colorArray);
        setComplicationTextColor(colorArray);
    }

    // Forwarded only to the short text, ranged value and icon renderers. The long text and image
    // renderers are not changed.
    public final void setDropShadowEnabled(boolean enabled) {
        getShortTextRenderer().setDropShadowEnabled(enabled);
        getRangedValueRenderer().setDropShadowEnabled(enabled);
        getIconRenderer().setDropShadowEnabled(enabled);
    }

    /**
     * Set the gradient to title, text and icon for a complication and any of its components. This simplifies
     * having to set each individual gradient manually. See also
     * {@link #setGradientEnabled(boolean)}.
     *
     * @param gradient Gradient that is used to allow for the gradient to be drawn.
     */
    public final void setGradient(Gradient gradient) {
        // Like drop shadow, gradients reach only the short text, ranged value and icon renderers.
        getShortTextRenderer().setGradient(gradient);
        getRangedValueRenderer().setGradient(gradient);
        getIconRenderer().setGradient(gradient);
    }

    public final void setGradientEnabled(boolean enabled) {
        getShortTextRenderer().setGradientEnabled(enabled);
        getRangedValueRenderer().setGradientEnabled(enabled);
        getIconRenderer().setGradientEnabled(enabled);
    }

    /**
     * Set the gradient to the image/icon for a complication and any of its components. This simplifies
     * having to set each individual gradient manually. See also
     * {@link #setIconGradientEnabled(boolean)}.
     *
     * @param gradient Gradient that is used to allow for the gradient to be drawn.
     */
    public final void setIconGradient(Gradient gradient) {
        // The icon renderer receives this as its main gradient, while the text-capable renderers
        // get it as their separate icon gradient.
        getShortTextRenderer().setIconGradient(gradient);
        getRangedValueRenderer().setIconGradient(gradient);
        getIconRenderer().setGradient(gradient);
    }

    public final void setIconGradientEnabled(boolean enabled) {
        getShortTextRenderer().setIconGradientEnabled(enabled);
        getRangedValueRenderer().setIconGradientEnabled(enabled);
        getIconRenderer().setGradientEnabled(enabled);
    }

    // The new renderer is sized to boundsRect but gets no data here; it shows content only after
    // the next setComplicationData.
    public final void setIconRenderer(BaseIconRenderer iconRenderer) {
        this.iconRenderer = iconRenderer;
        iconRenderer.setBounds(boundsRect);
    }

    public final void setLargeImageRenderer(BaseLargeImageRenderer largeImageRenderer) {
        this.largeImageRenderer = largeImageRenderer;
        largeImageRenderer.setBounds(boundsRect);
    }

    public final void setLongTextRenderer(BaseLongTextRenderer longTextRenderer) {
        this.longTextRenderer = longTextRenderer;
        longTextRenderer.setBounds(boundsRect);
    }

    /**
     * Set the color of the progress bar.
     */
    public void setProgressBarColor(float[] colors) {
        // Forwarded to the ranged value renderer, the only one that draws a progress bar.
        getRangedValueRenderer().setProgressBarColor(colors);
    }

    /**
     * Set color to use for the progress bar and empty progress bar.
     *
     * @param progressBarColor   The colors array for the progress bar
     * @param emptyProgressColor The colors array for the empty progress bar
     */
    public void setProgressBarColor(float[] progressBarColor, float[] emptyProgressColor) {
        getRangedValueRenderer().setProgressBarColor(progressBarColor, emptyProgressColor);
    }

    /**
     * Set only the color for the empty bar.
     */
    public void setProgressBarEmptyColor(float[] colors) {
        getRangedValueRenderer().setProgressBarEmptyColor(colors);
    }

    public final void setRangedValueRenderer(BaseRangedValueRenderer rangedValueRenderer) {
        this.rangedValueRenderer = rangedValueRenderer;
        rangedValueRenderer.setBounds(boundsRect);
    }

    // Like the other replacement setters, this only applies bounds; text and icons arrive with the
    // next setComplicationData.
    public final void setShortTextRenderer(BaseShortTextRenderer shortTextRenderer) {
        this.shortTextRenderer = shortTextRenderer;
        shortTextRenderer.setBounds(boundsRect);
    }

    /**
     * Whether or not this complication will be shown in the complication picker.
     *
     * @see #showInComplicationPicker()
     */
    public final void setShowInComplicationPicker(boolean showInComplicationPicker) {
        this.showInComplicationPicker = showInComplicationPicker;
    }

    public final void setSmallImageRenderer(BaseSmallImageRenderer smallImageRenderer) {
        this.smallImageRenderer = smallImageRenderer;
        smallImageRenderer.setBounds(boundsRect);
    }

    // Zero and negative values are both rejected and logged, leaving the previous scale in place.
    public void setTapBoundsScalePercent(float scalePercent) {
        if (scalePercent > 0) {
            tapBoundsScalePercent = scalePercent;
        } else {
            Log.e(TAG, "Attempting to set a negative tap bounds.");
        }
    }

    // The shape is sized to the draw bounds at once, but a later setVisualPickerBounds resizes it
    // to the picker rect.
    public void setTapShape(GLShape tapShape) {
        this.tapShape = tapShape;
        this.tapShape.setBounds(boundsRect);
    }

    /**
     * Sets the gradient to text for a complication and any of its components. This simplifies
     * having to set each gradient manually. See also {@link #setTextGradientEnabled(boolean)}.
     *
     * @param gradient Gradient that is used to allow for the gradient to be drawn.
     */
    public final void setTextGradient(Gradient gradient) {
        // Text gradients go only to the short text and ranged value renderers; long text is not
        // affected.
        getShortTextRenderer().setTextGradient(gradient);
        getRangedValueRenderer().setTextGradient(gradient);
    }

    public final void setTextGradientEnabled(boolean enabled) {
        getShortTextRenderer().setTextGradientEnabled(enabled);
        getRangedValueRenderer().setTextGradientEnabled(enabled);
    }

    /**
     * Sets the gradient to title for a complication and any of its components. This simplifies
     * having to set the gradient manually. See also {@link #setTitleGradientEnabled(boolean)}.
     *
     * @param gradient Gradient that is used to allow for the gradient to be drawn.
     */
    public final void setTitleGradient(Gradient gradient) {
        // Title gradients follow the same two renderers as text gradients.
        getShortTextRenderer().setTitleGradient(gradient);
        getRangedValueRenderer().setTitleGradient(gradient);
    }

    public final void setTitleGradientEnabled(boolean enabled) {
        getShortTextRenderer().setTitleGradientEnabled(enabled);
        getRangedValueRenderer().setTitleGradientEnabled(enabled);
    }

    /**
     * Use dashes when the complication text is missing.
     *
     * Note, only applies to SHORT_TEXT, NO_PERMISSION, LONG_TEXT and NO_DATA types.
     */
    public final void setUseDashDash(boolean useDashDash) {
        this.useDashDash = useDashDash;
    }

    /**
     * Set the bounds of the model within the visual picker.
     *
     * @param visualPickerBounds The bounds the model presented in the visual  picker
     * @return The current instance of this object
     */
    public ComplicationRenderer setVisualPickerBounds(RectF visualPickerBounds) {
        // The picker rect gets a copy of the values, while an existing tap shape receives the
        // caller's rect object itself.
        this.visualPickerBoundsRect.set(visualPickerBounds);

        // If a tap model exists for this complication, update its bounds.
        if (tapShape != null) {
            tapShape.setBounds(visualPickerBounds);
        }

        return this;
    }

    /**
     * @see #setShowInComplicationPicker(boolean)
     */
    public final boolean showInComplicationPicker() {
        return showInComplicationPicker;
    }
}
