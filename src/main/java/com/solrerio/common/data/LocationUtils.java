package com.solrerio.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

/**
 * The last known location, kept in the default preferences, and the location permission.
 */
public class LocationUtils {
    private static final String KEY_LATITUDE = "location_latitude";
    private static final String KEY_LONGITUDE = "location_longitude";
    private static final String KEY_TIMESTAMP = "location_timestamp";

    public static boolean checkForLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the location was stored, in epoch ms; 0 if never.
     */
    public static long getLocationTimestamp(Context context) {
        return prefs(context).getLong(KEY_TIMESTAMP, 0);
    }

    public static void storeLocation(Context context, double latitude, double longitude) {
        prefs(context).edit()
                .putLong(KEY_LATITUDE, Double.doubleToRawLongBits(latitude))
                .putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(longitude))
                .putLong(KEY_TIMESTAMP, System.currentTimeMillis())
                .apply();
    }

    /**
     * The stored location; (0, 0) when there is none.
     */
    public static LatLong getLocation(Context context) {
        SharedPreferences prefs = prefs(context);
        return new LatLong(Double.longBitsToDouble(prefs.getLong(KEY_LATITUDE, 0)),
                Double.longBitsToDouble(prefs.getLong(KEY_LONGITUDE, 0)));
    }

    /**
     * Starts the permission prompt with the given rationale when the permission is missing; the
     * answer comes to the callback. Returns true when the prompt was started.
     */
    public static boolean getLocationPermission(Context context, CheckPermissionActivity.PermissionCallback callback,
                                                int rationaleStringRes) {
        if (checkForLocationPermission(context)) return false;
        CheckPermissionActivity.start(context, callback, rationaleStringRes);
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
