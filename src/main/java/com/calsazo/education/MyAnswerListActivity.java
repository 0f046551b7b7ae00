/*
 * Shows the user's answer list by putting an AnswerEarnScoreFragment with listType 2 into the list
 * container. The empty-state and list layouts are public fields. Leaving through the answer-now
 * button, the left button or Back always sets result 104 before finishing. The right button opens
 * MessageListActivity on section 2, and a static field refers to the activity from onCreate until
 * onDestroy.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.AnswerEarnScoreFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 我的答题
 */
public class MyAnswerListActivity extends BaseFragmentActivity {
	private AnswerEarnScoreFragment scoreFragment;

	public RelativeLayout emptyLayout;
	public Button answerNowButton;
	public RelativeLayout answerListLayout;

	/**
	 * True from onResume until onStop, so it is still true while the activity is only paused.
	 */
	private boolean isResumed = false;

	/**
	 * Static reference, set in onCreate and cleared in onDestroy.
	 */
	private static MyAnswerListActivity instance;

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		isResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isResumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		setContentView(R.layout.myanswer);
		emptyLayout = (RelativeLayout) findViewById(R.id.my_answer_empty_new);
		answerListLayout = (RelativeLayout) findViewById(R.id.my_answer_list);
		answerNowButton = (Button) findViewById(R.id.answer_now);
		answerNowButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(104);
				finish();
			}
		});

		scoreFragment = new AnswerEarnScoreFragment();
		// Set before the fragment is added, so the fragment already has the value when it starts.
		scoreFragment.listType = 2;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.my_answer_list, scoreFragment)
				.commitAllowingStateLoss();

	}

	@Override
	public int titleRes() {
		return R.string.my_answer_list;
	}

	@Override
	public int rightBtnRes() {
		return 0;
	}

	@Override
	public int rightBtnClickRes() {
		return 0;
	}

	@Override
	public void onRightClicked() {
		// Clears the shared flag before opening; section 2 gives that screen the answer-message
		// title.
		MessageListActivity.sectionChanged = false;
		Intent intent = new Intent(this, MessageListActivity.class);
		intent.putExtra("section", 2);
		startActivity(intent);
	}

	private TextView rightBtnNumberTip;

	@Override
	public void initCustom(View custom) {
		// When custom is null, rightBtnNumberTip stays null.
		if (custom != null) {
			rightBtnNumberTip = (TextView) custom
					.findViewById(R.id.right_btn_number_tip);
		}
	}

	@Override
	public void onLeftClicked() {
		finishWithResult();
	}

	/**
	 * Back takes the same path as the left button, so the caller gets 104 instead of a cancelled
	 * result.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	public boolean pending = false;

	private void finishWithResult() {
		setResult(104);
		finish();
	}
}
