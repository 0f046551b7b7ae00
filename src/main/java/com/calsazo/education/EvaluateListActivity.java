/*
 * Hosts an EvaluateListFragment in the evaluate_list_activity container under the courseware
 * evaluation title, and reports resume and pause to the analytics agent.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class EvaluateListActivity extends BaseFragmentActivity {

	private EvaluateListFragment listFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_list_activity);
		listFragment = new EvaluateListFragment();
		// A new fragment replaces the container's contents on every onCreate;
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.evaluate_list_activity,listFragment).commitAllowingStateLoss();
	}
	
	@Override
	public int titleRes() {
		return R.string.courseware_evaluate_list;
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
