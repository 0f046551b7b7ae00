/*
 * Opens the reply screen for one teacher message.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.TeacherMessageActivity;
import com.calsazo.education.model.TeacherMessageListItem;

/** 点一条留言: 打开它的回复 (楼层为它在列表里的序号) */
final class MessageItemClickListener implements View.OnClickListener {
    final TeacherMessageAdapter adapter;
    final TeacherMessageListItem item;

    MessageItemClickListener(TeacherMessageAdapter adapter, TeacherMessageListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The floor is the 1-based list position found by indexOf, which compares with equals: the
        // first message gives floor 1, and an item no longer in the list gives -1 + 1 = 0.
        int floor = adapter.messages.indexOf(item) + 1;
        TeacherMessageActivity.startForReply((Activity) adapter.context, item.teacherId, item.id, floor);
    }
}
