package com.d.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

/** Adapter: NineOldAndroids under its obfuscated name (com.d.a), handing the work to the served com.nineoldandroids 2.4.0. An ObjectAnimator. */
public class q {
	final ObjectAnimator real;

	private q(ObjectAnimator real) {
		this.real = real;
	}

	/** ofFloat */
	public static q a(Object target, String propertyName, float... values) {
		return new q(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	/** setDuration */
	public q a(long duration) {
		real.setDuration(duration);
		return this;
	}

	/** setInterpolator */
	public void a(Interpolator interpolator) {
		real.setInterpolator(interpolator);
	}
}
