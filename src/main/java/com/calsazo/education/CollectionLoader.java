package com.calsazo.education;

/**
 * Posted once the collection screen has been laid out: puts the collection fragment for the
 * screen's audio ids in place, on the UI thread.
 */
final class CollectionLoader implements Runnable {
	final AudioCollectionActivity activity;

	CollectionLoader(AudioCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The fragment change always runs on the UI thread, whichever thread calls run.
		activity.runOnUiThread(new AudioCollectionRunnable(this));
	}
}
