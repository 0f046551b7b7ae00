/*
 * Opens a teacher's exercise book. The teacher id arrives as the "teacher_id" intent extra and is
 * passed to a TeacherExerciseBookFragment placed in the content frame. Without an id the user is
 * asked to restart and the screen closes at once. Results for request code 1 are handed to
 * ClickGuard.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.TeacherExerciseBookFragment;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class TeacherExerciseBookActivity extends BaseFragmentActivity {

	private TeacherExerciseBookFragment bookFragment;
	private String teacherId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		// 取得参数
		teacherId = getIntent().getStringExtra("teacher_id");

		// A null or empty extra takes this branch, so bookFragment stays null while the activity
		// finishes.
		if (TextUtils.isEmpty(teacherId)) {
			ToastUtil.show(this, "未能正确获取老师id，请重启应用");
			finish();
		} else {
			bookFragment = TeacherExerciseBookFragment.newInstance(teacherId);
			// replace() runs on every onCreate, so after recreation a fresh fragment swaps out any
			// restored one. commitAllowingStateLoss lets the commit go through even after state
			// has been saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, bookFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public int titleRes() {
		return R.string.teacherExerciseBookTitle;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				ClickGuard.handleActivityResult(this, resultCode, data);
				break;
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
