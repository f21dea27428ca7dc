package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Class defines the style or color options available to the user on the config screen
 * and defines the colors for these options which correspond to the styles of the watch face
 */
public class MSDigitalDeaconStyleOptions extends MSStyleOptions {

    // Default values for color options
    public static final StyleElement DEFAULT_DIAL_COLOR = new StyleElement("black")
            .setColorRgba(new float[]{0x00 / 255f, 0x00 / 255f, 0x00 / 255f, 1f});

    public static final StyleElement DEFAULT_ACCENT_COLOR = new StyleElement("white")
            .setColorRgba(new float[]{0xFF / 255f, 0xFF / 255f, 0xFF / 255f, 1f});

    public static final StyleElement DEFAULT_INDEX_COLOR = new StyleElement("orange")
            .setColorRgba(new float[]{0xF4 / 255f, 0x77 / 255f, 0x21 / 255f, 1f});

    public static final StyleElement DEFAULT_COMPLICATION_COLOR = new StyleElement("white")
            .setColorRgba(new float[]{0xFF / 255f, 0xFF / 255f, 0xFF / 255f, 1f});

    // Constructor for the class - takes the context as argument
    public MSDigitalDeaconStyleOptions(Context context) {
        super();
        // The default list must be filled first, because the accent and index lists copy its
        // leading entries. The info list needs no setup, since it is served from the defaults.
        setUpDefaultColorList();
        setUpDialColorList();
        setUpAccentColorList();
        setUpIndexColorList();
    }

    /**
     * Maps a style name to an RGBA color. "white" and "orange" share one color. "blue", "red" and
     * any unknown name fall through to the default. Each channel is cast to float before dividing,
     * e.g. 0xF4 / 255 is about 0.957; integer division would give 0.
     */
    public static float[] getColorOver100(String name) {
        float[] colorOver100;
        switch (name) {
            case "white":
            case "orange":
                colorOver100 = new float[]{(float) 0xED/ 255, (float) 0x1C/ 255, (float) 0x24/ 255, (float) 0xFF/ 255};
                break;
            case "lime":
                colorOver100 = new float[]{(float) 0xFF/ 255, (float) 0xFF/ 255, (float) 0x00/ 255, (float) 0xFF/ 255};
                break;
            case "purple":
                colorOver100 = new float[]{(float) 0xFF/ 255, (float) 0x4E/ 255, (float) 0xDB/ 255, (float) 0xFF/ 255};
                break;
            case "blue":
            case "red":
            default:
                colorOver100 = new float[]{(float) 0xF4/ 255, (float) 0x77/ 255, (float) 0x21/ 255, (float) 0xFF/ 255};
                break;

        }
        return colorOver100;
    }

    // Defines the list of options for Accent Colors - a subset of the default color options
    private void setUpAccentColorList() {
        List<StyleElement> accentColorList = getStyleList("accent_colorable");
        // Requires defaultColorList to hold at least 9 entries, or get(i) throws
        // IndexOutOfBoundsException. The same StyleElement objects are shared with the default
        // list, not copied.
        for (int i = 0; i < 9; i++) {
            accentColorList.add(defaultColorList.get(i));
        }
    }

    /**
     * Defines the list of options for dial colors
     * It has specific color options used for the dial/background
     */
    private void setUpDialColorList() {
        List<StyleElement> dialColorList = getStyleList("dial_colorable");
        dialColorList.add(new StyleElement("black")
                .setColorRgba(new float[]{0x00 / 255f, 0x00 / 255f, 0x00 / 255f, 1f}));
        dialColorList.add(new StyleElement("navy")
                .setColorRgba(new float[]{0x00 / 255f, 0x0F / 255f, 0x7F / 255f, 1f}));
        dialColorList.add(new StyleElement("silver")
                .setColorRgba(new float[]{0xBB / 255f, 0xBC / 255f, 0xBC / 255f, 1f}));
        dialColorList.add(new StyleElement("wine")
                .setColorRgba(new float[]{0x7F / 255f, 0x25 / 255f, 0x00 / 255f, 1f}));
        dialColorList.add(new StyleElement("dark_grey")
                .setColorRgba(new float[]{0x4C / 255f, 0x4E / 255f, 0x50 / 255f, 1f}));
        dialColorList.add(new StyleElement("teal")
                .setColorRgba(new float[]{0x00 / 255f, 0x7B / 255f, 0x7F / 255f, 1f}));
    }

    // Defines the list of options for Index Colors - a subset of the default color options
    private void setUpIndexColorList() {
        List<StyleElement> indexColorList = getStyleList("index_colorable");
        // Takes the first 6 default entries, so their order in the default list decides which
        // colors are offered here.
        for (int i = 0; i < 6; i++) {
            indexColorList.add(defaultColorList.get(i));
        }
    }

    /**
     * Getter method for the default lists of color options
     * @param key Type of color option
     * @return List of color options corresponding to the received parameter
     */
    @Override
    public ArrayList<StyleElement> getStyleList(String key) {
        // Returns the default list object itself, so adding to the "info_colorable" list also
        // changes defaultColorList.
        switch (key) {
            case "info_colorable":
                return defaultColorList;
            default:
                return super.getStyleList(key);
        }
    }
}
