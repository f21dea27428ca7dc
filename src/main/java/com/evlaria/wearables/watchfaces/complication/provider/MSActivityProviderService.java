/*
 * Publishes today's step count as a long text, short text, ranged value or icon complication. For
 * every type except icon, onComplicationUpdate first sends a goal-percent request to
 * FitnessDataProvider and builds the data only in its callback. Icon requests skip that wait
 * because they show no number. update reads the stepCount field of the FitnessDataProvider
 * singleton and the goal from FitnessGoalActivity. It opens the trainer app on tap when that is
 * installed, otherwise the fitness package's launch activity if one exists.
 */
package com.evlaria.wearables.watchfaces.complication.provider;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.solrerio.common.data.FitnessDataProvider;
import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.util.MSUtil;

/**
 * Complication provider for the daily step count.
 */
public class MSActivityProviderService extends ComplicationProviderService {

  private static final String TAG = "MSActivityProvider";

  @Override
  public void onComplicationActivated(
      int complicationId, int dataType, ComplicationManager complicationManager) {
  }

  @Override
  public void onComplicationUpdate(int complicationId, int dataType,
      ComplicationManager complicationManager) {
    if (dataType == ComplicationData.TYPE_ICON) {
      update(complicationId, dataType, complicationManager);
    } else {
      // Types that show the count wait for this callback; its int result is not used, and update
      // reads stepCount from the singleton instead.
      FitnessDataProvider.getInstance()
          .wearableGetGoalPercentRequest(this, new FitnessDataProvider.Callback() {
            @Override public void onResult(int result) {
              // If the callback never fires, this slot gets no update for this request.
              update(complicationId, dataType, complicationManager);
            }
          });
    }

  }

  @Override
  public void onComplicationDeactivated(int complicationId) {

  }

  private void update(int complicationId,
      int dataType, ComplicationManager complicationManager) {

    ComplicationData complicationData = null;
    // A negative stepCount, such as -1, leaves steps at 0, so the texts show "0".
    int steps = 0;
    FitnessDataProvider fdp =
        FitnessDataProvider.getInstance();
    int cSteps = fdp.stepCount;
    if (cSteps >= 0) {
      steps = cSteps;
    }
    // Used as the ranged maximum; the step value is passed unchanged even above it, so 12000 steps
    // go against a goal of 10000.
    int stepGoal =
        FitnessGoalActivity.getStepGoal(this);
    PendingIntent tapAction = null;
    String stepsStr = String.valueOf(steps);

    PackageManager pm = null;
    // In both branches tapAction stays null unless the package manager returns a launch intent,
    // and then the complication is built with no tap target.
    if(MSUtil.isPackagePresent("com.solrerio.wearables.ms.trainer",getApplicationContext())) {
      pm = getPackageManager();
      Intent launchIntent = pm.getLaunchIntentForPackage("com.solrerio.wearables.ms.trainer");
      if (launchIntent != null) {
        // Request code 0 with FLAG_UPDATE_CURRENT lets repeated updates reuse one matching
        // PendingIntent and replace its extras instead of creating new ones.
        tapAction = PendingIntent.getActivity(this, 0, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
      }
    }else
    {
      pm = getPackageManager();
      Intent launchIntent = pm.getLaunchIntentForPackage("com.google.android.apps.fitness");
      if (launchIntent != null) {
        tapAction = PendingIntent.getActivity(this, 0, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
      }
    }
    // The step text and goal above are computed for every type, including icon, which uses
    // neither.
    switch (dataType) {

      case ComplicationData.TYPE_LONG_TEXT:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
            .setLongText(ComplicationText.plainText(stepsStr))
            .setLongTitle(
                ComplicationText.plainText(getResources().getString(R.string.step_count)))
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setTapAction(tapAction)
            .build();
        break;

      case ComplicationData.TYPE_SHORT_TEXT:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
            .setShortText(ComplicationText.plainText(stepsStr))
            .setShortTitle(
                ComplicationText.plainText(getResources().getString(R.string.step_string)))
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setTapAction(tapAction)
            .build();
        break;

      // The range runs from 0 to the step goal, and the short text repeats the raw count beside
      // it.
      case ComplicationData.TYPE_RANGED_VALUE:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
            .setValue(steps)
            .setMinValue(0)
            .setMaxValue(stepGoal)
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setShortText(ComplicationText.plainText(stepsStr))
            .setShortTitle(
                ComplicationText.plainText(getResources().getString(R.string.step_string)))
            .setTapAction(tapAction)
            .build();
        break;

      case ComplicationData.TYPE_ICON:
        complicationData = new ComplicationData.Builder(ComplicationData.TYPE_ICON)
            .setIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setBurnInProtectionIcon(Icon.createWithResource(getApplicationContext()
                ,R.drawable.ms_activity_provider))
            .setTapAction(tapAction)
            .build();
        break;
      // Falls through to the null check below, so unsupported types get no update.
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
