/*
 * Holds the Vapor2 face's chosen colours as an MSStyleData record stored as JSON, and moves them
 * between storage and the live MSVapor2WatchFace. processConfig reloads the JSON into styleData,
 * looks up each stored id in the MSVapor2StyleOptions list for its slot, and applies each match to
 * the face. setCurrentStyleDataFromWatchFace goes the other way, copying the face's current ids
 * into styleData, which configsToJson serializes.
 */
package com.evlaria.wearables.watchfaces.vapor2;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.evlaria.wearables.watchfaces.util.MSStyleData;
import com.evlaria.wearables.watchfaces.util.MSWatchFaceFactory;

public class MSVapor2ConfigSettings extends StyleConfigs {
    public static final String CONFIG_ID = MSWatchFaceFactory.VAPOR_2;

    private static final String TAG = MSVapor2ConfigSettings.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MSVapor2ConfigSettings instance;

    private MSStyleData styleData;

    private MSVapor2ConfigSettings(Context context) {
        super(CONFIG_ID, context);
    }

    /**
     * The context matters only on the first call. Later calls return the existing instance and
     * ignore it, even when it is null.
     */
    public static MSVapor2ConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE " + CONFIG_ID + " CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new MSVapor2ConfigSettings(context);
        }

        return instance;
    }

    @Override
    public void applyJsonFromConfigs() {
        String dataJson = getJsonFromSharedPrefs();

        // Null or empty stored JSON yields a fresh MSStyleData, so styleData is non-null once this
        // method returns.
        if (dataJson == null || dataJson.isEmpty()) {
            styleData = new MSStyleData();
        } else {
            styleData = DataAcquirer.getInstance().gson.fromJson(dataJson, MSStyleData.class);
        }
    }

    @Override
    public String configsToJson() {
        // Serializes whatever styleData holds, which reflects the face only after
        // setCurrentStyleDataFromWatchFace has copied the face's ids in.
        return DataAcquirer.getInstance().gson.toJson(styleData);
    }

    @Override
    public void processConfig() {
        // Reloads from storage first, so in-memory values that were never saved are replaced.
        applyJsonFromConfigs();

        MSVapor2StyleOptions MSVapor2StyleOptions = new MSVapor2StyleOptions(applicationContext);
        StyleElement styleElement;

        // Each slot is applied only when an id is stored and that id is found in the slot's option
        // list; otherwise the face keeps its current element. Example: a stored dateColor id is
        // looked up in the time colour list, because MSVapor2StyleOptions maps date_colorable
        // there.
        if (styleData.dialColor != null) {
            styleElement = MSVapor2StyleOptions.getStyleElementFromId(MSVapor2StyleOptions.getStyleList("dial_colorable"), styleData.dialColor);
            if (styleElement != null) {
                MSVapor2WatchFace.getInstance().setDialColor(styleElement);
            }
        }
        if (styleData.timeColor != null) {
            styleElement = MSVapor2StyleOptions.getStyleElementFromId(MSVapor2StyleOptions.getStyleList("time_colorable"), styleData.timeColor);
            if (styleElement != null) {
                MSVapor2WatchFace.getInstance().setTimeColor(styleElement);
            }
        }
        if (styleData.trackColor != null) {
            styleElement = MSVapor2StyleOptions.getStyleElementFromId(MSVapor2StyleOptions.getStyleList("tracking_colorable"), styleData.trackColor);
            if (styleElement != null) {
                MSVapor2WatchFace.getInstance().setTrackingColor(styleElement);
            }
        }
        if (styleData.infoColor != null) {
            styleElement = MSVapor2StyleOptions.getStyleElementFromId(MSVapor2StyleOptions.getStyleList("info_colorable"), styleData.infoColor);
            if (styleElement != null) {
                MSVapor2WatchFace.getInstance().setInfoColor(styleElement);
            }
        }

        if (styleData.dateColor != null) {
            styleElement = MSVapor2StyleOptions.getStyleElementFromId(MSVapor2StyleOptions.getStyleList("date_colorable"), styleData.dateColor);
            if (styleElement != null) {
                MSVapor2WatchFace.getInstance().setDateColor(styleElement);
            }
        }
    }

    @Override
    public void setCurrentStyleDataFromWatchFace() {
        // The local variable shadows the class name, so the right side needs the fully qualified
        // name to reach the static getInstance. styleData must already be set, as by
        // applyJsonFromConfigs, or these writes throw NullPointerException.
        MSVapor2WatchFace MSVapor2WatchFace = com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFace.getInstance();
        styleData.dialColor = MSVapor2WatchFace.getDialColor().getId();
        styleData.timeColor = MSVapor2WatchFace.getTimeColor().getId();
        styleData.trackColor = MSVapor2WatchFace.getTrackingColor().getId();
        styleData.infoColor = MSVapor2WatchFace.getInfoColor().getId();
        styleData.dateColor = MSVapor2WatchFace.getDateColor().getId();
    }
}
