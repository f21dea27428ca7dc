/*
 * Supplies the named colors a watch face offers and looks up style elements by id from lists keyed
 * with the MSStyleable key strings. Colors are RGBA float arrays in 0 to 1, with channels written
 * as value/255. The default color list starts empty and is filled only when setUpDefaultColorList
 * is called. Every lookup goes through StyleOptions' getStyleList and getStyleElementFromId.
 */
package com.evlaria.wearables.watchfaces.util;

import com.solrerio.common.StyleElement;
import com.solrerio.common.StyleOptions;
import com.solrerio.engine.GLColor;

import java.util.ArrayList;

public class MSStyleOptions extends StyleOptions
{
    /**
     * Ambient text gray at 0.7 per channel; the _100 and _75 variants differ only in alpha, 1.0
     * versus 0.75.
     */
    public static final float[] AMBIENT_TEXT_COLOR_100 = new float[]{0.7f, 0.7f, 0.7f, 1.0f};
    public static final float[] AMBIENT_TEXT_COLOR_75 = new float[]{0.7f, 0.7f, 0.7f, 0.75f};
    /**
     * White built by GLColor.getWhiteRGBA with 0.75.
     */
    public static final float[] DATE_COLOR = GLColor.getWhiteRGBA(0.75f);

    protected static final StyleElement WHITE = new StyleElement("white").setColorRgba(new float[]{1f, 1f, 1f, 1f});
    /**
     * Example: ORANGE's 241/255, 96/255 and 40/255 come to about 0.945, 0.376 and 0.157.
     */
    protected static final StyleElement ORANGE = new StyleElement("orange").setColorRgba(new float[]{241f / 255f, 96f / 255f, 40f / 255f, 1f});
    protected static final StyleElement LIME = new StyleElement("lime").setColorRgba(new float[]{145f / 255f, 192f / 255f, 62f / 255f, 1f});
    protected static final StyleElement BLUE = new StyleElement("blue").setColorRgba(new float[]{44f / 255f, 172f / 255f, 227f / 255f, 1f});
    protected static final StyleElement RED = new StyleElement("red").setColorRgba(new float[]{237f / 255f, 28f / 255f, 36f / 255f, 1f});
    protected static final StyleElement PURPLE = new StyleElement("purple").setColorRgba(new float[]{141f / 255f, 95f / 255f, 167f / 255f, 1f});
    protected static final StyleElement SILVER = new StyleElement("silver").setColorRgba(new float[]{187f / 255f, 188f / 255f, 188f / 255f, 1f});
    protected static final StyleElement GOLD = new StyleElement("gold").setColorRgba(new float[]{245f / 255f, 225f / 255f, 164f / 255f, 1f});
    protected static final StyleElement ROSE = new StyleElement("rose").setColorRgba(new float[]{240f / 255f, 194f / 255f, 170f / 255f, 1f});
    /**
     * BLACK is public while the other colors are protected. It is the dark gray 35/31/32 out of
     * 255, not all zeros.
     */
    public static final StyleElement BLACK = new StyleElement("black").setColorRgba(new float[]{35f / 255f, 31f / 255f, 32f / 255f, 1f});

    /**
     * These seven colors are defined here but not added by setUpDefaultColorList.
     */
    protected static final StyleElement YELLOW = new StyleElement("yellow").setColorRgba(new float[]{1f, 1f, 0f, 1f});
    protected static final StyleElement PINK = new StyleElement("pink").setColorRgba(new float[]{1f, 78f / 255f, 219f / 255f, 1f});
    protected static final StyleElement WINE = new StyleElement("wine").setColorRgba(new float[]{127f / 255f, 37f / 255f, 0f, 1f});
    protected static final StyleElement TEAL = new StyleElement("teal").setColorRgba(new float[]{0f, 123f / 255f, 127f / 255f, 1f});
    protected static final StyleElement NAVY = new StyleElement("navy").setColorRgba(new float[]{0f, 15f / 255f, 127f / 255f, 1f});
    protected static final StyleElement BLUE_GREY = new StyleElement("blue_gray").setColorRgba(new float[]{53f / 255f, 64f / 255f, 72f / 255f, 1f});
    protected static final StyleElement DARK_GREY = new StyleElement("dark_grey").setColorRgba(new float[]{65f / 255f, 64f / 255f, 66f / 255f, 1f});

    /**
     * Per-instance list that stays empty until setUpDefaultColorList runs.
     */
    protected ArrayList<StyleElement> defaultColorList = new ArrayList<>();

    //=============================================================================================
    // Public Methods
    //=============================================================================================

    public static float[] getColorWithAlpha(StyleElement styleElem, float alpha)
    {
        // Takes red, green and blue from the element's first color, index 0, and puts the given
        // alpha in a new four-value array; this method only reads the element. Example: ORANGE
        // with alpha 0.5 gives about {0.945, 0.376, 0.157, 0.5}.
        float[] color = new float[]
                {
                        styleElem.getColorRgba(0)[0],
                        styleElem.getColorRgba(0)[1],
                        styleElem.getColorRgba(0)[2],
                        alpha
                };
        return color;
    }

    @Override
    public StyleElement getDialStyleFromId(String id)
    {
        // Each lookup picks a style list by its key string, matching a key in MSStyleable, and
        // searches that list for the given id.
        return getStyleElementFromId(getStyleList("dial_styleable"), id);
    }

    public StyleElement getDigitsColorFromId(String id)
    {
        // Digit colors come from the minute_index_colorable list rather than from a list of their
        // own.
        return getStyleElementFromId(getStyleList("minute_index_colorable"), id);
    }

    public StyleElement getHandStyleFromId(String id)
    {
        return getStyleElementFromId(getStyleList("hand_styleable"), id);
    }

    @Override
    public StyleElement getPopColorFromId(String id)
    {
        return getStyleElementFromId(getStyleList("pop_colorable"), id);
    }

    public StyleElement getSubEyeColorFromId(String id)
    {
        return getStyleElementFromId(getStyleList("sub_eye_colorable"), id);
    }

    public StyleElement getTimeColorFromId(String id)
    {
        return getStyleElementFromId(getStyleList("time_colorable"), id);
    }

    public StyleElement getTrackingColorFromId(String id)
    {
        return getStyleElementFromId(getStyleList("tracking_colorable"), id);
    }

    public StyleElement getTrackingStyleFromId(String id)
    {
        return getStyleElementFromId(getStyleList("tracking_styleable"), id);
    }

    //=============================================================================================
    // Protected Methods
    //=============================================================================================

    protected void setUpDefaultColorList()
    {
        // Appends ten colors in this order, BLACK first. The list is not cleared, so a second call
        // adds all ten again.
        defaultColorList.add(BLACK);
        defaultColorList.add(WHITE);
        defaultColorList.add(ORANGE);
        defaultColorList.add(LIME);
        defaultColorList.add(BLUE);
        defaultColorList.add(RED);
        defaultColorList.add(PURPLE);
        defaultColorList.add(SILVER);
        defaultColorList.add(GOLD);
        defaultColorList.add(ROSE);
    }
}
