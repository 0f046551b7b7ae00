/*
 * Shows the user's subject books by placing a MySubjectBookFragement in the content frame, with
 * the title taken from a string resource.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.MySubjectBookFragement;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class MySubjectBookActivity extends BaseFragmentActivity{
	private MySubjectBookFragement subjectBookFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);		
		subjectBookFragment = new MySubjectBookFragement();
		// The replace is only scheduled and allows state loss, so it does not throw if the state
		// was already saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, subjectBookFragment).commitAllowingStateLoss();
	}
	
	@Override
	public int titleRes() {
		return R.string.mysubjectbook;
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
