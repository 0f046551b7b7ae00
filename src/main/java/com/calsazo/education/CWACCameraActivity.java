/*
 * Runs a full-screen landscape camera page that takes a photo or accepts one from the gallery,
 * then shows it in a crop fragment laid over the camera fragment. Camera bytes arrive in
 * onPictureTaken and go to a task run on the UI thread. Gallery picks return in onActivityResult
 * as a file path. Both routes end in showCropImage, which creates or reuses one crop fragment.
 * Gyroscope and linear-acceleration listeners are registered by a task posted on each resume and
 * removed on each pause. Back from the crop view returns to the live preview instead of leaving.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.evmera.education.CameraListener;
import com.evmera.education.CropImageFragment;
import com.evmera.education.DemoCameraFragment;
import com.evmera.education.listener.CameraActionListener;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.ResourceReleaser;
import com.calsazo.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import mobi.icef1timu511.souti.R;

public class CWACCameraActivity extends BaseFragmentActivity implements OnNavigationListener, CameraActionListener {

    /**
     * Created in onCreate; if creation throws or yields null, the activity finishes before
     * anything else touches it.
     */
    DemoCameraFragment cameraFragment = null;
    private boolean cameraStarted = false;
    /**
     * Set true when retakePhoto returns to the preview, false in onCameraStarted.
     */
    boolean previewActive = true;
    Uri photoUri;
    File photoFile;

    //check gyroscope for shake
    Sensor gyroscope = null, linearAccelerometer = null;
    SensorManager sensorManager = null;
    SensorEventListener gyroscopeListener = null, linearAccelerometerListener = null;
    private boolean frontCamera;
    /**
     * Nothing in this class changes it, so every resume posts the sensor task and every pause
     * tears the sensors down.
     */
    private boolean sensorsEnabled = true;
    long lastGyroTime = 0l, lastAccelTime = 0l;
    int gyroShakeCount = 0;
    long lastShakeTime = 0l;


    long lastTiltTime = 0l;
    int tiltCount = 0;
    boolean tiltDetected = false;
    int stableFrames = 0;

    double gyroX = 0, gyroY = 0, gyroZ = 0, accelX = 0, accelY = 0, accelZ = 0;
    CropImageFragment cropFragment = null;
    FrameLayout cropContainer = null;
    /**
     * Handed to the crop fragment once, when showCropImage first creates it.
     */
    CameraListener cameraCallback = new CropResultCallback(this);
    public int state = 0;

    // Registers the gyroscope and linear acceleration listeners, creating them on first use.
    static void registerSensors(CWACCameraActivity activity) {
        // Every lookup is guarded because onPause nulls the manager, sensors and listeners, so
        // each resume rebuilds them from scratch.
        if (activity.sensorManager == null) {
            activity.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (activity.gyroscope == null) {
            activity.gyroscope = activity.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }
        if (activity.linearAccelerometer == null) {
            activity.linearAccelerometer = activity.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        }
        // Each sensor is handled on its own, so a device without a gyroscope still gets the
        // linear-acceleration listener, and the reverse.
        if (activity.gyroscope != null) {
            if (activity.gyroscopeListener == null) {
                activity.gyroscopeListener = new GyroscopeListener(activity);
            }
            activity.sensorManager.registerListener(activity.gyroscopeListener, activity.gyroscope,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (activity.linearAccelerometer != null) {
            if (activity.linearAccelerometerListener == null) {
                activity.linearAccelerometerListener = new LinearAccelerationListener(activity);
            }
            activity.sensorManager.registerListener(activity.linearAccelerometerListener, activity.linearAccelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    // Shows a photo taken by the camera in the crop screen.
    static void showCapturedImage(CWACCameraActivity activity, int orientation, String path, byte[] data) {
        // Type 1 marks camera bytes, which showCropImage decodes with the camera's picture size;
        // gallery picks use type 0 and no bytes.
        activity.showCropImage(orientation, path, data, 1);
    }

    static double resetGyroY(CWACCameraActivity activity) {
        // Zeroes the stored Y reading; the return value is always 0.0.
        activity.gyroY = 0.0;
        return 0.0;
    }

    static double resetGyroX(CWACCameraActivity activity) {
        // Zeroes the stored X reading; the return value is always 0.0.
        activity.gyroX = 0.0;
        return 0.0;
    }

    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // full screen
        Window window = getWindow();
        // Set before setContentView, so the layout is inflated into a window that is already
        // full-screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cwac_camera);
        photoUri = getIntent().getData();

        cropContainer = (FrameLayout) findViewById(R.id.crop_image);

        frontCamera = getIntent().getBooleanExtra("frontCamera", false);

        swipeBackLayout.setSwipeEnabled(false);
        //fire camera
        try {
            // A thrown exception and a null result are both reported to analytics and end the
            // activity, returning before the transaction below could use the fragment.
            cameraFragment = DemoCameraFragment.newInstance(frontCamera);
            if (cameraFragment == null) {
                MobclickAgent.reportError(getApplicationContext(), "CWACCameraActivity cameraFragment null");
                finish();
                return;
            }
        } catch (Exception e) {
            MobclickAgent.reportError(this, "DemoCameraFragment.newInstance_erro");
            finish();
            return;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, cameraFragment).commitAllowingStateLoss();

        cameraFragment.setActionListener(this);
        // External storage is used only when it is mounted; otherwise the same file name goes into
        // the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "realimg.jpg");

        } else {
            photoFile = new File(getFilesDir(), "realimg.jpg");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Landscape is forced on every resume; the check skips the call when landscape is already
        // requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (sensorsEnabled) {
            // Registration is posted rather than run inline, and onPause removes the posted task,
            // so a pause before it runs leaves nothing registered.
            handler.post(initCameraRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        if (sensorsEnabled) {
            handler.removeCallbacks(initCameraRunnable);
            // Each listener is unregistered and its sensor reference nulled, so registerSensors
            // looks everything up again on the next resume.
            if (null != sensorManager) {
                if (null != gyroscope) {
                    if (null != gyroscopeListener) {
                        sensorManager.unregisterListener(gyroscopeListener);
                    }
                    gyroscope = null;
                    gyroscopeListener = null;
                }

                if (null != linearAccelerometer) {
                    if (null != linearAccelerometerListener) {
                        sensorManager.unregisterListener(linearAccelerometerListener);
                    }
                    linearAccelerometer = null;
                    linearAccelerometerListener = null;
                }

                sensorManager = null;
                Logger.e("传感器状态", "关闭");
            }
        }
    }

    private Handler handler = new Handler();
    private Runnable initCameraRunnable = new SensorRegisterTask(this);

    public static final int GALLERY_REQUEST_CODE = 102;

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {

        switch (requestCode) {
            // The analytics event fires for any result, but only RESULT_OK goes on to load the
            // image.
            case GALLERY_REQUEST_CODE:
                MobclickAgent.onEvent(this,"Sub_Cam_SelPhoto");
                if (resultCode == RESULT_OK) {

                    Uri uri = intent.getData();
                    // Some devices return no data URI; they get a toast and an error report with
                    // the model, and no crop screen.
                    if (uri == null) {
                        ToastUtil.showToast(this, "很抱歉，当前机型尚不支持相册选图功能！");
                            MobclickAgent.reportError(getApplicationContext(), "CWACCameraActivity pick picture failed model " + android.os.Build.MODEL);
                        return;
                    }
                    // The path comes from the MediaStore DATA column. If the query gives no
                    // cursor, or reading the row throws (as on an empty result), the URI's own
                    // path is used. The cursor is closed in finally in both cases.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    String path = "";
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(proj[0]);
                            path = cursor.getString(column_index);
                        } catch (Exception e) {
                            path = uri.getPath();
                        } finally {
                            cursor.close();
                        }
                    } else {
                        path = uri.getPath();
                    }

                    // Orientation 0, no bytes, type 0: showCropImage works from the path alone.
                    showCropImage(0, path, null, 0);

                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FrameLayout v = (FrameLayout) findViewById(R.id.crop_image);
        // A child in the crop container means the crop view is showing, so back returns to the
        // camera instead of leaving.
        if (v.getChildCount() <= 0) {
            super.onBackPressed();
        }else{
            retakePhoto();
        }
    }

    final void retakePhoto() {
        // The crop fragment is removed but stays in cropFragment, so the next showCropImage resets
        // and re-adds that same object.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.right_out);
        fragmentTransaction.remove(cropFragment).show(cameraFragment).commitAllowingStateLoss();
        previewActive = true;
        cameraFragment.restartPreview();
        MobclickAgent.onEvent(this,"Sub_Edit_Retake");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    final void showCropImage(int orientation, String path, byte[] data, int type) {

        // A null or empty path only shows a toast, so camera bytes also need a non-empty path to
        // reach the crop view.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(this, "文件不存在");
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("image-path", path);
            bundle.putInt("init_orientation", orientation);
            bundle.putInt("type", type);

            cropContainer.setVisibility(View.VISIBLE);
            // An existing crop fragment is reused: its argument bundle is updated in place, or the
            // new bundle is attached if it has none, then reset() is called. Only the first call
            // creates it and wires the lifecycle listener and crop callback.
            if (null != cropFragment) {
                Bundle arg = cropFragment.getArguments();
                if (null != arg) {
                    arg.putString("image-path", path);
                    arg.putInt("init_orientation", orientation);
                    arg.putInt("type", type);
                } else {
                    cropFragment.setArguments(bundle);
                }
                cropFragment.reset();


            } else {
                cropFragment = CropImageFragment.newInstance(bundle);
                cropFragment.setLifecycleListener(new CropLifecycleListener(this));
                cropFragment.setCropCallback(cameraCallback);
            }

            // Camera captures are decoded with the camera's current picture width and height. Code
            // -2 is only reported, and the crop view still appears. Code -1 is reported with the
            // device model, shown as a toast, and finishes the activity before any transaction.
            if (type == 1) {
                Camera.Size size = cameraFragment.getPictureSize();
                int retcode = cropFragment.decodeBytes(data, size.width, size.height);
                if (retcode == -2) {
                        MobclickAgent.reportError(getApplicationContext(), "CropImageFragment bitmap null bytes null " + (data == null));
                } else if (retcode == -1) {
                    String model = android.os.Build.MODEL;
                    MobclickAgent.reportError(getApplicationContext(), "CropImageFragment bitmap null bytes cannot be decoded model : " + model);
                    ToastUtil.showToast(this, "图片获取失败，请重新拍摄");
                    finish();
                    return;
                }
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // The add-and-hide runs only when the fragment is not attached; otherwise the camera
            // fragment's visibility is left as it is.
            if (!cropFragment.isAdded())
                fragmentTransaction.add(R.id.crop_image, cropFragment).hide(cameraFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onBitmapCaptured(Bitmap bitmap) {

        if (null != bitmap &&!bitmap.isRecycled()) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
        }

    }

    @Override
    public final void onPictureTaken(byte[] data, int orientation, boolean isSavedToMediaStore) {

        // Null data is dropped. Otherwise runOnUiThread runs the task at once if already on the UI
        // thread, or queues it there.
        if ((null != data) ) {

            runOnUiThread(new OrientationSaveTask(this, isSavedToMediaStore, orientation, data));

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    @Override
    protected void onDestroy() {
        if (null != resourceReleaser)
            ResourceReleaser.release(resourceReleaser);
        super.onDestroy();
    }

    private ResourceReleaser resourceReleaser;


    @Override
    public final void onCameraStarted() {
        previewActive = false;
    }

    @Override
    public final void startPickPhoto() {

        // GALLERY_REQUEST_CODE is what onActivityResult matches to handle the chosen image.
        ClickGuard.openGallery(this, GALLERY_REQUEST_CODE);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        return false;
    }

    @Override
    public final void openTakePhotoGuide() {
        Intent intent = new Intent(this, TakePhotoGuider.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    public final void onCancel() {

        MobclickAgent.onEvent(this,"Sub_Cam_Cancel");
        TCAgent.onEvent(this,"Sub_Cam_Cancel");
        // The caller receives result code 100010 when the user cancels here.
        setResult(100010);
        finish();
    }

    @Override
    public final void trackPageEnd(String pageName) {
        // Page timing goes to the analytics agent, and the same page name is logged.
        MobclickAgent.onPageEnd(pageName);
        Logger.e(pageName, "onPageEnd");
    }

    @Override
    public final void trackPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
        Logger.e(pageName, "onPageStart");
    }

}
