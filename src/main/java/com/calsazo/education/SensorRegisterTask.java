package com.calsazo.education;

/**
 * Registers the shake sensors of the camera screen; posted from onResume so that onPause can take
 * it back before it has run.
 */
final class SensorRegisterTask implements Runnable {
    final CWACCameraActivity activity;

    SensorRegisterTask(CWACCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A task removed by onPause never reaches this call, so the sensors stay unregistered
        // after an early pause.
        CWACCameraActivity.registerSensors(activity);
    }
}
