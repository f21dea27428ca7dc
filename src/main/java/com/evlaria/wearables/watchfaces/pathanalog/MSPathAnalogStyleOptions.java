/*
 * Builds the color choices the path-analog face offers for each of its five colorable parts,
 * stored under the keys dial_colorable, hand_colorable, info_colorable, luminous_colorable and
 * index_colorable. MSPathAnalogConfigSettings looks stored ids up in these lists, and the DEFAULT
 * constants give the watch face its starting colors. Each default also appears in its own part's
 * list.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.List;

public class MSPathAnalogStyleOptions extends MSStyleOptions {

    public static final StyleElement DIAL_COLOR_DEFAULT = BLACK;
    public static final StyleElement HAND_COLOR_DEFAULT = SILVER;
    public static final StyleElement LUMINOUS_COLOR_DEFAULT = WHITE;
    public static final StyleElement INFO_COLOR_DEFAULT = SILVER;
    public static final StyleElement INDEX_COLOR_DEFAULT = WHITE;
    private static final String COMMAND_THUMBNAIL_DIR = "ms_path_analog/thumbnails/";
    private static final String PATH_DIR = "ms_path_analog/";

    /**
     * Each list is cleared before it is filled, so it ends up holding exactly the entries added
     * here, whatever it held before.
     */
    public MSPathAnalogStyleOptions(Context context) {
        setUpDialColorList();
        setUpHandColorList();
        setUpInfoColorList();
        setUpLuminousColorList();
        setUpIndexColorList();
    }

    private void setUpDialColorList() {
        // Fourteen entries, the longest list, including BLACK, the dial default.
        List<StyleElement> list = getStyleList("dial_colorable");
        list.clear();
        list.add(WHITE);
        list.add(ORANGE);
        list.add(LIME);
        list.add(BLUE);
        list.add(RED);
        list.add(PURPLE);
        list.add(TEAL);
        list.add(BLACK);
        list.add(NAVY);
        list.add(DARK_GREY);
        list.add(WINE);
        list.add(SILVER);
        list.add(GOLD);
        list.add(ROSE);
    }

    private void setUpHandColorList() {
        // Five entries; SILVER, the hand default, is among them.
        List<StyleElement> list = getStyleList("hand_colorable");
        list.clear();
        list.add(BLACK);
        list.add(SILVER);
        list.add(GOLD);
        list.add(ROSE);
        list.add(WHITE);
    }

    private void setUpIndexColorList() {
        // Same ten entries, in the same order, as the info list below; WHITE is the index default.
        List<StyleElement> list = getStyleList("index_colorable");
        list.clear();
        list.add(WHITE);
        list.add(ORANGE);
        list.add(LIME);
        list.add(BLUE);
        list.add(RED);
        list.add(PURPLE);
        list.add(BLACK);
        list.add(SILVER);
        list.add(GOLD);
        list.add(ROSE);

    }

    private void setUpInfoColorList() {
        List<StyleElement> list = getStyleList("info_colorable");
        list.clear();
        list.add(WHITE);
        list.add(ORANGE);
        list.add(LIME);
        list.add(BLUE);
        list.add(RED);
        list.add(PURPLE);
        list.add(BLACK);
        list.add(SILVER);
        list.add(GOLD);
        list.add(ROSE);
    }

    private void setUpLuminousColorList() {
        // Six entries, the shortest list after the hand colors; WHITE, the luminous default, comes
        // first.
        List<StyleElement> list = getStyleList("luminous_colorable");
        list.clear();
        list.add(WHITE);
        list.add(ORANGE);
        list.add(LIME);
        list.add(BLUE);
        list.add(RED);
        list.add(PURPLE);
    }
}
