/*
 * Shows the rank list screen as two tabs in a TabPageView. The left tab holds MyFriendListFragment
 * and the right tab PopularFriendFragment, each created by createFragment on first request and
 * then reused. The rank_from intent extra picks the initial tab, and the right title button opens
 * friend search. A static instance is exposed through getInstance while the activity lives.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.MyFriendListFragment;
import com.calsazo.education.widget.FragmentCreator;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.TabPageView;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class RankListActivity extends BaseFragmentActivity implements FragmentCreator{

	private TabPageView	tabPageView;
	private PopularFriendFragment	popularFragment;
	private MyFriendListFragment	myFriendFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout.LayoutParams lp;
		ViewGroup root = (ViewGroup)View.inflate(this, R.layout.rank_list_activity, null);
		tabPageView = new TabPageView(this, "好友排名", "人气总榜", this);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The tab view is inserted at index 0, so views from the inflated layout draw above it.
		root.addView(tabPageView.getContentView(), 0, lp);
		setContentView(root);
		rankFrom = getIntent().getIntExtra("rank_from", 0);
		// A value of 1 calls selectTab(false) and 2 calls selectTab(true). A value of 0, which is
		// also the default when the extra is missing, or any other value leaves TabPageView's own
		// initial selection.
		switch (rankFrom) {
		case 1:
			tabPageView.selectTab(false);
			break;
		case 2:
			tabPageView.selectTab(true);
			break;
		default:
			break;
		}

		mTitleTv.setText("排行榜");
		instance = this;
	}

	@Override
	public void onRightClicked() {
		FindFriendActivity.start(this);
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.ranklist_find_friend_entry;
	}

	@Override
	public final Fragment createFragment(boolean left) {
		FrameFragment fragment;
		if (left) {
			// Because each fragment is cached, the tab view gets the same instance every time it
			// asks for a side.
			if (myFriendFragment == null) myFriendFragment = new MyFriendListFragment();
			fragment = myFriendFragment;
		} else {
			if (popularFragment == null) popularFragment = new PopularFriendFragment();
			fragment = popularFragment;
		}
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private static RankListActivity instance;
	private int rankFrom;


	@Override
	public void onDestroy() {
		// Cleared so getInstance returns null once the activity is destroyed.
		instance = null;
		super.onDestroy();
	}

	public static RankListActivity getInstance(){
		return instance;
	}

	public static void start(Context context){
		// The context must be an Activity, because anything else throws ClassCastException at this
		// cast.
		Activity hostActivity = (Activity) context;
		Intent intent = new Intent(hostActivity, RankListActivity.class);
		hostActivity.startActivity(intent);
	}
}
