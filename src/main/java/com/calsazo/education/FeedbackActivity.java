/*
 * Collects user feedback from a required content field and an optional message field. Tapping the
 * send button reads both fields. If the content holds more than whitespace, both go to
 * AccountApi.sendFeedback and FeedbackCallback handles the reply. Otherwise a toast asks the user
 * to write their feedback first.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

	EditText contentEdit;
	private EditText messageEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.feedback);
		super.onCreate(savedInstanceState);
		findViewById(R.id.send_btn).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.content_et);
		messageEdit = (EditText) findViewById(R.id.msg_con);
	}

	@Override
	public int titleRes() {
		return R.string.feedback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_btn:
				Editable content = contentEdit.getText();
				Editable msg = messageEdit.getText();
				// Both values start as empty strings, so a null Editable still yields a value that
				// can be sent.
				String contentStr = "";
				String messageStr = "";
				if (content != null) {
					contentStr = content.toString();
				}
				if (msg != null) {
					messageStr = msg.toString();
				}

				// Only the content is checked. For example, "   " trims to length 0 and gets the
				// toast, while an empty message is sent as "".
				if (contentStr.trim().length() != 0) {
					AccountApi api = new AccountApi(this);
					api.setListener(new FeedbackCallback(this));
					api.sendFeedback(contentStr, messageStr);
				} else {
					ToastUtil.show(this, "您还没有输入反馈哦，请写上您宝贵的意见吧");
				}
				break;
		}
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
