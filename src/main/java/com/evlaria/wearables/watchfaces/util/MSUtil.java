/*
 * Chooses complication provider services, checks whether a package is installed, and keeps one
 * shared animation state value. getComplicationProviderComponentName maps a numeric complication
 * id to a ComponentName. It prefers a companion app's service when isPackagePresent finds that
 * app, uses a service in this app otherwise, and returns null when neither applies. The animation
 * state lives in a public static field that every caller shares; setVaporAnimState applies
 * transition rules, but direct writes to the field skip them.
 */
package com.evlaria.wearables.watchfaces.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.evlaria.wearables.watchfaces.complication.provider.LargeImageProviderService;
import com.evlaria.wearables.watchfaces.complication.provider.MSActivityProviderService;

public class MSUtil
{
    /**
     * Values set here are 0, 1 and 2; as a static int it starts at 0.
     */
    public static int vaporAnimState;
    public static ComponentName getComplicationProviderComponentName(Context context, int complicationId)
    {
        // Stays null for any id outside 0 to 9, and for weather ids when neither weather package
        // is installed, so callers must handle null.
        ComponentName componentName = null;
        switch (complicationId)
        {
            // heart rate
            case 0:
                // Only the release trainer package is checked. Without it, a
                // HeartRateComplicationService addressed through this app's context is used.
                if (isPackagePresent(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME,
                            MSStrings.EVLARIA_HEARTRATE_PROVIDER_SERVICE);
                } else
                {
                    componentName = new ComponentName(context, HeartRateComplicationService.class);
                }
                break;
            // photo
            case 1:
                // The photo complication always uses the local provider, with no package check.
                componentName = new ComponentName(context, LargeImageProviderService.class);
                break;
            // activity ranged value
            case 2:
                if (isPackagePresent(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME,
                            MSStrings.EVLARIA_ACTIVITY_RV_PROVIDER_SERVICE);
                } else
                {
                    // Ids 2 to 5 all fall back to the same local MSActivityProviderService, so it
                    // serves every activity type when the trainer app is missing.
                    componentName = new ComponentName(context, MSActivityProviderService.class);
                }
                break;
            // activity icon
            case 3:
                if (isPackagePresent(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME,
                            MSStrings.EVLARIA_ACTIVITY_ICON_PROVIDER_SERVICE);
                } else
                {
                    componentName = new ComponentName(context, MSActivityProviderService.class);
                }
                break;
            // activity long text
            case 4:
                if (isPackagePresent(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME,
                            MSStrings.EVLARIA_ACTIVITY_LONG_TEXT_PROVIDER_SERVICE);
                } else
                {
                    componentName = new ComponentName(context, MSActivityProviderService.class);
                }
                break;
            // activity short text
            case 5:
                if (isPackagePresent(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_TRAINER_PACKAGE_NAME,
                            MSStrings.EVLARIA_ACTIVITY_SHORT_TEXT_PROVIDER_SERVICE);
                } else
                {
                    componentName = new ComponentName(context, MSActivityProviderService.class);
                }
                break;

            // weather icon only
            case 6:
                // The release weather app wins if both are installed, and each weather id may
                // query the package manager twice.
                if (isPackagePresent(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_ICON_PROVIDER_SERVICE);
                } else if (isPackagePresent(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_ICON_PROVIDER_SERVICE);
                }
                // Weather has no local fallback, so the result can stay null here.
                break;
            // weather short text
            case 7:
                if (isPackagePresent(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_SHORT_TEXT_PROVIDER_SERVICE);
                } else if (isPackagePresent(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_SHORT_TEXT_PROVIDER_SERVICE);
                }
                break;

            // weather long text
            case 8:
                if (isPackagePresent(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_LONG_TEXT_PROVIDER_SERVICE);
                } else if (isPackagePresent(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_LONG_TEXT_PROVIDER_SERVICE);
                }
                break;

            // weather temperature
            case 9:
                if (isPackagePresent(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_TEMPERATURE_PROVIDER_SERVICE);
                } else if (isPackagePresent(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME, context))
                {
                    componentName = new ComponentName(MSStrings.EVLARIA_WEATHER_DEBUG_PACKAGE_NAME,
                            MSStrings.EVLARIA_WEATHER_TEMPERATURE_PROVIDER_SERVICE);
                }
                break;
        }
        return componentName;
    }

    public static int getVaporAnimState()
    {
        return vaporAnimState;
    }

    public static boolean isPackagePresent(String packageTarget, Context context)
    {
        // Asks the package manager for the package's info with GET_META_DATA. A
        // NameNotFoundException means the package is not installed and gives false; other
        // exceptions are not caught and reach the caller. Each call is a fresh query, with no
        // caching.
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getPackageInfo(packageTarget, PackageManager.GET_META_DATA);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    public static void setVaporAnimState(int animState, boolean destroy)
    {
        // Once the state is 2, it stays 2 until a call with destroy true, and passing 2 also sets
        // it. Traces: current 2 with animState 1 and destroy false stays 2; current 0 with
        // animState 1 becomes 1; current 1 with animState 0 and destroy false stays 1.
        if (animState == 2 || getVaporAnimState() == 2)
        {
            if (destroy)
            {
                vaporAnimState = 0;
                return;
            }
            vaporAnimState = 2;
            return;
        }
        if (animState == 1)
        {
            vaporAnimState = 1;
        }
        // Any call with destroy true ends at 0, whatever animState was.
        if (destroy)
        {
            vaporAnimState = 0;
        }
    }
}
