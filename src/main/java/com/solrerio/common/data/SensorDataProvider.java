/*
 * Keeps the latest step-counter reading in one shared instance and passes each new reading to a
 * single callback. init must run first, because it registers the listener with the sensor service;
 * until the first event arrives, stepCount() returns 0.
 */
package com.solrerio.common.data;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorDataProvider implements SensorEventListener {
    private static final String TAG = "SensorDataProvider";
    /**
     * getInstance creates this on first use, and later calls return the same object.
     */
    private static SensorDataProvider instance;
    private int mStepCount;

    Callback mCallback;

    public static SensorDataProvider getInstance() {
        if (instance == null) {
            instance = new SensorDataProvider();
        }
        return instance;
    }

    public void init(Context context, Callback callback) {
        mCallback = callback;
        //get sensors
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCount = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.registerListener(this, stepCount, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The step counter reports its total as a float in values[0]; the cast drops any
            // fraction.
            mStepCount = (int)event.values[0];

            if (mCallback != null) mCallback.onStepCountChange(mStepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public int stepCount() {
        return mStepCount;
    }

    public interface Callback {
        void onStepCountChange(int newStepCount);
    }
}
