/*
 * Serves a weather complication from the data of WeatherDataAcquirer. Activation asks for the
 * location permission and subscribes to the acquirer once it is held, and each result with data
 * asks the host to update every complication of this provider. Each update subscribes again,
 * fetches the weather on a background thread and passes it to buildData. buildData turns it into
 * ICON or SHORT_TEXT data whose tap action opens WeatherProviderDetailsActivity. getIconResId maps
 * the weather code to one of five drawables.
 */
package com.solrerio.common.complication.provider;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.complications.ProviderUpdateRequester;

import com.solrerio.common.R;
import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.common.data.LocationUtils;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.data.WeatherDataAcquirer;

/**
 * Weather complication: the temperature and an icon of the conditions, from WeatherDataAcquirer. A tap
 * opens WeatherProviderDetailsActivity, where the user switches between °F and °C.
 */
public class WeatherProviderService extends ComplicationProviderService {

    /**
     * Passed with the permission request so that a grant, reported through onResult, starts the
     * subscription. After a denial nothing is subscribed until a later update finds the permission
     * held.
     */
    private final CheckPermissionActivity.PermissionCallback permissionCallback =
            new CheckPermissionActivity.PermissionCallback() {
                @Override
                public void onResult(boolean permissionsGranted) {
                    if (permissionsGranted) subscribe(getApplicationContext());
                }
            };

    @Override
    public void onComplicationActivated(int complicationId, int dataType, ComplicationManager complicationManager) {
        // The weather needs the location: the subscription starts once the permission is there.
        if (!LocationUtils.getLocationPermission(this, permissionCallback,
                R.string.location_permission_rationale_msg_weather)) {
            // A false result from getLocationPermission subscribes straight away; otherwise the
            // subscription waits for permissionCallback.
            subscribe(getApplicationContext());
        }
    }

    @Override
    public void onComplicationUpdate(final int complicationId, final int dataType,
                                     final ComplicationManager complicationManager) {
        // The application context is what the background task, the subscription and the
        // PendingIntent keep, rather than this service.
        final Context context = getApplicationContext();
        subscribe(context);
        // blockGetWeatherData blocks, so it runs in doInBackground off the main thread.
        // onPostExecute then runs on the main thread and pushes the result, and buildData turns a
        // null result into TYPE_NO_DATA.
        new AsyncTask<Void, Void, WeatherData>() {
            @Override
            protected WeatherData doInBackground(Void... voids) {
                WeatherDataAcquirer acquirer = WeatherDataAcquirer.getInstance();
                acquirer.getUnit(context); // the unit chosen in WeatherProviderDetailsActivity
                return acquirer.blockGetWeatherData();
            }

            @Override
            protected void onPostExecute(WeatherData data) {
                complicationManager.updateComplicationData(complicationId, buildData(context, dataType, data));
            }
        }.execute();
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
    }

    /**
     * The acquirer refreshes the weather on its own schedule; new data asks the host to update every
     * complication of this provider.
     */
    private static void subscribe(final Context context) {
        // Without the location permission nothing is subscribed; permissionCallback or a later
        // update tries again.
        if (!LocationUtils.checkForLocationPermission(context)) return;
        WeatherDataAcquirer.getInstance().subscribe(context, new WeatherDataAcquirer.WeatherDataCallback() {
            @Override
            public void onResult(WeatherData data) {
                // A null result requests no update, so the complications keep their last data.
                if (data != null) {
                    // requestUpdateAll makes the host call onComplicationUpdate for each active
                    // complication of this provider, and each call fetches the data afresh.
                    new ProviderUpdateRequester(context, new ComponentName(context, WeatherProviderService.class))
                            .requestUpdateAll();
                }
            }
        });
    }

    /**
     * Any requested type other than TYPE_ICON gets SHORT_TEXT. For example, a metric temp of 21.6
     * rounds to 22 and reads "22°C", with the conditions icon beside it.
     */
    static ComplicationData buildData(Context context, int dataType, WeatherData data) {
        if (data == null) {
            return new ComplicationData.Builder(ComplicationData.TYPE_NO_DATA).build();
        }
        int iconResId = getIconResId(data.weatherCode);
        int temperature = Math.round(data.temp);
        boolean isFahrenheit = data.unit == WeatherData.Units.IMPERIAL;
        // The extras carry what the details activity shows. The new-task flag is there because the
        // PendingIntent starts the activity from outside any activity.
        Intent details = new Intent(context, WeatherProviderDetailsActivity.class)
                .putExtra("TEMPERATURE", temperature)
                .putExtra("ICON", iconResId)
                .putExtra("UNIT", isFahrenheit)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every complication of this provider one
        // shared PendingIntent, whose extras the latest build replaces. FLAG_IMMUTABLE keeps
        // whoever sends it from changing them.
        PendingIntent tapAction = PendingIntent.getActivity(context, 0, details,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Icon icon = Icon.createWithResource(context, iconResId);
        if (dataType == ComplicationData.TYPE_ICON) {
            return new ComplicationData.Builder(ComplicationData.TYPE_ICON)
                    .setIcon(icon)
                    .setTapAction(tapAction)
                    .build();
        }
        return new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText(temperature + "\u00B0" + (isFahrenheit ? "F" : "C")))
                .setIcon(icon)
                .setTapAction(tapAction)
                .build();
    }

    /**
     * Folds the weather codes onto five drawables, and every code not listed falls to the sunny
     * icon. A null code throws NullPointerException from the switch.
     */
    static int getIconResId(WeatherData.WeatherCode code) {
        switch (code) {
            case CLEAR_NIGHT:
            case PARTLY_CLOUDY_NIGHT:
                return R.drawable.weather_night;
            case RAIN:
            case SLEET:
                return R.drawable.weather_rain;
            case SNOW:
                return R.drawable.weather_snow;
            case WIND:
            case FOG:
            case CLOUDY:
            case PARTLY_CLOUDY_DAY:
                return R.drawable.weather_cloudy;
            default:
                return R.drawable.weather_sunny;
        }
    }
}
