/*
 * Defines string keys that name style and color lists, and one getter/setter interface per
 * customizable part. A watch face element implements an interface to say which style it accepts
 * and to have a StyleElement set on it. Several keys are the same strings MSStyleOptions passes to
 * getStyleList, such as hand_styleable and tracking_colorable. The class only groups these members
 * and cannot be instantiated.
 */
package com.evlaria.wearables.watchfaces.util;

import com.solrerio.common.StyleElement;
import com.solrerio.common.styleable.Styleable;

public class MSStyleable extends Styleable
{
    //=============================================================================================
    // Members
    //=============================================================================================

    // Dials Styles
    public static final String HAND_STYLEABLE = "hand_styleable";
    /**
     * MSStyleOptions repeats these keys as string literals rather than using the constants, so a
     * change here must be made there too.
     */
    public static final String TRACKING_STYLEABLE = "tracking_styleable";

    // Dials Colors
    public static final String TIME_COLORABLE = "time_colorable";
    public static final String SUB_EYE_COLORABLE = "sub_eye_colorable";
    public static final String INFO_COLORABLE = "info_colorable";
    public static final String PROGRESS_COLORABLE = "progress_colorable";
    public static final String LUMINOUS_COLORABLE = "luminous_colorable";
    /**
     * This is also the list that MSStyleOptions.getDigitsColorFromId reads.
     */
    public static final String MINUTE_INDEX_COLORABLE = "minute_index_colorable";
    public static final String TRACKING_COLORABLE = "tracking_colorable";

    public static final String HOUR_INDEX_COLORABLE = "hour_index_colorable";
    public static final String MINUTE_HAND_COLORABLE = "minute_hand_colorable";


    //=============================================================================================
    // Constructors
    //=============================================================================================

    private MSStyleable()
    { }


    //=============================================================================================
    // Interfaces
    //=============================================================================================

    public static interface HandStyleable
    {
        /**
         * Each interface is a setter and getter pair over a StyleElement. A class implements only
         * the parts it lets the user restyle.
         */
        void setHandStyle(StyleElement style);

        StyleElement getHandStyle();
    }

    public static interface TrackingStyleable
    {
        void setTrackingStyle(StyleElement style);

        StyleElement getTrackingStyle();
    }

    public static interface HourIndexColorable
    {
        void setHourIndexColor(StyleElement color);

        StyleElement getHourIndexColor();
    }

    public static interface InfoColorable
    {
        void setInfoColor(StyleElement color);

        StyleElement getInfoColor();
    }

    public static interface LuminousColorable
    {
        void setLuminousColor(StyleElement color);

        StyleElement getLuminousColor();
    }

    public static interface MinuteHandColorable
    {
        void setMinuteHandColor(StyleElement color);

        StyleElement getMinuteHandColor();
    }

    public static interface MinuteIndexColorable
    {
        void setMinuteIndexColor(StyleElement color);

        StyleElement getMinuteIndexColor();
    }

    public static interface ProgressColorable
    {
        void setProgressColor(StyleElement color);

        StyleElement getProgressColor();
    }

    public static interface SubEyeColorable
    {
        void setSubEyeColor(StyleElement color);

        StyleElement getSubEyeColor();
    }

    public static interface TimeColorable
    {
        void setTimeColor(StyleElement color);

        StyleElement getTimeColor();
    }

    public static interface TrackingColorable
    {
        void setTrackingColor(StyleElement color);

        StyleElement getTrackingColor();
    }
}
