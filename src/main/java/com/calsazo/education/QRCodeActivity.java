/*
 * Scans QR codes from live camera preview frames or from a gallery image, decoding both with
 * ZXing's QRCodeReader. Decoded text goes to parseTeacherUrl, which opens the teacher detail
 * screen when the text is a matching teacher link. The camera fragment is given previewCallback,
 * which rotates each portrait frame and decodes only the area under the on-screen crop view; that
 * area's mapping to frame coordinates is computed on the first frame. The gallery path starts in
 * onRightClicked with request code 1 and decodes on a background thread, so each of its view
 * changes goes through runOnUiThread.
 */
package com.calsazo.education;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.evmera.education.QRCameraCallback;
import com.evmera.education.QRCameraFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.util.BitmapUtil;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.icef1timu511.souti.R;

public class QRCodeActivity extends BaseFragmentActivity implements View.OnClickListener, QRCameraCallback {

	final String tag = getClass().getSimpleName();

	long startTime;
	long endTime;
	long  elapsedTime;

	private QRCameraFragment cameraFragment = null;
	FrameLayout containerLayout;
	RelativeLayout cropView;
	TextView qrTextView;
	ImageView scanLineView; //扫描线

	RelativeLayout decodingView;

	ImageView decodingToastView;
	RelativeLayout resultView;
	View stopCover;

	QRResultHandler resultHandler;

