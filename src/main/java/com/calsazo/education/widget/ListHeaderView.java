/*
 * Header row for a list with an arrow, a progress bar and a hint, driven by states 0 (normal), 1
 * (ready) and 2 (loading). setState swaps the arrow and the progress bar and animates the arrow
 * according to the transition. setHeaderHeight resizes the inner container.
 */
package com.calsazo.education.widget;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

final class ListHeaderView extends LinearLayout {
	private Animation rotateUp;
	private Animation rotateDown;
	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressView;
	private TextView hintView;
	private int state;

	public final void setState(int state) {
		// Repeating the current state does nothing, so animations are not restarted by repeated
		// calls.
		if (state != this.state) {
			if (state == 2) {
				this.arrowView.clearAnimation();
				this.arrowView.setVisibility(4);
				this.progressView.setVisibility(0);
			} else {
				this.arrowView.setVisibility(0);
				this.progressView.setVisibility(4);
			}

			switch (state) {
			case 0:
				// Coming from ready, the arrow rotates back down; coming from loading, its
				// animation is only cleared. Any other value just toggles visibility and is
				// stored.
				if (this.state == 1)
					this.arrowView.startAnimation(this.rotateDown);
				if (this.state == 2)
					this.arrowView.clearAnimation();
				this.hintView.setText(R.string.libs_listview_header_hint_normal);
				break;
			case 1:
				if (this.state != 1) {
					this.arrowView.clearAnimation();
					this.arrowView.startAnimation(this.rotateUp);
					this.hintView.setText(R.string.libs_listview_header_hint_ready);
				}
				break;
			case 2:
				this.hintView.setText(R.string.libs_listview_header_hint_loading);
				break;
			}
			this.state = state;
		}
	}

	public final void setHeaderHeight(int height) {
		// Negative heights clamp to 0, for example -30 becomes 0.
		int i = height < 0 ? 0 : height;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.container.getLayoutParams();
		layoutParams.height = i;
		this.container.setLayoutParams(layoutParams);
	}

	public final int getVisibleHeight() {
		// Reports the height from the last layout pass, so a height just set by setHeaderHeight
		// shows up only after layout.
		return this.container.getHeight();
	}

	protected ListHeaderView() {
		super(null);
	}
}
