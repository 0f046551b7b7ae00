package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.ChapterModelWithParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 章节列表：回调带上请求参数的 ChapterModelWithParams（result 为 null 时表示没有章节）
 */
final class ChapterListHandler extends AsyncHttpResponseHandler {
	final KnowledgePointRequestTask owner;
	final boolean isChapter;
	final int groupPosition;

	ChapterListHandler(KnowledgePointRequestTask owner, boolean isChapter, int groupPosition) {
		this.owner = owner;
		this.isChapter = isChapter;
		this.groupPosition = groupPosition;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		ChapterModelWithParams.ChapterModel chapters = null;
		try {
			chapters = new Gson().fromJson(content, ChapterModelWithParams.ChapterModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chapters == null || chapters.status != 0) {
			owner.listener.onFailure(chapters == null ? null : chapters.msg);
			return;
		}
		ChapterModelWithParams model = new ChapterModelWithParams();
		model.chpaterModel = chapters;
		model.isChapter = isChapter;
		model.groupPosition = groupPosition;
		owner.listener.onSuccess(model);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
