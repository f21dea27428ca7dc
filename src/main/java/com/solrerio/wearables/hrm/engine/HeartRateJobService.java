package com.solrerio.wearables.hrm.engine;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solrerio.wearables.hrm.engine.util.HeartRate;

/**
 * The automatic measurement that JobUtility schedules. HeartRate schedules the next one itself.
 */
public class HeartRateJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        HeartRate.start(getApplicationContext(), false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
