/*
 * Friends screen built from four tabs. TabPageViewFour builds the tabs over a TabPagerAdapter and
 * is inserted into the inflated rank-list layout, and it receives the two counts from the intent.
 * The right title button opens a single LocationDialog, which is reused on later taps. onDestroy
 * drops the view and dialog references.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TabPagerAdapter;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.LocationDialog;
import com.calsazo.education.widget.TabPageViewFour;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 找朋友
 */
public class FindFriendActivity extends BaseFragmentActivity {

	private int addNum;
	private int praiseNum;
	LocationDialog locationDialog;

	private ViewGroup rootView;
	private TabPagerAdapter pagerAdapter;
	private TabPageViewFour tabPageView;

	/**
	 * The array order sets the tab index, and onCreate selects index 0, the first title.
	 */
	private String tabTitles[] = new String[]{"好友", "谁想加你", "谁加人气", "通讯录"};

	/**
	 * The context is cast to Activity, so callers must pass an Activity; any other Context type
	 * throws ClassCastException.
	 */
	public static void start(Context context) {
		Activity home = (Activity) context;
		home.startActivity(new Intent(home, FindFriendActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent inten = getIntent();
		// -1 stands for a count the caller did not pass.
		addNum = inten.getIntExtra("addNum", -1);
		praiseNum = inten.getIntExtra("praiseNum",-1);
		rootView = (ViewGroup) View.inflate(this, R.layout.rank_list_activity, null);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);

		tabPageView = new TabPageViewFour(this, tabTitles, pagerAdapter, addNum,praiseNum);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Index 0 makes the tab view the first child of the root, so children already in the
		// layout are drawn over it.
		rootView.addView(tabPageView.getContentView(), 0, params);

		tabPageView.selectTab(0);

		setContentView(rootView);
		mTitleTv.setText("我的好友");
	}

	@Override
	public void onRightClicked() {
		// Returns early when ClickGuard.isFastClick() reports true, so rapid repeat taps do
		// nothing.
		if (ClickGuard.isFastClick()) {
			return;
		}
		// The first tap builds the dialog with its labels and a LocationRetryListener. Later taps
		// reuse it and call startLocating() to begin a new attempt.
		if (locationDialog == null) {
			locationDialog = new LocationDialog(this, "正在定位", "我知道了", "刷新位置", new LocationRetryListener(this));
			locationDialog.setCanceledOnTouchOutside(true);
		} else {
			locationDialog.startLocating();
		}
		// The dialog is shown only when it is not already on screen.
		if (!locationDialog.isShowing()) {
			locationDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The references are cleared after super.onDestroy(), so nothing may use them afterwards.
		rootView = null;
		pagerAdapter = null;
		tabPageView = null;
		if (locationDialog != null) {
			locationDialog = null;
		}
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
}
