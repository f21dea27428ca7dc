/*
 * Publishes a weather shortcut as a short-text or icon complication. update calls returnData,
 * which only builds the data, and sends whatever non-null value comes back. The tap target is
 * chosen in order: the release weather app, then its debug build, then an explicit weather
 * activity in the search package. Other data types are logged and produce no update.
 */
package com.evlaria.wearables.watchfaces.complication.provider;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSUtil;

/**
 * Complication provider that launches the weather app.
 */
public class MSWeatherProviderService extends ComplicationProviderService {

  private static final String TAG = "MSWeatherProvider";

  @Override
  public void onComplicationActivated(
      int complicationId, int dataType, ComplicationManager complicationManager) {
  }

  @Override
  public void onComplicationUpdate(int complicationId, int dataType,
      ComplicationManager complicationManager) {
    update(complicationId, dataType, complicationManager);
  }

  @Override
  public void onComplicationDeactivated(int complicationId) {

  }

  private void update(final int complicationId,
      final int dataType, final ComplicationManager complicationManager) {

    ComplicationData complicationData = returnData(complicationId,
        dataType, complicationManager);
    if (complicationData != null) {
      complicationManager.updateComplicationData(complicationId, complicationData);
    }
  }

  private ComplicationData returnData(final int complicationId,
      final int dataType, final ComplicationManager complicationManager) {

    ComplicationData complicationData = null;
    PendingIntent tapAction = null;

    // The empty intent is kept only by the last branch; the first two replace it with a launcher
    // lookup that may return null.
    Intent launch = new Intent();
    if(MSUtil.isPackagePresent("com.solrerio.wearables.weather", getApplicationContext())){
      PackageManager pm = getPackageManager();
      launch = pm.getLaunchIntentForPackage("com.solrerio.wearables.weather");
    }else if(MSUtil.isPackagePresent("com.solrerio.wearables.weather.debug", getApplicationContext()))
    {
      PackageManager pm = getPackageManager();
      launch = pm.getLaunchIntentForPackage("com.solrerio.wearables.weather.debug");
    }else {
      // This fallback names its component without checking that the package exists, so on this
      // path the intent is non-null and a PendingIntent is always created.
      ComponentName componentName = new ComponentName("com.google.android.googlequicksearchbox",
          "com.google.android.apps.gsa.binaries.clockwork.weather.WeatherActivity2");
      launch.setComponent(componentName);
    }
    // Null only when an installed weather package has no launch activity, and then the data is
    // built with no tap action.
    if (launch != null) {
      tapAction = PendingIntent.getActivity(this, 0, launch,
          PendingIntent.FLAG_UPDATE_CURRENT);
    }
    switch (dataType) {
      // The short text is the fixed word "Weather", not a reading, so every update shows the same
      // content.
      case ComplicationData.TYPE_SHORT_TEXT:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_weather_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_weather_provider))
            .setShortText(ComplicationText.plainText("Weather"))
            .setTapAction(tapAction)
            .build();
        break;

      case ComplicationData.TYPE_ICON:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_ICON)
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_weather_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_weather_provider))
            .setTapAction(tapAction)
            .build();
        break;
      default:
        if (Log.isLoggable(TAG, Log.WARN)) {
          Log.w(TAG, "Unexpected complication type " + dataType);
        }
    }
    // Null for unsupported types, which update treats as nothing to send.
    return complicationData;
  }
}
