package com.melravan.wb20;

// Shows the pen's connection state on the Bluetooth button.
final class StatusTextRunnable implements Runnable {
	final DrawFragment2 fragment;
	final String text;

	StatusTextRunnable(DrawFragment2 fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	/**
	 * A TextView may only be changed on the thread that owns it, so this has to run there.
	 */
	@Override
	public final void run() {
		fragment.bleStatusText.setText(text);
	}
}
