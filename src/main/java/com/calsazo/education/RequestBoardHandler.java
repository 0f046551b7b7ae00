package com.calsazo.education;

import com.calsazo.education.fragment.MediaRequestCallback;
import com.calsazo.education.model.WBDownLoadModel;
import com.calsazo.education.util.DownloadHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * requestBoard {id}: a member gets the whiteboard's files, which are downloaded and opened; anyone
 * else is taken to the membership page.
 */
final class RequestBoardHandler implements BridgeHandler, MediaRequestCallback {
	final SpotQuestionDetailActivity activity;

	RequestBoardHandler(SpotQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		String id;
		try {
			// Bad data or a missing id ends here, and the page's callback function is never
			// called.
			id = new JSONObject(data).getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// This handler takes both answers: the files in onSuccess and the not-a-member case in
		// onNotMember.
		SpotQuestionDetailActivity.requestBoard(activity, activity, id, this);
	}

	@Override
	public final void onSuccess(Object result) {
		if (result instanceof WBDownLoadModel) {
			// Any other result type is ignored.
			DownloadHelper.download(activity, ((WBDownLoadModel) result).result, null);
		}
	}

	/**
	 * Reuses the button's listener, so both ways lead to the same membership page.
	 */
	@Override
	public final void onNotMember() {
		// as the "成为会员" button
		new BecomeMemberClickListener(activity).onClick(activity.becomeMemberButton);
	}
}
