/*
 * Decodes a delete reply into DeleteReplyModel or DeletePostModel, depending on isReply. On status
 * 0 it stamps the stored topicId into the model and passes the model to the listener. Otherwise it
 * toasts the server msg and reports failure with null.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.DeletePostModel;
import com.calsazo.education.model.DeleteReplyModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

/**
 * 删除帖子或回复：成功时回调带上被删 id 的 DeletePostModel / DeleteReplyModel
 */
final class DeleteResultHandler extends AsyncHttpResponseHandler {
	final KnowledgeRequest owner;
	final String topicId;
	final boolean isReply;

	DeleteResultHandler(KnowledgeRequest owner, String topicId, boolean isReply) {
		this.owner = owner;
		this.topicId = topicId;
		this.isReply = isReply;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		// Any parse exception is printed and falls through to onFailure(null), just as a nonzero
		// status does after its toast.
		try {
			if (isReply) {
				DeleteReplyModel model = new Gson().fromJson(content, DeleteReplyModel.class);
				// A null model, for example from an empty body that Gson parses to null, toasts a
				// null message and then fails.
				if (model != null && model.status == 0) {
					model.topicId = topicId;
					owner.listener.onSuccess(model);
					return;
				}
				ToastUtil.showToast(owner.context, model == null ? null : model.msg);
			} else {
				DeletePostModel model = new Gson().fromJson(content, DeletePostModel.class);
				if (model != null && model.status == 0) {
					model.topicId = topicId;
					owner.listener.onSuccess(model);
					return;
				}
				ToastUtil.showToast(owner.context, model == null ? null : model.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.listener.onFailure(null);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		// Transport errors skip the toast and report the network_error string.
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
