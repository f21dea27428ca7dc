/*
 * Saves the customizable digital watch face's chosen styles as JSON and applies them back to the
 * face. applyJsonFromConfigs parses the stored string into a DigitalStyleData. processConfig looks
 * up each saved id in MSCustomizableDigitalStyleOptions to get a StyleElement and hands it to the
 * MSCustomizableDigitalWatchFace singleton. In the other direction,
 * setCurrentStyleDataFromWatchFace copies the face's current element ids back so configsToJson can
 * serialize them. The single instance is created lazily through getInstance.
 */
package com.evlaria.wearables.watchfaces.customizabledigital;

import android.content.Context;

import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.data.DataAcquirer;
import com.google.gson.annotations.Expose;

public class MSCustomizableDigitalWearableConfigSettings extends StyleConfigs
{
    /**
     * Passed to the superclass constructor as this configuration's id, and also used in the
     * null-context error message.
     */
    public static final String CONFIG_ID = "MS_CustomDigital";

    private static final String TAG = MSCustomizableDigitalWearableConfigSettings.class.getSimpleName();

    private static MSCustomizableDigitalWearableConfigSettings instance;

    /**
     * Null until applyJsonFromConfigs runs, so calling setCurrentStyleDataFromWatchFace before it
     * or processConfig throws a NullPointerException.
     */
    private DigitalStyleData styleData;

    /**
     * Holds one style-element id per setting. A null field means no saved choice, and
     * processConfig then leaves that setting on the face untouched.
     */
    public static class DigitalStyleData {

        @Expose
        public String dialStyle;

        @Expose
        public String dialColor;

        @Expose
        public String accentColor;

        @Expose
        public String complicationColor;

        @Expose
        public String trackingColor;

        @Expose
        public String timeFont;

        @Expose
        public String progressBarType;
    }

    /**
     * Lazily creates the one instance. The context is checked only on that first call, so later
     * calls return the existing instance even when passed a null context.
     */
    public static MSCustomizableDigitalWearableConfigSettings getInstance(Context context)
    {
        if(instance == null)
        {
            if (context == null)
            {
                throw new IllegalStateException("CANNOT INITIALIZE " + CONFIG_ID + " CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new MSCustomizableDigitalWearableConfigSettings(context);
        }

        return instance;
    }

    private MSCustomizableDigitalWearableConfigSettings(Context context)
    {
        super(CONFIG_ID, context);
    }

    @Override
    public void applyJsonFromConfigs()
    {
        String json = getJsonFromSharedPrefs();
        // An absent or empty string gives a DigitalStyleData with every field null, which
        // processConfig treats as nothing to restore.
        if (json == null || json.isEmpty())
        {
            styleData = new DigitalStyleData();
        } else
        {
            styleData = DataAcquirer.getInstance().gson.fromJson(json, DigitalStyleData.class);
        }
    }

    @Override
    public String configsToJson()
    {
        // Serializes whatever styleData holds, so call setCurrentStyleDataFromWatchFace first to
        // capture the face's live choices. Before any apply, styleData is null and Gson writes the
        // literal text null.
        return DataAcquirer.getInstance().gson.toJson(styleData);
    }

    @Override
    public void processConfig()
    {
        // Reloads the stored JSON before applying, so any changes made to styleData in memory but
        // not yet stored are overwritten.
        applyJsonFromConfigs();
        MSCustomizableDigitalStyleOptions factory = new MSCustomizableDigitalStyleOptions(applicationContext);

        // Each setting below is applied only when its id is set and the factory finds a matching
        // element. An unknown id leaves the face's current value unchanged.
        if (styleData.dialStyle != null)
        {
            StyleElement newElement = factory.getDialStyleFromId(styleData.dialStyle);
            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setDialStyle(newElement);
            }
        }

        if (styleData.dialColor != null)
        {
            StyleElement newElement = factory.getStyleElementFromId(factory.getStyleList("dial_colorable"), styleData.dialColor);
            // "none" is listed only while the background image has data, which arrives after
            // start-up, so a saved "none" is restored as it is.
            if (newElement == null && styleData.dialColor.equals("none"))
            {
                newElement = new StyleElement("none").setThumbnailImagePath("common/thumbnails/none.png");
            }
            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setDialColor(newElement);
            }
        }

        if (styleData.accentColor != null)
        {
            StyleElement newElement = factory.getStyleElementFromId(factory.getStyleList("accent_colorable"), styleData.accentColor);
            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setAccentColor(newElement);
            }
        }

        if (styleData.complicationColor != null)
        {
            // The complicationColor setting is looked up in the info_colorable list and applied as
            // the face's info color.
            StyleElement newElement = factory.getStyleElementFromId(factory.getStyleList("info_colorable"), styleData.complicationColor);
            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setInfoColor(newElement);
            }
        }

        if (styleData.trackingColor != null)
        {
            StyleElement newElement = factory.getStyleElementFromId(factory.getStyleList("tracking_colorable"), styleData.trackingColor);

            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setTrackingColor(newElement);
            }
        }

        if (styleData.timeFont != null)
        {
            StyleElement newElement = factory.getStyleElementFromId(factory.getStyleList("time_font_styleable"), styleData.timeFont);
            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setTimeFontStyle(newElement);
            }
        }

        if (styleData.progressBarType != null)
        {
            // progressBarType ids are looked up in the tracking_styleable list and set the face's
            // tracking style.
            StyleElement newElement = factory.getStyleElementFromId(factory.getStyleList("tracking_styleable"), styleData.progressBarType);
            if (newElement != null)
            {
                MSCustomizableDigitalWatchFace.getInstance().setTrackingStyle(newElement);
            }
        }
    }

    @Override
    public void setCurrentStyleDataFromWatchFace()
    {
        MSCustomizableDigitalWatchFace wf = MSCustomizableDigitalWatchFace.getInstance();

        // Each getter must return a non-null element here, because getId is called on it directly.
        // The ids written here are the ones processConfig later looks up.
        styleData.dialStyle = wf.getDialStyle().getId();
        styleData.dialColor = wf.getDialColor().getId();
        styleData.accentColor = wf.getAccentColor().getId();
        styleData.complicationColor = wf.getInfoColor().getId();
        styleData.trackingColor = wf.getTrackingColor().getId();
        styleData.timeFont = wf.getTimeFontStyle().getId();
        styleData.progressBarType = wf.getTrackingStyle().getId();
    }
}
