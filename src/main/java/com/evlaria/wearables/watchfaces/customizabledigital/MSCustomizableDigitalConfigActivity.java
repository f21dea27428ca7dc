/*
 * Drives the settings list for the customizable digital watch face. Each visible row maps to one
 * of eight item ids, takes its label and thumbnail from the current style on the shared watch face
 * instance, and on a click opens MSItemPickerActivity with that row's option list. While the watch
 * face reports a complication image, the dial-style row is hidden, so getItemCount, getItemId and
 * getBackgroundComplicationIndex all shift by one together. Option lists come from styleOptions,
 * which onCreate builds, so clicks rely on onCreate having run. A background-image provider result
 * moves the dial color to or from the "none" entry and saves the settings.
 */
package com.evlaria.wearables.watchfaces.customizabledigital;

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

public class MSCustomizableDigitalConfigActivity extends WearableConfigActivity {
    private static final int DIAL_STYLE = 0;
    private static final int DIAL_COLOR = 1;
    private static final int ACCENT_COLOR = 2;
    private static final int INFO_COLOR = 3;
    private static final int TRACKING_COLOR = 4;
    private static final int TIME_FONT = 5;
    private static final int PROGRESS_BAR_TYPE = 6;
    /**
     * BACKGROUND_IMAGE gets no label, icon or picker in this class; getLabel, getIcon and
     * onItemClicked all fall through to their defaults for it.
     */
    private static final int BACKGROUND_IMAGE = 7;
    private MSCustomizableDigitalStyleOptions styleOptions;

    /**
     * Only DIAL_STYLE can be disabled, and only while the watch face has a complication image;
     * every other id is always enabled.
     */
    private boolean isOptionEnabled(int itemId) {
        switch (itemId) {
            case DIAL_STYLE:
                return !MSCustomizableDigitalWatchFace.getInstance().hasComplicationImage();
            default:
                return true;
        }
    }

    /**
     * Returns 6 with a complication image and 7 without. In each case this equals getItemCount()
     * minus one, which is the last visible position.
     */
    public int getBackgroundComplicationIndex() {
        if (MSCustomizableDigitalWatchFace.getInstance().hasComplicationImage()) {
            return 6;
        } else {
            return 7;
        }
    }

    /**
     * Reads the live style for the row's id from the watch face singleton and returns its
     * thumbnail. For BACKGROUND_IMAGE or an unknown id, style stays null and the row gets no icon.
     */
    protected Drawable getIcon(int position) {
        StyleElement style = null;
        switch (getItemId(position)) {
            case DIAL_STYLE:
                style = MSCustomizableDigitalWatchFace.getInstance().getDialStyle();
                break;
            case DIAL_COLOR:
                style = MSCustomizableDigitalWatchFace.getInstance().getDialColor();
                break;
            case ACCENT_COLOR:
                style = MSCustomizableDigitalWatchFace.getInstance().getAccentColor();
                break;
            case INFO_COLOR:
                style = MSCustomizableDigitalWatchFace.getInstance().getInfoColor();
                break;
            case TRACKING_COLOR:
                style = MSCustomizableDigitalWatchFace.getInstance().getTrackingColor();
                break;
            case TIME_FONT:
                style = MSCustomizableDigitalWatchFace.getInstance().getTimeFontStyle();
                break;
            case PROGRESS_BAR_TYPE:
                style = MSCustomizableDigitalWatchFace.getInstance().getTrackingStyle();
                break;
        }
        if (style != null) {
            return style.getThumbnailImage(this);
        }
        return null;
    }

    protected int getItemCount() {
        // Seven always-enabled rows plus one for DIAL_STYLE: 8 rows without a complication image,
        // 7 with one.
        return (isOptionEnabled(DIAL_STYLE) ? 1 : 0) + 7;
    }

    // Maps a visible position to an item id, skipping disabled options.
    protected int getItemId(int position) {
        // Walks the base ids from index 0. Enabled ones are counted in usedPosition and disabled
        // ones in skipItemCount, until position+1 enabled ids have been seen. Example: position 0
        // with the id at index 0 disabled. Index 0 adds a skip, index 1 raises usedPosition to 1,
        // the loop stops, and the base id at index 1 is returned. With nothing disabled,
        // skipItemCount stays 0 and the base id at the same position is returned.
        int usedPosition = 0;
        int index = 0;
        int skipItemCount = 0;
        while (usedPosition <= position) {
            if (isOptionEnabled(super.getItemId(index))) {
                usedPosition++;
            } else {
                skipItemCount++;
            }
            index++;
        }
        return super.getItemId(position + skipItemCount);
    }

