/*
 * Follows the hourly data job through to a stored location. onStartJob returns false and starts
 * UtilityService with a request intent, which the test builds and handles directly. The location
 * fix set before the job then ends up stored through LocationUtils. Location permission is granted
 * and async tasks run inline, so the whole chain finishes inside the test.
 */
package com.solrerio.common.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.d;
import com.solrerio.common.data.LocationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DataJobServiceTest {

    @After
    public void tearDown() {
        d.setLastLocation(null);
    }

    @Test
    public void theHourlyJobStoresAFreshLocationWithNoOneSubscribed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Location fix = new Location("fused");
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        d.setLastLocation(fix);

        // By the JobService contract, false means no work stays running for this job; the work
        // continues in the service that it started.
        assertFalse(Robolectric.setupService(DataJobService.class).onStartJob(null));
        Intent request = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UtilityService.class, request).create().get().onHandleIntent(request);
        // The weather request that follows the fix finds no subscriber and ends quietly.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(59.91, LocationUtils.getLocation(app).latitude, 1e-9);
        assertEquals(10.75, LocationUtils.getLocation(app).longitude, 1e-9);
    }
}
