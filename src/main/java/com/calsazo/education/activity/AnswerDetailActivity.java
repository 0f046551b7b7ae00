/*
 * Hosts AnswerDetailFragment for one post. The post id, author ids, acceptance flag and score come
 * from intent extras and are kept in public fields. The right button shares the current post
 * through AnswerShareHelper. Activity results are forwarded to the fragment. onResume logs a
 * push-entry event once per intent. Back and the left button both hide the input before finishing.
 */
package com.calsazo.education.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.AnswerDetailFragment;
import com.calsazo.education.model.ReplyItemNew;
import com.calsazo.education.util.AnswerShareHelper;
import com.calsazo.education.util.ClickGuard;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class AnswerDetailActivity extends BaseFragmentActivity implements ResultCallback {
	public AnswerDetailFragment fragment;
	public String postId;
	public String authorId;
	public String topicAuthorId;
	public String isAccepted;
	public String postScore;
	public String currentPostId;
	public boolean hasReplied = false;
	public ReplyItemNew reply;
	public String replyType = "0";
	public String loginUserId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fields are filled before super.onCreate, so they already hold values while the base
		// class sets itself up.
		Intent intent = getIntent();
		postId = intent.getStringExtra("_id");
		authorId = intent.getStringExtra("author_id");
		topicAuthorId = intent.getStringExtra("topic_author_id");
		// currentPostId starts as the opened post's id and is the id that the share button uses.
		currentPostId = postId;
		isAccepted = intent.getStringExtra("is_accept");
		postScore = intent.getStringExtra("post_score");
		loginUserId = PreferenceStore.getLoginUserId(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_detail);
		fragment = new AnswerDetailFragment();
		// commitAllowingStateLoss does not throw if the state has already been saved, but the
		// transaction can then be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.answer_detail, fragment).commitAllowingStateLoss();
		reply = new ReplyItemNew();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results come back to the activity and are passed on explicitly so the fragment can
		// handle them too.
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int titleRes() {
		return R.string.answer_detail;
	}

	@Override
	public void onRightClicked() {
		// ClickGuard.isBlocked drops this tap when it reports true, so a burst of taps does not
		// open several share flows.
		if (ClickGuard.isBlocked()) {
			return;
		}
		AnswerShareHelper shareHelper = new AnswerShareHelper(this, "1", currentPostId);
		shareHelper.share();
	}

	@Override
	public int rightBtnRes() {
		return 0;
	}

	@Override
	public final void onSuccess(Object response) {
	}

	@Override
	public final void onFailure(Object response) {
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (null != intent) {
			if (intent.hasExtra("type")) {
				MobclickAgent.onEvent(this, "PushEnter_PreAnswer");
				TCAgent.onEvent(this, "PushEnter_PreAnswer");
				// Removing "type" means later resumes with the same intent do not log the
				// push-entry event again.
				intent.removeExtra("type");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLeftClicked() {
		closeDetail();
	}

	@Override
	public void onBackPressed() {
		closeDetail();
	}

	private void closeDetail() {
		// This reads fragment.inputView, so it relies on the fragment having created that view
		// before the user leaves.
		fragment.inputView.hideInput();
		finish();
	}

}
