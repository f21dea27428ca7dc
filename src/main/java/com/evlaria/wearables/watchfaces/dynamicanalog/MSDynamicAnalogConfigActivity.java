/*
 * Runs the settings screen for the dynamic analog watch face, which lists five color settings.
 * Each row's label comes from a string resource, and its icon is the thumbnail of the color
 * currently held by the watch-face singleton. Tapping a row starts MSItemPickerActivity with the
 * matching choices from a MSDynamicAnalogStyleOptions instance. That instance is built in
 * onCreate, so row taps depend on onCreate having run first.
 */
package com.evlaria.wearables.watchfaces.dynamicanalog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.StyleElement;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;

public class MSDynamicAnalogConfigActivity extends WearableConfigActivity {

    private static final String TAG = "MSDynamicAnalogConfig";
    /**
     * Row ids 0 through 4, one per row counted by getItemCount. getLabel, getIcon and
     * onItemClicked compare each one against getItemId(position).
     */
    private static final int DIAL_COLOR = 0;
    private static final int HAND_COLOR = 1;
    private static final int HOUR_INDEX_COLOR = 2;
    private static final int MINUTE_INDEX_COLOR = 3;
    private static final int INFO_COLOR = 4;
    /**
     * Created in onCreate and null before then. It supplies the option lists that onItemClicked
     * sends to the picker.
     */
    private MSDynamicAnalogStyleOptions styleOptions;

    @Override protected GLWatchFace getWatchFace() {
        return MSDynamicAnalogWatchFace.getInstance();
    }

    @Override protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSDynamicAnalogWatchFaceService.class;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so that the activity is fully set up before the options are
        // read by later row taps.
        styleOptions = new MSDynamicAnalogStyleOptions(this);
    }

    @Override protected int getItemCount() {
        // Fixed at five rows. A new row needs a new id constant and a case in getLabel, getIcon
        // and onItemClicked, or those methods will return null or do nothing for it.
        return 5;
    }

    @Override protected String getLabel(int position) {
        int labelId= 0;
        // An id without a case returns null instead of calling getString with the placeholder 0.
        switch (getItemId(position)) {
            case DIAL_COLOR:
                labelId = R.string.dial_color;
                break;
            case HAND_COLOR:
                labelId = R.string.hand_color;
                break;
            case HOUR_INDEX_COLOR:
                labelId = R.string.hour_index_color;
                break;
            case MINUTE_INDEX_COLOR:
                labelId = R.string.minute_index_color;
                break;
            case INFO_COLOR:
                labelId = R.string.info_color;
                break;
            default:
                return null;
        }
        return getString(labelId);
    }

    @Override protected Drawable getIcon(int position) {
        StyleElement colorOption;
        // Reads the live color from the watch-face singleton, not the saved settings, so the icon
        // shows whatever color the face holds right now.
        switch (getItemId(position)) {
            case DIAL_COLOR:
                colorOption =  MSDynamicAnalogWatchFace.getInstance().getDialColor();
                break;
            case HAND_COLOR:
                colorOption = MSDynamicAnalogWatchFace.getInstance().getHandColor();
                break;
            case HOUR_INDEX_COLOR:
                colorOption = MSDynamicAnalogWatchFace.getInstance().getHourIndexColor();
                break;
            case MINUTE_INDEX_COLOR:
                colorOption = MSDynamicAnalogWatchFace.getInstance().getMinuteIndexColor();
                break;
            case INFO_COLOR:
                colorOption = MSDynamicAnalogWatchFace.getInstance().getInfoColor();
                break;
            default:
                return null;
        }
        // Every non-default case assigns colorOption before this point; the default case has
        // already returned null.
        return colorOption.getThumbnailImage(this);
    }

    @Override public void onItemClicked(int position) {

        Intent intent;

        // Each case sends the same three extras: "type" names the style list, "watchface" carries
        // the same id string as MSDynamicAnalogWearableConfigSettings.CONFIG_ID, and "options"
        // holds the list itself. An id with no case starts nothing.
        switch (getItemId(position)) {
            case DIAL_COLOR:
                intent = new Intent(this, MSItemPickerActivity.class);
                intent.putExtra("type", "dial_colorable");
                intent.putExtra("watchface", "MS_DynamicAnalog");
                intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("dial_colorable"));
                startActivity(intent);
                break;
            case HAND_COLOR:
                intent = new Intent(this, MSItemPickerActivity.class);
                intent.putExtra("type", "hand_colorable");
                intent.putExtra("watchface", "MS_DynamicAnalog");
                intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("hand_colorable"));
                startActivity(intent);
                break;
            case HOUR_INDEX_COLOR:
                intent = new Intent(this, MSItemPickerActivity.class);
                intent.putExtra("type", "hour_index_colorable");
                intent.putExtra("watchface", "MS_DynamicAnalog");
                intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("hour_index_colorable"));
                startActivity(intent);
                break;
            case MINUTE_INDEX_COLOR:
                intent = new Intent(this, MSItemPickerActivity.class);
                intent.putExtra("type", "minute_index_colorable");
                intent.putExtra("watchface", "MS_DynamicAnalog");
                // The "minute_index_colorable" key is redirected by
                // MSDynamicAnalogStyleOptions.getStyleList to the hour-index list, so this picker
                // offers the same choices as the hour-index one, including "none".
                intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("minute_index_colorable"));
                startActivity(intent);
                break;
            case INFO_COLOR:
                intent = new Intent(this, MSItemPickerActivity.class);
                intent.putExtra("type", "info_colorable");
                intent.putExtra("watchface", "MS_DynamicAnalog");
                intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("info_colorable"));
                startActivity(intent);
                break;
        }
    }


}
