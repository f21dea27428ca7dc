/*
 * Maps eight watch face keys to each face's instance and to its StyleConfigs, and routes reads and
 * writes of a named style slot to the matching getter or setter on that face. getInstance and
 * getConfigSettings switch on the same keys. getStyleElement and setStyleElement first pick the
 * slot from the type string, then cast the face from getInstance to that slot's interface.
 * setStyleElement ends by asking the face's StyleConfigs to save its current data, so a write
 * through it is both applied and persisted. getBitmapFromAsset is a separate helper that decodes
 * an image from the app's assets.
 */
package com.evlaria.wearables.watchfaces.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.StyleConfigs;
import com.solrerio.common.StyleElement;
import com.solrerio.common.styleable.Styleable;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogConfigSettings;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFace;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFace;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWearableConfigSettings;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFace;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWearableConfigSettings;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFace;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWearableConfigSettings;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFace;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWearableConfigSettings;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogConfigSettings;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFace;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantConfigSettings;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFace;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2ConfigSettings;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFace;

import java.io.IOException;
import java.io.InputStream;

public class MSWatchFaceFactory {
    /**
     * Keys used by every switch below. A key missing from any one switch makes that method throw
     * for it. MSVapor2ConfigSettings uses VAPOR_2 as its CONFIG_ID, and config screens pass these
     * values as the "watchface" extra.
     */
    public static final String COMMAND_ANALOG = "MS_Command_Analog";
    public static final String CUSTOMIZABLE_DIGITAL = "MS_CustomDigital";
    public static final String DIGITAL_DEACON = "MS_DeaconDigital";
    public static final String DIGITAL_FRAME = "MS_FrameDigital";
    public static final String DYNAMIC_ANALOG = "MS_DynamicAnalog";
    public static final String PATH = "MS_Path_Analog";
    public static final String QUADRANT = "MS_Quadrant";
    public static final String VAPOR_2 = "MS_Vapor2";

    /**
     * All members are static, and the private constructor stops instances being made.
     */
    private MSWatchFaceFactory() { }

    /**
     * Opens the named asset and decodes it with BitmapFactory. Returns null when the asset cannot
     * be opened, and also when decodeStream cannot decode the data, because decodeStream returns
     * null in that case.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            // Returning here still runs the finally block, so a stream opened before the failure
            // is closed.
            return null;
        } finally {
            // istr is still null if open threw, and this guard keeps close from raising a
            // NullPointerException.
            if (istr != null) {
                try {
                    // A failure to close is ignored, and the bitmap already decoded is still
                    // returned.
                    istr.close();
                } catch (IOException ignored) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns the StyleConfigs for the key by calling that class's getInstance with the context.
     * An unknown key throws RuntimeException, and a null key throws NullPointerException, as any
     * switch on a null String does. For VAPOR_2 the context must be non-null the first time, or
     * MSVapor2ConfigSettings.getInstance throws IllegalStateException.
     */
    public static StyleConfigs getConfigSettings(String watchFace, Context context) {
        switch (watchFace) {
            case COMMAND_ANALOG:
                return MSCommandAnalogConfigSettings.getInstance(context);

            case CUSTOMIZABLE_DIGITAL:
                return MSCustomizableDigitalWearableConfigSettings.getInstance(context);

            case DIGITAL_DEACON:
                return MSDigitalDeaconWearableConfigSettings.getInstance(context);

            case DIGITAL_FRAME:
                return MSFrameDigitalWearableConfigSettings.getInstance(context);

            case DYNAMIC_ANALOG:
                return MSDynamicAnalogWearableConfigSettings.getInstance(context);

            case PATH:
                return MSPathAnalogConfigSettings.getInstance(context);

            case QUADRANT:
                return MSQuadrantConfigSettings.getInstance(context);
            
            case VAPOR_2:
                return MSVapor2ConfigSettings.getInstance(context);

            default:
                throw new RuntimeException("Unsupported watchface: " + watchFace);
        }
    }

