package com.evlaria.wearables.watchfaces.commandanalog;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.evlaria.wearables.watchfaces.util.MSStyleData;

/**
 * Class to store/handle all data related to settings for {@link MSCommandAnalogWatchFace}
 */

public final class MSCommandAnalogConfigSettings extends StyleConfigs
{

    private static final String TAG = "MSCommandAnalogSettings";

    /**
     * Identifies this config to the StyleConfigs base class.
     */
    public static final String CONFIG_ID = "MS_Command_Analog";
    private MSStyleData styleData;

    private static MSCommandAnalogConfigSettings instance;

    private MSCommandAnalogConfigSettings(Context applicationContext)
    {
        super(CONFIG_ID, applicationContext);
    }

    /**
     * Creates the instance lazily. The context matters only until the first success. Later calls
     * return the same instance and ignore the argument, so a null context throws only while no
     * instance exists.
     */
    public static MSCommandAnalogConfigSettings getInstance(Context applicationContext)
    {
        if (instance == null)
        {
            if (applicationContext != null) {
                instance = new MSCommandAnalogConfigSettings(applicationContext);
            }
            else {
                throw new IllegalStateException("CANNOT INITIALIZE MS_Command_Analog CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }
        return instance;
    }

    @Override
    public void applyJsonFromConfigs()
    {
        // A null or empty string skips parsing and yields a default MSStyleData.
        String json = getJsonFromSharedPrefs();
        if (json != null && !json.isEmpty())
        {
            styleData = DataAcquirer.getInstance().gson.fromJson(json, MSStyleData.class);
        }
        else // if no settings exist, we create new default.
        {
            styleData = new MSStyleData();
        }
    }

    @Override
    public String configsToJson()
    {
        // styleData is null until applyJsonFromConfigs or another assignment has run.
        return DataAcquirer.getInstance().gson.toJson(styleData);
    }

    @Override
    public void processConfig()
    {
        // styleData is reloaded from stored JSON first, so changes made to styleData but not
        // stored are discarded here.
        applyJsonFromConfigs();

        String configStr = "JSON: " + configsToJson();

        // Each saved id below is looked up only within its own named list, so the same id in
        // another list is never matched.
        MSCommandAnalogStyleOptions mscaso = new MSCommandAnalogStyleOptions(applicationContext);

        // Each part is applied only when its saved id is non-null and found in its list. A null or
        // unknown id leaves that part of the face as it was.
        if (styleData.dialColor != null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("dial_colorable"), styleData.dialColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setDialColor(styleElement);
            }
        }

        if (styleData.handStyle!= null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("hand_styleable"), styleData.handStyle);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setHandStyle(styleElement);
                // The hand colour list depends on the hand style, so it is rebuilt before the
                // saved hand colour is looked up in it.
                mscaso.resetUpHandColorList();
            }
        }

        if (styleData.handColor != null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("hand_colorable"), styleData.handColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setHandColor(styleElement);
            }
        }

        if (styleData.luminousColor != null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("luminous_colorable"), styleData.luminousColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setLuminousColor(styleElement);
            }
        }

        if (styleData.indexColor != null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("index_colorable"), styleData.indexColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setIndexColor(styleElement);
            }
        }

        if (styleData.infoColor != null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("info_colorable"), styleData.infoColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setInfoColor(styleElement);
            }
        }

        if (styleData.trackColor != null) {
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("tracking_colorable"), styleData.trackColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setTrackingColor(styleElement);
            }
        }

        if (styleData.progressColor != null) {
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("progress_colorable"), styleData.progressColor);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setProgressColor(styleElement);
            }
        }



        if (styleData.trackStyle != null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("tracking_styleable"), styleData.trackStyle);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setTrackingStyle(styleElement);
            }
        }

        if (styleData.indexStyle!= null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("index_styleable"), styleData.indexStyle);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setIndexStyle(styleElement);
            }
        }

        if (styleData.dialStyle!= null) {
            //find the stylable that corresponds with this ID
            StyleElement styleElement = mscaso.getStyleElementFromId(mscaso.getStyleList("dial_styleable"), styleData.dialStyle);

            //run it on the watch face
            if (styleElement != null) {
                MSCommandAnalogWatchFace.getInstance().setDialStyle(styleElement);
            }
        }

    }

    //store the styles currently shown on the watch face into the settings.
    @Override
    public void setCurrentStyleDataFromWatchFace() {
        // Unlike processConfig, nothing here checks for null. styleData and every getter result
        // must be non-null, or this throws partway through and leaves styleData partly updated.
        MSCommandAnalogWatchFace watchFace = MSCommandAnalogWatchFace.getInstance();

        styleData.dialColor = watchFace.getDialColor().getId();

        styleData.handColor = watchFace.getHandColor().getId();

        styleData.luminousColor = watchFace.getLuminousColor().getId();

        styleData.indexColor = watchFace.getIndexColor().getId();

        styleData.infoColor = watchFace.getInfoColor().getId();

        styleData.progressColor = watchFace.getProgressColor().getId();

        styleData.trackColor = watchFace.getTrackingColor().getId();

        styleData.trackStyle = watchFace.getTrackingStyle().getId();

        styleData.handStyle = watchFace.getHandStyle().getId();

        styleData.indexStyle = watchFace.getIndexStyle().getId();

        styleData.dialStyle = watchFace.getDialStyle().getId();


    }

}
