/*
 * Schedules, looks up and cancels the single heart-rate job that runs HeartRateJobService. All
 * three methods use the fixed JOB_ID, so scheduling again replaces any job still pending, and
 * stopJob() cancels whatever is queued.
 */
package com.solrerio.wearables.hrm.engine.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.solrerio.wearables.hrm.engine.HeartRateJobService;
import com.solrerio.wearables.hrm.engine.R;

import java.util.concurrent.TimeUnit;

public class JobUtility {
    private static final String TAG = JobUtility.class.getSimpleName();
    private static final int JOB_ID = 1000;

    /**
     * Returns null when no job with JOB_ID is pending.
     */
    public static JobInfo getPendingJobs(Context context) {
        return context.getSystemService(JobScheduler.class).getPendingJob(JOB_ID);
    }

    public static void scheduleJob(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
        // Delay in minutes, 20 when the preference has never been written.
        int delay = sharedPreferences.getInt("delay", 20);

        ComponentName componentName = new ComponentName(context, HeartRateJobService.class);
        // The job may run no earlier than delay minutes and must run by delay + 1 minutes. With
        // the default of 20 that is a window from 1,200,000 ms to 1,260,000 ms.
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName)
                .setMinimumLatency(TimeUnit.MINUTES.toMillis(delay))
                .setOverrideDeadline(TimeUnit.MINUTES.toMillis(delay + 1));
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }

    public static void stopJob(Context context) {
        context.getSystemService(JobScheduler.class).cancel(JOB_ID);
    }
}
