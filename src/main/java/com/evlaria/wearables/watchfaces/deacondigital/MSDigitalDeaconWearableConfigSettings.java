package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.google.gson.annotations.Expose;

/**
 * Persists the face's four color choices as JSON under the config id and applies them back to the
 * face.
 */
public class MSDigitalDeaconWearableConfigSettings extends StyleConfigs
{
    public static final String CONFIG_ID = "MS_DeaconDigital";
    private static final String TAG = "MSDeaconDigitalConfigSettings";
    private static MSDigitalDeaconWearableConfigSettings instance;
    private DigitalDeaconStyleData styleData;

    private MSDigitalDeaconWearableConfigSettings(Context paramContext) {
        super("MS_DeaconDigital", paramContext);
    }

    /**
     * The context is only needed on the first call, and a null context there throws. Later calls
     * return the existing instance and ignore the argument.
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
     * Missing or empty stored JSON yields style data with all ids null, and processConfig then
     * changes no color.
     */
    public void applyJsonFromConfigs()
    {
        String str = getJsonFromSharedPrefs();
        this.styleData = (str != null && !str.isEmpty())
                ? DataAcquirer.getInstance().gson.fromJson(str, DigitalDeaconStyleData.class)
                : new DigitalDeaconStyleData();
    }

    public String configsToJson()
    {
        return DataAcquirer.getInstance().gson.toJson(this.styleData);
    }

    /**
     * Reloads from storage before applying. A color is set only when its stored id is non-null and
     * found in the matching style list. Unknown ids leave the face's current color unchanged.
     */
    public void processConfig()
    {
        applyJsonFromConfigs();
        MSDigitalDeaconStyleOptions watchStyle = new MSDigitalDeaconStyleOptions(applicationContext);
        if (this.styleData.dialColor != null) {
            StyleElement localStyleElement1 = watchStyle.getStyleElementFromId(watchStyle.getStyleList("dial_colorable"), this.styleData.dialColor);
            if (localStyleElement1 != null)
                MSDigitalDeaconWatchFace.getInstance().setDialColor(localStyleElement1);
        }
        if (this.styleData.accentColor != null) {
            StyleElement localStyleElement2 = watchStyle.getStyleElementFromId(watchStyle.getStyleList("accent_colorable"), this.styleData.accentColor);
            if (localStyleElement2 != null)
                MSDigitalDeaconWatchFace.getInstance().setAccentColor(localStyleElement2);
        }
        if (this.styleData.indexColor != null) {
            StyleElement localStyleElement3 = watchStyle.getStyleElementFromId(watchStyle.getStyleList("index_colorable"), this.styleData.indexColor);
            if (localStyleElement3 != null)
                MSDigitalDeaconWatchFace.getInstance().setIndexColor(localStyleElement3);
        }
        if (this.styleData.infoColor != null) {
            StyleElement localStyleElement4 = watchStyle.getStyleElementFromId(watchStyle.getStyleList("info_colorable"), this.styleData.infoColor);
            if (localStyleElement4 != null)
                MSDigitalDeaconWatchFace.getInstance().setInfoColor(localStyleElement4);
        }
    }

    /**
     * Needs styleData to exist, so applyJsonFromConfigs or processConfig must run first. Each face
     * color getter must return non-null.
     */
    public void setCurrentStyleDataFromWatchFace()
    {
        MSDigitalDeaconWatchFace localMSDigitalDeaconWatchFace = MSDigitalDeaconWatchFace.getInstance();
        this.styleData.dialColor = localMSDigitalDeaconWatchFace.getDialColor().getId();
        this.styleData.accentColor = localMSDigitalDeaconWatchFace.getAccentColor().getId();
        this.styleData.indexColor = localMSDigitalDeaconWatchFace.getIndexColor().getId();
        this.styleData.infoColor = localMSDigitalDeaconWatchFace.getInfoColor().getId();
    }

    /**
     * Field names are the keys of the stored JSON. Renaming a field drops previously saved values
     * for it.
     */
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
