/*
 * Animator listener for one floating heart on the circle detail screen: only the end event acts,
 * removing the heart's ImageView from its RelativeLayout container.
 */
package com.calsazo.education;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;

/**
 * When a floating heart has finished, it is taken off the screen.
 */
final class LoveAnimationListener implements Animator.AnimatorListener {
	final CircleDetailActivity activity;
	final ImageView loveView;
	final RelativeLayout container;

	LoveAnimationListener(CircleDetailActivity activity, ImageView loveView, RelativeLayout container) {
		this.activity = activity;
		this.loveView = loveView;
		this.container = container;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Removing the view at the end keeps finished hearts from piling up in the container, one
		// for each animation played.
		container.removeView(loveView);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
