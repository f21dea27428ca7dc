/*
 * Builds the color choices for each setting of the dynamic analog face on top of MSStyleOptions.
 * The constructor clears and refills four lists, each keyed by a string. getStyleList sends the
 * minute-index key to the hour-index list, so those two settings share one list. The DEFAULT
 * constants give the watch face its starting colors.
 */
package com.evlaria.wearables.watchfaces.dynamicanalog;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

public class MSDynamicAnalogStyleOptions extends MSStyleOptions {
    private static final String COMMON_THUMBNAIL_DIR = "common/thumbnails/";

    // Defaults
    public static final StyleElement DEFAULT_DIAL_COLOR = DARK_GREY;
    /**
     * Each default appears in its matching list below: DARK_GREY in the dial list, ORANGE in the
     * hand list, and WHITE in the hour-index and info lists. The minute index also uses the
     * hour-index list.
     */
    public static final StyleElement DEFAULT_HAND_COLOR = ORANGE;
    public static final StyleElement DEFAULT_HOUR_INDEX_COLOR = WHITE;
    public static final StyleElement DEFAULT_MINUTE_INDEX_COLOR = WHITE;
    public static final StyleElement DEFAULT_INFO_COLOR = WHITE;

    public MSDynamicAnalogStyleOptions(Context context) {
        // Fills only four lists. No minute-index list is filled, because getStyleList resolves
        // that key to the hour-index list.
        super();
        setUpDialColorList();
        setUpHourIndexColorList();
        setUpInfoColorList();
        setUpHandColorList();
    }

    private void setUpDialColorList() {
        List<StyleElement> dialColorList = getStyleList("dial_colorable");
        // Cleared first so the list holds exactly the entries added below, even if the key already
        // had entries.
        dialColorList.clear();
        dialColorList.add(BLACK);
        dialColorList.add(NAVY);
        dialColorList.add(DARK_GREY);
        dialColorList.add(SILVER);
        dialColorList.add(GOLD);
        dialColorList.add(ROSE);
        dialColorList.add(WINE);
        dialColorList.add(TEAL);
    }

    private void setUpHandColorList() {
        List<StyleElement> handColorList = getStyleList("hand_colorable");
        handColorList.clear();

        handColorList.add(WHITE);
        handColorList.add(ORANGE);
        handColorList.add(LIME);
        handColorList.add(BLUE);
        handColorList.add(RED);
        handColorList.add(PURPLE);
        handColorList.add(SILVER);
        handColorList.add(GOLD);
        handColorList.add(ROSE);
    }

    private void setUpHourIndexColorList() {
        List<StyleElement> hourIndexColorList = getStyleList("hour_index_colorable");
        hourIndexColorList.clear();

        hourIndexColorList.add(WHITE);
        hourIndexColorList.add(ORANGE);
        hourIndexColorList.add(LIME);
        hourIndexColorList.add(BLUE);
        hourIndexColorList.add(RED);
        hourIndexColorList.add(PURPLE);
        hourIndexColorList.add(SILVER);
        hourIndexColorList.add(GOLD);
        hourIndexColorList.add(ROSE);
        // The "none" entry carries only an id and a thumbnail, with no color of its own. The watch
        // face checks for this id and skips drawing that index layer. Because the minute index
        // shares this list, either index layer can be hidden this way.
        hourIndexColorList.add(new StyleElement("none").setThumbnailImagePath(COMMON_THUMBNAIL_DIR+"none"+".png"));
    }

    private void setUpInfoColorList() {
        List<StyleElement> infoColorList = getStyleList("info_colorable");
        infoColorList.clear();

        infoColorList.add(WHITE);
        infoColorList.add(ORANGE);
        infoColorList.add(LIME);
        infoColorList.add(BLUE);
        infoColorList.add(RED);
        infoColorList.add(PURPLE);
        infoColorList.add(BLACK);
        infoColorList.add(SILVER);
        infoColorList.add(GOLD);
        infoColorList.add(ROSE);
    }

    @Override
    public ArrayList<StyleElement> getStyleList(String key){
        // The minute-index key returns the hour-index list. Every other key, listed or not, goes
        // to the base lookup unchanged.
        switch(key){
            case "minute_index_colorable":
                // Minute index shares the hour index color list
                return super.getStyleList("hour_index_colorable");
            case "hour_index_colorable":
            case "info_colorable":
            case "hand_colorable":
            case "dial_colorable":
            default:
                return super.getStyleList(key);
        }
    }
}
