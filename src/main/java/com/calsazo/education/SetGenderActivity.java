/*
 * Lets the user pick a gender. The incoming "gender" int extra (1 male, 2 female, -1 or absent
 * none) decides which check mark shows. Tapping a row moves the mark, returns the matching label
 * in the "gender" string extra with result code 101, and closes the screen. Its ResultCallback
 * methods do nothing.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SetGenderActivity extends BaseFragmentActivity implements View.OnClickListener,  ResultCallback {
	
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private ImageView maleCheck, femaleCheck;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_gender_activity);
		
		maleLayout = (RelativeLayout) findViewById(R.id.rl_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_female);
		
		maleCheck = (ImageView) findViewById(R.id.imgv_checked_male);
		femaleCheck = (ImageView) findViewById(R.id.imgv_checked_female);
		
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		
		// Defaults to -1 when the extra is absent, which hides both marks.
		int gender = getIntent().getIntExtra("gender", -1);
		updateGenderCheck(gender);
	}

	@Override
	public final void onSuccess(Object object) {
	}

	@Override
	public final void onFailure(Object object) {
	}

	@Override
	public int titleRes() {
		return R.string.set_gender;
	}

	@Override
	public void onClick(View view) {
		
		// Stays empty for any view other than the two rows, and is still returned.
		String gender = "";
		switch (view.getId()) {
		
		case R.id.rl_male:
			
			updateGenderCheck(1);
			gender = "男";
			break;
			
		case R.id.rl_female:
			
			updateGenderCheck(2);
			gender = "女";
			break;

		default:
			break;
		}

		Intent intent = new Intent();
		intent.putExtra("gender", gender);
		// Result code 101 with a string extra, unlike the int extra this screen receives.
		setResult(101, intent);
		finish();
	}
	
	/**
	 * Values other than -1, 1 and 2 leave both marks as they are.
	 */
	private void updateGenderCheck(int gender) {
		
		if(gender == -1) {
			
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		}
		else if(gender == 1) {
			
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		}
		else if(gender == 2) {
			
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause for analytics session tracking.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
