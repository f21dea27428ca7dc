/*
 * Builds the Vapor2 option lists. The constructor fills the dial, time and tracking colours, and
 * getStyleList sends date and info requests to the time list. Each default constant is a member of
 * its slot's list.
 */
package com.evlaria.wearables.watchfaces.vapor2;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

public class MSVapor2StyleOptions extends MSStyleOptions {
    /**
     * WHITE is the first entry of the time list, which date and info also use, and ORANGE is its
     * second. BLUE_GREY is first in the dial list, and ORANGE is second in the tracking list.
     */
    public static final StyleElement DEFAULT_DIAL_COLOR = BLUE_GREY;
    public static final StyleElement DEFAULT_TIME_COLOR = WHITE;
    public static final StyleElement DEFAULT_INFO_COLOR = WHITE;
    public static final StyleElement DEFAULT_DATE_COLOR = ORANGE;
    public static final StyleElement DEFAULT_TRACK_COLOR = ORANGE;


    public MSVapor2StyleOptions(Context context)
    {
        setUpDialColorList();
        setUpTimeColorList();
        setUpTrackColorList();
    }

    private void setUpDialColorList() {
        // Clears before adding, so the list returned for this key holds only these seven, in this
        // order.
        List<StyleElement> dialList = getStyleList("dial_colorable");
        dialList.clear();

        dialList.add(BLUE_GREY);
        dialList.add(BLACK);
        dialList.add(NAVY);
        dialList.add(DARK_GREY);
        dialList.add(SILVER);
        dialList.add(WINE);
        dialList.add(TEAL);
    }

    private void setUpTimeColorList() {
        // Nine entries, and this list also serves the date and info slots.
        List<StyleElement> timeList = getStyleList("time_colorable");
        timeList.clear();

        timeList.add(WHITE);
        timeList.add(ORANGE);
        timeList.add(LIME);
        timeList.add(BLUE);
        timeList.add(RED);
        timeList.add(PURPLE);
        timeList.add(SILVER);
        timeList.add(GOLD);
        timeList.add(ROSE);
    }

    private void setUpTrackColorList() {
        // Six entries, all of which also appear in the time list.
        List<StyleElement> trackList = getStyleList("tracking_colorable");
        trackList.clear();

        trackList.add(WHITE);
        trackList.add(ORANGE);
        trackList.add(LIME);
        trackList.add(BLUE);
        trackList.add(RED);
        trackList.add(PURPLE);
    }

    @Override
    public ArrayList<StyleElement> getStyleList(String type) {
        switch (type) {
            // date and info colors share the time color options
            case "date_colorable":
            case "info_colorable":
                return getStyleList("time_colorable");
            default:
                return super.getStyleList(type);

        }
    }
}
