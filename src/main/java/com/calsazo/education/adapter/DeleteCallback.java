/*
 * Result callback that opens CircleDetailActivity, with the topic Id and fromNotification set to
 * true, only when the result is a TopicListModel with status 0. Any other success result, and any
 * failure, shows the same deleted-post toast.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.education.CircleDetailActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.util.ToastUtil;

/** 学习圈消息: 帖子还在时打开帖子详情, 否则提示已被删除 */
final class DeleteCallback implements ResultCallback {
	final MessageListAdapter adapter;
	final String topicId;

	DeleteCallback(MessageListAdapter adapter, String topicId) {
		this.adapter = adapter;
		this.topicId = topicId;
	}

	@Override
	public final void onSuccess(Object result) {
		// instanceof also rejects null, so a null success result counts as deleted.
		if (result instanceof TopicListModel && ((TopicListModel) result).status == 0) {
			Intent intent = new Intent(adapter.context, CircleDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("topic_id", topicId);
			bundle.putBoolean("fromNotification", true);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else {
			ToastUtil.show(adapter.context, "此帖已被删除");
		}
	}

	@Override
	public final void onFailure(Object result) {
		ToastUtil.show(adapter.context, "此帖已被删除");
	}
}
