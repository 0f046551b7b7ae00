package com.melravan.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File paths of the whiteboard recording (stroke index, mp3, screenshot, question image) and the
 * sizes the board shares between its views.
 */
public final class Utils {
	private static String wbFilePath;
	private static String mp3FilePath;
	private static String screenShotFilePath;
	private static String qimgFilePath;

	private static float screenWidth;
	private static float screenHeight;
	// Where the question image was placed on the board, in board pixels.
	private static float scaleImageX;
	private static float scaleImageY;
	private static float scaleImageWidth;
	private static float scaleImageHeight;

	private static final Object screenShotLock = new Object();

	/**
	 * Takes the four paths from the extras index, audio, screen and image; a missing extra falls
	 * back to a file in the app's whiteboard folder.
	 */
	public static void initFilePaths(Context context, Intent intent) {
		// getExternalFilesDir returns null when external storage is not available; the internal
		// folder is used then.
		File dir = context.getExternalFilesDir("whiteboard");
		if (dir == null)
			dir = new File(context.getFilesDir(), "whiteboard");
		dir.mkdirs();
		// Each extra overrides only its own path; the others keep the defaults.
		wbFilePath = extraOr(intent, "index", new File(dir, "board.txt"));
		mp3FilePath = extraOr(intent, "audio", new File(dir, "audio.mp3"));
		screenShotFilePath = extraOr(intent, "screen", new File(dir, "screenshot.jpg"));
		qimgFilePath = extraOr(intent, "image", new File(dir, "question.jpg"));
	}

	private static String extraOr(Intent intent, String key, File fallback) {
		String value = intent == null ? null : intent.getStringExtra(key);
		return value != null ? value : fallback.getAbsolutePath();
	}

	public static String getWBFilePath() {
		return wbFilePath;
	}

	public static String getMp3FilePath() {
		return mp3FilePath;
	}

	public static String getScreenShotFilePath() {
		return screenShotFilePath;
	}

	public static String getQimgFilePath() {
		return qimgFilePath;
	}

	public static void setScreenWidth(float width) {
		screenWidth = width;
	}

	public static void setScreenHeight(float height) {
		screenHeight = height;
	}

	public static void setScaleImageX(float x) {
		scaleImageX = x;
	}

	public static void setScaleImageY(float y) {
		scaleImageY = y;
	}

	public static void setScaleImageWidth(float width) {
		scaleImageWidth = width;
	}

	public static void setScaleImageHeight(float height) {
		scaleImageHeight = height;
	}

	public static float getScaleImageX() {
		return scaleImageX;
	}

	public static float getScaleImageY() {
		return scaleImageY;
	}

	public static float getScaleImageWidth() {
		return scaleImageWidth;
	}

	public static float getScaleImageHeight() {
		return scaleImageHeight;
	}

	// 0xAARRGGBB to a libGDX colour.
	public static Color getGdxColor(int argb) {
		Color color = new Color();
		Color.argb8888ToColor(color, argb);
		return color;
	}

	/**
	 * Writes the bitmap as the screenshot on a background thread: first to a .tmp file, then
	 * renamed, so the screenshot file is never seen half written. The bitmap is recycled.
	 */
	public static void saveScreenShot(final Bitmap bitmap) {
		// The path is read now, so a later initFilePaths cannot move a save that is already
		// pending.
		final String path = screenShotFilePath;
		if (path == null) {
			bitmap.recycle();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The lock stops two saves from writing the same .tmp file at once.
				synchronized (screenShotLock) {
					File tmp = new File(path + ".tmp");
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(tmp);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.close();
						out = null;
						tmp.renameTo(new File(path));
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Recycled whatever happens, so the caller must not use the bitmap after
						// this call.
						bitmap.recycle();
					}
				}
			}
		}).start();
	}

	// Packs the files that exist among paths into zip, each under its own name.
	public static File zipFiles(File zip, String... paths) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			byte[] buffer = new byte[8192];
			for (String path : paths) {
				File file = path == null ? null : new File(path);
				// Null or missing paths are skipped, so a recording without audio or image still
				// zips.
				if (file == null || !file.isFile())
					continue;
				// Entries go by file name only, so two paths with the same name make putNextEntry
				// throw.
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					int count;
					while ((count = in.read(buffer)) != -1)
						out.write(buffer, 0, count);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
		return zip;
	}
}
