/*
 * Shows the user's exercise sets. onCreate reads the stored VIP type and picks one of two
 * fragments before placing it in the shared list container. VIP types "2", "3" and "4" get the
 * combined book-and-member fragment; any other value gets the plain book fragment.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.MySubjectBookAndMemberFragement;
import com.calsazo.education.fragment.MySubjectBookFragement;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

//我的习题集页面
public class MyExerciseActivity extends BaseFragmentActivity{
	
	FrameFragment fragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleTv.setText("我的习题集");
		setContentView(R.layout.my_dynamic_list_activity);
		String memberType = PreferenceStore.getVipType(this);
		// Calling equalsIgnoreCase on the literal means a null VIP type just matches nothing and
		// falls through to the plain book fragment.
		if("2".equalsIgnoreCase(memberType)
				||"3".equalsIgnoreCase(memberType)
				||"4".equalsIgnoreCase(memberType)){
			fragment = new MySubjectBookAndMemberFragement();
		} else {
			fragment = new MySubjectBookFragement();
		}
		
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dynamic_list, fragment).commitAllowingStateLoss();
		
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
