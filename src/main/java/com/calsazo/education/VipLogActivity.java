/*
 * Shows the VIP log by placing a VipFragment in the wallet activity layout, with a help button on
 * the right whose normal and pressed drawables come from the base class hooks. Tapping it opens a
 * ConfirmDialog2 with HTML-formatted contact text. The dialog has a dismiss button and a second
 * button whose action goes to CopyWechatListener.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.VipFragment;
import com.calsazo.education.widget.ConfirmDialog2;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class VipLogActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_wallet_activity);
		VipFragment fragment = new VipFragment();
		// A new fragment replaces the container's content on every onCreate, including after
		// recreation.
		getSupportFragmentManager().beginTransaction().replace(R.id.my_wallet_activity, fragment).commitAllowingStateLoss();
	}
	@Override
	public int titleRes() {
		return R.string.vip_log;
	}
	
	@Override
	public int rightBtnRes() {
		return R.drawable.btn_help_unpress;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.btn_help_press;
	}

	@Override
	public void onRightClicked() {
		new ConfirmDialog2(VipLogActivity.this, 1, "如果出现问题,请联系各区域学管员<br/>示例应用客服电话<font color='#0091ff'>400-000-0000</font><br/>" +
				"或关注微信服务号<font color='#0091ff'>example_service</font>", "我知道了", "复制微信号", new CopyWechatListener(this)).show();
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
