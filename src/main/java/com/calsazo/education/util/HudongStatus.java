/*
 * Builds a pull-to-refresh list's empty-view placeholder with three panels (loading, error/message
 * and empty) and shows one of them according to a state number. The constructor inflates the
 * layout, caches its views, keeps the loading image's original drawable and registers the root as
 * the list's empty view. showState hides the other panels each time it shows one. States 5 and 6
 * reuse the error panel as a plain message panel with their own hint text.
 */
package com.calsazo.education.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import mobi.icef1timu511.souti.R;

public final class HudongStatus<T extends PullToRefreshAdapterViewBase<? extends ListView>> {

	/** 帖子没有数据 */
	public static int STATE_NO_DATA = 1;
	/** 互动的空状态 */
	public static int STATE_EMPTY = 2;
	/** 帖子加载中 */
	public static int STATE_LOADING = 4;

	T listView;
	Context context;
	int mode;
	View rootView;
	
	private RelativeLayout loadingLayout;// 加载界面
	private RelativeLayout emptyRecordLayout;// 没有加载到数据显示的界面
	private RelativeLayout errorLayout;// 加载错误该显示的界面
	private TextView hintText;
	private ImageView loadingImage;// 加载界面图像
	/**
	 * Kept from the layout because state 0 calls setImageResource(0), which leaves the ImageView
	 * with no drawable; state 4 puts this one back.
	 */
	private Drawable loadingDrawable;// 布局中的加载动画
	private TextView loadingText;//加载界面文字
	
	
	
	public HudongStatus(T listView, Context context) {
		this.listView = listView;
		this.context = context;
		this.mode = 0;

		rootView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.hudong_status, null);
		
		loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_loading);
		emptyRecordLayout = (RelativeLayout) this.rootView.findViewById(R.id.empty_record_layout);
		errorLayout = (RelativeLayout) this.rootView.findViewById(R.id.net_error_message);
		hintText = (TextView) rootView.findViewById(R.id.no_friend_hint);
		loadingImage = (ImageView)this.rootView.findViewById(R.id.empty_loading);
		loadingDrawable = loadingImage.getDrawable();
		loadingText = (TextView)rootView.findViewById(R.id.loading_tip);
		
		// A null list is accepted; the placeholder is built but not attached to any list.
		if (this.listView != null)
			this.listView.setEmptyView(rootView);
	}

	public final void showState(int state) {
		// States without a case fall through and leave every view unchanged.
		switch (state) {
		// Only clears the loading image and text; which panel is visible does not change.
		case 0:
			this.loadingImage.setImageResource(0);
			this.loadingText.setText("");
			return;
		// The hint text is not set here, so after state 5 or 6 the error panel still shows that
		// state's message.
		case 1:
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			return;
		case 2:
			this.emptyRecordLayout.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			return;
		case 4:
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			// Restores the drawable saved in the constructor after state 0 has cleared it; the
			// cast below then requires that drawable to be an AnimationDrawable.
			if (this.loadingImage.getDrawable() == null)
				this.loadingImage.setImageDrawable(this.loadingDrawable);
			((AnimationDrawable) this.loadingImage.getDrawable()).start();
			this.loadingText.setText("正在加载...");
			break;
		// Shows the error panel, but with a no-replies message instead of a network message.
		case 5:
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			hintText.setText("没有任何回复");
			break;
		// Same panel as state 5, with the message for a teacher who has no exercise sets yet.
		case 6:
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			hintText.setText("这个老师很懒，还没有创建习题集");
			break;
		case 3:
			return;

		}
	}
}
