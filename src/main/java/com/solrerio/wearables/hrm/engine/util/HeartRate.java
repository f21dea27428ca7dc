/*
 * Measures heart rate on demand or on a schedule and stores the average, a timestamp and a failure
 * count in private preferences, then asks HeartRateComplicationService to refresh. start() claims
 * a single run flag, then writes a fixed demo reading, skips scheduled runs while charging or in
 * battery saver, waits on the off-body sensor, or goes straight to registerHeartRateListener().
 * That method starts sampling from the heart-rate sensor or the fitness API and launches a
 * background job that polls for up to TIMEOUT seconds. The job's result callback averages the
 * readings, saves them, queues the next run through JobUtility and releases state with stop(). All
 * state is static and shared by every callback.
 */
package com.solrerio.wearables.hrm.engine.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.util.Log;

import com.b.a.a_2;
import com.b.a.a_2$1;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.hrm.engine.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.internal.j;
import com.google.android.gms.common.internal.af;
import com.google.android.gms.fitness.a.b_2;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.c_2;
import com.google.android.gms.fitness.data.f;
import com.google.android.gms.fitness.i;
import com.google.android.gms.fitness.l;
import com.google.android.gms.fitness.m;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartRate {
    private static final String TAG = HeartRate.class.getSimpleName();
    private static final String RETAIL_PACKAGE = "com.google.android.apps.wearable.settings";
    private static final String RETAIL_CLASS = "com.google.android.clockwork.settings.RetailStatusService";

    /**
     * Serves as the background loop's pass cap, as its time limit in seconds (20 s, checked as
     * 20,000 ms) and as the fitness request's timeout.
     */
    private static final int TIMEOUT = 20;
    /**
     * Chooses the fitness-API path over the local heart-rate sensor, both when sampling starts and
     * in the result callback.
     */
    private static boolean useFitApi = false;
    /**
     * Reset to 0 when sampling starts, then written by bpmListener or by the result callback
     * before it is stored.
     */
    private static int average = 0;

    /**
     * Set by start() through compareAndSet, so only one run can be active at a time. It is cleared
     * by stop(), by the retail runnable, by the skip paths, and by the result callback while that
     * callback still owns the run.
     */
    private static AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Heart-rate readings collected by the sensor listener; cleared by each start() and averaged
     * in the result callback.
     */
    private static ArrayList<Float> values = new ArrayList<>();
    /**
     * Assigned during a run and set to null by stop(), which uses these fields to unregister the
     * listener.
     */
    private static SensorManager sensorManager;
    private static SensorEventListener sensorEventListener;
    /**
     * Background job of the current run, kept so stop() can cancel its future or interrupt its
     * thread.
     */
    private static a_2 asyncJob;

    /**
     * Returns -1 when nothing has been stored. While a measurement is in progress, the background
     * loop keeps overwriting this value.
     */
    public static int getBpm(Context context) {
        final SharedPreferences store = context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
        return store.getInt("average", -1);
    }

    /**
     * False when the key has never been set, and set back to false after the third failed manual
     * run in a row.
     */
    public static boolean hasSeenTutorial(Context context) {
        final SharedPreferences store = context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
        return store.getBoolean("has_seen_tutorial", false);
    }

    /**
     * Only an explicitly enabled state counts: COMPONENT_ENABLED_STATE_DEFAULT or a disabled state
     * returns false.
     */
    public static boolean isInRetailMode(Context context) {
        final ComponentName componentName = new ComponentName(RETAIL_PACKAGE, RETAIL_CLASS);
        PackageManager packageManager = context.getPackageManager();
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        return (componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static boolean isRunning() {
        return isRunning.get();
    }

    /**
     * Output is suppressed on builds whose type is "user".
     */
    private static void log(String str) {
        if (!Build.TYPE.contentEquals("user")) {
            Log.i(TAG, str);
        }
    }

    /**
     * Manual runs measure at once and count failures, while scheduled runs may be skipped or gated
     * by the off-body sensor. A call made while a run is active does nothing.
     */
    public static void start(final Context context, final boolean isManual) {
        log("start: isRunning=" + isRunning() + ", isManual=" + isManual);

        // compareAndSet makes a second call during an active run a no-op instead of registering a
        // second listener.
        if (isRunning.compareAndSet(false, true)) {
            final SharedPreferences store = context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
            // Readings left from a previous run would otherwise be included in this run's average.
            values.clear();

            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            final Sensor offbodySensor = sensorManager.getDefaultSensor(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);

            // Demo path: no sensor is used and no next job is scheduled. After 5 s the fixed value
            // is saved, the flag is cleared and the complication is refreshed.
            if (isInRetailMode(context)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = store.edit();
                        editor.putInt("average", 80); // Retail demo mode shows a fixed reading
                        editor.putLong("timestamp", Calendar.getInstance().getTime().getTime());
                        editor.commit();

                        isRunning.set(false);

                        updateComplication(context);
                    }
                }, TimeUnit.SECONDS.toMillis(5));

                return;
            }

            // One listener serves both sensors, and the event's sensor type decides whether it is
            // the off-body check or a heart-rate reading.
            sensorEventListener = new SensorEventListener() {
                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    switch (event.sensor.getType()) {
                        case Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT:
                            log("onSensorChanged LLOB: value=" + event.values[0]);
                            // The off-body state is needed only once per run, so this registration
                            // is dropped right away.
                            sensorManager.unregisterListener(this, offbodySensor);

                            // A positive value means the watch is worn, so measuring proceeds.
                            // Otherwise the run ends with no reading and the next scheduled job is
                            // queued.
                            if (event.values[0] > 0) {
                                registerHeartRateListener(context, isManual);
                            } else {
                                SharedPreferences.Editor editor = store.edit();
                                if (isManual) {
                                    int failures = store.getInt("failures", 0) + 1;
                                    editor.putInt("failures", failures);
                                    if (failures >= 3) {
                                        editor.putBoolean("has_seen_tutorial", false);
                                    }
                                }
                                editor.commit();

                                isRunning.set(false);
                                JobUtility.scheduleJob(context);

                                stop();
                            }

                            break;
                        case Sensor.TYPE_HEART_RATE:
                            log("onSensorChanged HR: value=" + event.values[0] + ", accuracy=" + event.accuracy);
                            int accuracy = event.accuracy;
                            // Zero values and events with accuracy 0 or below are not collected.
                            if (event.values[0] != 0 && event.accuracy > 0) {
                                values.add(event.values[0]);
                            }

                            // The first collected reading, or any event of at least medium
                            // accuracy, resets failures to 0 and calls stop(). stop() unregisters
                            // the listener and cancels the background job, and the average is then
                            // computed from what values holds.
                            if (values.size() > 0 || accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                                SharedPreferences.Editor editor = store.edit();
                                editor.putInt("failures", 0);
                                editor.commit();

                                stop();
                            }

                            break;
                    }
                }
            };

            // Manual runs zero the stored timestamp, then measure without the battery or off-body
            // checks.
            if (isManual) {
                SharedPreferences.Editor editor = store.edit();
                editor.putLong("timestamp", 0);
                editor.commit();

                registerHeartRateListener(context, isManual);
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean isBatterySaverMode = powerManager.isPowerSaveMode();
                boolean isCharging = false;

                // Passing a null receiver only returns the last sticky battery broadcast and
                // registers nothing.
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                // Are we charging / charged?
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                log("isBatterySaverMode: " + isBatterySaverMode + " isCharging: " + isCharging);
                // Scheduled runs are skipped while battery saver is on or the battery is charging
                // or full, with the next job queued instead.
                if (isBatterySaverMode || isCharging) {
                    isRunning.set(false);
                    JobUtility.scheduleJob(context);
                } else if (offbodySensor == null) {
                    // No off-body sensor to ask: measure at once, as a manual run does.
                    registerHeartRateListener(context, isManual);
                } else {
                    // Measuring starts only from the off-body callback above, once the watch is
                    // found to be worn.
                    sensorManager.registerListener(sensorEventListener, offbodySensor, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
        }
    }

    /**
     * Starts sampling from one of two sources, then runs a background job that keeps rewriting the
     * stored value while sampling runs. When that job finishes, its callback stores the average
     * and queues the next run.
     */
    private static void registerHeartRateListener(final Context context, final boolean isManual) {
        log("registerHeartRateListener: isManual=" + isManual);

        final SharedPreferences store = context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
        // Cleared so that a fitness-path run that receives no data point stores 0 rather than the
        // previous run's value.
        average = 0;

        i client = com.google.android.gms.fitness.c_2.a(context, GoogleSignInAccount.a());
        if (useFitApi) {
            com.google.android.gms.fitness.a.c_2.a_2 requestBuilder = new com.google.android.gms.fitness.a.c_2.a_2();
            requestBuilder.b = DataType.s;
            TimeUnit unit = TimeUnit.SECONDS;
            af.a(true, "Invalid time out value specified: %d", Long.valueOf(TIMEOUT));
            af.b(unit != null, "Invalid time unit specified");
            // The 20-second timeout is stored in microseconds: 20 × 1,000,000 = 20,000,000.
            requestBuilder.g = unit.toMicros(TIMEOUT);
            af.a(requestBuilder.a != null || requestBuilder.b != null, "Must call setDataSource() or setDataType()");
            af.a(requestBuilder.b == null || requestBuilder.a == null || requestBuilder.b.equals(requestBuilder.a.a),
                    "Specified data type is incompatible with specified data source");
            com.google.android.gms.fitness.a.c_2 request = new com.google.android.gms.fitness.a.c_2(requestBuilder, (byte) 0);

            String listenerName = b_2.class.getSimpleName();
            // The result callback uses the same bpmListener and name again to remove this
            // registration.
            com.google.android.gms.common.api.internal.i listenerHolder = j.a(bpmListener, client.c, listenerName);
            client.a(new l(listenerHolder, listenerHolder, request), new m(listenerHolder.b, listenerHolder));
        } else {
            Sensor heartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            sensorManager.registerListener(sensorEventListener, heartRateSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        // Captured so the result callback can tell whether stop() or a newer run has replaced
        // sensorEventListener since this run began.
        final i finalClient = client;
        final SensorEventListener ownListener = sensorEventListener;

        a_2.b_2<Boolean> builder = new a_2.b_2<>();
        builder.a = new a_2.a_3<Boolean>() {
            @Override
            public Boolean doAsync() {
                log("doInBackground.doAsync");
                try {
                    SharedPreferences.Editor editor = store.edit();
                    long start = SystemClock.elapsedRealtime();

                    int i = 0;
                    // Ends after 20 passes or 20,000 ms, whichever comes first; with 1 s sleeps
                    // that is about 20 s.
                    while (i < TIMEOUT && SystemClock.elapsedRealtime() - start <= (TIMEOUT * 1000)) {
                        log(Integer.toString(i));

                        // Writes -1 when i is even and -2 when i is odd (i=0: -0%2-1 = -1; i=1:
                        // -1%2-1 = -2), so the stored value changes each second before the
                        // complication is asked to refresh.
                        editor.putInt("average", (-i % 2) - 1);
                        editor.commit();

                        updateComplication(context);

                        Thread.sleep(1000);
                        ++i;
                    }
                    log("doInBackground.doAsync");
                } catch (InterruptedException e) {
                    log("doInBackground.doAsync: exception => stopped early.");
                }
                return true;
            }
        };
        builder.b = new a_2.c_2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                log("doWhenFinished.onResult");
                // On the fitness path, bpmListener has already set average, so only its
                // registration is removed here.
                if (useFitApi) {
                    finalClient.a(j.a(bpmListener, b_2.class.getSimpleName()));
                } else {
                    float value = 0;
                    for (int i = 0; i < values.size(); i++) {
                        value += values.get(i);
                    }

                    // The float sum is truncated to int before integer division. For example,
                    // readings 72.6 and 75.2 sum to 147.8, and 147 / 2 gives 73; with no readings
                    // the result is 0.
                    average = values.size() > 0 ? (int) value / values.size() : 0;
                }
                log("------ Average: " + average);

                SharedPreferences.Editor editor = store.edit();
                editor.putInt("average", average);
                editor.putLong("timestamp", System.currentTimeMillis());

                // Only manual runs with no positive average count as failures. The third one in a
                // row (failures 2 → 3) clears has_seen_tutorial, and a successful sensor reading
                // resets the count to 0.
                if (isManual && average <= 0) {
                    int failures = store.getInt("failures", 0) + 1;
                    editor.putInt("failures", failures);
                    if (failures >= 3) {
                        editor.putBoolean("has_seen_tutorial", false);
                    }
                }

                editor.commit();

                // The next scheduled run is queued whether or not this run produced a reading.
                JobUtility.scheduleJob(context);

                // Once the listener has been cleared or replaced, the shared state is already
                // released or belongs to a newer run.
                boolean ownsState = sensorEventListener == ownListener;
                if (ownsState) {
                    isRunning.set(false);
                }

                // The refresh comes after the final commit, so the complication reads the stored
                // average and timestamp.
                updateComplication(context);

                if (ownsState) {
                    stop();
                }
                log("doWhenFinished.onResult done");
            }
        };

        // Copies the builder's three fields into a job that is also kept in asyncJob, so stop()
        // can reach it.
        a_2<Boolean> job = new a_2<>();
        job.a = builder.a;
        job.b = builder.b;
        job.c = builder.c;
        asyncJob = job;

        // Run the job on the executor if one is set, otherwise on a new thread
        if (job.a != null) {
            a_2$1 runnable = new a_2$1(job);
            if (job.c != null) {
                job.e = (FutureTask) job.c.submit(runnable);
                return;
            }
            job.d = new Thread(runnable);
            job.d.start();
        }
    }

    /**
     * Fitness-path listener: each data point overwrites average with its value truncated to int
     * (71.9 → 71), then ends sampling through stop().
     */
    private static b_2 bpmListener = new b_2() {
        @Override
        public void onDataPoint(DataPoint dataPoint) {
            f value = dataPoint.a(c_2.i);
            af.a(value.a == 2, "Value is not in float format");
            average = (int) value.b;
            log("onDataPoint: " + average);

            stop();
        }
    };

    /**
     * Every step checks for null, so a second call does nothing beyond clearing isRunning again.
     */
    public static void stop() {
        log("stopping asyncJob");
        if (sensorManager != null && sensorEventListener != null) {
            // Unregistering without naming a sensor covers both the off-body and heart-rate
            // registrations of this listener.
            sensorManager.unregisterListener(sensorEventListener);
            sensorManager = null;
            sensorEventListener = null;
        }

        if (asyncJob != null) {
            if (asyncJob.a != null) {
                if (asyncJob.c != null) {
                    // When the job has an executor it is cancelled through its future; otherwise
                    // its thread is interrupted, which breaks the background loop out of its
                    // sleep.
                    asyncJob.e.cancel(true);
                } else {
                    asyncJob.d.interrupt();
                }
            }
            asyncJob = null;
        }

        isRunning.set(false);
    }

    /**
     * Asks the system to re-query every complication served by HeartRateComplicationService.
     */
    private static void updateComplication(Context context) {
        final ProviderUpdateRequester requester = new ProviderUpdateRequester(context,
                new ComponentName(context, HeartRateComplicationService.class));
        requester.requestUpdateAll();
    }
}
