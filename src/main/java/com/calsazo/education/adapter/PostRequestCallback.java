/*
 * Handles the result of a post lookup. A TopicListModel with status 0 opens CircleDetailActivity
 * for the stored topic id; any other status shows the server's msg as a toast.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.education.CircleDetailActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.util.ToastUtil;

/** 帖子还在时打开帖子详情, 否则提示服务器的原因 */
final class PostRequestCallback implements ResultCallback {
    final ListAdapterHolder adapter;
    /**
     * Sent as topic_id. It comes from the constructor, not from the result.
     */
    final String id;

    PostRequestCallback(ListAdapterHolder adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public final void onSuccess(Object result) {
        // Results of any other type, including null, are dropped without feedback.
        if (result instanceof TopicListModel) {
            TopicListModel model = (TopicListModel) result;
            if (model.status == 0) {
                Intent intent = new Intent(adapter.context, CircleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", id);
                // This launch always sets fromNotification to true, whatever screen the click came
                // from.
                bundle.putBoolean("fromNotification", true);
                intent.putExtras(bundle);
                adapter.context.startActivity(intent);
            } else {
                ToastUtil.showToast(adapter.context, model.msg);
            }
        }
    }

    @Override
    public final void onFailure(Object result) {
        // Request failures show nothing to the user.
        return;
    }
}
