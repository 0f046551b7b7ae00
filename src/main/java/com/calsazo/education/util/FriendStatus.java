/*
 * Builds the placeholder that a pull-to-refresh list shows while it has no rows, and switches it
 * between loading, network-error, empty-message and follow/nearby panels. The constructor inflates
 * one layout, caches its child views and registers the root as the list's empty view, so the list
 * decides when the placeholder is on screen. Callers then drive showState, which sets the
 * visibility of the four panels, fills in hint text and attaches click listeners. The panel chosen
 * by a call stays until the next call changes it.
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

/**
 * T is bounded to pull-to-refresh wrappers around a ListView, so setEmptyView is available on
 * whatever list is passed in.
 */
public final class FriendStatus<T extends PullToRefreshAdapterViewBase<? extends ListView>> {

	/** 帖子没有数据 */
	public static int STATE_NO_DATA = 1;
	/** 没有好友时的空状态 */
	public static int STATE_NO_FRIEND = 2;
	/**
	 * showState shows the loading screen for 4; 3 is a no-op.
	 */
	public static int STATE_LOADING = 4;

	T listView;
	Context context;
	int mode;
	View rootView;

	private RelativeLayout loadingLayout;// 加载界面
	private RelativeLayout emptyRecordLayout;// 没有加载到数据显示的界面
	private RelativeLayout errorLayout;// 加载错误该显示的界面
	private RelativeLayout findFriendLayout;//找好友
	private TextView hintText;
	private ImageView loadingImage;// 加载界面图像
	private TextView loadingText;//加载界面文字
	private ImageView emptyImage;
	private TextView emptyHint;
	private Button goButton;
	private Button followButton;
	private LinearLayout nearbyLayout;

	public FriendStatus(T listView, Context context) {
		this.listView = listView;
		this.context = context;
		this.mode = 0;

		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the layout is
		// inflated without a parent because the list takes the root as its empty view.
		rootView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.find_friend_status, null);

		loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_loading);
		emptyRecordLayout = (RelativeLayout) this.rootView.findViewById(R.id.empty_record_layout);
		errorLayout = (RelativeLayout) this.rootView.findViewById(R.id.net_error_message);
		findFriendLayout = (RelativeLayout) this.rootView.findViewById(R.id.find_friend_layout);
		hintText = (TextView) rootView.findViewById(R.id.no_friend_hint);
		loadingImage = (ImageView) this.rootView.findViewById(R.id.empty_loading);
		loadingText = (TextView) rootView.findViewById(R.id.loading_tip);
		emptyImage = (ImageView) rootView.findViewById(R.id.empty_img);
		emptyHint = (TextView) rootView.findViewById(R.id.empty_hint);
		goButton = (Button) rootView.findViewById(R.id.go_btn);
		followButton = (Button) rootView.findViewById(R.id.btn_follow_student);
		nearbyLayout = (LinearLayout) rootView.findViewById(R.id.follow_nearby);
		
		

		// A null list is accepted: the views are still built and showState still works, but
		// nothing puts the root on screen.
		if (this.listView != null)
			this.listView.setEmptyView(rootView);
	}

	/**
	 * 不同界面的处理
	 * @param state 界面 死（网络错误等）/没数据/加载中
	 * @param type 类型 friendRequest/support
	 */
	public final void showState(int state, int type) {
		// Any state without a case, such as 5, falls through and changes nothing.
		switch (state) {
		// Clears the loading image and text so the animation frame disappears, but leaves each
		// panel's visibility as it was.
		case 0:
			this.loadingImage.setImageResource(0);
			this.loadingText.setText("");
			return;
		case 1:
			hintText.setText("网络不给力，请稍后重试");
			this.loadingLayout.setVisibility(View.GONE);
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			this.findFriendLayout.setVisibility(View.GONE);
			return;
		case 2:
			this.loadingLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			
			// type picks the message: 1 shows the no-likes content and 0 the no-friend-request
			// content, both in findFriendLayout, while any other value shows emptyRecordLayout
			// with the follow and nearby actions. Each call attaches fresh listeners, replacing
			// the ones from earlier calls.
			if (type == 1) {
				this.findFriendLayout.setVisibility(View.VISIBLE);
				this.emptyRecordLayout.setVisibility(View.GONE);
				emptyImage.setBackgroundResource(R.drawable.no_support_img);
				emptyHint.setText("今天暂时没有人赞你");
				goButton.setOnClickListener(new NoSupportGoClickListener(this));
			} else if (type == 0) {
				this.findFriendLayout.setVisibility(View.VISIBLE);
				this.emptyRecordLayout.setVisibility(View.GONE);
				emptyImage.setBackgroundResource(R.drawable.no_friends_add);
				emptyHint.setText("没有新的好友请求");
				goButton.setOnClickListener(new NoFriendRequestGoClickListener(this));
			} else {
				this.findFriendLayout.setVisibility(View.GONE);
				this.emptyRecordLayout.setVisibility(View.VISIBLE);
				followButton.setOnClickListener(new FriendFollowClickListener(this));
				nearbyLayout.setOnClickListener(new FriendNearbyClickListener(this));
			}
			
			return;
		case 4:
			this.emptyRecordLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			this.findFriendLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);

			// The image is set again on each call so that loading starts over after state 0 has
			// cleared it; the cast below requires this resource to give an AnimationDrawable.
			this.loadingImage.setImageResource(R.anim.loading_anim);
			((AnimationDrawable) this.loadingImage.getDrawable()).start();
			this.loadingText.setText("正在加载...");
			return;
		case 3:
			break;

		}
	}
}
