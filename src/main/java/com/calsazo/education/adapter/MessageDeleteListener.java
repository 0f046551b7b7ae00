/*
 * Sends a delete request for one of the user's own messages.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.TeacherMessageListItem;

/** 删除自己的留言; 结果 (MessageRemoveModel) 回到 adapter */
final class MessageDeleteListener implements View.OnClickListener {
    final TeacherMessageAdapter adapter;
    final TeacherMessageListItem item;

    MessageDeleteListener(TeacherMessageAdapter adapter, TeacherMessageListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TeacherApi api = new TeacherApi(adapter.context);
        // The adapter itself is the callback, so it must implement the interface setCallback
        // expects, and the removal result is handled there, not in this listener.
        api.setCallback(adapter);
        api.removeMessage(item.id);
    }
}
