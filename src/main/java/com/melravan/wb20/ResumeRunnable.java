package com.melravan.wb20;

// Leaves the pause out of the stroke times, as it is left out of the audio. Runs on the libGDX
// thread.
final class ResumeRunnable implements Runnable {
	final DrawFragment2 fragment;
	final long interval;

	ResumeRunnable(DrawFragment2 fragment, long interval) {
		this.fragment = fragment;
		this.interval = interval;
	}

	/**
	 * Adds rather than sets, so the lengths of several pauses add up in the stroke times.
	 */
	@Override
	public final void run() {
		fragment.drawingGame.controller.addPausedTime(interval);
	}
}
