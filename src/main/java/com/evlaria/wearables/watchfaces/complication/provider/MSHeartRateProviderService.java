/*
 * Offers an icon-only complication that opens a heart rate screen when tapped. When the trainer
 * package is installed, update targets an explicit activity in it. Otherwise it uses the fitness
 * package's launch intent, wraps it in a PendingIntent and sends an icon complication. Other types
 * are logged and dropped. The activation and deactivation hooks are empty, so each update builds
 * the data again from scratch.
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
import android.util.Log;

import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSUtil;

/**
 * Complication provider that launches the heart rate screen.
 */
public class MSHeartRateProviderService extends ComplicationProviderService {

  private static final String TAG = "MSHeartRateProvider";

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

  private void update(int complicationId,
      int dataType, ComplicationManager complicationManager) {

    ComplicationData complicationData = null;
    PendingIntent tapAction = null;

    // Starts as an empty intent so the trainer branch can set a component on it; the other branch
    // replaces it with a launcher lookup that may return null.
    Intent launch = new Intent();
    if(MSUtil.isPackagePresent("com.solrerio.wearables.ms.trainer",getApplicationContext())) {
      ComponentName componentName = new ComponentName("com.solrerio.wearables.ms.trainer",
          "com.evlaria.wearables.pulse.PulseActvity");
      launch.setComponent(componentName);
    }else
    {
      PackageManager pm = getPackageManager();
      launch = pm.getLaunchIntentForPackage("com.google.android.apps.fitness");
    }
    // Only the fitness fallback can give null here, and then the icon is sent without a tap
    // action.
    if (launch != null) {
      tapAction = PendingIntent.getActivity(this, 0, launch,
          PendingIntent.FLAG_UPDATE_CURRENT);
    }
    switch (dataType) {
      case ComplicationData.TYPE_ICON:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_ICON)
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_heartrate_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_heartrate_provider))
            .setTapAction(tapAction)
            .build();
        break;
      // Any type but icon leaves complicationData null, so nothing is pushed.
      default:
        if (Log.isLoggable(TAG, Log.WARN)) {
          Log.w(TAG, "Unexpected complication type " + dataType);
        }
    }

    if (complicationData != null) {
      complicationManager.updateComplicationData(complicationId, complicationData);
    }
  }
}
