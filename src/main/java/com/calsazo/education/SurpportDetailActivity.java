/*
 * Shows the support detail layout inside the shared title-bar activity. It supplies the title text
 * and the right-button drawables through the base class's resource hooks, and reports resume and
 * pause to Umeng analytics. Pressing the left button first hides the soft keyboard and then hands
 * the press to the base class.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SurpportDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surpport_detail);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int titleRes() {
		return R.string.login;
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.ic_reg;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.ic_reg;
	}

	@Override
	public void onRightClicked() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onLeftClicked() {
		ToastUtil.hideKeyboard(this, mLeftBtn);
		super.onLeftClicked();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every screen here pairs MobclickAgent.onResume with onPause so Umeng can measure the
		// time spent on it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
