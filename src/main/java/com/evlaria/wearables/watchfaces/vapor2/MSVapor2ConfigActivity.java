/*
 * Config screen for the Vapor2 face, listing five colour slots. Each row shows a label and a
 * thumbnail of the element currently set on MSVapor2WatchFace. Tapping a row opens
 * MSItemPickerActivity with the face key, the slot's type string and that slot's options from
 * MSVapor2StyleOptions. The type strings are the same keys that MSWatchFaceFactory switches on.
 * getLabel, getIcon and onItemClicked all dispatch on the id from getItemId, so the id constants
 * must stay in step across them.
 */
package com.evlaria.wearables.watchfaces.vapor2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.StyleElement;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;
import com.evlaria.wearables.watchfaces.util.MSWatchFaceFactory;

public class MSVapor2ConfigActivity extends WearableConfigActivity {
    private static final String TAG = "MSVapor2Config";
    /**
     * Built in onCreate and read by onItemClicked to fill the picker's options.
     */
    private MSVapor2StyleOptions styleOptions;

    /**
     * Item ids 0 to 4, matching the 5 returned by getItemCount. A new slot needs a constant, a
     * higher count and a case in each switch.
     */
    private static final int DIAL_COLOR = 0;
    private static final int TIME_COLOR = 1;
    private static final int DATE_COLOR = 2;
    private static final int TRACK_COLOR = 3;
    private static final int INFO_COLOR = 4;

    @Override
    protected Drawable getIcon(int i) {
        final StyleElement styleElement;

        switch (getItemId(i)) {
            case DIAL_COLOR:
                styleElement = MSVapor2WatchFace.getInstance().getDialColor();
                break;
            case TIME_COLOR:
                styleElement = MSVapor2WatchFace.getInstance().getTimeColor();
                break;
            case DATE_COLOR:
                styleElement = MSVapor2WatchFace.getInstance().getDateColor();
                break;
            case TRACK_COLOR:
                styleElement = MSVapor2WatchFace.getInstance().getTrackingColor();
                break;
            case INFO_COLOR:
                styleElement = MSVapor2WatchFace.getInstance().getInfoColor();
                break;
            default:
                return null;
        }
        return styleElement.getThumbnailImage(this);
    }

    @Override
    protected int getItemCount() {
        return 5;
    }

    @Override
    protected String getLabel(int i) {
        int labelId;

        switch (getItemId(i)) {
            case DIAL_COLOR:
                labelId = R.string.dial_color;
                break;
            case TIME_COLOR:
                labelId = R.string.time_color;
                break;
            case DATE_COLOR:
                labelId = R.string.date_color;
                break;
            case TRACK_COLOR:
                labelId = R.string.tracking_color;
                break;
            case INFO_COLOR:
                labelId = R.string.info_color;
                break;
            default:
                return null;
        }
        return this.getString(labelId);
    }

    @Override
    protected GLWatchFace getWatchFace() {
        return MSVapor2WatchFace.getInstance();
    }

    @Override
    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSVapor2WatchFaceService.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. onItemClicked reads it, so it must exist before any row is
        // tapped.
        styleOptions = new MSVapor2StyleOptions(this);
    }

    @Override
    public void onItemClicked(int i) {
        switch (getItemId(i)) {
            case DIAL_COLOR:
            case TIME_COLOR:
            case DATE_COLOR:
            case TRACK_COLOR:
            case INFO_COLOR:
                Intent launchIntent = new Intent(this, MSItemPickerActivity.class);
                launchIntent.putExtra("watchface", MSWatchFaceFactory.VAPOR_2);
                // A second switch on the same id picks the type key and its options. For
                // DATE_COLOR and INFO_COLOR, getStyleList returns the time colour list, so those
                // pickers offer the same nine choices as TIME_COLOR.
                switch (getItemId(i)) {
                    case DIAL_COLOR:
                        launchIntent.putExtra("type", "dial_colorable");
                        launchIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("dial_colorable"));
                        break;
                    case TIME_COLOR:
                        launchIntent.putExtra("type", "time_colorable");
                        launchIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("time_colorable"));
                        break;
                    case DATE_COLOR:
                        launchIntent.putExtra("type", "date_colorable");
                        launchIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("date_colorable"));
                        break;
                    case TRACK_COLOR:
                        launchIntent.putExtra("type", "tracking_colorable");
                        launchIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("tracking_colorable"));
                        break;
                    case INFO_COLOR:
                        launchIntent.putExtra("type", "info_colorable");
                        launchIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("info_colorable"));
                        break;
                    default:
                        break;
                }
                // Ids outside the five skip the outer cases and start nothing.
                startActivity(launchIntent);
                break;
        }

    }
}