    /**
     * Labels come from string resources. BACKGROUND_IMAGE and unknown ids fall to default and get
     * a null label.
     */
    protected String getLabel(int position) {
        switch (getItemId(position)) {
            case DIAL_STYLE:
                return getString(R.string.dial_style);
            case DIAL_COLOR:
                return getString(R.string.dial_color);
            case ACCENT_COLOR:
                return getString(R.string.accent_color);
            case INFO_COLOR:
                return getString(R.string.info_color);
            case TRACKING_COLOR:
                return getString(R.string.tracking_color);
            case TIME_FONT:
                return getString(R.string.time_font);
            case PROGRESS_BAR_TYPE:
                return getString(R.string.progress_bar_type);
            default:
                return null;
        }
    }

    protected GLWatchFace getWatchFace() {
        return MSCustomizableDigitalWatchFace.getInstance();
    }

    public String getWatchFaceConfigId() {
        // Identical to the watchface extra that onItemClicked passes to the picker.
        return "MS_CustomDigital";
    }

    protected Class<? extends GLWatchFaceService> getWatchFaceServiceClass() {
        return MSCustomizableDigitalWatchFaceService.class;
    }

    protected boolean hasStableIds() {
        return true;
    }

    public void onBackgroundImageProviderResult(ComplicationProviderInfo result) {
        // A non-null provider result sets the dial color to the "none" entry. A null result
        // restores DEFAULT_DIAL_COLOR only if "none" is the current dial color, so any other
        // chosen color is kept.
        if (result != null) {
            MSCustomizableDigitalWatchFace.getInstance().setDialColor(new StyleElement("none").setThumbnailImagePath("common/thumbnails/none.png"));
        } else if (MSCustomizableDigitalWatchFace.getInstance().getDialColor().getId().equals("none")) {
            MSCustomizableDigitalWatchFace.getInstance().setDialColor(MSCustomizableDigitalStyleOptions.DEFAULT_DIAL_COLOR);
        }
        // Saving and refreshing run on every result, even when neither branch changed the dial
        // color.
        MSCustomizableDigitalWearableConfigSettings.getInstance(this).saveCurrentDataToSharedPrefs();
        refreshComplicationIcons();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate. Every option list onItemClicked sends comes from this
        // object, so it has to exist before any click.
        this.styleOptions = new MSCustomizableDigitalStyleOptions(this);
    }

    public void onItemClicked(int position) {
        // Only the seven picker-backed ids start an activity. BACKGROUND_IMAGE or any other id
        // returns without doing anything.
        switch (getItemId(position)) {
            case DIAL_STYLE:
            case DIAL_COLOR:
            case ACCENT_COLOR:
            case INFO_COLOR:
            case TRACKING_COLOR:
            case TIME_FONT:
            case PROGRESS_BAR_TYPE:
                // The picker gets the watch face key, a type key naming the style slot, and that
                // slot's option list as parcelables.
                Intent intent = new Intent(this, MSItemPickerActivity.class);
                intent.putExtra("watchface", "MS_CustomDigital");
                switch (getItemId(position)) {
                    case DIAL_STYLE:
                        intent.putExtra("type", "dial_styleable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("dial_styleable"));
                        break;
                    case DIAL_COLOR:
                        // Rebuilt on every click, so the "none" entry appears or disappears with
                        // the watch face's current complication image state.
                        this.styleOptions.resetUpDialColorList();
                        intent.putExtra("type", "dial_colorable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("dial_colorable"));
                        break;
                    case ACCENT_COLOR:
                        intent.putExtra("type", "accent_colorable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("accent_colorable"));
                        break;
                    case INFO_COLOR:
                        intent.putExtra("type", "info_colorable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("info_colorable"));
                        break;
                    case TRACKING_COLOR:
                        intent.putExtra("type", "tracking_colorable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("tracking_colorable"));
                        break;
                    case TIME_FONT:
                        intent.putExtra("type", "time_font_styleable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("time_font_styleable"));
                        break;
                    case PROGRESS_BAR_TYPE:
                        intent.putExtra("type", "tracking_styleable");
                        intent.putParcelableArrayListExtra("options", this.styleOptions.getStyleList("tracking_styleable"));
                        break;
                    default:
                        break;
                }
                startActivity(intent);
                return;
            default:
                return;
        }
    }
}
