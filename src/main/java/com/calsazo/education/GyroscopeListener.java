package com.calsazo.education;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Adds up how far the phone turns while the camera is open. A turn of more than about 17 degrees
 * about the x or y axis counts as one shake, and the sums start again.
 */
final class GyroscopeListener implements SensorEventListener {
    final CWACCameraActivity activity;

    GyroscopeListener(CWACCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long now = event.timestamp;
        // The first event only sets the start time, because there is no earlier timestamp to
        // measure from.
        if (activity.lastGyroTime != 0L) {
            // rad/s times the elapsed seconds (timestamps are in nanoseconds)
            double seconds = (now - activity.lastGyroTime) / 1.0E9;
            activity.gyroX += event.values[0] * seconds;
            activity.gyroY += event.values[1] * seconds;
            // Z is summed too, but it never counts toward a shake.
            activity.gyroZ += event.values[2] * seconds;
        }
        activity.lastGyroTime = now;
        // 0.3 rad is about 17.2 degrees. Example: 1.5 rad/s held for 0.25 s gives 0.375, which
        // counts as a shake.
        if (Math.abs(activity.gyroX) > 0.3 || Math.abs(activity.gyroY) > 0.3) {
            activity.gyroShakeCount++;
            activity.lastShakeTime = System.currentTimeMillis();
            // Only X and Y start again; Z keeps adding up.
            CWACCameraActivity.resetGyroX(activity);
            CWACCameraActivity.resetGyroY(activity);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
