/*
 * Drives the config screen for the Deacon digital watch face as a list of four entries: dial,
 * accent, info and index color. getIcon, getLabel and onItemClicked each switch on
 * getItemId(position) to pick the entry. Icons come from the current StyleElement on
 * MSDigitalDeaconWatchFace.getInstance(), and labels come from string resources. A click starts
 * MSItemPickerActivity with the entry's style key, a watch face name and the matching option list.
 * That list comes from the MSDigitalDeaconStyleOptions built in onCreate, so onCreate must run
 * before any click is handled.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.StyleElement;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;

/**
 * getWatchFace and getWatchFaceServiceClass tell the base activity which face and service these
 * entries belong to.
 */
public class MSDigitalDeaconConfigActivity extends WearableConfigActivity {
    // TAG for the class
    private static final String TAG = "MSDigitalDeaconConfig";
    // Defining constants for order of items
    private static final int DIAL_COLOR = 0;
    /**
     * The ids 0 to 3 are the values each switch compares getItemId(position) against, and
     * ITEM_COUNT equals how many there are.
     */
    private static final int ACCENT_COLOR = 1;
    private static final int INFO_COLOR = 2;
    private static final int INDEX_COLOR = 3;
    // Number of config items
    private static final int ITEM_COUNT = 4;

    // Instance of the MSDigitalDeaconStyleOptions class
    private MSDigitalDeaconStyleOptions styleOptions;

    @Override
    protected Drawable getIcon(int position) {
        StyleElement styleElement;
        switch(getItemId(position)) {
            case DIAL_COLOR:
                styleElement = MSDigitalDeaconWatchFace.getInstance().getDialColor();
                break;
            case ACCENT_COLOR:
                styleElement = MSDigitalDeaconWatchFace.getInstance().getAccentColor();
                break;
            case INFO_COLOR:
                styleElement = MSDigitalDeaconWatchFace.getInstance().getInfoColor();
                break;
            case INDEX_COLOR:
                styleElement = MSDigitalDeaconWatchFace.getInstance().getIndexColor();
                break;
            // An unknown id returns null before styleElement is read, so getThumbnailImage only
            // runs on an assigned element.
            default:
                return null;
        }
        // The thumbnail shows the color currently set on the watch face, not an entry from the
        // option lists.
        return styleElement.getThumbnailImage(this);
    }

    @Override
    protected int getItemCount() {
        // Fixed at four, matching the four ids handled by getIcon, getLabel and onItemClicked.
        return ITEM_COUNT;
    }

    @Override
    protected String getLabel(int position) {
        int stringId;
        switch(getItemId(position)) {
            case DIAL_COLOR:
                stringId = R.string.dial_color;
                break;
            case ACCENT_COLOR:
                stringId = R.string.accent_color;
                break;
            case INFO_COLOR:
                stringId = R.string.info_color;
                break;
            case INDEX_COLOR:
                stringId = R.string.index_color;
                break;
            default:
                // Unknown ids get a null label rather than a resource lookup.
                return null;
        }
        return getString(stringId);
    }

    @Override
    protected GLWatchFace getWatchFace() {
        // The same singleton that getIcon reads, so the base activity and the icons refer to one
        // watch face.
        return MSDigitalDeaconWatchFace.getInstance();
    }

    @Override
    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSDigitalDeaconWatchFaceService.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate and kept for the activity's lifetime; onItemClicked reads its
        // lists, so styleOptions is null until this line runs.
        styleOptions = new MSDigitalDeaconStyleOptions(this);
    }

    @Override
    public void onItemClicked(int position) {
        Intent nextActivity;
        switch(getItemId(position)) {
            case DIAL_COLOR:
                nextActivity = new Intent(this, MSItemPickerActivity.class);
                // Every branch sends the same three extras: the style key, the watch face name and
                // the option list for that key.
                nextActivity.putExtra("type",
                        "dial_colorable");
                nextActivity.putExtra("watchface",
                        "MS_DeaconDigital");
                nextActivity.putParcelableArrayListExtra(
                        "options",
                        styleOptions.getStyleList("dial_colorable"));
                break;
            case ACCENT_COLOR:
                nextActivity = new Intent(this, MSItemPickerActivity.class);
                nextActivity.putExtra("type",
                        "accent_colorable");
                nextActivity.putExtra("watchface",
                        "MS_DeaconDigital");
                nextActivity.putParcelableArrayListExtra(
                        "options",
                        styleOptions.getStyleList("accent_colorable"));
                break;
            case INFO_COLOR:
                nextActivity = new Intent(this, MSItemPickerActivity.class);
                nextActivity.putExtra("type",
                        "info_colorable");
                nextActivity.putExtra("watchface",
                        "MS_DeaconDigital");
                // For the info entry, MSDigitalDeaconStyleOptions.getStyleList returns its
                // defaultColorList instead of a separate list.
                nextActivity.putParcelableArrayListExtra(
                        "options",
                        styleOptions.getStyleList("info_colorable"));
                break;
            case INDEX_COLOR:
                nextActivity = new Intent(this, MSItemPickerActivity.class);
                nextActivity.putExtra("type",
                        "index_colorable");
                nextActivity.putExtra("watchface",
                        "MS_DeaconDigital");
                nextActivity.putParcelableArrayListExtra(
                        "options",
                        styleOptions.getStyleList("index_colorable"));
                break;
            default:
                // An unknown id leaves nextActivity unassigned and returns without starting
                // anything.
                return;
        }
        startActivity(nextActivity);
    }
}
