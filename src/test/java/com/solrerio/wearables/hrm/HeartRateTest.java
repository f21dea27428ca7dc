/*
 * Drives the heart-rate complication through Robolectric: the complication service, its tap
 * action, the scheduled job service and the HeartRate measurement they start. setUp registers a
 * fake heart-rate sensor and announces a discharging battery. Each test then feeds sensor events
 * through the shadow sensor manager and reads the outcome from the heartrate_values preferences.
 * tearDown stops any run still going, so HeartRate's static state does not leak into the next
 * test.
 */
package com.solrerio.wearables.hrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.hrm.engine.HeartRateJobService;
import com.solrerio.wearables.hrm.engine.util.HeartRate;
import com.solrerio.wearables.hrm.engine.util.JobUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

/** The heart-rate complication (job 12): provider, tap, job and the measurement under them. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {
    private Application app;
    private SharedPreferences store;
    private ShadowSensorManager sensors;
    private Sensor heartRate;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = app.getSharedPreferences("heartrate_values", 0);
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        heartRate = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        sensors.addSensor(heartRate);
        // Every test starts out discharging, because the job skips measuring while charging.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    @After
    public void tearDown() {
        HeartRate.stop();
    }

    private void battery(int status) {
        // The broadcast is sticky, so a later registration for ACTION_BATTERY_CHANGED receives
        // this status at once, as it would the system's.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private void send(Sensor sensor, float value, int accuracy) throws InterruptedException {
        // Lets the timer thread reach its sleep: an interrupt that lands in its prefs commit or
        // broadcast is swallowed there, and the run then lasts the full 20 s.
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {value}).setAccuracy(accuracy).build(), sensor);
    }

    /** Waits for the timer thread to end and runs its result on the main looper. */
    private void awaitResult() throws InterruptedException {
        // Gives up after 300 tries of 10 ms, about 3 s, so a run that never ends makes the asserts
        // that follow fail instead of hanging. A zero timestamp means no result has been stored
        // yet.
        for (int i = 0; i < 300 && store.getLong("timestamp", 0) == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private String shortText(ComplicationManager manager) {
        // Renders the short text last given to the manager for complication 1, using time 0.
        return manager.getComplicationData(1).getShortText().getText(app, 0).toString();
    }

    @Test
    public void providerShowsRateAndTapMeasures() throws Exception {
        HeartRateComplicationService service = Robolectric.setupService(HeartRateComplicationService.class);
        ComplicationManager manager = new ComplicationManager();

        service.onComplicationActivated(1, ComplicationData.TYPE_SHORT_TEXT, manager);
        // The job is looked up by id 1000. Its two delays leave a one-minute window after twenty
        // minutes in which it may run.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1000);
        assertEquals(new ComponentName(app, HeartRateJobService.class), job.getService());
        assertEquals(TimeUnit.MINUTES.toMillis(20), job.getMinLatencyMillis());
        assertEquals(TimeUnit.MINUTES.toMillis(21), job.getMaxExecutionDelayMillis());

        service.onComplicationUpdate(1, ComplicationData.TYPE_SHORT_TEXT, manager);
        assertEquals("--", shortText(manager));

        // The host fires the tap action: a manual measurement starts.
        manager.getComplicationData(1).getTapAction().send();
        // The tap's PendingIntent is delivered through the main looper, so the looper must be
        // idled before the run counts as started.
        ShadowLooper.idleMainLooper();
        assertTrue(HeartRate.isRunning());
        service.onComplicationUpdate(1, ComplicationData.TYPE_SHORT_TEXT, manager);
        assertEquals("...", shortText(manager));

        send(heartRate, 72.6f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        awaitResult();
        assertFalse(HeartRate.isRunning());
        service.onComplicationUpdate(1, ComplicationData.TYPE_SHORT_TEXT, manager);
        // A reading of 72.6 shows as 72, so the shown rate is cut to a whole number, not rounded.
        assertEquals("72", shortText(manager));
    }

    @Test
    public void jobChecksWristThenMeasures() throws Exception {
        Sensor offBody = ShadowSensor.newInstance(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);
        sensors.addSensor(offBody);
        HeartRateJobService jobService = Robolectric.setupService(HeartRateJobService.class);

        jobService.onStartJob(null);
        // For Android's off-body sensor, 1 means on the wrist; this lets the heart-rate
        // measurement start, and the next event feeds it.
        send(offBody, 1, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        send(heartRate, 64, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        awaitResult();
        assertEquals(64, HeartRate.getBpm(app));
        assertNotNull(JobUtility.getPendingJobs(app));

        // Off the wrist: no measurement, the next run is scheduled.
        JobUtility.stopJob(app);
        jobService.onStartJob(null);
        // 0 means off the wrist; the run is expected to drop every sensor listener instead of
        // measuring.
        send(offBody, 0, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertFalse(HeartRate.isRunning());
        assertTrue(sensors.getListeners().isEmpty());
        assertNotNull(JobUtility.getPendingJobs(app));

        // Charging: skipped at once.
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        jobService.onStartJob(null);
        assertFalse(HeartRate.isRunning());
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void jobWithoutOffBodySensorStillMeasures() throws Exception {
        // No off-body sensor is registered here, yet the reading of 90 is still expected to be
        // stored.
        HeartRate.start(app, false);
        send(heartRate, 90, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        awaitResult();
        assertFalse(HeartRate.isRunning());
        assertEquals(90, HeartRate.getBpm(app));
    }

    @Test
    public void thirdFailedManualRunResetsTutorial() throws Exception {
        // Starts from two recorded failures with the tutorial already seen; one more failed manual
        // run should make the count 3 and clear the tutorial flag.
        store.edit().putBoolean("has_seen_tutorial", true).putInt("failures", 2).commit();
        HeartRate.start(app, true);
        // No reading within the 20 s of the run (once its timer has read the clock).
        Thread.sleep(100);
        // Advancing 21 s puts the clock one second past the run's limit, so this jump alone ends
        // the run without a reading.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        awaitResult();
        assertEquals(0, HeartRate.getBpm(app));
        assertEquals(3, store.getInt("failures", 0));
        assertFalse(HeartRate.hasSeenTutorial(app));
    }

    @Test
    public void retailModeStoresFixedReading() {
        // With this Wear settings component enabled, the run is expected to use no sensor and to
        // store a fixed 80 once the clock moves 5 s.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName("com.google.android.apps.wearable.settings",
                        "com.google.android.clockwork.settings.RetailStatusService"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        HeartRate.start(app, true);
        assertTrue(sensors.getListeners().isEmpty());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(HeartRate.isRunning());
        assertEquals(80, HeartRate.getBpm(app));
    }
}
