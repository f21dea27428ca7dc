/*
 * Holds the color option lists that the config screen passes to the picker. The info list has nine
 * colors, and the accent list is served from that same list. The dial list has fourteen colors and
 * is preceded by a "none" entry only while the watch face reports a background image complication,
 * so it must be rebuilt whenever that state may have changed.
 */
package com.evlaria.wearables.watchfaces.framedigital;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

public class MSFrameDigitalStyleOptions extends MSStyleOptions {

    /**
     * This is an entry that resetUpDialColorList adds whether or not a background image is shown.
     */
    public static final StyleElement DEFAULT_DIAL_COLOR = WHITE;

    public static final StyleElement DEFAULT_ACCENT_COLOR = WHITE;

    public static final StyleElement DEFAULT_COMPLICATION_COLOR = WHITE;



    public MSFrameDigitalStyleOptions(Context context) {
        // The dial and info lists are filled after the parent defaults, replacing whatever those
        // lists held.
        setUpDefaultColorList();
        resetUpDialColorList();
        setUpInfoColorList();
    }

    private void setUpInfoColorList() {
        List<StyleElement> list = getStyleList("info_colorable");
        // Clearing first keeps repeated calls from adding duplicate entries.
        list.clear();
        list.add(WHITE);
        list.add(ORANGE);
        list.add(LIME);
        list.add(BLUE);
        list.add(RED);
        list.add(PURPLE);
        list.add(SILVER);
        list.add(GOLD);
        list.add(ROSE);
    }

    // Accent colors share the info color list
    @Override
    public ArrayList<StyleElement> getStyleList(String type) {
        switch (type) {
            case "accent_colorable":
                // Returns the info list object itself, so a clear or add through either type name
                // changes both.
                return getStyleList("info_colorable");
            default:
                return super.getStyleList(type);
        }
    }


    void resetUpDialColorList() {
        List<StyleElement> list = getStyleList("dial_colorable");
        list.clear();
        // Reads the singleton's live complication state; when true, "none" is put first, ahead of
        // WHITE.
        if (MSFrameDigitalWatchFace.getInstance().hasComplicationImage()) {
            list.add(new StyleElement("none").setThumbnailImagePath("common/thumbnails/none.png"));
        }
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
        list.add(NAVY);
        list.add(DARK_GREY);
        list.add(WINE);
        list.add(TEAL);
    }


}
