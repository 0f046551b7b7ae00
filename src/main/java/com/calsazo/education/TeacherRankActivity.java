/*
 * Hosts the teacher ranking in a TeacherRankFragement and adds two title-bar actions. The outer
 * right button opens teacher search, and the inner one opens the QR code screen. The fragment is
 * created only on a fresh start and is looked up again after recreation. A missing network only
 * produces a toast, and the screen still loads.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.TeacherRankFragement;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class TeacherRankActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TeacherRankFragement rankFragment;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_teacher_rank);
		// On recreation the FragmentManager has already restored the fragment into the container,
		// so adding another one here would stack a duplicate.
		if (savedInstanceState == null) {
			rankFragment = new TeacherRankFragement();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_teacher_rank, rankFragment).commitAllowingStateLoss();
		} else {
			// The cast assumes the container holds a TeacherRankFragement, which only the add()
			// above puts there.
			rankFragment = (TeacherRankFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_teacher_rank);
		}
		rightTv.setVisibility(View.GONE);
		// 验证网络
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, "没有网络了，检查一下吧！");
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public String title() {
		return "名师排行";
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.search_click;
	}

	@Override
	public int rightInnerBtnRes() {
		return R.drawable.selector_qr_btn;
	}

	@Override
	public void onRightClicked() {
		// context was set to this activity in onCreate.
		startActivity(new Intent(context, SearchTeacherActivity.class));
	}

	@Override
	public void onRightInnerClicked() {
		// A guarded tap does nothing at all, and the press is not queued for later.
		if (!ClickGuard.isGuarded()) { // 防连续操作
			startActivity(new Intent(this, QRCodeActivity.class));
		}
	}

	@Override
	public void onDestroy() {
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
