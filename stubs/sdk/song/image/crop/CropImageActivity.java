package song.image.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small working replacement for the song.image.crop library (not served anywhere reachable): shows
 * the image given as the intent's data, lets the user move and resize a crop frame (it starts
 * round the whole image), and on "完成" writes the framed part as a JPEG to the Uri in the
 * MediaStore.EXTRA_OUTPUT extra (the source itself if none). Then it sets cropSucceeded and b
 * (the same flag under both names its callers use) and returns RESULT_OK with the output Uri in
 * EXTRA_OUTPUT. Cancelling, or an image that cannot be read or written, returns RESULT_CANCELED
 * with both flags false. Callers start it for result with request code 6709.
 */
public class CropImageActivity extends Activity {
	/** Longest side the image is decoded at. */
	private static final int MAX_SIDE = 2048;

	public static boolean cropSucceeded;
	public static boolean b;

	private Uri source;
	private Uri output;
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cropSucceeded = false;
		b = false;
		Intent intent = getIntent();
		source = intent.getData();
		output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output == null) {
			output = source;
		}
		bitmap = source == null ? null : decode(source);
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropView(this, bitmap);
		root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});
		bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private InputStream openIn(Uri uri) throws IOException {
		if ("file".equals(uri.getScheme())) {
			return new FileInputStream(new File(uri.getPath()));
		}
		return getContentResolver().openInputStream(uri);
	}

	private OutputStream openOut(Uri uri) throws IOException {
		if ("file".equals(uri.getScheme())) {
			return new FileOutputStream(new File(uri.getPath()));
		}
		return getContentResolver().openOutputStream(uri);
	}

	/** The image, scaled down by a power of two until its longest side is at most MAX_SIDE; null if unreadable. */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = openIn(uri);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				in.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			in = openIn(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** Writes the framed part of the image to the output and returns it. */
	void saveCrop() {
		Rect crop = cropView.cropInBitmap();
		Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
		try {
			OutputStream out = openOut(output);
			try {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException | RuntimeException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		cropSucceeded = true;
		b = true;
		setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		finish();
	}

	/** The image, fitted to the view, with a crop frame that can be moved (drag inside) or resized (drag a corner). */
	static final class CropView extends View {
		private final Bitmap image;
		private final Matrix toView = new Matrix();
		/** The image's place in the view. */
		private final RectF imageRect = new RectF();
		/** The crop frame, in view coordinates. */
		private final RectF frame = new RectF();
		private final Paint shade = new Paint();
		private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float handle;
		private final float minSide;
		private int corner = -1; // -1 none, 4 move, 0..3 top-left, top-right, bottom-right, bottom-left
		private float lastX;
		private float lastY;

		CropView(Context context, Bitmap image) {
			super(context);
			this.image = image;
			float density = context.getResources().getDisplayMetrics().density;
			handle = 24 * density;
			minSide = 32 * density;
			shade.setColor(0x99000000);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(2 * density);
			border.setColor(Color.WHITE);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			float scale = Math.min(w / (float) image.getWidth(), h / (float) image.getHeight());
			float dx = (w - image.getWidth() * scale) / 2f;
			float dy = (h - image.getHeight() * scale) / 2f;
			toView.setScale(scale, scale);
			toView.postTranslate(dx, dy);
			imageRect.set(dx, dy, dx + image.getWidth() * scale, dy + image.getHeight() * scale);
			frame.set(imageRect);
		}

		/** The frame in the image's pixels (at least 1 x 1). */
		Rect cropInBitmap() {
			if (imageRect.isEmpty()) {
				return new Rect(0, 0, image.getWidth(), image.getHeight());
			}
			float scale = imageRect.width() / image.getWidth();
			int left = clamp(Math.round((frame.left - imageRect.left) / scale), 0, image.getWidth() - 1);
			int top = clamp(Math.round((frame.top - imageRect.top) / scale), 0, image.getHeight() - 1);
			int right = clamp(Math.round((frame.right - imageRect.left) / scale), left + 1, image.getWidth());
			int bottom = clamp(Math.round((frame.bottom - imageRect.top) / scale), top + 1, image.getHeight());
			return new Rect(left, top, right, bottom);
		}

		private static int clamp(int v, int min, int max) {
			return Math.max(min, Math.min(max, v));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawBitmap(image, toView, null);
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shade);
			canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shade);
			canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shade);
			canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shade);
			canvas.drawRect(frame, border);
		}

		private int hit(float x, float y) {
			float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
					{frame.right, frame.bottom}, {frame.left, frame.bottom}};
			for (int i = 0; i < 4; i++) {
				if (Math.abs(x - corners[i][0]) <= handle && Math.abs(y - corners[i][1]) <= handle) {
					return i;
				}
			}
			return frame.contains(x, y) ? 4 : -1;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					corner = hit(x, y);
					lastX = x;
					lastY = y;
					return corner >= 0;
				case MotionEvent.ACTION_MOVE:
					if (corner < 0) {
						return false;
					}
					float dx = x - lastX;
					float dy = y - lastY;
					lastX = x;
					lastY = y;
					if (corner == 4) {
						dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
						dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
						frame.offset(dx, dy);
					} else {
						if (corner == 0 || corner == 3) {
							frame.left = Math.max(imageRect.left, Math.min(frame.right - minSide, frame.left + dx));
						} else {
							frame.right = Math.min(imageRect.right, Math.max(frame.left + minSide, frame.right + dx));
						}
						if (corner == 0 || corner == 1) {
							frame.top = Math.max(imageRect.top, Math.min(frame.bottom - minSide, frame.top + dy));
						} else {
							frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + minSide, frame.bottom + dy));
						}
					}
					invalidate();
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					corner = -1;
					return true;
				default:
					return false;
			}
		}
	}
}
