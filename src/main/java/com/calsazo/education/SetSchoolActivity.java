/*
 * Shows a school settings screen by placing a SchoolFragment in the content frame, and tracks the
 * analytics session on resume and pause.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SetSchoolActivity extends BaseFragmentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_shcool);
		
		SchoolFragment settingFragment = new SchoolFragment();
		// Commits without throwing if the state was already saved, at the cost that the
		// transaction can be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, settingFragment).commitAllowingStateLoss();
	}

	@Override
	public int titleRes() {
		return R.string.set_school;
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
