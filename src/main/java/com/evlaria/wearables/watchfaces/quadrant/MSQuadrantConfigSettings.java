/*
 * Keeps the quadrant watch face's style choices as JSON through the StyleConfigs base, in one
 * shared instance. applyJsonFromConfigs loads styleData from the saved JSON, or starts empty.
 * processConfig reloads that data and pushes each stored id, once it resolves to a StyleElement,
 * into the MSQuadrantWatchFace singleton. setCurrentStyleDataFromWatchFace copies the face's
 * current ids back into styleData, and configsToJson turns styleData into JSON. Both of those
 * assume styleData was already loaded.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.google.gson.annotations.Expose;

public final class MSQuadrantConfigSettings extends StyleConfigs {

    public static final String CONFIG_ID = "MS_Quadrant";

    private static final String TAG = "MSQuadrantSettings";

    private static MSQuadrantConfigSettings instance;

    private MSQuadrantStyleData styleData;

    private MSQuadrantConfigSettings(Context context) {
        super(CONFIG_ID, context);
    }

    /**
     * The instance is created lazily, so a context is needed only on the first call. Later calls
     * ignore the argument, even when it is null.
     */
    public static MSQuadrantConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new MSQuadrantConfigSettings(context);
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE " + CONFIG_ID + " CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }
        return instance;
    }

    @Override
    public final void applyJsonFromConfigs() {
        String savedJson = getJsonFromSharedPrefs();
        // A null or empty saved string gives an empty MSQuadrantStyleData whose fields are all
        // null. processConfig then skips every field, and the face keeps its current styles.
        if (savedJson != null && !savedJson.isEmpty()) {
            styleData = DataAcquirer.getInstance().gson.fromJson(savedJson, MSQuadrantStyleData.class);
        } else {
            styleData = new MSQuadrantStyleData();
        }
    }

    @Override
    public final String configsToJson() {
        return DataAcquirer.getInstance().gson.toJson(styleData);
    }

    @Override
    public final void processConfig() {
        // Reloading here replaces any in-memory styleData with what was saved.
        applyJsonFromConfigs();
        MSQuadrantStyleOptions options = new MSQuadrantStyleOptions();
        StyleElement configStyle;
        // Each field is applied only when it is non-null and its id resolves. An unknown id leaves
        // the face's current colour as it is.
        if (styleData.dialColor != null) {
            configStyle = options.getDialColorFromId(styleData.dialColor);
            if (configStyle != null) {
                MSQuadrantWatchFace.getInstance().setDialColor(configStyle);
            }
        }
        if (styleData.infoColor != null) {
            // Info colours are looked up generically against the "info_colorable" list, while the
            // other colours use their own lookup methods.
            configStyle = options.getStyleElementFromId(
                    options.getStyleList("info_colorable"),
                    styleData.infoColor);
            if (configStyle != null) {
                MSQuadrantWatchFace.getInstance().setInfoColor(configStyle);
            }
        }
        if (styleData.timeColor != null) {
            configStyle = options.getTimeColorFromId(styleData.timeColor);
            if (configStyle != null) {
                MSQuadrantWatchFace.getInstance().setTimeColor(configStyle);
            }
        }
        if (styleData.trackingColor != null) {
            configStyle = options.getTrackingColorFromId(styleData.trackingColor);
            if (configStyle != null) {
                MSQuadrantWatchFace.getInstance().setTrackingColor(configStyle);
            }
        }
        if (styleData.activeQuad != null) {
            // activeQuad is passed through as is, with no lookup or range check.
            MSQuadrantWatchFace.getInstance().setActiveQuad(styleData.activeQuad);
        }
    }

    @Override
    public final void setCurrentStyleDataFromWatchFace() {
        // Needs styleData to be non-null and calls getId on each colour without a null check.
        MSQuadrantWatchFace watchFace = MSQuadrantWatchFace.getInstance();
        styleData.dialColor = watchFace.getDialColor().getId();
        styleData.infoColor = watchFace.getInfoColor().getId();
        styleData.timeColor = watchFace.getTimeColor().getId();
        styleData.trackingColor = watchFace.getTrackingColor().getId();
        styleData.activeQuad = watchFace.getActiveQuad();
    }

    /**
     * Every field is a nullable wrapper or String, so a key missing from the JSON stays null and
     * is skipped by processConfig.
     */
    private static class MSQuadrantStyleData {
        @Expose
        public String dialColor;
        @Expose
        public String infoColor;
        @Expose
        public String trackingColor;
        @Expose
        public String timeColor;
        @Expose
        public Integer activeQuad;
    }

}
