/*
 * Builds the settings screen for the frame digital watch face. It lists four entries: dial, accent
 * and info color, plus the background-image complication slot. Each color entry opens an item
 * picker carrying the matching option list from MSFrameDigitalStyleOptions, and its icon is the
 * current color read from the watch face singleton. When the background provider changes, it keeps
 * the dial color in step with whether an image is shown, then saves the settings and refreshes the
 * complication icons.
 */
package com.evlaria.wearables.watchfaces.framedigital;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.StyleElement;
import com.solrerio.common.ui.activity.WearableConfigActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;

public class MSFrameDigitalConfigActivity extends WearableConfigActivity {

    private static final String TAG = "MSFrameDigitalConfig";

    private static final int DIAL_COLOR = 0;
    private static final int ACCENT_COLOR = 1;
    private static final int INFO_COLOR = 2;
    /**
     * Same value as MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND (3);
     * getBackgroundComplicationIndex hands it on so this entry is treated as the background slot.
     */
    private static final int BACKGROUND_IMAGE = 3;


    private MSFrameDigitalStyleOptions styleOptions;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option lists are built once per activity; the dial list is rebuilt again on each
        // dial click, because the background state can change while the screen is open.
        styleOptions = new MSFrameDigitalStyleOptions(this);

    }


    @Override
    protected int getItemCount() {
        // Covers the three color ids plus BACKGROUND_IMAGE; getIcon and getLabel return null for
        // the background entry through their default branches.
        return 4;
    }

    @Override
    protected Drawable getIcon(int item) {
        StyleElement type = null;
        switch (getItemId(item)) {
            case DIAL_COLOR:
                type = MSFrameDigitalWatchFace.getInstance().getDialColor();
                break;
            case ACCENT_COLOR:
                type = MSFrameDigitalWatchFace.getInstance().getAccentColor();
                break;
            case INFO_COLOR:
                type = MSFrameDigitalWatchFace.getInstance().getInfoColor();
                break;
            default:
                return null;
        }
        // Reached only from one of the three color cases, so type is never null here.
        return type.getThumbnailImage(MSFrameDigitalConfigActivity.this);
    }

    @Override
    protected String getLabel(int item) {

        int label;
        switch (getItemId(item)) {
            case DIAL_COLOR:
                label = R.string.dial_color;
                break;
            case ACCENT_COLOR:
                label = R.string.accent_color;
                break;
            case INFO_COLOR:
                label = R.string.info_color;
                break;
            default:
                return null;
        }
        return getString(label);
    }

    @Override
    public void onItemClicked(int item) {
        switch (getItemId(item)) {
            case DIAL_COLOR:
            case ACCENT_COLOR:
            case INFO_COLOR: {
                Intent intent = new Intent(this, MSItemPickerActivity.class);
                // Same id string that getWatchFaceConfigId returns.
                intent.putExtra("watchface", "MS_FrameDigital");
                switch (getItemId(item)) {
                    case DIAL_COLOR:
                        // The dial list depends on whether a background image is set
                        styleOptions.resetUpDialColorList();
                        intent.putExtra("type", "dial_colorable");
                        // Rebuilt just above, so a "none" entry is offered only while a background
                        // image complication is active.
                        intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("dial_colorable"));
                        break;
                    case ACCENT_COLOR:
                        intent.putExtra("type", "accent_colorable");
                        // The accent list is the same object as the info list, so both pickers
                        // show the same nine colors.
                        intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("accent_colorable"));
                        break;
                    case INFO_COLOR:
                        intent.putExtra("type", "info_colorable");
                        intent.putParcelableArrayListExtra("options", styleOptions.getStyleList("info_colorable"));
                        break;
                }
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public String getWatchFaceConfigId() {
        return "MS_FrameDigital";
    }

    @Override
    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSFrameDigitalWatchFaceService.class;
    }

    @Override
    protected GLWatchFace getWatchFace() {
        return MSFrameDigitalWatchFace.getInstance();
    }


    @Override
    public int getBackgroundComplicationIndex() {
        return BACKGROUND_IMAGE;
    }

    @Override
    public void onBackgroundImageProviderResult(ComplicationProviderInfo complicationProviderInfo) {
        if (complicationProviderInfo != null) {
            // A provider was chosen, so the dial switches to the "none" entry that
            // resetUpDialColorList offers while an image is shown.
            MSFrameDigitalWatchFace.getInstance().setDialColor(new StyleElement("none").setThumbnailImagePath("common/thumbnails/none.png"));
        } else {
            // With no provider, the default is restored only if the dial was "none"; a real color
            // chosen earlier is kept.
            if (MSFrameDigitalWatchFace.getInstance().getDialColor().getId().equals("none")) {
                MSFrameDigitalWatchFace.getInstance().setDialColor(MSFrameDigitalStyleOptions.DEFAULT_DIAL_COLOR);
            }

        }
        // Persists after the dial change, so the saved dial color matches the background state.
        MSFrameDigitalWearableConfigSettings.getInstance(this).saveCurrentDataToSharedPrefs();
        refreshComplicationIcons();
    }

}
