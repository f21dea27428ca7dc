/*
 * String constants for package names, service class names, an activity name and a content URI that
 * identify companion apps and their complication provider services. MSUtil combines them into
 * ComponentName values and checks the release weather package before the debug one.
 */
package com.evlaria.wearables.watchfaces.util;

public class MSStrings
{
    //=============================================================================================
    // Constants
    //=============================================================================================

    public static final String EVLARIA_WATCHFACE_PACKAGE_NAME = "com.solrerio.wearables.ms";
    /**
     * Debug builds use a separate package name, so a lookup by the release name will not find
     * them.
     */
    public static final String EVLARIA_WATCHFACE_DEBUG_PACKAGE_NAME = "com.solrerio.wearables.ms.debug";

    /**
     * MSUtil checks this package for complication ids 0 and 2 to 5 and falls back to services in
     * this app when it is absent.
     */
    public static final String EVLARIA_TRAINER_PACKAGE_NAME = "com.solrerio.wearables.ms.trainer";
    public static final String EVLARIA_TRAINER_PULSE_ACTIVITY = "com.evlaria.wearables.pulse.PulseActvity";
    public static final String ACTIVITY_CONTENT_URI = "content://com.evlaria.wearables.trainer.database.TrainerContentProvider.ExerciseProvider/watch_face";
    /**
     * Class names inside EVLARIA_TRAINER_PACKAGE_NAME. MSUtil pairs each with that package, not
     * with this app's package.
     */
    public static final String EVLARIA_ACTIVITY_SHORT_TEXT_PROVIDER_SERVICE = "com.evlaria.wearables.complications.ShortTextAPS";
    public static final String EVLARIA_ACTIVITY_LONG_TEXT_PROVIDER_SERVICE = "com.evlaria.wearables.complications.LongTextAPS";
    public static final String EVLARIA_ACTIVITY_ICON_PROVIDER_SERVICE = "com.evlaria.wearables.complications.IconAPS";
    public static final String EVLARIA_ACTIVITY_RV_PROVIDER_SERVICE = "com.evlaria.wearables.complications.RangeValueAPS";
    /**
     * Paired with the trainer package for complication id 0.
     */
    public static final String EVLARIA_HEARTRATE_PROVIDER_SERVICE = "com.evlaria.wearables.pulse.PulseDataProviderService";

    /**
     * For ids 6 to 9, MSUtil tries the release weather package first and only then this debug one.
     */
    public static final String EVLARIA_WEATHER_PACKAGE_NAME = "com.solrerio.wearables.weather";
    public static final String EVLARIA_WEATHER_DEBUG_PACKAGE_NAME = "com.solrerio.wearables.weather.debug";

    /**
     * These four class names are used unchanged with either weather package.
     */
    public static final String EVLARIA_WEATHER_ICON_PROVIDER_SERVICE = "com.solrerio.wearables.weather.complications.WeatherIconOnlyComplicationService";
    public static final String EVLARIA_WEATHER_SHORT_TEXT_PROVIDER_SERVICE = "com.solrerio.wearables.weather.complications.WeatherShorttextWithiconComplicationService";
    public static final String EVLARIA_WEATHER_LONG_TEXT_PROVIDER_SERVICE = "com.solrerio.wearables.weather.complications.WeatherLongTextComplicationService";
    /**
     * MSUtil uses this for the temperature complication, id 9, although the class name says
     * ShortText.
     */
    public static final String EVLARIA_WEATHER_TEMPERATURE_PROVIDER_SERVICE = "com.solrerio.wearables.weather.complications.WeatherShortTextComplicationService";


    /**
     * Identify the Google search app package and a weather activity class inside it.
     */
    public static final String GOOGLE_PACKAGE_NAME = "com.google.android.googlequicksearchbox";
    public static final String GOOGLE_WEATHER_ACTIVITY_NAME = "com.google.android.apps.gsa.binaries.clockwork.weather.WeatherActivity2";
    public static final String GOOGLE_APP_NAME = "Google";
    public static final String GOOGLE_FIT_PACKAGE_NAME = "com.google.android.apps.fitness";


}
