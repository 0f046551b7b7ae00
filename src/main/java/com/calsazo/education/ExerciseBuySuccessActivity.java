/*
 * Hosts an ExerciseBuySuccessFragment in the exercise_buy_success_activity container under the
 * purchase-success title, and reports resume and pause to the analytics agent.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ExerciseBuySuccessActivity extends BaseFragmentActivity {
	
	private ExerciseBuySuccessFragment contentFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_buy_success_activity);
		contentFragment = new ExerciseBuySuccessFragment();
		// The fragment is created anew on each onCreate and replaces the container's contents;
		// commitAllowingStateLoss permits the commit after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.exercise_buy_success_activity,contentFragment).commitAllowingStateLoss();
	}
	
	@Override
	public int titleRes() {
		return R.string.buy_success;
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
