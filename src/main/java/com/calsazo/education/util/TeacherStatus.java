/*
 * Builds the empty-view placeholder for a pull-to-refresh list and implements EmptyViewBase's
 * showState to switch between its loading, message and follow-a-teacher panels. The constructor
 * inflates the layout, caches its child views, stores the caller's mode and registers the root as
 * the list's empty view, so the list controls when the placeholder appears. Each showState call
 * sets the visibility of all three panels and, for the follow state, sets the image, button text
 * and listeners as well.
 */
package com.calsazo.education.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import mobi.icef1timu511.souti.R;

public final class TeacherStatus<T extends PullToRefreshAdapterViewBase<? extends ListView>> extends EmptyViewBase {

	/** 帖子没有数据 */
	public static int STATE_NO_DATA = 1;
	/** 空状态，提示关注教师 */
	public static int STATE_FOLLOW = 2;
	/** 帖子加载中 */
	public static int STATE_LOADING = 4;

	T listView;
	Context context;
	int mode;
	View rootView;

	private RelativeLayout loadingLayout;// 加载界面
	private RelativeLayout emptyRecordLayout;// 没有加载到数据显示的界面
	private RelativeLayout errorLayout;// 加载错误该显示的界面
	private ImageView loadingImage;// 加载界面图像
	private TextView loadingText;//加载界面文字
	private ImageView backgroundImage;
	private Button followButton;
	private LinearLayout nearbyLayout;
	private TextView hintText;

	public TeacherStatus(T listView, Context context, int mode) {
		this.listView = listView;
		this.context = context;
		this.mode = mode;

		rootView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.find_teacher_status, null);

		loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_loading);
		emptyRecordLayout = (RelativeLayout) this.rootView.findViewById(R.id.empty_record_layout);
		errorLayout = (RelativeLayout) this.rootView.findViewById(R.id.net_error_message);
		loadingImage = (ImageView) this.rootView.findViewById(R.id.empty_loading);
		loadingText = (TextView) rootView.findViewById(R.id.loading_tip);
		backgroundImage = (ImageView) rootView.findViewById(R.id.xxb_family);
		followButton = (Button) rootView.findViewById(R.id.btn_follow_student);
		nearbyLayout = (LinearLayout) rootView.findViewById(R.id.follow_nearby);
		hintText = (TextView) rootView.findViewById(R.id.no_friend_hint);

		// A null list is accepted; showState still updates the views, but nothing displays them.
		if (this.listView != null)
			this.listView.setEmptyView(rootView);
	}

	/**
	 * Overrides the base-class entry point, so code that holds an EmptyViewBase reaches this
	 * switch; states without a case leave the views unchanged.
	 */
	@Override
	public final void showState(int state) {
		switch (state) {
		case 0:
			this.loadingImage.setImageResource(0);
			this.loadingText.setText("");
			return;
		// The no-data state puts its message into the error panel's hint text rather than into the
		// empty panel.
		case 1:
			hintText.setText("老师没有发布新动态");
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
			return;
		// The image, button text and fresh listeners are set on each call, so the panel is fully
		// set up even when this is the first state shown.
		case 2:
			this.emptyRecordLayout.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			backgroundImage.setBackgroundResource(R.drawable.study_circle_teacher);
			followButton.setText("关注教师，重要消息早知道");
			followButton.setOnClickListener(new TeacherFollowClickListener(this));
			nearbyLayout.setOnClickListener(new TeacherNearbyClickListener(this));
			return;
		case 4:
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			// Setting the resource again restarts the animation after state 0 cleared it; the cast
			// requires the resource to give an AnimationDrawable.
			this.loadingImage.setImageResource(R.anim.loading_anim);
			((AnimationDrawable) this.loadingImage.getDrawable()).start();
			this.loadingText.setText("正在加载...");
			return;
		case 3:
			break;

		}
	}
}