	private boolean singleShot = true;
	private boolean lockToLandscape = false;
	/**
	 * Fixed to portrait, matching the orientation lock in onCreate, so the rotation branch in
	 * previewCallback runs for every frame.
	 */
	private final int orientation = Configuration.ORIENTATION_PORTRAIT;
	boolean initialized = true;


	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback( ) {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

			// Frames are dropped while initialized is false.
			if (!initialized) {
				return;
			}

			Camera.Size mSize = camera.getParameters().getPreviewSize();
			// The crop rectangle is computed once, on the first frame, because it needs both the
			// laid-out views and the preview size.
			if (cropRect == null) {
				initCropRect(mSize);
			}

			Result result = null;

			byte[ ] rawResult = data;
			int width = mSize.width;
			int height = mSize.height;
			if (orientation != Configuration.ORIENTATION_LANDSCAPE) { // if it's portrait, it needs rotate 90 degree.
				// Copies only the first width*height bytes, the luminance plane, rotating them 90
				// degrees clockwise. For example, with width 4 and height 2, pixel (0,0) lands at
				// index 1 and pixel (0,1) at index 0, giving a frame 2 wide and 4 high.
				byte[] rotatedData = new byte[rawResult.length];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						rotatedData[x * height + height - y - 1] = rawResult[x + y * width];
					}
				}
				int tmp = width;
				width = height;
				height = tmp;
				rawResult = rotatedData;
			}

			try {
				// The crop is given in rotated-frame coordinates, and without a crop the whole
				// frame is scanned. A frame with no readable code throws, which leaves result null
				// so the frame is ignored.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rawResult, width, height, cropRect != null ? cropRect.left : 0, cropRect != null ? cropRect.top : 0, cropRect != null ? cropRect.width() : width, cropRect != null ? cropRect.height() : height, false);
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
				QRCodeReader reader = new QRCodeReader();
				result = reader.decode(bitmap);
			} catch (Exception e) {
				result = null;
			}

			if (result != null) {
				String text = result.getText();
				parseTeacherUrl(text);
			}

		}
	};

	Rect cropRect = null;

	// maps the on-screen crop view onto the camera preview coordinates
	private void initCropRect(Camera.Size size) {
		// Width and height are swapped to match the rotated frame that previewCallback builds.
		int width = orientation != Configuration.ORIENTATION_LANDSCAPE ? size.height : size.width;
		int height = orientation != Configuration.ORIENTATION_LANDSCAPE ? size.width : size.height;
		int[] location = new int[2];
		cropView.getLocationInWindow(location);
		int x = location[0];
		// Subtracting the status bar and action bar heights turns window coordinates into
		// container coordinates, on the basis that the container starts just below both bars.
		int yBelowStatusBar = location[1] - getStatusBarHeight();
		ActionBar supportActionBar = getSupportActionBar();
		int y = yBelowStatusBar - (supportActionBar != null ? supportActionBar.getHeight() : 0);
		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();
		int containerWidth = containerLayout.getWidth();
		int containerHeight = containerLayout.getHeight();
		// Each value scales by frame size over container size. For example, a 1280x720 preview
		// gives a 720x1280 frame. In a 1080x1920 container, a 720x720 crop view at (180, 400) then
		// gives the rect (120, 266, 600, 746).
		int left = x * width / containerWidth;
		int top = y * height / containerHeight;
		Logger.debug(tag, "statusHeight : " + getStatusBarHeight() + " x : " + left + " y : " + top);
		int scaledWidth = width * cropWidth / containerWidth;
		int scaledHeight = height * cropHeight / containerHeight;
		cropRect = new Rect(left, top, scaledWidth + left, scaledHeight + top);
	}

	/**
	 * Runs on the background thread started in onActivityResult. A missing uri, resolver or file
	 * path shows the failure overlay.
	 */
	private void decodeImageUri(Uri uri) {
		if (uri == null) {
			showDecodeFailure();
		} else if (getContentResolver() == null) {
			showDecodeFailure();
		} else {
			String path = ClickGuard.getPathFromUri(this, uri);
			if (TextUtils.isEmpty(path)) {
				Logger.e(tag, "uri is not a bitmap," + uri.toString());
				showDecodeFailure();
			} else {
				BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
				boundsOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, boundsOptions);
				// The first decode reads only the bounds. Images whose shorter side exceeds 512
				// pixels are downsampled via BitmapUtil.computeSampleSize; smaller ones decode
				// with sample size 1.
				int sampleSize = (boundsOptions.outWidth > boundsOptions.outHeight ? boundsOptions.outHeight : boundsOptions.outWidth) > 512
						? BitmapUtil.computeSampleSize(boundsOptions, 512, 262144L) : 1;
				BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
				decodeOptions.inSampleSize = sampleSize;
				decodeOptions.inPurgeable = true;
				decodeOptions.inInputShareable = true;
				Bitmap bmp = BitmapFactory.decodeFile(path, decodeOptions);
				if (bmp == null) {
					Logger.e(tag, "uri is not a bitmap," + uri.toString());
				} else {
					int bmpW = bmp.getWidth();
					int bmpH = bmp.getHeight();
					int[] pixels = new int[bmpW * bmpH];
					bmp.getPixels(pixels, 0, bmpW, 0, 0, bmpW, bmpH);
					// The pixels are copied out first, so the bitmap can be recycled before
					// decoding starts.
					bmp.recycle();
					RGBLuminanceSource source = new RGBLuminanceSource(bmpW, bmpH, pixels);
					BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
					QRCodeReader reader = new QRCodeReader();
					try {
						Result rawResult = reader.decode(bitmap);
						try {
							// Pauses two seconds on this background thread before acting on the
							// decoded text.
							Thread.sleep(2000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						int parseRet = parseTeacherUrl(rawResult.getText());
						hideDecodingView();
						// Only a return of 0 shows the failure overlay. A return of 1 means the
						// teacher screen has already started and this activity has finished.
						if (parseRet == 0) {
							//not teacher id
							showDecodeFailure();
						}
					} catch (ReaderException e) {
						Logger.e(tag, "decode exception" + e);
						hideDecodingView();
						showDecodeFailure();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The portrait lock matches the fixed orientation field that the frame rotation relies on.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_qr);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		cropView = (RelativeLayout) findViewById(R.id.qr_crop_view);
		qrTextView = (TextView) findViewById(R.id.qr_tv);
		mTitleTv.setText("扫一扫");
		// Preview frames reach the decoder through the previewCallback handed to this fragment.
		cameraFragment = QRCameraFragment.newInstance(previewCallback);
		stopCover = findViewById(R.id.qr_stop_cover);
		decodingView = (RelativeLayout) findViewById(R.id.qr_decoding_view);
		decodingToastView = (ImageView) findViewById(R.id.iv_qr_decoding_toast);
		resultView = (RelativeLayout) findViewById(R.id.qr_decoding_result_view);
		scanLineView = (ImageView)findViewById(R.id.qr_scan_line);
		startScanLineAnimation();


		getSupportFragmentManager().beginTransaction().replace(R.id.container, cameraFragment).commitAllowingStateLoss();
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.icon_right_bar_camera;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.icon_right_bar_camera_click;
	}

	@Override
	public void onRightClicked() {
		if (!ClickGuard.isFastClick()) {
			showScanning();
			// Request code 1 must match the check in onActivityResult.
			ClickGuard.openGallery(this, 1);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			if (data != null && data.getData() != null) {
				final Uri dataUri = data.getData();
				// Overlay changes go through runOnUiThread. Decoding runs on a new thread so the
				// bitmap work and the pause in decodeImageUri stay off the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						stopCover.setVisibility(View.VISIBLE);
					}
				});

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						decodingView.setVisibility(View.VISIBLE);
						scanLineView.setVisibility(View.GONE);
					}
				});

				new Thread(new Runnable() {
					@Override
					public void run() {
						decodeImageUri(dataUri);
					}
				}).start();

			}
		}
	}

	/**
	 * Returns -1 for empty text and 1 after launching the teacher screen and finishing. It returns
	 * 0 for anything else, including a malformed URL or a link that fails any check. Host, path
	 * and query are each matched by substring.
	 */
	final int parseTeacherUrl(String url){
		String teacherId = "";
		if(!TextUtils.isEmpty(url)) {
			URL u = null;
			try {
				u = new URL(url);
				String host = u.getHost();
				if (!TextUtils.isEmpty(host) && host.contains("qrsite.example")) {
					String path = u.getPath();
					if (!TextUtils.isEmpty(path) && path.contains("teacherCode.html")) {
						String query = u.getQuery();
						if (!TextUtils.isEmpty(query) && query.contains("teacherId=")) {
							// The id is everything from the first occurrence of the key to the end
							// of the text, and valid requires at least one character there. Text
							// ending "?teacherId=42" gives "42"; text ending "?teacherId=" is
							// rejected and 0 is returned.
							int teacherPos = url.indexOf("teacherId=");
							boolean valid = teacherPos + ("teacherId=").length() <= url.length() - 1;
							if (valid) {
								teacherId = url.subSequence(teacherPos + ("teacherId=").length(), url.length()).toString();
								Intent intent = new Intent(QRCodeActivity.this, TeacherDetailNewActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("teacher_id", teacherId);
								startActivity(intent);
								overridePendingTransition(R.anim.fade, R.anim.hold);
								finish();
								return 1;
							}
						}

					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();

			}
		}else return -1;

		return 0;
	}

	final void showDecodeFailure(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				decodingToastView.setImageResource(R.drawable.icon_qr_toast_decoding_error);
				decodingView.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.VISIBLE);
				stopCover.setVisibility(View.VISIBLE);
			}
		});
	}

	private void showScanning(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				decodingToastView.setImageResource(R.drawable.icon_qr_toast_scanning);
				resultView.setVisibility(View.GONE);
				stopCover.setVisibility(View.VISIBLE);
				scanLineView.setVisibility(View.VISIBLE);
			}
		});
	}

	final void hideDecodingView(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				decodingView.setVisibility(View.GONE);
				resultView.setVisibility(View.GONE);
				stopCover.setVisibility(View.GONE);
			}
		});
	}


	final void startScanLineAnimation(){

		// Moves the line from the bottom of its parent (Y 1.0) to the top (Y 0) over 3 seconds,
		// restarting forever. The animation is started from a post on the view's queue.
		final TranslateAnimation animUp = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0);

		animUp.setDuration(3000);
		animUp.setRepeatCount(Animation.INFINITE);
		animUp.setRepeatMode(Animation.RESTART);
		scanLineView.post(new Runnable() {
			@Override
			public void run() {
				scanLineView.startAnimation(animUp);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Tapping the failure result or the cover puts the overlay back into the scanning state.
		if(v == resultView || v == stopCover){
			showScanning();
		}
	}

	// reads the hidden status_bar_height dimension via reflection
	final int getStatusBarHeight() {
		int x = 0, statusBarHeight = 0;
		// Any failure along this reflection path leaves the height at 0, and initCropRect then
		// subtracts nothing for the status bar.
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the infinite scan-line animation.
		if(scanLineView!=null) scanLineView.clearAnimation();
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		// These keys match the ones written in onSaveInstanceState.
		singleShot = bundle.getBoolean("single_shot");
		lockToLandscape = bundle.getBoolean("lock_to_landscape");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("single_shot", singleShot);
		outState.putBoolean("lock_to_landscape", lockToLandscape);
	}

	@Override
	public void onBackPressed() {
		// The crop view and the hint are hidden before back navigation proceeds.
		if(cropView!=null) cropView.setVisibility(View.INVISIBLE);
		if(qrTextView!=null) qrTextView.setVisibility(View.INVISIBLE);
		super.onBackPressed();
	}

}
