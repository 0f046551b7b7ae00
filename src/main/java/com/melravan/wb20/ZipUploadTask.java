package com.melravan.wb20;

import android.os.AsyncTask;

import com.melravan.UploadTask;

import java.io.File;

/**
 * Zips the recording and posts it with its duration, as the first board's UploadTask does.
 */
final class ZipUploadTask extends AsyncTask<String, Void, File> {
	final DrawFragment2 fragment;

	ZipUploadTask(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final File doInBackground(String... params) {
		return UploadTask.zipRecording();
	}

	/**
	 * The zip is built off the UI thread. Nothing is posted once the board is finishing.
	 */
	@Override
	protected final void onPostExecute(File zip) {
		if (fragment.isFinishing())
			return;
		UploadTask.post(fragment, zip, fragment.audioDuration);
	}
}
