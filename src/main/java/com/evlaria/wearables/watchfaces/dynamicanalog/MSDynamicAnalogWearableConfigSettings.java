/*
 * Saves the five color choices as ids in JSON under config id "MS_DynamicAnalog" and turns them
 * back into StyleElements on load. processConfig reads the stored JSON, rebuilds the option lists,
 * and pushes each matching color into the watch-face singleton. setCurrentStyleDataFromWatchFace
 * copies the singleton's current ids into styleData, and configsToJson then serializes it. The
 * first getInstance call needs a non-null context.
 */
package com.evlaria.wearables.watchfaces.dynamicanalog;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.google.gson.annotations.Expose;

public class MSDynamicAnalogWearableConfigSettings extends StyleConfigs {

    private static final String TAG = "MSDAnalogConfigSettings";
    /**
     * Created on the first getInstance call. Later calls return it and ignore their context
     * argument.
     */
    private static MSDynamicAnalogWearableConfigSettings instance;
    public static final String CONFIG_ID = "MS_DynamicAnalog";

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class DynamicAnalogStyleData {
        // Each field holds a StyleElement id. A null field leaves that color as the watch face
        // already has it.
        @Expose public String dialColor;
        @Expose public String handColor;
        @Expose public String hourIndexColor;
        @Expose public String minuteIndexColor;
        @Expose public String infoColor;
    }

    /**
     * Assigned by applyJsonFromConfigs, which processConfig calls first.
     * setCurrentStyleDataFromWatchFace writes into this object, so it must already exist.
     */
    private DynamicAnalogStyleData styleData;

    private MSDynamicAnalogWearableConfigSettings(Context context){
        super(CONFIG_ID, context);
    }

    public static MSDynamicAnalogWearableConfigSettings getInstance(Context context){
        if(instance == null){
            if(context == null){
                throw new IllegalStateException("CANNOT INITIALIZE "+CONFIG_ID+" CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new MSDynamicAnalogWearableConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void applyJsonFromConfigs(){
        String json = getJsonFromSharedPrefs();
        // Null or empty JSON gives an object whose fields are all null, so processConfig then
        // changes no color.
        styleData = (json == null || json.isEmpty() ?
            new DynamicAnalogStyleData() :
            DataAcquirer.getInstance().gson.fromJson(json, DynamicAnalogStyleData.class));
    }

    @Override
    public String configsToJson(){
        return DataAcquirer.getInstance().gson.toJson(styleData);
    }

    @Override
    public void processConfig(){
        applyJsonFromConfigs();
        // Fresh option lists are built so stored ids can be matched to StyleElements.
        MSDynamicAnalogStyleOptions msDynamicAnalogStyleOptions = new MSDynamicAnalogStyleOptions(applicationContext);

        StyleElement targetConfig;

        if(styleData.dialColor != null){
            // If the lookup returns null, the dial keeps its current color. The same rule applies
            // to each block below.
            targetConfig = msDynamicAnalogStyleOptions.getStyleElementFromId(msDynamicAnalogStyleOptions.getStyleList("dial_colorable"), styleData.dialColor);
            if(targetConfig != null){
                MSDynamicAnalogWatchFace.getInstance().setDialColor(targetConfig);
            }
        }
        if(styleData.handColor != null){
            targetConfig = msDynamicAnalogStyleOptions.getStyleElementFromId(msDynamicAnalogStyleOptions.getStyleList("hand_colorable"), styleData.handColor);
            if(targetConfig != null){
                MSDynamicAnalogWatchFace.getInstance().setHandColor(targetConfig);
            }
        }
        if(styleData.hourIndexColor != null){
            targetConfig = msDynamicAnalogStyleOptions.getStyleElementFromId(msDynamicAnalogStyleOptions.getStyleList("hour_index_colorable"), styleData.hourIndexColor);
            if(targetConfig != null){
                MSDynamicAnalogWatchFace.getInstance().setHourIndexColor(targetConfig);
            }
        }
        if(styleData.minuteIndexColor != null){
            // Looked up in the hour-index list through the key redirect, so "none" is a valid
            // stored minute-index id.
            targetConfig = msDynamicAnalogStyleOptions.getStyleElementFromId(msDynamicAnalogStyleOptions.getStyleList("minute_index_colorable"), styleData.minuteIndexColor);
            if(targetConfig != null){
                MSDynamicAnalogWatchFace.getInstance().setMinuteIndexColor(targetConfig);
            }
        }
        if(styleData.infoColor != null){
            targetConfig = msDynamicAnalogStyleOptions.getStyleElementFromId(msDynamicAnalogStyleOptions.getStyleList("info_colorable"), styleData.infoColor);
            if(targetConfig != null){
                // setInfoColor also raises the recolor flag, so the complications take the new
                // color on the next draw.
                MSDynamicAnalogWatchFace.getInstance().setInfoColor(targetConfig);
            }
        }
    }

    @Override
    public void setCurrentStyleDataFromWatchFace(){
        MSDynamicAnalogWatchFace msDynamicAnalogWatchFace = MSDynamicAnalogWatchFace.getInstance();

        // Each color always holds a StyleElement, starting from its default, so all five ids are
        // written even if none was ever chosen.
        styleData.dialColor = msDynamicAnalogWatchFace.getDialColor().getId();
        styleData.handColor = msDynamicAnalogWatchFace.getHandColor().getId();
        styleData.hourIndexColor = msDynamicAnalogWatchFace.getHourIndexColor().getId();
        styleData.minuteIndexColor = msDynamicAnalogWatchFace.getMinuteIndexColor().getId();
        styleData.infoColor = msDynamicAnalogWatchFace.getInfoColor().getId();
    }

}
