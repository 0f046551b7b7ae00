/*
 * Hosts SettingFragment and, when the "show_dlg" extra is 1, shows an UpdateDialog at once.
 * Results are handled in two steps. A pending share result is first passed to ShareManager and the
 * flag cleared. Request code 90 then carries a picked contact, whose phone number opens the SMS
 * app prefilled with an invitation text. Other codes go to the base class.
 */
package com.calsazo.education;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.SettingFragment;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.widget.UpdateDialog;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SettingActivity extends BaseFragmentActivity {
	
	private static SettingActivity instance;
	private SettingFragment settingFragment;
	
	@Override
	protected void onDestroy() {
		
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame);

		settingFragment = new SettingFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, settingFragment).commitAllowingStateLoss();
		// The extra defaults to 0, so the dialog appears only when a caller sets it to 1.
		if (getIntent().getIntExtra("show_dlg", 0) == 1) {
			new UpdateDialog(this, null, null).show();
		}
	}

	@Override
	public int titleRes() {
		return R.string.setting;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String phoneNumber = null;
		// Checked before the request code, for any result, and reset so later results are not
		// forwarded to ShareManager again.
		if(AppConfig.shareResultPending) {
			ShareManager.getInstance(this)
			.handleActivityResult(requestCode, resultCode, data, "下载学习宝，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.app-download.example/html/download.html");
			AppConfig.shareResultPending = false;
		}
		// Code 90 is handled here entirely and never reaches super.
		if(requestCode == 90) {
			if (RESULT_OK == resultCode) {
				Uri contactData = data.getData();
				@SuppressWarnings({ "deprecation", "unused" })
				Cursor c = managedQuery(contactData, null, null, null, null);
				// The cursor comes from managedQuery, so the activity manages its lifecycle and it
				// is not closed here.
				if (c.moveToFirst()) {
					String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER is "1" when the contact has a number; it is mapped to
					// "true" for parseBoolean below.
					if (hasPhone.equalsIgnoreCase("1")) {
						hasPhone = "true";
					} else {
						hasPhone = "false";
					}

					if (Boolean.parseBoolean(hasPhone)) {
						String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
						// 获取所有人的电话号码要用一个循环
						@SuppressWarnings("deprecation")
						Cursor phones = getContentResolver().query(
					  			Phone.CONTENT_URI,
								null,
								Phone.CONTACT_ID + " = ?", new String[] { contactId },
								null);
						// Each row overwrites phoneNumber, so a contact with two numbers yields
						// the second one.
						while (phones.moveToNext()) {
							phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
						}
						phones.close();
					}
				}
			}
			// A cancelled pick or a contact without a number leaves this null, and no SMS is
			// started.
			if(phoneNumber != null) {
				try{
				Intent sendIntent = new Intent();
				//短信接收者号码  
				Uri smsToUri = Uri.parse("smsto:" + phoneNumber);  
				sendIntent.setData(smsToUri);  
				sendIntent.putExtra("sms_body", "下载学习宝，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.app-download.example/html/download.html");  
				startActivity(sendIntent);
				} catch (Exception e) {
					// Any exception from building or starting the SMS intent ends here.
					ToastUtil.showToast(this, "分享失败，请检查权限设置");
				}
			}
		}else {
			super.onActivityResult(requestCode, resultCode, data);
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
