/*
 * Turns gravity-sensor readings into a smoothed unit gravity vector and into roll and pitch angles
 * in degrees, then uses those angles to tilt a copy of a caller's view matrix. initialize must run
 * first: it finds the gravity sensor and registers this object, and setEnabledSensors can only
 * re-register or unregister once a sensor was found. Each sensor event updates the shared vector
 * and angles. updateInternalViewMatrix reads the angles and writes its result into one reused
 * 16-float array.
 */
package com.solrerio.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;

import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.Vec3f;

/**
 * Class to handle gravity data from the Gravity sensor. 
 * Handles roll, or left-and-right tilt (around the y-axis, or y is "up"),
 * as well as pitch, or up-and-down tilt (around the x-axis).
 */
public class GravityDataHandler implements SensorEventListener {
    /**
     * Live vector, changed in place by each sensor event; getGravityVec hands out this same
     * object, so callers see later updates.
     */
    private Vec3f gravityVec;

    private final boolean allowGravitySensorToBeUsed;
    private static final String TAG = "GravityDataHandler";

    private SensorManager sensorManager;
    private Sensor gravitySensor;
    private float[] viewMatrixForHandEnvMap;

    private double rollDegrees;
    private double pitchDegrees;
    private double previousRoll;
    private double previousPitch;

    public GravityDataHandler()
    {
        // Starts along +z, so roll and pitch both read 0 before the first event.
        this.gravityVec = new Vec3f(0.0f, 0.0f, 1.0f);
        rollDegrees = 0.0;
        pitchDegrees = 0.0;
        previousRoll = 0.0;
        previousPitch = 0.0;

        allowGravitySensorToBeUsed = true;

        // Identity, returned until updateInternalViewMatrix first runs.
        viewMatrixForHandEnvMap = new float[] {
                1,0,0,0,
                0,1,0,0,
                0,0,1,0,
                0,0,0,1};
    }

    public Vec3f getGravityVec() { return gravityVec;}
    /**
     * Returns the same array each time; its contents change on every updateInternalViewMatrix
     * call.
     */
    public float[] getInternalViewMatrix() { return viewMatrixForHandEnvMap; }
    public double getPitchDegrees() { return pitchDegrees; }
    public double getRollDegrees() { return rollDegrees; }

    public void initialize(Context context) {
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

        // With no gravity sensor nothing is registered, the angles stay at 0 and setEnabledSensors
        // does nothing.
        if (gravitySensor == null) {
            Log.e("GravityDataHandler", "Failed to get gravity sensor!");
            return;
        }

        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GRAVITY) {
            return;
        }

        // Low-pass filter that keeps 70% of the old value and adds 30% of the new reading, e.g.
        // old x 0 and reading 9.8 give 2.94; normalize then keeps only the direction.
        gravityVec.x = gravityVec.x * 0.7f + (event.values[0] * 0.3f);
        gravityVec.y = gravityVec.y * 0.7f + (event.values[1] * 0.3f);
        gravityVec.z = gravityVec.z * 0.7f + (event.values[2] * 0.3f);
        gravityVec.normalize();

        // Roll is the angle of x against z: x equal to z gives 45, x of 0 gives 0.
        rollDegrees = Math.atan2(gravityVec.x, gravityVec.z) * (180.0 / Math.PI);
        // Pitch is the angle of y above the x-z plane; y equal to the length of (x, z) gives 45.
        pitchDegrees = Math.atan2(gravityVec.y, Math.sqrt(gravityVec.x * gravityVec.x + gravityVec.z * gravityVec.z)) * (180.0 / Math.PI);

        // Limits both angles to [-80, 80], e.g. 90 becomes 80.
        rollDegrees = MathUtilities.clamp(rollDegrees,-80,80.0);
        pitchDegrees = MathUtilities.clamp(pitchDegrees,-80,80.0);

        previousRoll = rollDegrees;
        previousPitch = pitchDegrees;
    }

    public void setEnabledSensors(boolean enabled)
    {
        if ( enabled ) {
            if (gravitySensor != null) {
                sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
            }
        } else {
            if (gravitySensor != null) {
                sensorManager.unregisterListener(this, gravitySensor);
            }
        }
    }

    /**
     * Overwrites the stored pitch with its value clamped to [-10, 60], so getPitchDegrees reports
     * this narrower range until the next event, e.g. 75 becomes 60.
     */
    public void updateInternalViewMatrix(float[] baseViewMatrix)
    {
        // Starts from the base view matrix, then rotates it by the clamped pitch and the roll.
        pitchDegrees = MathUtilities.clamp(pitchDegrees,-10,60.0);
        float pitchOffset = 0.0f;

        float finalPitch = (float)pitchDegrees + pitchOffset;
        float finalRoll = (float)rollDegrees;

        // baseViewMatrix must hold at least 16 floats; only the copy is rotated, never the base.
        System.arraycopy(baseViewMatrix, 0, viewMatrixForHandEnvMap, 0, 16);
        // rotateM right-multiplies in place, giving base × pitch × roll; swapping the two calls
        // changes the result because rotations don't commute.
        Matrix.rotateM(viewMatrixForHandEnvMap, 0, finalPitch, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(viewMatrixForHandEnvMap, 0, finalRoll, 0.0f, 1.0f, 0.0f);
    }
}
