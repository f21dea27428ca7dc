/*
 * A configuration screen with five colour rows for the path-analog watch face. Each row's label
 * comes from string resources, and its icon is a thumbnail of the colour the MSPathAnalogWatchFace
 * singleton currently holds. Tapping a row opens MSItemPickerActivity. The picker gets this face's
 * id, a style type key, and the matching option list from MSPathAnalogStyleOptions, which onCreate
 * creates.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;

public class MSPathAnalogWearableConfigActivity extends WearableConfigActivity {

    @SuppressWarnings("WeakerAccess")
    private static final String TAG = MSPathAnalogWearableConfigActivity.class.getSimpleName();

    /**
     * Every switch compares getItemId(position) with these ids. The ids do not follow the label
     * order: INFO_COLOR is 3 and LUMINOUS_COLOR is 4.
     */
    private static final int DIAL_COLOR = 0;
    private static final int INDEX_COLOR = 1;
    private static final int HAND_COLOR = 2;
    private static final int INFO_COLOR = 3;
    private static final int LUMINOUS_COLOR = 4;

    private MSPathAnalogStyleOptions styleOptions;

    @Override
    protected GLWatchFace getWatchFace() {
        return MSPathAnalogWatchFace.getInstance();
    }

    @Override
    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSPathAnalogWatchFaceService.class;
    }

    /**
     * Five rows, one for each id from 0 to 4.
     */
    @Override
    protected int getItemCount() {
        return 5;
    }

    @Override
    protected String getLabel(int position) {
        // Any id outside the five gets a null label.
        switch (getItemId(position)) {
            case DIAL_COLOR:
                return getString(R.string.dial_color);
            case INDEX_COLOR:
                return getString(R.string.index_color);
            case HAND_COLOR:
                return getString(R.string.hand_color);
            case LUMINOUS_COLOR:
                return getString(R.string.luminous_color);
            case INFO_COLOR:
                return getString(R.string.info_color);
            default:
                return null;
        }
    }

    @Override
    protected Drawable getIcon(int position) {
        // The thumbnail is read from the singleton on each call, so it shows the current choice
        // and not a cached one.
        switch (getItemId(position)) {
            case DIAL_COLOR:
                return MSPathAnalogWatchFace.getInstance().getDialColor().getThumbnailImage(this);
            case INDEX_COLOR:
                return MSPathAnalogWatchFace.getInstance().getIndexColor().getThumbnailImage(this);
            case HAND_COLOR:
                return MSPathAnalogWatchFace.getInstance().getHandColor().getThumbnailImage(this);
            case LUMINOUS_COLOR:
                return MSPathAnalogWatchFace.getInstance().getLuminousColor().getThumbnailImage(this);
            case INFO_COLOR:
                return MSPathAnalogWatchFace.getInstance().getInfoColor().getThumbnailImage(this);
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onItemClicked reads styleOptions, so clicks rely on this line having run.
        styleOptions = new MSPathAnalogStyleOptions(this);
    }

    @Override
    public void onItemClicked(int position) {
        // The outer switch only lets the five known ids through. Any other id starts nothing.
        switch (getItemId(position)) {
            case DIAL_COLOR:
            case INDEX_COLOR:
            case HAND_COLOR:
            case LUMINOUS_COLOR:
            case INFO_COLOR:
                Intent intent = new Intent(this, MSItemPickerActivity.class);
                // This string tells the picker which watch face the chosen style is for.
                intent.putExtra("watchface", "MS_Path_Analog");
                // Each case uses the same key for the "type" extra and for getStyleList. For
                // example, HAND_COLOR sends "hand_colorable" together with the hand colour list.
                switch (getItemId(position)) {
                    case DIAL_COLOR:
                        intent.putExtra("type", "dial_colorable");
                        intent.putExtra("options", styleOptions.getStyleList("dial_colorable"));
                        break;
                    case INDEX_COLOR:
                        intent.putExtra("type", "index_colorable");
                        intent.putExtra("options", styleOptions.getStyleList("index_colorable"));
                        break;
                    case HAND_COLOR:
                        intent.putExtra("type", "hand_colorable");
                        intent.putExtra("options", styleOptions.getStyleList("hand_colorable"));
                        break;
                    case LUMINOUS_COLOR:
                        intent.putExtra("type", "luminous_colorable");
                        intent.putExtra("options", styleOptions.getStyleList("luminous_colorable"));
                        break;
                    case INFO_COLOR:
                        intent.putExtra("type", "info_colorable");
                        intent.putExtra("options", styleOptions.getStyleList("info_colorable"));
                        break;
                }

                startActivity(intent);
                break;
        }
    }

}
