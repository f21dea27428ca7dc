/*
 * Shows the watch face's settings list, maps each row to a style option and opens a picker for it.
 * Row ids come from the base activity's id list, filtered by isOptionEnabled so the luminous color
 * row exists only while the current hand style id is "1". getItemCount and getItemId apply the
 * same filter, so labels, icons and clicks all see the same rows. Icons show the current choice
 * read from the MSCommandAnalogWatchFace singleton. Clicks start MSItemPickerActivity with an
 * option list built by MSCommandAnalogStyleOptions, which onCreate creates.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.StyleElement;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;

public class MSCommandAnalogWearableConfigActivity extends WearableConfigActivity {

    private static final String TAG = "MSCommandAnalogWearableConfigActivity";
    /**
     * Row ids matched against the base activity's ids in getItemId, getLabel, getIcon and
     * onItemClicked.
     */
    private static final int DIAL_STYLE = 0;
    private static final int DIAL_COLOR = 1;
    private static final int HAND_STYLE = 2;
    private static final int HAND_COLOR = 3;
    private static final int LUMINOUS_COLOR = 4;
    private static final int INDEX_STYLE = 5;
    private static final int INDEX_COLOR = 6;
    private static final int TRACK_STYLE = 7;
    private static final int TRACK_COLOR = 8;
    private static final int INFO_COLOR = 9;
    private static final int PROGRESS_COLOR = 10;
    /**
     * Built in onCreate; onItemClicked reads option lists from it, so it must exist before any
     * click.
     */
    private MSCommandAnalogStyleOptions styleOptions;

    @Override
    protected boolean hasStableIds() {
        // Reports ids as stable; getItemId hands out these fixed constants rather than raw
        // positions.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleOptions = new MSCommandAnalogStyleOptions(this);
    }

    /**
     * Only the luminous color row can be hidden. The hand style is read from the singleton on
     * every call, so changing it changes the row count the next time the list is queried.
     */
    private boolean isOptionEnabled(int item) {
        if (item == LUMINOUS_COLOR) {
            String handStyle = MSCommandAnalogWatchFace.getInstance().getHandStyle().getId();
            return handStyle.equals("1");
        }
        return true;
    }

    @Override
    protected GLWatchFace getWatchFace() {
        return MSCommandAnalogWatchFace.getInstance();
    }

    @Override
    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSCommandAnalogWatchFaceService.class;
    }

    @Override
    protected int getItemCount() {
        // Ten rows always, plus one when the luminous color row is enabled: 11 with hand style
        // "1", otherwise 10.
        return (isOptionEnabled(LUMINOUS_COLOR) ? 1 : 0) + 10;
    }

    @Override
    protected int getItemId(int position) {
        // Maps a visible position to a base id by walking the base ids. Enabled ones are counted
        // until the count passes position, and disabled ones are tallied as skipCount, so only
        // hidden rows before the target shift it. Example: if the base id at index 4 is
        // LUMINOUS_COLOR and it is hidden, position 4 enables indices 0–3 (count 4), skips index 4
        // (skipCount 1), enables index 5 (count 5, loop ends) and returns the base id at index 5.
        int skipCount = 0;
        for (int i = 0, count = 0; count <= position; i++) {
            if (!isOptionEnabled(super.getItemId(i))) {
                skipCount++;
            } else {
                count++;
            }
        }
        return super.getItemId(position + skipCount);
    }

    @Override
    protected String getLabel(int position) {
        int id;
        // Ids outside the 11 constants have no label and yield null.
        switch (getItemId(position)) {
            case DIAL_STYLE:
                id = R.string.dial_style;
                break;
            case DIAL_COLOR:
                id = R.string.dial_color;
                break;
            case HAND_STYLE:
                id = R.string.hand_style;
                break;
            case HAND_COLOR:
                id = R.string.hand_color;
                break;
            case LUMINOUS_COLOR:
                id = R.string.luminous_color;
                break;
            case INDEX_STYLE:
                id = R.string.index_style;
                break;
            case INDEX_COLOR:
                id = R.string.index_color;
                break;
            case TRACK_STYLE:
                id = R.string.tracking_style;
                break;
            case TRACK_COLOR:
                id = R.string.tracking_color;
                break;
            case INFO_COLOR:
                id = R.string.info_color;
                break;
            case PROGRESS_COLOR:
                id = R.string.progress_color;
                break;
            default:
                return null;
        }
        return getString(id);
    }

    @Override
    protected Drawable getIcon(int position) {
        StyleElement styleElement;

        // Each icon is the thumbnail of the option currently chosen on the singleton, so it
        // follows later selections. Unknown ids return null before any thumbnail is fetched.
        switch (getItemId(position)) {

            case DIAL_STYLE:
                styleElement = MSCommandAnalogWatchFace.getInstance().getDialStyle();
                break;
            case DIAL_COLOR:
                styleElement = MSCommandAnalogWatchFace.getInstance().getDialColor();
                break;
            case HAND_STYLE:
                styleElement = MSCommandAnalogWatchFace.getInstance().getHandStyle();
                break;
            case HAND_COLOR:
                styleElement = MSCommandAnalogWatchFace.getInstance().getHandColor();
                break;
            case LUMINOUS_COLOR:
                styleElement = MSCommandAnalogWatchFace.getInstance().getLuminousColor();
                break;
            case INDEX_STYLE:
                styleElement = MSCommandAnalogWatchFace.getInstance().getIndexStyle();
                break;
            case INDEX_COLOR:
                styleElement =  MSCommandAnalogWatchFace.getInstance().getIndexColor();
                break;
            case TRACK_STYLE:
                styleElement = MSCommandAnalogWatchFace.getInstance().getTrackingStyle();
                break;
            case TRACK_COLOR:
                styleElement = MSCommandAnalogWatchFace.getInstance().getTrackingColor();
                break;
            case INFO_COLOR:
                styleElement =  MSCommandAnalogWatchFace.getInstance().getInfoColor();
                break;
            case PROGRESS_COLOR:
                styleElement =  MSCommandAnalogWatchFace.getInstance().getProgressColor();
                break;
            default:
                return null;
        }

        return styleElement.getThumbnailImage(this);
    }

    @Override
    public void onItemClicked(int position) {
        // The outer switch lets only the 11 known ids start a picker; any other id does nothing.
        switch (getItemId(position)) {
            case DIAL_STYLE:
            case DIAL_COLOR:
            case HAND_STYLE:
            case HAND_COLOR:
            case LUMINOUS_COLOR:
            case INDEX_STYLE:
            case INDEX_COLOR:
            case TRACK_STYLE:
            case TRACK_COLOR:
            case INFO_COLOR:
            case PROGRESS_COLOR:
                final Intent intent = new Intent(this, MSItemPickerActivity.class);
                // The picker gets the face name, a type key and the options list fetched with that
                // same key, so key and list must stay in step for each row.
                intent.putExtra("watchface", "MS_Command_Analog");
                switch (getItemId(position)) {
                    case DIAL_STYLE:
                        intent.putExtra("type", "dial_styleable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("dial_styleable"));
                        break;
                    case DIAL_COLOR:
                        intent.putExtra("type", "dial_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("dial_colorable"));
                        break;
                    case HAND_STYLE:
                        intent.putExtra("type", "hand_styleable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("hand_styleable"));
                        break;
                    case HAND_COLOR:
                        // resetUpHandColorList runs before the hand color list is read, so the
                        // picker gets the list as it stands after that call; no other row does
                        // this.
                        styleOptions.resetUpHandColorList();
                        intent.putExtra("type", "hand_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("hand_colorable"));
                        break;
                    case LUMINOUS_COLOR:
                        intent.putExtra("type", "luminous_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("luminous_colorable"));
                        break;
                    case INDEX_STYLE:
                        intent.putExtra("type", "index_styleable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("index_styleable"));
                        break;
                    case INDEX_COLOR:
                        intent.putExtra("type", "index_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("index_colorable"));
                        break;
                    case TRACK_STYLE:
                        intent.putExtra("type", "tracking_styleable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("tracking_styleable"));
                        break;
                    case TRACK_COLOR:
                        intent.putExtra("type", "tracking_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("tracking_colorable"));
                        break;
                    case INFO_COLOR:
                        intent.putExtra("type", "info_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("info_colorable"));
                        break;
                    case PROGRESS_COLOR:
                        intent.putExtra("type", "progress_colorable");
                        intent.putParcelableArrayListExtra("options",
                                styleOptions.getStyleList("progress_colorable"));
                        break;
                    default:
                        break;

                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
