package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsazo.education.model.ExercisesListMsg;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 习题集的题目：status 为 0 时回调 result 里的题目列表
 */
final class ExerciseQuestionsHandler extends AsyncHttpResponseHandler {
	final CommentLoader owner;

	ExerciseQuestionsHandler(CommentLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("status") != 0) {
				owner.listener.onFailure(json.optString("msg"));
				return;
			}
			ArrayList<ExercisesListMsg> questions = new Gson().fromJson(json.getJSONArray("result").toString(),
					new TypeToken<ArrayList<ExercisesListMsg>>() {
					}.getType());
			owner.listener.onSuccess(questions);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.listener.onFailure("解析错误");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
