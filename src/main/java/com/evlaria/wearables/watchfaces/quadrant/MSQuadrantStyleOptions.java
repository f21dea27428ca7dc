/*
 * Holds the quadrant watch face's colour choices. There are four default StyleElements and two
 * lists, dial and info, which the constructor fills in through getStyleList. The getStyleList
 * override sends the time and tracking keys to the info list, so those three settings share one
 * set of nine colours.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

class MSQuadrantStyleOptions extends MSStyleOptions {

    /**
     * Each default is its own object with the same RGBA values as a list entry. For example,
     * TRACKING_COLOR_ORANGE_DEFAULT matches the "orange" info entry, and DIAL_COLOR_BLACK_DEFAULT
     * matches the first dial entry.
     */
    static final StyleElement TIME_COLOR_WHITE_DEFAULT = new StyleElement("white").
            setColorRgba(new float[] {1f, 1f, 1f, 1f});
    static final StyleElement INFO_COLOR_WHITE_DEFAULT = new StyleElement("white").
            setColorRgba(new float[] {1f, 1f, 1f, 1f});
    static final StyleElement TRACKING_COLOR_ORANGE_DEFAULT = new StyleElement("orange").
            setColorRgba(new float[] {0.95686275f, 0.46666667f, 0.12941177f, 1f});
    static final StyleElement DIAL_COLOR_BLACK_DEFAULT = new StyleElement("black").
            setColorRgba(new float[]{0.13725491f, 0.12156863f, 0.1254902f, 0.75f});

    MSQuadrantStyleOptions() {
        super();
        // The dial colours are added first, then the info colours. Each one is appended to the
        // list returned for its key.
        setUpDialColors();
        setUpInfoColors();
    }

    private void setUpDialColors() {
        List<StyleElement> dialColors = getStyleList("dial_colorable");
        // The dark dial colours use alpha 0.75, and silver, gold and rose use 0.8, so no dial
        // colour is fully opaque.
        dialColors.add(new StyleElement("black").setColorRgba(new float[]{0.13725491f, 0.12156863f, 0.1254902f, 0.75f}));
        dialColors.add(new StyleElement("navy").setColorRgba(new float[]{0f, 0.05882353f, 0.49803922f, 0.75f}));
        dialColors.add(new StyleElement("dark_grey").setColorRgba(new float[]{0.29803923f, 0.29803923f, 0.3137255f, 0.75f}));
        dialColors.add(new StyleElement("wine").setColorRgba(new float[]{0.49803922f, 0.14509805f, 0f, 0.75f}));
        dialColors.add(new StyleElement("teal").setColorRgba(new float[]{0f, 0.48235294f, 0.49803922f, 0.75f}));
        dialColors.add(new StyleElement("silver").setColorRgba(new float[]{0.73333335f, 0.7372549f, 0.7372549f, 0.8f}));
        dialColors.add(new StyleElement("gold").setColorRgba(new float[]{0.9607843f, 0.88235295f, 0.6431373f, 0.8f}));
        dialColors.add(new StyleElement("rose").setColorRgba(new float[]{0.8784314f, 0.7529412f, 0.62352943f, 0.8f}));
    }

    private void setUpInfoColors() {
        List<StyleElement> infoColors = getStyleList("info_colorable");
        // Every info colour uses alpha 1.
        infoColors.add(new StyleElement("white").setColorRgba(new float[]{1f, 1f, 1f, 1f}));
        infoColors.add(new StyleElement("orange").setColorRgba(new float[] {0.95686275f, 0.46666667f, 0.12941177f, 1f}));
        infoColors.add(new StyleElement("lime").setColorRgba(new float[]{0.5686275f, 0.7529412f, 0.24313726f, 1f}));
        infoColors.add(new StyleElement("blue").setColorRgba(new float[]{0.17254902f, 0.6745098f, 0.8901961f, 1f}));
        infoColors.add(new StyleElement("red").setColorRgba(new float[]{0.92941177f, 0.10980392f, 0.14117648f, 1f}));
        infoColors.add(new StyleElement("purple").setColorRgba(new float[]{0.5529412f, 0.37254903f, 0.654902f, 1f}));
        infoColors.add(new StyleElement("silver").setColorRgba(new float[]{0.73333335f, 0.7372549f, 0.7372549f, 1f}));
        infoColors.add(new StyleElement("gold").setColorRgba(new float[]{0.9607843f, 0.88235295f, 0.6431373f, 1f}));
        infoColors.add(new StyleElement("rose").setColorRgba(new float[]{0.8784314f, 0.7529412f, 0.62352943f, 1f}));
    }

    /**
     * For example, getStyleList("tracking_colorable") returns the "info_colorable" list, so an id
     * like "lime" is valid for time and tracking too. Any other key, "dial_colorable" included, is
     * passed on unchanged. A null key throws NullPointerException at this switch.
     */
    @Override
    public ArrayList<StyleElement> getStyleList(String styleType) {
        // Time and tracking colors share the info color list
        switch (styleType) {
            case "time_colorable":
            case "tracking_colorable":
                styleType = "info_colorable";
                break;
        }
        return super.getStyleList(styleType);
    }
}
