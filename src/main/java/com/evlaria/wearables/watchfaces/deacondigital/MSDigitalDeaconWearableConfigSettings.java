/*
 * Stores and applies the user's color choices for this face. The four color ids are kept as JSON
 * in shared preferences under CONFIG_ID and read into a DigitalDeaconStyleData object.
 * processConfig reloads that data and pushes each id that resolves to a style element onto the
 * watch face singleton. setCurrentStyleDataFromWatchFace copies the face's current ids back for
 * saving.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.google.gson.annotations.Expose;

public class MSDigitalDeaconWearableConfigSettings extends StyleConfigs
{
    public static final String CONFIG_ID = "MS_DeaconDigital";
    private static final String TAG = "MSDeaconDigitalConfigSettings";
    private static MSDigitalDeaconWearableConfigSettings instance;
    private DigitalDeaconStyleData styleData;

    private MSDigitalDeaconWearableConfigSettings(Context context) {
        super(CONFIG_ID, context);
    }

    /**
     * Creates the single instance lazily and needs a non-null context only on that first call;
     * later calls return the same instance and ignore their argument.
     */
    public static MSDigitalDeaconWearableConfigSettings getInstance(Context context)
    {
        if (instance == null)
        {
            if (context == null)
                throw new IllegalStateException("CANNOT INITIALIZE MS_DeaconDigital CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new MSDigitalDeaconWearableConfigSettings(context);
        }
        return instance;
    }

    /**
     * A null or empty stored string gives a fresh DigitalDeaconStyleData with all four ids null,
     * which processConfig then skips.
     */
    public void applyJsonFromConfigs()
    {
        String json = getJsonFromSharedPrefs();
        this.styleData = (json != null && !json.isEmpty())
                ? DataAcquirer.getInstance().gson.fromJson(json, DigitalDeaconStyleData.class)
                : new DigitalDeaconStyleData();
    }

    public String configsToJson()
    {
        return DataAcquirer.getInstance().gson.toJson(this.styleData);
    }

    /**
     * Always reloads from preferences first, so changes made since the last call are applied. An
     * id with no match in its named style list is ignored, and the face keeps its current color.
     */
    public void processConfig()
    {
        applyJsonFromConfigs();
        MSDigitalDeaconStyleOptions watchStyle = new MSDigitalDeaconStyleOptions(applicationContext);
        if (this.styleData.dialColor != null) {
            StyleElement dialElement = watchStyle.getStyleElementFromId(watchStyle.getStyleList("dial_colorable"), this.styleData.dialColor);
            if (dialElement != null)
                MSDigitalDeaconWatchFace.getInstance().setDialColor(dialElement);
        }
        if (this.styleData.accentColor != null) {
            StyleElement accentElement = watchStyle.getStyleElementFromId(watchStyle.getStyleList("accent_colorable"), this.styleData.accentColor);
            if (accentElement != null)
                MSDigitalDeaconWatchFace.getInstance().setAccentColor(accentElement);
        }
        if (this.styleData.indexColor != null) {
            StyleElement indexElement = watchStyle.getStyleElementFromId(watchStyle.getStyleList("index_colorable"), this.styleData.indexColor);
            if (indexElement != null)
                MSDigitalDeaconWatchFace.getInstance().setIndexColor(indexElement);
        }
        if (this.styleData.infoColor != null) {
            StyleElement infoElement = watchStyle.getStyleElementFromId(watchStyle.getStyleList("info_colorable"), this.styleData.infoColor);
            if (infoElement != null)
                MSDigitalDeaconWatchFace.getInstance().setInfoColor(infoElement);
        }
    }

    /**
     * Writes into styleData, so applyJsonFromConfigs or processConfig must have run first; before
     * that styleData is null.
     */
    public void setCurrentStyleDataFromWatchFace()
    {
        MSDigitalDeaconWatchFace watchFace = MSDigitalDeaconWatchFace.getInstance();
        this.styleData.dialColor = watchFace.getDialColor().getId();
        this.styleData.accentColor = watchFace.getAccentColor().getId();
        this.styleData.indexColor = watchFace.getIndexColor().getId();
        this.styleData.infoColor = watchFace.getInfoColor().getId();
    }

    public static class DigitalDeaconStyleData
    {

        @Expose
        public String accentColor;
        @Expose
        public String dialColor;
        @Expose
        public String indexColor;
        @Expose
        public String infoColor;
    }
}
