package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of a small working replacement for the pull-to-refresh library: the header (or footer)
 * shown while the list is pulled or refreshing. Its height follows the pull.
 */
final class LoadingLayout extends LinearLayout {
	static final int PULL = 0;
	static final int RELEASE = 1;
	static final int REFRESHING = 2;

	private final boolean atStart;
	private final TextView stateText;
	private final TextView updatedText;
	private int height;

	LoadingLayout(Context context, boolean atStart) {
		super(context);
		this.atStart = atStart;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		stateText = new TextView(context);
		stateText.setGravity(Gravity.CENTER);
		addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		updatedText = new TextView(context);
		updatedText.setGravity(Gravity.CENTER);
		updatedText.setTextSize(12f);
		updatedText.setVisibility(View.GONE);
		addView(updatedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setVisibility(View.GONE);
	}

	/** Shows the layout at the given height, with the text for the given state. */
	void show(int newHeight, int state) {
		height = newHeight;
		switch (state) {
			case RELEASE:
				stateText.setText(atStart ? "松开刷新" : "松开加载更多");
				break;
			case REFRESHING:
				stateText.setText("正在载入...");
				break;
			default:
				stateText.setText(atStart ? "下拉刷新" : "上拉加载更多");
				break;
		}
		getLayoutParams().height = newHeight;
		setVisibility(newHeight > 0 ? View.VISIBLE : View.GONE);
		requestLayout();
	}

	void hide() {
		show(0, PULL);
	}

	int shownHeight() {
		return height;
	}

	void setLastUpdatedLabel(CharSequence label) {
		updatedText.setText(label);
		updatedText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
