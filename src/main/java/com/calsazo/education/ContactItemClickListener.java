/*
 * Turns a tap on the invite list into an SMS draft: the contact's number is read from the cursor
 * row and handed to the messaging app with ACTION_SENDTO.
 */
package com.calsazo.education;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a contact opens an SMS to that number with the invitation text.
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final InviteFriendsActivity activity;

	ContactItemClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) activity.contactAdapter.getItem(position);
		if (cursor == null) {
			return;
		}
		String number = cursor.getString(cursor.getColumnIndex("number"));
		if (TextUtils.isEmpty(number)) {
			return;
		}
		// The smsto: URI carries the recipient and sms_body pre-fills the message; the user still
		// sends it.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", "下载学习宝，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.download-site.example/html/download.html");
		activity.startActivity(intent);
	}
}
