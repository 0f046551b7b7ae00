/*
 * Runs the purchase once the pay dialog is confirmed and reports how it went. The same object is
 * both the dialog's callback and the request's result callback, so onSuccess hands the type and id
 * back to the fragment, and onFailure shows a toast when the result is a string message.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.BuyRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.widget.DialogCallback;
import com.calsazo.util.ToastUtil;

/**
 * The pay dialog was confirmed: buys the explanation (types 1, 2, 4) or the exercise book (3).
 * Once bought, the page unlocks it.
 */
final class PayConfirmListener implements DialogCallback, ResultCallback {

	final AnswerFragment fragment;
	final int price;
	final int type;
	final String id;

	PayConfirmListener(AnswerFragment parent, int freePrice, int payType, String mediaId) {
		fragment = parent;
		price = freePrice;
		type = payType;
		id = mediaId;
	}

	@Override
	public final void onConfirm() {
		// No request is made when the activity is gone or finishing, since each request is built
		// on it.
		if (fragment.activity == null || fragment.activity.isFinishing()) {
			return;
		}
		if (type == 3) {
			// 2 为习题集
			BuyRequest buyRequest = new BuyRequest(fragment.activity);
			buyRequest.setCallback(this);
			buyRequest.buy(id, 2, false);
		} else {
			AudioApi audioApi = new AudioApi(fragment.activity);
			audioApi.setCallback(this);
			// Every type other than 3 goes through the audio purchase, using the media id.
			audioApi.buyAudio(id);
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onSuccess(Object result) {
		fragment.onMediaPaid(type, id);
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof String && fragment.activity != null) {
			ToastUtil.show(fragment.activity, (String) result);
		}
	}
}
