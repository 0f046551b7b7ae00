/*
 * Hosts PersonalDetailFragment in the content frame and passes it the serializable userInfo extra
 * under the same key; without that extra the frame stays empty. commitAllowingStateLoss lets the
 * transaction commit even after state has been saved, at the cost of losing it if the activity is
 * restored.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.PersonalDetailFragment;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * <p/>
 * 修改个人信息
 */
public class PersonalDetailActivity extends BaseFragmentActivity {
	private UserInfo userInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.content_frame);
		if(getIntent().getSerializableExtra("userInfo") != null){
			userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		}
		if (userInfo != null) {
			FrameFragment newContent = new PersonalDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("userInfo", userInfo);
			newContent.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_frame, newContent).commitAllowingStateLoss();
		}
	}

	@Override
	public int titleRes() {
		return R.string.personal_detail;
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
