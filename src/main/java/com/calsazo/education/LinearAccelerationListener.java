package com.calsazo.education;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tells a moving phone from a steady one: an acceleration above 1 m/s² marks it moving, and five
 * calm readings in a row mark it steady again.
 */
final class LinearAccelerationListener implements SensorEventListener {
    final CWACCameraActivity activity;

    LinearAccelerationListener(CWACCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        activity.accelX = event.values[0];
        activity.accelY = event.values[1];
        activity.accelZ = event.values[2];
        // event.timestamp is in nanoseconds, unlike lastTiltTime, which holds wall-clock
        // milliseconds.
        activity.lastAccelTime = event.timestamp;
        // Magnitude of the three axes: 0.6, 0.8 and 0 give 1.0, which is not above the limit.
        double force = Math.sqrt(activity.accelX * activity.accelX + activity.accelY * activity.accelY
                + activity.accelZ * activity.accelZ);
        // Any strong reading resets the calm count, so the five calm readings must come in a row.
        if (force > 1.0) {
            activity.tiltCount++;
            activity.lastTiltTime = System.currentTimeMillis();
            activity.tiltDetected = true;
            activity.stableFrames = 0;
        } else if (activity.tiltDetected && ++activity.stableFrames >= 5) {
            activity.tiltDetected = false;
            activity.stableFrames = 0;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
