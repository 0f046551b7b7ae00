package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.KnowledgeResultWithType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 知识点选择的一步：成功回调带上步骤编号的 KnowledgeResultWithType，失败回调步骤编号
 */
final class KnowledgeStepHandler extends AsyncHttpResponseHandler {
	final KnowledgePointRequestTask owner;
	final int step;

	KnowledgeStepHandler(KnowledgePointRequestTask owner, int step) {
		this.owner = owner;
		this.step = step;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		KnowledgeResultWithType.ItemList items = null;
		try {
			items = new Gson().fromJson(content, KnowledgeResultWithType.ItemList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (items != null && items.status == 0 && items.result != null) {
			KnowledgeResultWithType model = new KnowledgeResultWithType();
			model.type = step;
			model.originModels = items;
			owner.listener.onSuccess(model);
		} else {
			owner.listener.onFailure(step);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(step);
		}
	}
}
