/*
 * Binds a list of interaction conversations, one row per item. Each row shows a teacher avatar,
 * the latest message time and preview, an offer-type label, the offer description and an unread
 * badge. The adapter holds its item list after construction and grows it through addItems.
 * addItems does not call notifyDataSetChanged, so callers refresh the view themselves.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.InteractionStudyListItem;
import com.calsazo.education.util.TimeUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 课堂互动列表页面的适配器
 */
public final class InteractionListAdapter extends BaseAdapter {

    Context context;
    private ArrayList<InteractionStudyListItem> items;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one, so getCount never sees null. A non-null list is
     * held by reference.
     */
    public InteractionListAdapter(Context context, ArrayList<InteractionStudyListItem> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<InteractionStudyListItem>();
        }
    }

    /**
     * Appends in order with no duplicate check. A null batch is ignored.
     */
    public final void addItems(ArrayList<InteractionStudyListItem> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        }
    }

    public final ArrayList<InteractionStudyListItem> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // New rows cache their six child views in a holder; recycled rows reuse it. Any field not
        // set below keeps the text of the item the row showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.interaction_study_message_item, null);
            ListViewHolder holder = new ListViewHolder(this);
            convertView.setTag(holder);

            holder.teacherAvatar            = (ImageView) convertView.findViewById(R.id.teacher_poster);
            holder.answerTime               = (TextView) convertView.findViewById(R.id.answer_time);
            holder.answerContent            = (TextView) convertView.findViewById(R.id.answer_content);
            holder.answerType               = (TextView) convertView.findViewById(R.id.teacher_answer_type);
            holder.offerDescription         = (TextView) convertView.findViewById(R.id.courseware_description);
            holder.unreadMessage            = (TextView) convertView.findViewById(R.id.message);
        }

        ListViewHolder holder = (ListViewHolder) convertView.getTag();
        InteractionStudyListItem interactionStudyListItem = items.get(position);
        String avatarUrl  = interactionStudyListItem.teacherAvatarUrl;
        String teacherName      = interactionStudyListItem.teacherName;
        String createTime       = interactionStudyListItem.createTime;
        // This preview is built for every item but used only when msgType is 1.
        String messageContent   = teacherName + " : " + interactionStudyListItem.content;
        String messageType      = interactionStudyListItem.msgType;
        String answerType       = interactionStudyListItem.teacherOfferType;
        String offerDescription = interactionStudyListItem.teacherOfferDesc;
        String unreadMessages   = interactionStudyListItem.unReadMessageNumber;
        String teacherId        = interactionStudyListItem.teacherId;

        String time = "";
        // createTime, teacherOfferType and msgType must be numeric strings. Long.parseLong and
        // Integer.parseInt throw on null or other text, which would fail the whole bind.
        long messageTime = Long.parseLong(createTime);
        time = TimeUtil.formatChatTime(context, messageTime, 1);
        holder.answerTime.setText(time);

        // Only the exact string "0" hides the badge. Any other value, even an empty string, is
        // shown as text.
        if ("0".equals(unreadMessages)) {
            holder.unreadMessage.setVisibility(View.GONE);
        } else {
            holder.unreadMessage.setText(unreadMessages);
            holder.unreadMessage.setVisibility(View.VISIBLE);
        }

        // Values other than 1, 2 and 3 set no label, so the row keeps whatever label a recycled
        // view had.
        switch (Integer.parseInt(answerType)) {
            case 1:
                holder.answerType.setText("音频讲解 :");
                break;
            case 2:
                holder.answerType.setText("白板讲解 :");
                break;
            case 3:
                holder.answerType.setText("课件 :");
                break;
        }

        // Type 2 shows a fixed picture placeholder after the teacher name instead of the content.
        // Other types leave the previous preview text.
        switch (Integer.parseInt(messageType)) {
            case 1:
                holder.answerContent.setText(messageContent);
                break;
            case 2:
                holder.answerContent.setText(teacherName + " : [ 图片 ]");
                break;
        }

        holder.offerDescription.setText(offerDescription);

        // Each bind attaches a new listener carrying this item's teacherId, so recycled rows do
        // not keep the previous teacher.
        holder.teacherAvatar.setOnClickListener(new ListTeacherClickListener(this, teacherId));

        ImageLoader.getInstance().displayImage(avatarUrl, holder.teacherAvatar, EDUApplication.teacherOptions, new ListAvatarLoadCallback(this));

        return convertView;
    }
}
