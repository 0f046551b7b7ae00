package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.ExerciseBookListInMemberTimeResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

/**
 * 会员期内的习题集：成功时回调其中的 result
 */
final class MemberBooksHandler extends AsyncHttpResponseHandler {
	final ChargeLoader owner;

	MemberBooksHandler(ChargeLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		ExerciseBookListInMemberTimeResult model = null;
		try {
			model = new Gson().fromJson(content, ExerciseBookListInMemberTimeResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model != null && model.status == 0 && model.result != null) {
			owner.listener.onSuccess(model.result);
		} else {
			owner.listener.onFailure(model == null ? null : model.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