    /**
     * Takes the same keys as getConfigSettings but needs no context, and returns what each face
     * class's own getInstance returns.
     */
    public static GLWatchFace getInstance(String watchFace) {
        switch (watchFace) {
            case COMMAND_ANALOG:
                return MSCommandAnalogWatchFace.getInstance();

            case CUSTOMIZABLE_DIGITAL:
                return MSCustomizableDigitalWatchFace.getInstance();

            case DIGITAL_DEACON:
                return MSDigitalDeaconWatchFace.getInstance();

            case DIGITAL_FRAME:
                return MSFrameDigitalWatchFace.getInstance();

            case DYNAMIC_ANALOG:
                return MSDynamicAnalogWatchFace.getInstance();

            case PATH:
                return MSPathAnalogWatchFace.getInstance();

            case QUADRANT:
                return MSQuadrantWatchFace.getInstance();
            
            case VAPOR_2:
                return MSVapor2WatchFace.getInstance();


            default:
                throw new RuntimeException("Unsupported watchface: " + watchFace);
        }
    }

    /**
     * Chooses the slot from type before it fetches the face, then casts the face to that slot's
     * interface. A face that does not implement the interface makes the cast throw
     * ClassCastException. Example: (VAPOR_2, "dial_colorable") casts
     * MSVapor2WatchFace.getInstance() to Styleable.DialColorable and, if the cast holds, returns
     * its getDialColor().
     */
    public static StyleElement getStyleElement(String watchFace, String type) {
        switch (type) {
            case "accent_colorable":
                return ((Styleable.AccentColorable) getInstance(watchFace)).getAccentColor();

            case "date_colorable":
                return ((Styleable.DateColorable) getInstance(watchFace)).getDateColor();

            case "dial_colorable":
                return ((Styleable.DialColorable) getInstance(watchFace)).getDialColor();

            case "dial_styleable":
                return ((Styleable.DialStyleable) getInstance(watchFace)).getDialStyle();

            case "hand_colorable":
                return ((Styleable.HandColorable) getInstance(watchFace)).getHandColor();

            case "hand_styleable":
                // Some slots use the MSStyleable interfaces and others the library's Styleable, so
                // the interface for a key must match in this method and in setStyleElement.
                return ((MSStyleable.HandStyleable) getInstance(watchFace)).getHandStyle();

            case "hour_index_colorable":
                return ((MSStyleable.HourIndexColorable) getInstance(watchFace)).getHourIndexColor();

            case "index_colorable":
                return ((Styleable.IndexColorable) getInstance(watchFace)).getIndexColor();

            case "index_styleable":
                return ((Styleable.IndexStyleable) getInstance(watchFace)).getIndexStyle();

            case "info_colorable":
                return ((MSStyleable.InfoColorable) getInstance(watchFace)).getInfoColor();

            case "luminous_colorable":
                return ((MSStyleable.LuminousColorable) getInstance(watchFace)).getLuminousColor();

            case "minute_hand_colorable":
                return ((MSStyleable.MinuteHandColorable) getInstance(watchFace)).getMinuteHandColor();

            case "minute_index_colorable":
                return ((MSStyleable.MinuteIndexColorable) getInstance(watchFace)).getMinuteIndexColor();

            case "pop_colorable":
                return ((Styleable.PopColorable) getInstance(watchFace)).getPopColor();

            case "progress_colorable":
                return ((MSStyleable.ProgressColorable) getInstance(watchFace)).getProgressColor();

            case "sub_eye_colorable":
                return ((MSStyleable.SubEyeColorable) getInstance(watchFace)).getSubEyeColor();

            case "time_colorable":
                return ((MSStyleable.TimeColorable) getInstance(watchFace)).getTimeColor();

            case "time_font_styleable":
                return ((Styleable.TimeFontStyleable) getInstance(watchFace)).getTimeFontStyle();

            case "tracking_colorable":
                return ((MSStyleable.TrackingColorable) getInstance(watchFace)).getTrackingColor();

            case "tracking_styleable":
                return ((MSStyleable.TrackingStyleable) getInstance(watchFace)).getTrackingStyle();

            default:
                // An unknown type throws before getInstance is called, so a bad watchFace key is
                // not reported on this path.
                throw new RuntimeException("Unsupported type: " + type);
        }
    }

