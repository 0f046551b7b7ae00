/*
 * Lists other explanations for a question in a pull-to-refresh list, requested from
 * AudioApi.loadMoreMedias twenty at a time. The launching intent supplies the question id, the
 * image id, a JSON-like id list and a count that is shown in the title. Static helpers let
 * listener and callback classes drive loading. loadNextPage checks isLoading and skips a request
 * while it is set, and it decides which pageIndex to ask for.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TeacherChoiceAdapter;
import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.MediaDetailApi;
import com.calsazo.education.fragment.MediaFragment;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.net.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 其他讲解列表
 */

public class MoreMediasActivity extends BaseFragmentActivity {
	public final String getExtraInfo() {
		return extraInfo;
	}
	
	Context context;
	PullToRefreshListView listView;
	TeacherChoiceAdapter adapter;

	String questionId;
	String jsonData;
	String extraInfo;

	/**
	 * Set by loadNextPage before each request and never cleared in this class, so whatever handles
	 * the reply has to reset it before another page can load. The first load in onCreate does not
	 * set it.
	 */
	boolean isLoading = false;
	/**
	 * 1-based page number sent with each request; resetPageIndex puts it back to 1.
	 */
	int pageIndex = 1;

	private String imageId;

	public static int requestCode = 1001;

	/**
	 * A new API and callback are built on every call, but the request is sent only when ClickGuard
	 * does not report a fast double click.
	 */
	static void loadMediaDetail(MoreMediasActivity activity, Context context,
			String id, MediaFragment fragment) {
		MediaDetailApi mediaDetailApi = new MediaDetailApi(context);
		mediaDetailApi.setCallback(new MediaDetailCallback(activity, fragment));
		if (!ClickGuard.isFastDoubleClick()) {
			mediaDetailApi.requestDetail(id, 1, true);
		}
	}

	static int resetPageIndex(MoreMediasActivity activity) {
		activity.pageIndex = 1;
		return 1;
	}

	// 加载下一页；没有数据时从第一页重新加载
	static void loadNextPage(MoreMediasActivity activity) {
		// Without a network it shows a toast and, instead of requesting, posts
		// MoreMediasRefreshCompleteTask to the list to run 100 ms later.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "\u6ca1\u6709\u7f51\u7edc\u4e86\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427\uff01", Toast.LENGTH_SHORT)
					.show();
			activity.listView.postDelayed(new MoreMediasRefreshCompleteTask(activity), 100L);
		} else if (activity.adapter != null && activity.adapter.getCount() != 0) {
			if (!activity.isLoading) {
				activity.isLoading = true;
				activity.loadMedia(activity.questionId, activity.jsonData, activity.pageIndex);
			}
		} else if (!activity.isLoading) {
			activity.isLoading = true;
			activity.pageIndex = 1;
			activity.loadMedia(activity.questionId, activity.jsonData, activity.pageIndex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_medias);

		context = this;
		listView = (PullToRefreshListView) findViewById(R.id.lv_teacher_choice);

		Intent intent = getIntent();
		imageId = intent.getStringExtra("image_id");
		questionId = intent.getStringExtra("question_id");
		jsonData = intent.getStringExtra("json");

		// Strips brackets and quotes, so ["a","b"] becomes a,b. Brackets are removed only when
		// both "[" and "]" appear.
		if (!TextUtils.isEmpty(jsonData)) {
			if (jsonData.contains("[") && jsonData.contains("]"))
				jsonData = jsonData.replace("[", "").replace("]", "");

			if (!TextUtils.isEmpty(jsonData))
				jsonData = jsonData.replace("\"", "");
		}

		int mediaoCount = intent.getIntExtra("mediaoCount", 0);
		StringBuilder sb = new StringBuilder();
		// sectionTitle is set at its declaration, so it is ready here; a count of 5 gives the
		// title followed by (5).
		sb.append(sectionTitle).append("(").append(mediaoCount).append(")");

		mTitleTv.setText(sb.toString());

		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new MoreMediasRefreshListener(this));
		
		listView.setOnScrollListener(new RequestTeacherListViewOnScrollChangeListener(this));
		pageIndex = 1;
		loadMedia(questionId, jsonData, pageIndex);
	}

	final void loadMedia(String questionId, String jsonData, final int pageIndex) {
		AudioApi audioApi = new AudioApi(context);
		audioApi.setCallback(new MoreMediasCallback(this, pageIndex));
		// Page size is fixed at 20 items.
		audioApi.loadMoreMedias(questionId, jsonData, pageIndex, 20);
	}

	public void openMyFollowedTeacher(View unuse) {
		Intent intent = new Intent(this, RequestTeacherActivity.class);
		intent.putExtra("image_id", imageId);
		intent.putExtra("question_id", questionId);
		startActivity(intent);
	}

	private final String sectionTitle = "其他讲解";

	@Override
	public String title() {
		return sectionTitle;
	}

	@Override
	public boolean isBackBtnShow() {
		return false;
	}

	@Override
	public void onLeftClicked() {

	}

	@Override
	public int leftBtnRes() {
		return 0;
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.ic_cancel_unpressed;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.ic_cancel_pressed;
	}

	@Override
	public void onRightClicked() {
		finish();
		super.onRightClicked();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 1 is handled, by passing the result to
		// ClickGuard.handleActivityResult.
		case 1:
			ClickGuard.handleActivityResult(this,resultCode, data);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
