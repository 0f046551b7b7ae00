/*
 * Footer row for a list, with a hint text and a progress view for three states: ready (1), loading
 * (2) and failed (3), plus a normal state for any other value; getState returns what setState
 * stored.
 */
package com.calsazo.education.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

final class ListFooterView extends LinearLayout {
	TextView hintView;
	private View progressView;
	private int state;
	boolean hasMore;

	public final void setState(int state) {
		if (state == 1) {
			this.hintView.setText(R.string.libs_listview_footer_hint_ready);
			this.progressView.setVisibility(4);
		} else {
			if (state == 2) {
				this.hintView.setText(R.string.libs_listview_header_hint_loading);
				this.progressView.setVisibility(0);
			} else {
				if (state == 3) {
					this.hintView.setText(R.string.libs_listview_footer_hint_fail);
					this.progressView.setVisibility(4);
				} else {
					// leaving the ready state is stored as state 4
					if (this.state == 1)
						state = 4;
					this.hintView.setText(R.string.libs_listview_footer_hint_normal);
					this.progressView.setVisibility(4);
				}
			}
		}
		// Example: setState(1) then setState(0) stores 4; a further setState(0) stores 0, since
		// the previous state is no longer 1.
		this.state = state;
		return;
	}

	public final int getState() {
		return this.state;
	}

	protected ListFooterView() {
		super(null);
	}

}
