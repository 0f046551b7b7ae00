/*
 * Shows a message thread in left or right speech-bubble rows, chosen once at construction.
 * Messages are kept in a LinkedList the adapter owns. Items of type 2 are styled as teacher
 * messages and all others as student messages. listMode 0 shows reply counts and opens an item on
 * row click. listMode 1 shows a delete icon for deletable messages when deletion is allowed. As a
 * ResultCallback, a MessageRemoveModel result removes the matching message, posts a
 * MessageAddRemoveEvent on the default EventBus and finishes the hosting Activity. A click on an
 * author avatar opens the teacher or student detail page.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.MessageAddRemoveEvent;
import com.calsazo.education.model.MessageRemoveModel;
import com.calsazo.education.model.TeacherMessageListItem;

import java.util.ArrayList;
import java.util.LinkedList;

import mobi.icef1timu511.souti.R;

public final class TeacherMessageAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback {
    /**
     * Created in the constructor and never reassigned, so it is never null. replaceMessages copies
     * items into it rather than adopting the caller's list.
     */
    LinkedList<TeacherMessageListItem> messages;

    private LayoutInflater inflater = null;
    Context context;

    /**
	 * List mode: 0 shows reply counts and opens an item on click,
	 * 1 lets deletable messages be removed.
	 */
    int listMode = 0;

    /**
     * Picks the bubble layout. Only the left layout has its reply-count and delete-icon views
     * looked up, so right-aligned holders leave those fields null.
     */
    private boolean isLeftAligned = true;

    /**
     * These stay false unless the five-argument constructor sets them.
     */
    boolean allowDelete = false;
    boolean notifyOnRemove = false;

    /**
     * Sent as the tag of the MessageAddRemoveEvent posted after a removal.
     */
    String eventTag = "";

    private boolean showReplyCount = true;

    public TeacherMessageAdapter(Context context, int listMode, boolean isLeftAligned) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = new LinkedList<TeacherMessageListItem>();
        this.listMode = listMode;
        this.isLeftAligned = isLeftAligned;
    }

    /**
     * This constructor always uses the left-aligned layout.
     */
    public TeacherMessageAdapter(Context context, int listMode,
            boolean allowDelete, boolean notifyOnRemove, boolean showReplyCount) {
        this(context, listMode, true);
        this.allowDelete = allowDelete;
        this.notifyOnRemove = notifyOnRemove;
        this.showReplyCount = showReplyCount;
    }

    public final LinkedList<TeacherMessageListItem> getMessages() {
        return messages;
    }

    public final void replaceMessages(ArrayList<TeacherMessageListItem> messages) {
        // Items are copied in without a redraw, so the caller must notify. clearMessages, by
        // contrast, notifies itself.
        this.messages.clear();
        this.messages.addAll(messages);
    }

    public final void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    public final int getCount() {
        return messages.size();
    }

    public final Object getItem(int position) {
        // Always null, so callers reach items through getMessages instead.
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder2 holder = null;
        if (convertView == null) {
            if (isLeftAligned) {
                convertView = inflater.inflate(R.layout.teacher_message_list_item_bubble_left,null);
            } else {
                convertView = inflater.inflate(R.layout.teacher_message_list_item_bubble_right, null);
            }
            holder = new MessageViewHolder2(this);
            holder.authorName = (TextView) convertView.findViewById(R.id.author_name);
            holder.content = (TextView) convertView.findViewById(R.id.message_content);
            holder.authorPoster = (ImageView) convertView.findViewById(R.id.author_poster);
            // Reply-count visibility from showReplyCount is set once at inflation, and listMode 0
            // later overrides it per item.
            if (isLeftAligned) {
                holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
                if (showReplyCount) {
                    holder.replyCount.setVisibility(View.VISIBLE);
                } else {
                    holder.replyCount.setVisibility(View.GONE);
                }
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_message_delete);
            }
            holder.time = (TextView) convertView.findViewById(R.id.message_time);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder2) convertView.getTag();
        }

        TeacherMessageListItem item = messages.get(position);

        // Type 2 uses the teacher's avatar, name and blue name color with a yellow bubble. Any
        // other type uses the student's fields and a white or study bubble.
        if (item.type == 2) {
            ImageLoader.getInstance().displayImage(item.teacherImageUrl, holder.authorPoster,
                    EDUApplication.teacherOptions, null);
            holder.authorName.setText(item.teacherName);
            holder.authorName.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            if (isLeftAligned) {
                holder.content.setBackgroundResource(R.drawable.teacher_message_background_yellow_left);
            } else {
                holder.content.setBackgroundResource(R.drawable.teacher_message_background_yellow_right);
            }
        } else {
            ImageLoader.getInstance().displayImage(item.studentImageUrl, holder.authorPoster, EDUApplication.grayOptions, null);
            holder.authorName.setText(item.studentName);
            holder.authorName.setTextColor(context.getResources().getColor(R.color.recharge_seperator_bar));
            if (isLeftAligned) {
                holder.content.setBackgroundResource(R.drawable.interaction_study_teacher);
            } else {
                holder.content.setBackgroundResource(R.drawable.student_message_background_white_right);
            }
        }

        // Text and time are set on every bind, so recycled rows never show stale content.
        holder.content.setText(item.emojiContent);
        holder.time.setText(item.createTimeListStr);

        // set delete listener

        if (1 == listMode && allowDelete &&
                item.canDelete) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new MessageDeleteListener(this, item));
        } else if (isLeftAligned) {
            // Only left-aligned rows have a delete icon to hide. Hiding it here keeps a recycled
            // row from keeping the icon of an earlier deletable message.
            holder.deleteIcon.setVisibility(View.GONE);
        }

        if (listMode == 0) {
            // hide reply count when there is no reply
            if (item.replyCount == 0) {
                holder.replyCount.setVisibility(View.GONE);
            } else {
                holder.replyCount.setVisibility(View.VISIBLE);
                // For example, 3 replies show as "回复 3".
                holder.replyCount.setText("回复 " + item.replyCount);
            }
            // Rows open their item on click only in mode 0, with a new listener bound to the
            // current item.
            convertView.setOnClickListener(new MessageItemClickListener(this, item));

        } else if (1 == listMode && isLeftAligned) {
            // In mode 1 on the left layout the count text is shown even at zero, e.g. "回复 0", and
            // visibility keeps the value set at inflation.
            holder.replyCount.setText("回复 " + item.replyCount);
        }
        return convertView;
    }

    @Override
    public final void onSuccess(Object result) {
        // Results of any other type are ignored.
        if (result instanceof MessageRemoveModel) {
            MessageRemoveModel messageRemoveModel = (MessageRemoveModel) result;
            if (messages != null && messages.size() > 0) {
                // Only the first message with a matching id is removed. The loop breaks right
                // after removal, because going on with a for-each over the LinkedList after
                // removing from it would throw ConcurrentModificationException.
                for (TeacherMessageListItem teacherMessageListItem : messages) {
                    // Each item's id must be non-null, since equals is called on it.
                    if (teacherMessageListItem.id.equals(messageRemoveModel.messageId)) {
                        messages.remove(teacherMessageListItem);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

            // The event is posted whether or not a matching message was found.
            String tag = eventTag;
            MessageAddRemoveEvent messageAddRemoveEvent =
                    new MessageAddRemoveEvent(
                            notifyOnRemove,
                            false, tag);
            // Right after posting, the context is cast to Activity and finished, so this adapter
            // must be built with an Activity.
            de.greenrobot.event.EventBus.getDefault().post(messageAddRemoveEvent);

            ((Activity) context).finish();
        }
    }

    @Override
    public final void onFailure(Object result) {
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.author_poster: {
                // The clicked avatar's tag must hold the row position as an Integer.
                int position = (Integer) view.getTag();
                if (messages != null && messages.get(position) != null) {
                    TeacherMessageListItem item = messages.get(position);
                    // Type 2 opens the teacher page by teacherId. Other types open the friend page
                    // with studentId and 0.
                    if (2 == item.type) {
                        TeacherDetailNewActivity.start((Activity) context, item.teacherId);
                    } else {
                        FriendDetailNewActivity.start((Activity) context, item.studentId, 0);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
