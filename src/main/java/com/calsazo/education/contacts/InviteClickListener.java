package com.calsazo.education.contacts;

import android.content.ContentValues;
import android.view.View;

import com.calsazo.education.model.Friend;

/**
 * 邀请还没用学习宝的联系人: 打开短信 (带邀请内容), 并把他记为已发短信 (invite_type 1).
 */
final class InviteClickListener implements View.OnClickListener {
	final ContactsAdapter adapter;
	final String number;

	InviteClickListener(ContactsAdapter adapter, String number) {
		this.adapter = adapter;
		this.number = number;
	}

	@Override
	public final void onClick(View view) {
		ContactsAdapter.sendSms(adapter.context, number, ContactsAdapter.buildShareMessage());
		// The row is marked invited as soon as sendSms returns. Whether a message was really sent
		// is not checked.
		ContentValues values = new ContentValues();
		values.put("invite_type", 1);
		values.put("invite_sms_time_stamp", System.currentTimeMillis());
		adapter.context.getContentResolver().update(Friend.Columns.URI, values, "number = ?", new String[] { number });
	}
}
