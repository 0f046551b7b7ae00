/*
 * Takes an invitation code and submits it through AccountApi, and InviteSubmitListener handles the
 * reply. requestInvitation separately loads invitation info into an InvitationInfoListener. The
 * left button finishes with result code 111 and puts inviteCode under "str".
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * @category 设置的邀请码页面
 */
public class InviteInputActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	Context context;
	
	private EditText invitationInput;
	TextView infoText;
	private Button submitButton;
	/**
	 * Holds the text read from the input when submit is tapped.
	 */
	String inputCode = null;
	
	String inviteCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = InviteInputActivity.this;
		
		setContentView(R.layout.setting_invite);
		
		invitationInput = (EditText) findViewById(R.id.input_invitation);
		infoText = (TextView) findViewById(R.id.invitation_info);
		submitButton = (Button) findViewById(R.id.summit);
		
		submitButton.setOnClickListener(this);
		
	}
	
	@Override
	public int titleRes() {
		return R.string.setting_invite;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.summit:
			// Only an empty string is refused; the text is sent as typed, without trimming.
			inputCode = invitationInput.getText().toString();
			if(TextUtils.isEmpty(inputCode)) {
				ToastUtil.show(context, "邀请码不能为空");
				return;
			}
			
			AccountApi api = new AccountApi(context);
			api.setCallback(new InviteSubmitListener(this));
			api.submitInviteCode(inputCode);
			break;
		}
	}
	
	@Override
	public void onLeftClicked() {
		Intent intent = new Intent();
		// inviteCode is passed as it stands and stays null unless something assigns it, so the
		// receiver must allow for null.
		intent.putExtra("str", inviteCode);
		InviteInputActivity.this.setResult(111, intent);
		InviteInputActivity.this.finish();
	}
	
	public final void requestInvitation() {
		// Each call creates a new AccountApi bound to a new listener for this activity.
		AccountApi api = new AccountApi(context);
		api.setCallback(new InvitationInfoListener(this));
		Boolean.valueOf(true);
		api.loadInvitationInfo();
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
