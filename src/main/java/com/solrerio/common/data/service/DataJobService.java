package com.solrerio.common.data.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The hourly job of UtilityService.scheduleUpdates: refreshes the location when it is old, then the
 * weather. The work itself goes on in UtilityService, so the job is done when it has started it.
 */
public class DataJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        UtilityService.requestLocation(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
