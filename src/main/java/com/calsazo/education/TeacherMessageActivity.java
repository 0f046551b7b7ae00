/*
 * Shows a teacher's message board in a TeacherMessageFragment, either the top-level messages or
 * the replies under one parent message. Callers launch it through start or startForReply, which
 * pack the teacher id, parent id and floor into the intent and start it for result with request
 * code 105. While it is alive it listens on the default EventBus, and any MessageAddRemoveEvent
 * marks the data as changed. When a request-105 result comes back, the fragment is refreshed once
 * and the mark is cleared.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.TeacherMessageFragment;
import com.calsazo.education.model.MessageAddRemoveEvent;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class TeacherMessageActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Top-level entry with a null parent id and floor 1, so start(a, "t1") yields the plain "留言"
	 * title.
	 */
	public static void start(Activity activity, String teacherId) {
		startForReply(activity, teacherId, null, 1);
	}

	/** 用于回复留言 */
	public static void startForReply(Activity activity, String teacherId, String parentId, int parentFloor) {
		// The extra keys set here must match the ones onCreate reads back.
		Intent intent = new Intent(activity, TeacherMessageActivity.class);
		intent.putExtra("teacher_id", teacherId);
		intent.putExtra("teacher_message_parent_id", parentId);
		intent.putExtra("teacher_message_parent_floor", parentFloor);
		// 105 is the code onActivityResult checks, so a reply screen opened from this one triggers
		// the refresh check when it returns.
		activity.startActivityForResult(intent, 105);
	}

	/** 老师留言面板 */
	private TeacherMessageFragment messageFragment;
	private String teacherId = "";
	private String parentId = "";
	private int parentFloor = 1;
	private Context activity;

	/** 某条留言数据是否有变化 */
	private boolean messageChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events reach onEventMainThread for the
		// whole life of the activity.
		EventBus.getDefault().register(this);
		activity = this;
		setContentView(R.layout.activity_teacher_message);
		// 获取老师id
		teacherId = getIntent().getStringExtra("teacher_id");
		parentId = getIntent().getStringExtra("teacher_message_parent_id");
		parentFloor = getIntent().getIntExtra("teacher_message_parent_floor", 1);

		// An empty id only shows a toast: the activity stays open with no fragment, and the right
		// text view is left as it is.
		if (TextUtils.isEmpty(teacherId)) {
			ToastUtil.show(this, "未能获取老师信息");
		} else {
			// For example, startForReply(a, "t1", "p9", 3) fills message_reply_floor with 3, while
			// a null or empty parent id gives the top-level title.
			if (!TextUtils.isEmpty(parentId)) {
				// 回复留言
				mTitleTv.setText(getResources().getString(R.string.message_reply_floor, parentFloor));
			} else {
				// 一级留言
				mTitleTv.setText("留言");
			}
			messageFragment = TeacherMessageFragment.newInstance(teacherId, parentId, parentFloor);
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_teacher_message, messageFragment)
					.commitAllowingStateLoss();

			rightTv.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus 接受返回数据
	 * */
	public void onEventMainThread(Object obj){
		// Every object posted to the default bus arrives here, but only MessageAddRemoveEvent sets
		// the flag.
		if(obj instanceof MessageAddRemoveEvent){
			messageChanged = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag collapses any number of add or remove events since the last return into a
		// single refreshMessages call.
		if (105 == requestCode) {
			// 返回刷新结果
			if (messageChanged) {
				messageFragment.refreshMessages(false);
				messageChanged = false;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public String title() {
		return "留言";
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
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
