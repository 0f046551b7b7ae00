/*
 * Lists the comments on one exercise in a paged pull-to-refresh list, filtered by five tabs. The
 * exercise id and purchase flag come from the extras that start sets, and a false flag hides the
 * user's own-evaluation layout. Each onResume and each tab change calls refresh, which clears the
 * rows, moves the tab underline and reloads page 1 through ExerciseCommentApi, or shows the
 * network-error state when offline. onSuccess replaces or appends items and advances pageIndex, so
 * the next loadComments call with pageIndex fetches the following page.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.ExerciseEvaluateAdapter;
import com.calsazo.education.callback.ExerciseCommentApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ExerciseEvaluateModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ExerciseEvaluateDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

	PullToRefreshListView listView;
	/**
	 * Wraps the list to switch between the normal, no-data and network-error states.
	 */
	private EmptyViewHelper<PullToRefreshListView> loadingView;
	// 练习id
	private String exercisesId;
	// 购买状态
	private boolean buyStatus;
	private RelativeLayout myEvaluationLayout;
	ExerciseEvaluateAdapter adapter = null;
	// 当前选中的tab
	private int selectedTab;
	// tab下边线
	private View[] bottomIndicators = new View[5];
	// tab
	private View[] tabButtons = new View[5];
	/**
	 * The next page to request; refresh resets it to 1 and each non-empty page increments it.
	 */
	int pageIndex = 1;
	boolean loading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_evaluate);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle exes = intent.getExtras();
			if (exes != null) {
				if (exes.containsKey("exercises_id")) {
					exercisesId = exes.getString("exercises_id");
				}
				if (exes.containsKey("buy_status")) {
					buyStatus = exes.getBoolean("buy_status");
				}
			}
		}

		listView = (PullToRefreshListView) findViewById(R.id.evaluate_ptr_listview);
		// ExerciseEvaluateRefreshListener receives this activity, and Mode.BOTH allows pulls from
		// both the top and the bottom.
		listView.setOnRefreshListener(new ExerciseEvaluateRefreshListener(this));
		listView.setMode(Mode.BOTH);

		loadingView = new EmptyViewHelper<PullToRefreshListView>(listView, this, EmptyViewHelper.TYPE_COMMENT);
        loadingView.showEmpty(EmptyViewHelper.STATE_NORMAL);
		// Being offline at creation shows the network-error state at once; the refresh in onResume
		// checks the network again.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingView.showEmpty(EmptyViewHelper.STATE_NETWORK_ERROR);
		}

		tabButtons[0] = (TextView) findViewById(R.id.btn_evaluate_all);
		tabButtons[1] = (TextView) findViewById(R.id.btn_evaluate_good);
		tabButtons[2] = (TextView) findViewById(R.id.btn_evaluate_common);
		tabButtons[3] = (TextView) findViewById(R.id.btn_evaluate_bad);
		tabButtons[4] = (TextView) findViewById(R.id.btn_evaluate_mine);
		tabButtons[0].setOnClickListener(this);
		tabButtons[1].setOnClickListener(this);
		tabButtons[2].setOnClickListener(this);
		tabButtons[3].setOnClickListener(this);
		tabButtons[4].setOnClickListener(this);
		
		bottomIndicators[0] = findViewById(R.id.evaluate_all_bottom);
		bottomIndicators[1] = findViewById(R.id.evaluate_good_bottom);
		bottomIndicators[2] = findViewById(R.id.evaluate_common_bottom);
		bottomIndicators[3] = findViewById(R.id.evaluate_bad_bottom);
		bottomIndicators[4] = findViewById(R.id.evaluate_mine_bottom);
		myEvaluationLayout = (RelativeLayout) findViewById(R.id.layout_my_evaluation);
		// buyStatus stays false when the extra is missing, so the layout is hidden by default.
		if (!buyStatus) {
			myEvaluationLayout.setVisibility(View.GONE);
		}
		// Tab 0 is the starting filter; its underline is set by the refresh in onResume.
		selectedTab = 0;
	}
	
	/**
	 * Puts the two extras that onCreate reads, starts the activity and plays a push-left
	 * transition.
	 */
	public static void start(Activity activity, String exercisesId, Boolean buyStatus) {
		Intent intent = new Intent(activity, ExerciseEvaluateDetailActivity.class);
		intent.putExtra("exercises_id", exercisesId);
		intent.putExtra("buy_status", buyStatus);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * Each call builds a new ExerciseCommentApi with this activity as listener, so every request
	 * reports back to onSuccess or onFailure.
	 */
	protected final void loadComments(int page) {
		ExerciseCommentApi exerciseCommentApi = new ExerciseCommentApi(this);
		exerciseCommentApi.setListener(this);
		exerciseCommentApi.loadExerciseComments(exercisesId, selectedTab, page);
	}

	private void refresh() {
		// Clearing the existing rows first keeps the previous tab's comments from showing while
		// the new tab loads.
		if (adapter != null) {
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
		}
		
		loadingView.showEmpty(EmptyViewHelper.STATE_NORMAL);
		// Only the underline under selectedTab is visible; INVISIBLE keeps the space of the others
		// in the layout.
		for (int i = 0; i < 5; i++) {
			if (i == selectedTab) {
				bottomIndicators[i].setVisibility(View.VISIBLE);
			} else {
				bottomIndicators[i].setVisibility(View.INVISIBLE);
			}
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingView.showEmpty(EmptyViewHelper.STATE_NETWORK_ERROR);
		} else {
			pageIndex = 1;
			loadComments(pageIndex);
		}
	}

	/** 评论筛选tab点击监听 */
	@Override
	public void onClick(View v) {
		// Clicking the tab that is already selected does nothing; any other tab updates
		// selectedTab and refreshes.
		for (int i = 0; i < tabButtons.length; i++) {
			if (tabButtons[i] == v) {
				if (selectedTab != i) {
					selectedTab = i;
					refresh();
					break;
				}
			}
		}
	}

	@Override
	public final void onSuccess(Object result) {
		loading = false;
		// Results of any other type are ignored, and onRefreshComplete is not called for them.
		if (result instanceof ExerciseEvaluateModel) {
			listView.onRefreshComplete();
			ExerciseEvaluateModel exerciseEvaluateModel = (ExerciseEvaluateModel) result;
			// For an empty page, rows already on screen (for example after pulling past the last
			// page) keep the normal state, while an empty list shows no-data; pageIndex does not
			// advance.
			if (exerciseEvaluateModel.result == null || exerciseEvaluateModel.result.data == null
					|| exerciseEvaluateModel.result.data.size() == 0) {
				if (adapter != null && adapter.getCount() > 0) {
					loadingView.showEmpty(EmptyViewHelper.STATE_NORMAL);
				} else {
					loadingView.showEmpty(EmptyViewHelper.STATE_NO_DATA);
				}
			} else {
				// The first data creates the adapter. After that, page 1 replaces the items and
				// other pages append. For example, after refresh pageIndex is 1, the items are
				// replaced and pageIndex becomes 2, so the next load with page 2 appends.
				if (adapter == null) {
					adapter = new ExerciseEvaluateAdapter(this, exercisesId);
					adapter.setItems(exerciseEvaluateModel.result.data);
					listView.setAdapter(adapter);
				} else {
					if (pageIndex == 1) {
						adapter.getItems().clear();
					}
					adapter.getItems().addAll(exerciseEvaluateModel.result.data);
				}
				adapter.notifyDataSetChanged();
				pageIndex++;
			}
		}
	}

	@Override
	public final void onFailure(Object result) {
		// Any failure shows the network-error state, even when rows are already loaded.
		loading = false;
		listView.onRefreshComplete();
		loadingView.showEmpty(EmptyViewHelper.STATE_NETWORK_ERROR);
	}

	@Override
	public int titleRes() {
		return R.string.evaluate_detail_title;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Every resume reloads page 1 of the current tab.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