    /**
     * Applies styleElement to the slot named by type, using the same keys and casts as
     * getStyleElement, then saves through the face's StyleConfigs.
     */
    public static void setStyleElement(String watchFace, String type, StyleElement styleElement, Context context) {
        switch (type) {
            case "accent_colorable":
                ((Styleable.AccentColorable) getInstance(watchFace)).setAccentColor(styleElement);
                break;

            case "date_colorable":
                ((Styleable.DateColorable) getInstance(watchFace)).setDateColor(styleElement);
                break;

            case "dial_colorable":
                ((Styleable.DialColorable) getInstance(watchFace)).setDialColor(styleElement);
                break;

            case "dial_styleable":
                ((Styleable.DialStyleable) getInstance(watchFace)).setDialStyle(styleElement);
                break;

            case "hand_colorable":
                ((Styleable.HandColorable) getInstance(watchFace)).setHandColor(styleElement);
                break;

            case "hand_styleable":
                ((MSStyleable.HandStyleable) getInstance(watchFace)).setHandStyle(styleElement);
                break;

            case "hour_index_colorable":
                ((MSStyleable.HourIndexColorable) getInstance(watchFace)).setHourIndexColor(styleElement);
                break;

            case "index_colorable":
                ((Styleable.IndexColorable) getInstance(watchFace)).setIndexColor(styleElement);
                break;

            case "index_styleable":
                ((Styleable.IndexStyleable) getInstance(watchFace)).setIndexStyle(styleElement);
                break;

            case "info_colorable":
                ((MSStyleable.InfoColorable) getInstance(watchFace)).setInfoColor(styleElement);
                break;

            case "luminous_colorable":
                ((MSStyleable.LuminousColorable) getInstance(watchFace)).setLuminousColor(styleElement);
                break;

            case "minute_hand_colorable":
                ((MSStyleable.MinuteHandColorable) getInstance(watchFace)).setMinuteHandColor(styleElement);
                break;

            case "minute_index_colorable":
                ((MSStyleable.MinuteIndexColorable) getInstance(watchFace)).setMinuteIndexColor(styleElement);
                break;

            case "pop_colorable":
                ((Styleable.PopColorable) getInstance(watchFace)).setPopColor(styleElement);
                break;

            case "progress_colorable":
                ((MSStyleable.ProgressColorable) getInstance(watchFace)).setProgressColor(styleElement);
                break;

            case "sub_eye_colorable":
                ((MSStyleable.SubEyeColorable) getInstance(watchFace)).setSubEyeColor(styleElement);
                break;

            case "time_colorable":
                ((MSStyleable.TimeColorable) getInstance(watchFace)).setTimeColor(styleElement);
                break;

            case "time_font_styleable":
                ((Styleable.TimeFontStyleable) getInstance(watchFace)).setTimeFontStyle(styleElement);
                break;

            case "tracking_colorable":
                ((MSStyleable.TrackingColorable) getInstance(watchFace)).setTrackingColor(styleElement);
                break;

            case "tracking_styleable":
                ((MSStyleable.TrackingStyleable) getInstance(watchFace)).setTrackingStyle(styleElement);
                break;

            default:
                // Throwing here skips the save below, so an unknown type leaves stored data
                // unchanged.
                throw new RuntimeException("Unsupported style type: " + type);
        }

        // This runs only after a setter has succeeded. Because the save follows the setter,
        // whatever it reads from the face already includes the new element. The context is passed
        // to getConfigSettings, which for VAPOR_2 needs it only if the settings instance was never
        // created.
        getConfigSettings(watchFace, context).saveCurrentDataToSharedPrefs();
    }
}
