/*
 * Builds the settings screen for the quadrant face: four color items whose labels, preview icons
 * and click actions are chosen by item id. Icons come from the current StyleElement of the
 * MSQuadrantWatchFace singleton, so they show the live selection. Clicking an item starts
 * MSItemPickerActivity with CONFIG_ID, a style type key and that key's option list from the
 * MSQuadrantStyleOptions created in onCreate.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.StyleElement;
import com.solrerio.common.ui.activity.ItemPickerActivity;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;

public class MSQuadrantWearableConfigActivity extends WearableConfigActivity {
    private static final String TAG = MSQuadrantWearableConfigActivity.class.getSimpleName();
    /**
     * Sent as the watchface extra with every picker launch.
     */
    public final static String CONFIG_ID = "MS_Quadrant";

    /**
     * Item ids as returned by getItemId; getItemCount reports four items, one for each id.
     */
    private static final int DIAL_COLOR = 0;
    private static final int TIME_COLOR = 1;
    private static final int TRACKING_COLOR = 2;
    private static final int INFO_COLOR = 3;

    private MSQuadrantStyleOptions styleOptions;

    @Override
    protected String getLabel(int position) {
        int itemId = getItemId(position);
        // An id outside these four gives a null label.
        switch (itemId) {
            case DIAL_COLOR:
                return getString(R.string.dial_color);
            case TIME_COLOR:
                return getString(R.string.time_color);
            case TRACKING_COLOR:
                return getString(R.string.tracking_color);
            case INFO_COLOR:
                return getString(R.string.info_color);
        }
        return null;
    }

    @Override
    protected Drawable getIcon(int position) {
        StyleElement element = null;
        switch (getItemId(position)) {
            case DIAL_COLOR:
                element = MSQuadrantWatchFace.getInstance().getDialColor();
                break;
            case TIME_COLOR:
                element = MSQuadrantWatchFace.getInstance().getTimeColor();
                break;
            case TRACKING_COLOR:
                element = MSQuadrantWatchFace.getInstance().getTrackingColor();
                break;
            case INFO_COLOR:
                element = MSQuadrantWatchFace.getInstance().getInfoColor();
                break;
        }

        // An unknown id, or a null element from the face, leaves the item without an icon.
        if( element != null )
            return element.getThumbnailImage(this);

        return null;
    }

    @Override
    protected int getItemCount() {
        return 4;
    }

    @Override
    public void onItemClicked(final int position) {

        // Every branch sends the same three extras with a different type key, and the same key
        // selects the option list from styleOptions.
        switch (getItemId(position)) {

            case DIAL_COLOR: {
                final Intent itemPickerIntent = new Intent(this, MSItemPickerActivity.class);
                itemPickerIntent.putExtra("watchface", CONFIG_ID);
                itemPickerIntent.putExtra("type", "dial_colorable");
                itemPickerIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("dial_colorable"));
                startActivity(itemPickerIntent);
                break;
            }

            case TIME_COLOR: {
                final Intent itemPickerIntent = new Intent(this, MSItemPickerActivity.class);
                itemPickerIntent.putExtra("watchface", CONFIG_ID);
                itemPickerIntent.putExtra("type", "time_colorable");
                itemPickerIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("time_colorable"));
                startActivity(itemPickerIntent);
                break;
            }

            case TRACKING_COLOR: {
                final Intent itemPickerIntent = new Intent(this, MSItemPickerActivity.class);
                itemPickerIntent.putExtra("watchface", CONFIG_ID);
                itemPickerIntent.putExtra("type", "tracking_colorable");
                itemPickerIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("tracking_colorable"));
                // The tracking and info pickers also pass the RIGHT preview mode as its ordinal
                // int; the dial and time pickers leave mode unset.
                itemPickerIntent.putExtra("mode", ItemPickerActivity.PreviewMode.RIGHT.ordinal());
                startActivity(itemPickerIntent);
                break;
            }

            case INFO_COLOR: {
                final Intent itemPickerIntent = new Intent(this, MSItemPickerActivity.class);
                itemPickerIntent.putExtra("watchface", CONFIG_ID);
                itemPickerIntent.putExtra("type", "info_colorable");
                itemPickerIntent.putParcelableArrayListExtra("options", styleOptions.getStyleList("info_colorable"));
                itemPickerIntent.putExtra("mode", ItemPickerActivity.PreviewMode.RIGHT.ordinal());
                startActivity(itemPickerIntent);
                break;
            }
        }
    }

    @Override
    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSQuadrantWatchFaceService.class;
    }

    @Override
    protected GLWatchFace getWatchFace() {
        // The same singleton that the service's engine attaches in onCreate.
        return MSQuadrantWatchFace.getInstance();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onItemClicked uses styleOptions, so clicks depend on onCreate having run.
        styleOptions = new MSQuadrantStyleOptions();
    }

}
