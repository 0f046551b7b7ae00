/*
 * Lighter redraw of the same empty-state view, used by showEmptyWithSubtype and run on the UI
 * thread. It clears any view animation and then acts on the mode much as EmptyStateUpdater does.
 * It never touches the message, friend or button views, and it picks images for fewer page kinds.
 */
package com.calsazo.education.util;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class EmptyStateUpdaterLite implements Runnable {
	final EmptyViewHelper owner;

	final int state;

	EmptyStateUpdaterLite(EmptyViewHelper owner, int state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void run() {
		if (this.owner.imageView.getAnimation() != null)
			this.owner.imageView.clearAnimation();

		switch (this.state) {
		default:
			return;
		case 0:
			this.owner.imageView.setImageResource(0);
			this.owner.topText.setText("");
			this.owner.blowText.setText("");
			return;
		case 1:
			// Mode 1 here uses the generic empty picture rather than a separate error image.
			this.owner.imageView.setImageResource(R.drawable.empty);
			this.owner.topText.setText("网络不给力，请稍候重试");
			this.owner.blowText.setVisibility(View.GONE);
			return;
		case 2:
			this.owner.blowText.setVisibility(View.VISIBLE);
			this.owner.imageView.setImageResource(R.drawable.empty);

			if (this.owner.emptyType == EmptyViewHelper.STATE_FILTER)
				this.owner.imageView.setImageResource(R.drawable.empty);
			else if (this.owner.emptyType == EmptyViewHelper.STATE_COMMENT)
				this.owner.imageView.setImageResource(R.drawable.empty_teacher_no_record);
			else if (this.owner.emptyType == EmptyViewHelper.STATE_TEACHER_SEARCH)
				this.owner.imageView.setImageResource(R.drawable.empty);
			else if (this.owner.emptyType == EmptyViewHelper.STATE_FILTER_TEACHER)
				this.owner.imageView.setImageResource(R.drawable.empty_teacher_no_record);
			else if (this.owner.emptyType == EmptyViewHelper.STATE_FOLLOW_TEACHER) {
				// This kind only has its image view made visible; the picture stays the default
				// set above.
				this.owner.imageView.setVisibility(View.VISIBLE);
			}

			this.owner.topText.setText(this.owner.mainText);
			this.owner.blowText.setText(this.owner.subText);
			return;
		// Case 4 falls out of the switch into the loading code; unlisted modes return at default.
		case 4:
		}
		// Reads the current drawable without setting the loading animation first. The animation
		// starts only if the image view already holds an AnimationDrawable.
		if (this.owner.imageView.getDrawable() instanceof AnimationDrawable) {
			// The started animation is stored in the owner's loadingAnimation field; otherwise
			// that field keeps its previous value.
			this.owner.loadingAnimation = ((AnimationDrawable) this.owner.imageView.getDrawable());
			this.owner.loadingAnimation.start();
		}
		this.owner.topText.setText("正在加载...");
		this.owner.blowText.setVisibility(View.GONE);
	}
}
