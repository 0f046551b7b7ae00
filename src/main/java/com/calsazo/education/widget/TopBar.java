/*
 * Title bar with left, middle and right slots that callers fill with their own views. Each
 * set*View call makes its container visible, replaces its content and routes the view's clicks to
 * onClick. onClick dispatches by the view's Integer tag to the TopBarListener. A package-visible
 * static context tracks the most recently built or attached bar and is cleared when that bar
 * detaches.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.icef1timu511.souti.R;

public class TopBar extends FrameLayout implements View.OnClickListener {
	private TopBarListener listener = null;

	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor overwrites the one shared static context, so it holds whichever TopBar
		// was built or attached last, until that TopBar is detached.
		TopBar.context = context;
		initView();
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TopBar.context = context;
		initView();
	}

	public TopBar(Context context) {
		super(context);
		TopBar.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.ab_topbar, this);
		leftContainer = (FrameLayout) findViewById(R.id.fl_title_left);
		middleContainer = (FrameLayout) findViewById(R.id.fl_title_middle);
		rightContainer = (FrameLayout) findViewById(R.id.fl_title_right);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		TopBar.context = getContext();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the field only if no other TopBar has taken it over since, so detaching an older
		// bar keeps a newer bar's context.
		if (TopBar.context == getContext()) {
			TopBar.context = null;
		}
		super.onDetachedFromWindow();
	}

	static Context context;

	private FrameLayout leftContainer;
	private FrameLayout middleContainer;
	private FrameLayout rightContainer;
	private RelativeLayout titleLayout;

	public final void setListener(TopBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// Clicked views must carry an Integer tag. A tag of 1 goes to the left callback and 3 to
		// the right; any other value is ignored. A listener must be set before a view tagged 1 or
		// 3 is clicked.
		int tag = (Integer) view.getTag();
		switch (tag) {
		case 1:
			listener.onTopBarLeftClick(view);
			break;
			
		case 3:
			listener.onTopBarRightClick(view);
			break;			
		default:
			break;
		}
	}

	public final void setLeftView(View view) {
		if (leftContainer.getVisibility() != VISIBLE) {
			leftContainer.setVisibility(View.VISIBLE);
		}
		leftContainer.removeAllViews();

		new ImageView(getContext()).setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		view.setOnClickListener(this);

		leftContainer.addView(view);
		// The Boolean tag on a container marks that it holds a caller's view.
		leftContainer.setTag(Boolean.valueOf(true));
	}

	public final void setMiddleView(View view) {
		// A null view leaves the middle slot as it was, while setLeftView and setRightView need a
		// non-null view.
		if (view != null) {
			if (middleContainer.getVisibility() != VISIBLE) {
				middleContainer.setVisibility(View.VISIBLE);
			}
			middleContainer.removeAllViews();

			view.setOnClickListener(this);

			middleContainer.addView(view);
			middleContainer.setTag(Boolean.valueOf(true));
		}
	}

	public final void setRightView(View view) {
		if (rightContainer.getVisibility() != VISIBLE) {
			rightContainer.setVisibility(View.VISIBLE);
		}
		rightContainer.removeAllViews();

		view.setOnClickListener(this);

		rightContainer.addView(view);
		rightContainer.setTag(Boolean.valueOf(true));
	}

}
