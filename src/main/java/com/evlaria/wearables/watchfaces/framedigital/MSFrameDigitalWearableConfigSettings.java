/*
 * Stores the frame-digital face's three color choices as JSON and applies them to the watch face
 * singleton. applyJsonFromConfigs parses the stored JSON into DigitalStyleData, or starts a new
 * one. processConfig reloads that data and looks up each non-null id in its option list; each
 * element it finds is set on MSFrameDigitalWatchFace. setCurrentStyleDataFromWatchFace copies the
 * face's current ids back into styleData, and configsToJson serializes that object, so both need
 * styleData to have been loaded first.
 */
package com.evlaria.wearables.watchfaces.framedigital;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.google.gson.annotations.Expose;

public class MSFrameDigitalWearableConfigSettings extends StyleConfigs {

    public static final String CONFIG_ID = "MS_FrameDigital";
    private static final String TAG = MSFrameDigitalWearableConfigSettings.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call; the context argument is read only on that call
     * and ignored afterwards.
     */
    private static MSFrameDigitalWearableConfigSettings instance;
    /**
     * Null until applyJsonFromConfigs or processConfig runs.
     */
    private DigitalStyleData styleData;

    private MSFrameDigitalWearableConfigSettings(Context context) {
        super(CONFIG_ID, context);
    }

    public static MSFrameDigitalWearableConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE " + CONFIG_ID + " CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new MSFrameDigitalWearableConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void applyJsonFromConfigs() {
        String json = getJsonFromSharedPrefs();
        // Null or empty JSON is not parsed; a new DigitalStyleData is used instead.
        if (json != null && !json.isEmpty()) {
            styleData = DataAcquirer.getInstance().gson.fromJson(json, DigitalStyleData.class);
        } else {
            styleData = new DigitalStyleData();
        }
    }

    @Override
    public String configsToJson() {
        return DataAcquirer.getInstance().gson.toJson(styleData);
    }

    @Override
    public void processConfig() {
        applyJsonFromConfigs();

        MSFrameDigitalStyleOptions options = new MSFrameDigitalStyleOptions(applicationContext);
        StyleElement element;
        // If the lookup yields null, the face keeps its current dial color; accent and info below
        // follow the same rule.
        if (styleData.dialColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("dial_colorable"), styleData.dialColor);
            if (element != null) {
                MSFrameDigitalWatchFace.getInstance().setDialColor(element);
            }
        }
        if (styleData.accentColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("accent_colorable"), styleData.accentColor);
            if (element != null) {
                MSFrameDigitalWatchFace.getInstance().setAccentColor(element);
            }
        }
        if (styleData.infoColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("info_colorable"), styleData.infoColor);
            if (element != null) {
                MSFrameDigitalWatchFace.getInstance().setInfoColor(element);
            }
        }
    }

    @Override
    public void setCurrentStyleDataFromWatchFace() {
        MSFrameDigitalWatchFace watchFace = MSFrameDigitalWatchFace.getInstance();

        styleData.dialColor = watchFace.getDialColor().getId();
        styleData.accentColor = watchFace.getAccentColor().getId();
        styleData.infoColor = watchFace.getInfoColor().getId();
    }

    public static class DigitalStyleData {
        @Expose
        public String dialColor;
        @Expose
        public String accentColor;
        @Expose
        public String infoColor;

    }
}
