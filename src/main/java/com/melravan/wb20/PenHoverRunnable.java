package com.melravan.wb20;

// The pen is above the paper. Runs on the libGDX thread.
final class PenHoverRunnable implements Runnable {
	final DrawFragment2 fragment;
	/**
	 * Position in board pixels, with y growing downwards as the board's camera expects.
	 */
	final float x;
	final float y;

	PenHoverRunnable(DrawFragment2 fragment, float x, float y) {
		this.fragment = fragment;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		fragment.drawingGame.controller.penHover(x, y);
	}
}
