/*
 * Success callback that handles two kinds of result. A String result is taken as an audio Id and
 * sent to AudioApi.buyAudio, with this same object as the callback. Any other success result marks
 * the item's audio as bought and refreshes the list.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.TeacherItem;

/**
 * 确认购买讲解后 (回调音频Id) 购买; 购买成功后该老师的讲解显示为已购买.
 */
final class AudioPurchaseCallback implements ResultCallback {
	final TeacherListAdapter adapter;
	final TeacherItem item;
	final boolean isPurchase;

	AudioPurchaseCallback(TeacherListAdapter adapter, TeacherItem item, boolean isPurchase) {
		this.adapter = adapter;
		this.item = item;
		this.isPurchase = isPurchase;
	}

	@Override
	public final void onSuccess(Object obj) {
		if (obj instanceof String) {
			AudioApi api = new AudioApi(adapter.context);
			// Registering itself sends the purchase reply back into onSuccess, where a non-String
			// result takes the else branch.
			api.setCallback(this);
			api.buyAudio((String) obj);
		} else {
			item.audioInfo.hasBuy = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(Object obj) {
		return;
	}
}
