/*
 * Screen that hosts AnswerEarnScoreFragment with listType 1, a filter button and a "more" popup
 * that leads to the user's answers, asks and message lists. onCreate makes sure grade and subject
 * names are loaded, warns when offline, installs the fragment and starts two BannerRequest loads,
 * for types 2 and 1, whose results go to ScoreCallback. Later resumes only reread the stored
 * message counts and refresh the UI through UiRefreshTask on the UI thread. A static instance
 * field exposes the live activity through getInstance.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.GradeSubjectActivity;
import com.calsazo.education.MessageListActivity;
import com.calsazo.education.MyAnswerListActivity;
import com.calsazo.education.MyAskListActivity;
import com.calsazo.education.callback.BannerRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.AnswerEarnScoreFragment;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class AnswerEarnScoresActivity extends BaseFragmentActivity implements ResultCallback {
	private AnswerEarnScoreFragment fragment;
	/**
	 * This holds the open popup. It is cleared after an item is handled and by onMenuDismissed.
	 */
	ActionPopup popupMenu = null;
	private SharedPreferences prefs;
	int unusedCount = 0;
	/**
	 * refresh(true) overwrites earnedScore with the stored answer-message count and totalScore
	 * with the stored ask-message count.
	 */
	int earnedScore = 0;
	int totalScore = 0;
	/**
	 * This flag is true only between onCreate and the first onResume, so that first resume does
	 * not repeat the refresh onCreate has already started.
	 */
	private boolean firstResume = false;
	TextView tipView;
	/**
	 * The instance is set in onCreate and cleared in onDestroy, so getInstance returns null when
	 * no screen is alive.
	 */
	private static AnswerEarnScoresActivity instance = null;
	
	public static AnswerEarnScoresActivity getInstance(){
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		firstResume = true;
		EDUApplication application = EDUApplication.getInstance();
		// The names are loaded only while the static arrays are null. onResume repeats the same
		// check, so a load that left them null is retried on the next resume.
		if (EDUApplication.gradeNames == null) {
			application.loadGrades(1);
		}
		if (EDUApplication.subjectNames == null) {
			application.loadSubjects();
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
            // The toast is only a warning, and setup carries on without a network.
            ToastUtil.show((Context) this, "没有网络了，检查一下吧！");
		}
		setContentView(R.layout.answerearnscore);
		fragment = new AnswerEarnScoreFragment();
		// listType is set before the transaction, so the fragment already has it when it is
		// attached.
		fragment.listType = 1;
		getSupportFragmentManager().beginTransaction().replace(R.id.answer_earn_score, fragment).commitAllowingStateLoss();
		refresh(false);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}


	/**
	 * With true, only local counts are reread and no network call is made. With false, two
	 * requests run, type 2 then type 1, and each has its own ScoreCallback that carries its type.
	 */
	public final void refresh(boolean onlyStatus) {
		if (onlyStatus) {
			earnedScore = PreferenceStore.getMyAnswerMsgCount(this);
			totalScore = PreferenceStore.getMyAskMsgCount(this);
			refreshUi();
		} else {
			loadData(2);
			loadData(1);
		}
	}

	public final void reload(boolean onlyStatus) {
		refresh(onlyStatus);
	}

	static void onMenuDismissed(AnswerEarnScoresActivity activity) {
		activity.popupMenu = null;
	}

	final void refreshUi() {
		// runOnUiThread runs the task at once when called on the UI thread and queues it
		// otherwise, so refreshUi can be called from any thread.
		runOnUiThread(new UiRefreshTask(this));
	}

	private void loadData(int type) {
		BannerRequest request = new BannerRequest(this);
		// The callback is attached before load so that the response reaches ScoreCallback along
		// with the type it was requested for.
		request.setCallback(new ScoreCallback(this, type));
		request.load(type);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		EDUApplication application = EDUApplication.getInstance();
		if (EDUApplication.gradeNames == null) {
			application.loadGrades(1);
		}
		if (EDUApplication.subjectNames == null) {
			application.loadSubjects();
		}
		// Trace: onCreate sets firstResume to true. The first onResume skips the refresh and
		// clears the flag. Every later resume calls refresh(true).
		if (!firstResume) {
			refresh(true);
		}
		firstResume = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public int titleRes() {
		return R.string.answer_earn_score;
	}

	@Override
    public void onRightInnerClicked() { // 点击过滤器
        if (ClickGuard.isBlocked()) {
            return;
        }
        MobclickAgent.onEvent(this, "Pre_Filter_Start");
        TCAgent.onEvent(this, "Pre_Filter_Start");
        Intent intent = new Intent(AnswerEarnScoresActivity.this, GradeSubjectActivity.class);
        intent.putExtra("answer_earn_filter", true);
        // Request code 11 is the one onActivityResult checks for to update the filter icon.
        startActivityForResult(intent, 11);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

	@Override
    public void onRightClicked() {
		ArrayList<String> menuItems = new ArrayList<String>();
		menuItems.add("我参与的抢答");
		menuItems.add("我求助的题目");
		menuItems.add("抢答的消息");
		menuItems.add("求助的消息");
		ArrayList<Integer> selectedItems = new ArrayList<Integer>();
		popupMenu = ActionPopup.show(this, itemClickListener, menuItems, selectedItems, 0, mRightBtn, R.drawable.bg_pull, true);
		refreshUi();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() { // 点击more

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order of menuItems. 0 opens the answer list, 1 opens the ask
            // list with type 1, 2 opens messages section 2 and 3 opens messages section 1.
            switch (position) {
                case 0:
                	Intent intent = new Intent(AnswerEarnScoresActivity.this, MyAnswerListActivity.class);
                	intent.putExtra("tip", "我参与的抢答");
                	startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(AnswerEarnScoresActivity.this, MyAskListActivity.class);
                    intent.putExtra("tip", "我求助的题目");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case 2:
                    // 抢答的消息
                	intent = new Intent(AnswerEarnScoresActivity.this, MessageListActivity.class);
                	intent.putExtra("section", 2);
                	startActivity(intent);
                    break;
                case 3:
                    // 求助的消息
                	intent = new Intent(AnswerEarnScoresActivity.this, MessageListActivity.class);
                	intent.putExtra("section", 1);
                	startActivity(intent);
                    break;
                default:
                    break;
            }
            // The popup is dismissed and its reference cleared after every position, including
            // ones with no case.
            popupMenu.dismiss();
            popupMenu = null;
        }
    };

	@Override
	public int rightBtnRes() {
		return R.drawable.selector_actionbar_more;
	}
	
	@Override
    public void initCustom(View customView) {
        // tipView is taken from the custom action-bar view that the base class passes in.
        tipView = (TextView) customView.findViewById(R.id.right_btn_number_tip);
    }
	
	@Override
    public int rightInnerBtnRes() {
    	// The stored "filter" string decides the icon. Only "true" picks the selected icon, and a
    	// missing key defaults to "false".
    	prefs = getSharedPreferences("grade_subject", Context.MODE_PRIVATE);
    	String filter = prefs != null?prefs.getString("filter", "false"):"false";
    	if ("true".equals(filter)) {
    		return R.drawable.filter_selected;
    	} else {
    		return R.drawable.selector_actionbar_filter;
    	}
        
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 11, only an OK result whose "filter" extra is "true" changes the icon, to
		// the selected one. Any other result leaves the current icon.
		if (11 == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				String filter = data.getExtras().getString("filter");
				if ("true".equals(filter)) {
					mRightInnerBtn.setBackgroundResource(R.drawable.filter_selected);
				}
			}
		} else if (88 == requestCode) {
			// For request 88, any result code, cancel included, reloads the fragment's posts when
			// the fragment exists.
			if (fragment != null) {
				fragment.loadPosts(1, 0L);
			}
		}

	}
	
	@Override
    public final void onSuccess(Object result) {
    }

	@Override
    public final void onFailure(Object result) {
    }

}
