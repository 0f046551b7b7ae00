package com.d.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/** Adapter: NineOldAndroids under its obfuscated name (com.d.a), handing the work to the served com.nineoldandroids 2.4.0. An AnimatorSet. */
public class d {
	private final AnimatorSet real = new AnimatorSet();

	public d() {
	}

	/** play: the animations added to the returned builder are placed relative to this one. */
	public Builder a(q animator) {
		return new Builder(real.play(animator.real));
	}

	/** start */
	public void a() {
		real.start();
	}

	/** addListener (the served NineOldAndroids listener; it is told about the set) */
	public void a(Animator.AnimatorListener listener) {
		real.addListener(listener);
	}

	/** AnimatorSet.Builder */
	public static final class Builder {
		private final AnimatorSet.Builder real;

		Builder(AnimatorSet.Builder real) {
			this.real = real;
		}

		/** with */
		public Builder a(q animator) {
			real.with(animator.real);
			return this;
		}

		/** after */
		public Builder b(q animator) {
			real.after(animator.real);
			return this;
		}
	}
}
