/*
 * Message-notification settings. Eight rows built from one shared layout each get a label, a
 * description and a toggle. Toggle states come from the UserInfo stored in PreferenceStore; when
 * the user is not logged in, each toggle gets a disabled drawable and cannot be clicked. A toggle
 * change is mapped from its row id to a config code and sent through
 * AccountApi.updateMessageConfig. After a successful update, the user info is requested again
 * through a second AccountApi whose NotifyUserInfoCallback is given this activity.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import org.jivesoftware.smack.util.StringUtils;

import mobi.icef1timu511.souti.R;

public class MessageNotifyActivity extends BaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener, ResultCallback {

	/**
	 * Shared by every config update; this activity is its callback, so each update's result
	 * arrives at onSuccess or onFailure.
	 */
	private AccountApi settingsApi;

	private UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_v20);
		userInfo = PreferenceStore.getUserInfo(MessageNotifyActivity.this);
		settingsApi = new AccountApi(this);
		settingsApi.setCallback((ResultCallback) this);

		setupItem(R.id.item1_sound_tip);
		setupItem(R.id.item2_hot_activity);
		setupItem(R.id.item3_hot_post);
		setupItem(R.id.item3_5_hot_special);
		setupItem(R.id.item4_my_message);
		setupItem(R.id.item5_my_answer);
		setupItem(R.id.item6_my_ask);
		setupItem(R.id.item7_interactive_learning);
	}

	/**
	 * Each row must contain toggle_button, text_tv and text_desc children. rid chooses both the
	 * strings and the UserInfo flag that sets the toggle.
	 */
	private void setupItem(int rid) {
		RelativeLayout view = (RelativeLayout) findViewById(rid);
		ToggleButton toggle = (ToggleButton) view
				.findViewById(R.id.toggle_button);
		TextView name = (TextView) view.findViewById(R.id.text_tv);
		TextView desc = (TextView) view.findViewById(R.id.text_desc);
		// Stays off when no UserInfo is stored or rid matches no case.
		boolean on = false;
		switch (rid) {
		case R.id.item1_sound_tip:
			name.setText(R.string.message_setting_sound_tip);
			desc.setText(R.string.message_setting_sound_tip_desc);
			if (userInfo != null) {
				on = userInfo.isQuestion_answer_voice_config();
			}
			break;
		case R.id.item2_hot_activity:
			name.setText(R.string.message_setting_hot_activity);
			desc.setText(R.string.message_setting_hot_activity_desc);
			if (userInfo != null) {
				on = userInfo.isOperation_push_config();
			}
			break;
		case R.id.item3_hot_post:
			name.setText(R.string.message_setting_hot_post);
			desc.setText(R.string.message_setting_hot_post_desc);
			if (userInfo != null) {
				on = userInfo.isHottopic_push_config();
			}
			break;
		case R.id.item3_5_hot_special:
			name.setText(R.string.message_setting_hot_special);
			desc.setText(R.string.message_setting_hot_special_desc);
			if (userInfo != null) {
				on = userInfo.isHotspecial_push_config();
			}
			break;
		case R.id.item4_my_message:
			name.setText(R.string.message_setting_my_message);
			desc.setText(R.string.message_setting_my_message_desc);
			if (userInfo != null) {
				on = userInfo.isMy_entertopic_msg_config();
			}
			break;
		case R.id.item5_my_answer:
			name.setText(R.string.message_setting_my_answer);
			desc.setText(R.string.message_setting_my_answer_desc);
			if (userInfo != null) {
				on = userInfo.isMy_answer_msg_config();
			}
			break;
		case R.id.item6_my_ask:
			name.setText(R.string.message_setting_my_ask);
			desc.setText(R.string.message_setting_my_ask_desc);
			if (userInfo != null) {
				on = userInfo.isMy_ask_msg_config();
			}
			break;
		case R.id.item7_interactive_learning:
			name.setText(R.string.message_setting_interactive_learning);
			desc.setText(R.string.message_setting_interactive_learning_desc);
			if (userInfo != null) {
				on = userInfo.isCommunication_msg_config();
			}
			break;
		default:
			break;
		}

		// Rows shown while logged out keep the layout's default checked state; only logged-in rows
		// apply the stored flag.
		if (!PreferenceStore.isLoggedIn(getApplicationContext())) {
			toggle.setButtonDrawable(R.drawable.switch_unclick);
			toggle.setClickable(false);
		} else {
			toggle.setChecked(on);
		}
		// The listener is attached after setChecked, so setting the initial state sends no update.
		toggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

		// Relies on the toggle's direct parent being the row RelativeLayout, whose id identifies
		// the setting.
		RelativeLayout view = (RelativeLayout) compoundButton.getParent();
		int viewId = view.getId();
		String fieldName = "";

		switch (viewId) {
		case R.id.item1_sound_tip:
			// Codes run from 2 to 9; for example, switching the hot-special row on sends ("9",
			// "1").
			fieldName = "2";
			break;

		case R.id.item2_hot_activity:
			fieldName = "3";
			break;
		case R.id.item3_hot_post:
			fieldName = "4";
			break;
		case R.id.item3_5_hot_special:
			fieldName = "9";
			break;
		case R.id.item4_my_message:
			fieldName = "5";
			break;
		case R.id.item5_my_answer:
			fieldName = "6";
			break;
		case R.id.item6_my_ask:
			fieldName = "7";
			break;
		case R.id.item7_interactive_learning:
			fieldName = "8";
			break;
		default:
			break;
		}
		// A row matching no case leaves fieldName empty, so no request is sent.
		if (StringUtils.isNotEmpty(fieldName)) {
			settingsApi.updateMessageConfig(fieldName, b ? "1" : "0");
		}
	}

	@Override
	public int titleRes() {
		return R.string.message_setting;
	}

	@Override
	public final void onSuccess(Object obj) {
		// A new AccountApi is used so that the reply goes to NotifyUserInfoCallback instead of
		// coming back to this onSuccess.
		AccountApi accountApi = new AccountApi(this);
		accountApi.setCallback(new NotifyUserInfoCallback(this));
		Boolean.valueOf(true);
		accountApi.requestUserInfo();
	}

	@Override
	public final void onFailure(Object obj) {
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);

	}
}
