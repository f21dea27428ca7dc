package com.solrerio.wearables.hrm.engine;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;

import com.solrerio.wearables.hrm.engine.util.HeartRate;
import com.solrerio.wearables.hrm.engine.util.JobUtility;

/**
 * Short-text (or icon) complication with the last measured heart rate. A tap measures again; the job that
 * JobUtility schedules measures every 20 minutes.
 */
public class HeartRateComplicationService extends ComplicationProviderService {

    @Override
    public void onComplicationActivated(int complicationId, int dataType, ComplicationManager complicationManager) {
        JobUtility.scheduleJob(this);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int dataType, ComplicationManager complicationManager) {
        if (dataType != ComplicationData.TYPE_SHORT_TEXT && dataType != ComplicationData.TYPE_ICON) {
            return;
        }
        // Something else (a face's onDestroy) may have cancelled the job: schedule it again.
        if (!HeartRate.isRunning() && JobUtility.getPendingJobs(this) == null) {
            JobUtility.scheduleJob(this);
        }

        // >0 is a reading; while measuring the timer writes -1 and -2 in turn (the heart beats);
        // anything else (none, failed, or left over from a killed run) shows "--".
        int bpm = HeartRate.getBpm(this);
        String text = "--";
        int icon = R.drawable.hrm_heart;
        if (bpm > 0) {
            text = Integer.toString(bpm);
        } else if (bpm < 0 && HeartRate.isRunning()) {
            text = "...";
            icon = bpm == -2 ? R.drawable.hrm_heart_measuring : R.drawable.hrm_heart;
        }

        PendingIntent tapAction = PendingIntent.getBroadcast(this, 0, new Intent(this, TapReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ComplicationData.Builder data = new ComplicationData.Builder(dataType)
                .setIcon(Icon.createWithResource(this, icon))
                .setTapAction(tapAction);
        if (dataType == ComplicationData.TYPE_SHORT_TEXT) {
            data.setShortText(ComplicationText.plainText(text));
        }
        complicationManager.updateComplicationData(complicationId, data.build());
    }

    /**
     * The complication's tap action: a manual measurement.
     */
    public static class TapReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HeartRate.start(context.getApplicationContext(), true);
        }
    }
}
