package com.melravan.wb20;

// The pen moved on the paper. Runs on the libGDX thread.
final class PenMoveRunnable implements Runnable {
	final DrawFragment2 fragment;
	/**
	 * Position in board pixels, with y growing downwards as the board's camera expects.
	 */
	final float x;
	final float y;

	PenMoveRunnable(DrawFragment2 fragment, float x, float y) {
		this.fragment = fragment;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		fragment.drawingGame.controller.penMove(x, y);
	}
}
