/*
 * Stores the path-analog face's five color ids (dial, hand, luminous, index, info) in an
 * MSStyleData and moves them between shared-preferences JSON and the MSPathAnalogWatchFace
 * singleton. processConfig reloads the JSON through applyJsonFromConfigs, then resolves each
 * non-null id against the matching list built by MSPathAnalogStyleOptions and applies any element
 * found. setCurrentStyleDataFromWatchFace reads the face's current colors back as ids, after which
 * configsToJson turns styleData into the JSON string. Both of these assume styleData was already
 * loaded.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.evlaria.wearables.watchfaces.util.MSStyleData;

public final class MSPathAnalogConfigSettings extends StyleConfigs {

    public static final String CONFIG_ID = "MS_Path_Analog";
    private static final String TAG = "MSPathAnalogSettings";
    /**
     * Created on the first getInstance call; only that call needs a non-null context, and later
     * calls ignore the argument.
     */
    private static MSPathAnalogConfigSettings instance = null;
    private MSStyleData styleData;

    private MSPathAnalogConfigSettings(final Context context) {
        // Passes the same literal as CONFIG_ID as this configuration's id.
        super("MS_Path_Analog", context);
    }

    public static MSPathAnalogConfigSettings getInstance(final Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE MS_Path_Analog CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new MSPathAnalogConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void applyJsonFromConfigs() {
        final String json = getJsonFromSharedPrefs();

        // Null or empty JSON is not parsed; a new MSStyleData is used instead.
        if ((json != null) && !json.isEmpty()) {
            this.styleData = DataAcquirer.getInstance().gson.fromJson(json, MSStyleData.class);
        } else {
            this.styleData = new MSStyleData();
        }
    }

    @Override
    public String configsToJson() {
        return DataAcquirer.getInstance().gson.toJson(this.styleData);
    }

    @Override
    public void processConfig() {
        this.applyJsonFromConfigs();
        // Options are rebuilt on every call, and each key used below is one that
        // MSPathAnalogStyleOptions fills in its constructor. Lookups therefore search exactly the
        // colors offered for that part.
        final MSPathAnalogStyleOptions options = new MSPathAnalogStyleOptions(this.applicationContext);
        StyleElement element;

        // An id that is null, or for which the lookup yields null, leaves that face color
        // unchanged; each of the five parts is handled on its own in the same way.
        if (this.styleData.dialColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("dial_colorable"), this.styleData.dialColor);
            if (element != null) {
                MSPathAnalogWatchFace.getInstance().setDialColor(element);
            }
        }
        if (this.styleData.handColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("hand_colorable"), this.styleData.handColor);
            if (element != null) {
                MSPathAnalogWatchFace.getInstance().setHandColor(element);
            }
        }
        if (styleData.luminousColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("luminous_colorable"), styleData.luminousColor);
            if (element != null) {
                MSPathAnalogWatchFace.getInstance().setLuminousColor(element);
            }
        }
        if (styleData.indexColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("index_colorable"), styleData.indexColor);
            if (element != null) {
                MSPathAnalogWatchFace.getInstance().setIndexColor(element);
            }
        }
        if (styleData.infoColor != null) {
            element = options.getStyleElementFromId(options.getStyleList("info_colorable"), styleData.infoColor);
            if (element != null) {
                MSPathAnalogWatchFace.getInstance().setInfoColor(element);
            }
        }
    }

    @Override
    public void setCurrentStyleDataFromWatchFace() {
        final MSPathAnalogWatchFace watchFace = MSPathAnalogWatchFace.getInstance();
        // Stores ids rather than elements, so processConfig can later resolve them against the
        // option lists.
        this.styleData.dialColor = watchFace.getDialColor().getId();
        styleData.handColor = watchFace.getHandColor().getId();
        styleData.luminousColor = watchFace.getLuminousColor().getId();
        styleData.indexColor = watchFace.getIndexColor().getId();
        styleData.infoColor = watchFace.getInfoColor().getId();
    }
}
