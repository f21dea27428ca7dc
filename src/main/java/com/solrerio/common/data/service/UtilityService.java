package com.solrerio.common.data.service;

import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.solrerio.common.data.LocationUtils;
import com.solrerio.common.data.WeatherDataAcquirer;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.b_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.c_2;
import com.google.android.gms.location.d;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IntentService handles intents one at a time on its own worker thread, so the blocking waits
 * below never run on the main thread, but later intents queue behind them.
 */
public class UtilityService extends IntentService {

    private static final String TAG = UtilityService.class.getSimpleName();
    private static final String ACTION_REQUEST_DATA = "request_data";
    private static final String ACTION_REQUEST_LOCATION = "request_location";
    private static final String ACTION_LOCATION_UPDATED = "location_updated";
    /**
     * Serves both as the job period and as the maximum age of the stored location: 60 * 60 * 1000
     * = 3,600,000 ms. Changing it changes both.
     */
    private static final int JOB_UPDATE_INTERVAL = 60 * 60 * 1000; // 1 Hour in ms
    private static final String GOOGLE_API_CLIENT_ERROR_MSG =
            "Failed to connect to GoogleApiClient (error code = %d)";
    private static final int GOOGLE_API_CLIENT_TIMEOUT_S = 10;
    private static final int PERMISSION_WAIT_S = 60;
    OkHttpClient client = new OkHttpClient();

    public UtilityService() {
        super("UtilityService");
    }

    /**
     * Cancel the scheduled Job
     */
    public static void cancelUpdate(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 0 must match the id used in scheduleUpdates, or this cancels nothing.
        jobScheduler.cancel(0);
    }

    /**
     * Kick off data request immediately
     */
    public static void requestData(Context context) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.setAction(ACTION_REQUEST_DATA);
        context.startService(intent);
    }

    /**
     * Kick-off Location Request
     */
    public static void requestLocation(Context context) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.setAction(ACTION_REQUEST_LOCATION);
        context.startService(intent);
    }

    /**
     * Waits for the location permission, then fetches a new location
     * if the stored one is too old, otherwise requests data directly
     */
    private void requestLocationInternal() {

        // wait for permissions
        int waited = 0;
        while (!LocationUtils.checkForLocationPermission(this)) {
            // Polls once per second for up to a minute, while the prompt may still be answered; then
            // gives up until the next request, so the intents queued behind this one still run.
            if (waited++ == PERMISSION_WAIT_S) return;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "checkForLocationPermission", e);
            }
        }

        // check if recent location
        if (LocationUtils.getLocationTimestamp(this) < System.currentTimeMillis() - JOB_UPDATE_INTERVAL) {

            // Get Location
            LocationThread locationThread = new LocationThread(this);
            locationThread.start();
            try {
                // Blocks until run() returns, or quits the thread's looper if no fix arrives in time.
                locationThread.join(TimeUnit.SECONDS.toMillis(PERMISSION_WAIT_S));
                if (locationThread.isAlive()) {
                    locationThread.quitLooper();
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "requestLocationInternal", e);
            }

        } else {
            // Get Data
            requestData();
        }

    }

    /**
     * Starts a JobScheduler Job
     *
     * @param context
     */
    public static void scheduleUpdates(Context context) {

        // Schedule an hourly update
        ComponentName serviceComponentName = new ComponentName(context, DataJobService.class);
        // Scheduling again with id 0 replaces the existing job rather than adding a second one.
        JobInfo builder =
                new JobInfo.Builder(0, serviceComponentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPeriodic(JOB_UPDATE_INTERVAL)
                        .build();

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "onHandleIntent: " + intent.getAction());
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_REQUEST_DATA:
                    requestData();
                    break;
                case ACTION_REQUEST_LOCATION:
                    requestLocationInternal();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request Data directly
     */
    public void requestData() {
        WeatherDataAcquirer.getInstance().requestWeatherNow();
    }

    /**
     * Request Location
     * will store new Location and then request data
     */
    private class LocationThread extends Thread implements c_2 {

        private Context context;
        private f localGoogleApiClient = null;
        private volatile Looper looper;

        private void quitLooper() {
            localGoogleApiClient.c();
            if (looper != null) {
                looper.quit();
            }
        }

        public LocationThread(Context context) {
            super(UtilityService.class.getSimpleName() + "-" + "Location");
            this.context = context;
            localGoogleApiClient = new f.a_2(context)
                    .a((a_2) d.a)
                    .a();
        }

        /**
         * Quitting the looper at the end lets run() return, which in turn releases the join in
         * requestLocationInternal.
         */
        @Override
        public void onLocationChanged(Location location) {
            Log.i(TAG, "onLocationChanged(" + location.toString() + ")");

            // Store Location Information
            LocationUtils.storeLocation(context, location.getLatitude(), location.getLongitude());

            // disconnect
            localGoogleApiClient.c();

            // request data
            requestData();

            // exit thread
            Looper.myLooper().quit();
        }

        @Override
        public void run() throws SecurityException {

            // The thread needs its own looper so that Looper.loop() below can run.
            Looper.prepare();
            looper = Looper.myLooper();

            // blocking
            b_2 result = localGoogleApiClient.a(GOOGLE_API_CLIENT_TIMEOUT_S, TimeUnit.SECONDS);
            if (result.b() && localGoogleApiClient.d()) {

                LocationRequest localLocationRequest = new LocationRequest()
                        .a(102);

                // Request one time location
                d.b.a(localGoogleApiClient,
                        localLocationRequest,
                        this);

            } else {
                // On failure the problem is only logged and no data request is made from this
                // branch. No fix will come, so the thread ends here and the join returns.
                Log.e(TAG, String.format(GOOGLE_API_CLIENT_ERROR_MSG, result.b));
                return;
            }

            // Keeps the thread alive until onLocationChanged calls quit().
            Looper.loop();
        }
    }

    String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // try-with-resources closes the response even when reading the body throws.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

}
