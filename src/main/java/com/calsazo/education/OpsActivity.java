/*
 * Shows the hot-activities list. On creation it clears the hot-activity flag and all push
 * notifications, shows a placeholder through EmptyViewHelper, and requests banners through
 * UserDataRequest, whose OpsBannersCallback receives this activity. The running instance is kept
 * in a static field for getInstance and cleared in onDestroy, so callers get null once the screen
 * is gone.
 */
package com.calsazo.education;

import android.content.Context;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.UserDataRequest;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.OpsUriModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.xmpp.PushService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 活动列表页面
 */
public class OpsActivity extends BaseFragmentActivity{
	PullToRefreshListView listView;
	OpsAdapter opsAdapter;
	static OpsActivity instance;
	/**
	 * Load modes with the values 1 and 2; currentMode starts at MODE_FIRST.
	 */
	static int MODE_FIRST = 1;
	static int MODE_NEXT = 2;
	Context context;
	int currentMode;
	/**
	 * Banner data backing the list; it starts empty.
	 */
	ArrayList<OpsUriModel.Banners> banners = new ArrayList<OpsUriModel.Banners>();
    EmptyViewHelper pageLoader;
    
    public static OpsActivity getInstance(){
    	return instance;
    }

	/***
	 * 加载活动列表
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_ops);
		
		instance = this;
		context = this;
		setTitleStr("热门活动");
		currentMode = MODE_FIRST;
		PreferenceStore.setHasHotActivity(this, false);
		PushService.cancelAllNotifications();
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		opsAdapter = new OpsAdapter(this);

		listView.setAdapter(opsAdapter);
		// 不允许在此页面下拉加载
		listView.setMode(Mode.DISABLED);
		listView.setOnRefreshListener(new OpsRefreshListener(this));
		// Pull-to-refresh is disabled, but reaching the last visible item still triggers
		// OpsLastItemVisibleListener.
		listView.setOnLastItemVisibleListener(new OpsLastItemVisibleListener(this));

        pageLoader = new EmptyViewHelper(listView, this, 1);
        // The MODE_FOUR placeholder is shown before the banner request starts.
        pageLoader.showEmpty(EmptyViewHelper.MODE_FOUR);
		loadBanners();
	}
	
	//加载活动列表
	public final void loadBanners() {
		// context is assigned in onCreate; a null one would make the offline branch throw.
		UserDataRequest networkData = new UserDataRequest(context);
		networkData.setCallback(new OpsBannersCallback(this));
		networkData.load();
	}

	//Acitivity销毁时,处理内存问题
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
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
