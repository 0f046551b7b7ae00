/*
 * Backs a chat-style list of messages between a teacher and a student. Teacher messages go in a
 * "post" layout and the student's go in a "reply" layout. prependMessages and mergeMessages
 * replace or grow the message list, and each then recomputes the showTime flags that getView reads
 * to decide whether a row shows its timestamp. getView takes names and avatars from the teacher
 * and student cached by setStudyDetail. As a ResultCallback, the adapter reloads or updates the
 * hosting AnswerDetailActivity on success or failure and sets its result.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.AnswerDetailFragment;
import com.calsazo.education.model.InteractionMessage;
import com.calsazo.education.model.InteractionStudyDetailWhole;
import com.calsazo.education.model.Student;
import com.calsazo.education.model.Teacher;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 课堂互动详情页的消息列表适配器.
 */
public final class InteractionDetailAdapter extends BaseAdapter implements ResultCallback {

    /**
     * The list that getView renders. It may be null until a merge supplies one; getCount then
     * returns the last cached count instead.
     */
    private ArrayList<InteractionMessage> messages;
    /**
     * Used only inside prependMessages and set back to null before that method returns.
     */
    private ArrayList<InteractionMessage> previousMessages;
    /**
     * Last size seen by getCount. It lets getCount still answer when messages is null, and getView
     * compares each position against it.
     */
    public int count = 0;
    public boolean isLoading = false;
    Context context;
    private Student student;
    private Teacher teacher;
    private LayoutInflater inflater;

    /**
     * Stays null unless the context is an AnswerDetailActivity. onSuccess and onFailure both
     * dereference it, so the callbacks need that kind of host.
     */
    private AnswerDetailActivity activity;
    
    /**
     * The given list is held by reference, so later addAll calls in mergeMessages also grow the
     * caller's list. showTime flags are not computed here; they stay as the messages carry them
     * until a prepend or merge.
     */
    public InteractionDetailAdapter(Context context, ArrayList<InteractionMessage> messages) {
        this.context = context;
        if (context instanceof AnswerDetailActivity) {
            activity = (AnswerDetailActivity) context;
        }
        isLoading = false;
        this.messages = messages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Builds a new list with the incoming batch first, so older history appears above what was
     * already shown. For example, held [c, d] plus list [a, b] gives [a, b, c, d]. Both list and
     * the current messages must be non-null, since each is passed to addAll.
     */
    public final void prependMessages(ArrayList<InteractionMessage> list) {
        previousMessages = messages;
        messages = new ArrayList<InteractionMessage>();
        messages.addAll(list);
        messages.addAll(previousMessages);
        previousMessages = null;
        // The whole combined list must be re-flagged, because the first element changed and the
        // five-minute spacing is measured from it onward.
        updateShowTime(messages);
    }
    
    /**
     * Appends a batch unless it overlaps what is held. If messages is null, the batch itself
     * becomes the list. If list is null, nothing is added, but the flags are still recomputed.
     */
    public final void mergeMessages(ArrayList<InteractionMessage> list){
        // 如果之前没有获取到历史消息, 并且这次接收到消息不为空，就替换为实际的数据
        if(messages != null && list != null){
            // If any message in the batch shares a createTime with any held message, the whole
            // batch is dropped, not just the matching ones. For example, holding times 100 and 200
            // and receiving 200 and 300 adds nothing, so 300 is left out too.
            if(isMessageExist(messages, list)){}
            else {
                messages.addAll(list);
            }
        } else if(list != null){
            messages = list;
        }
        
        updateShowTime(messages);
    }
    
    /**
     * Compares every incoming message with every held one by createTime string equality and keeps
     * looping after a match. It returns true if at least one pair matched. Null entries in list
     * and null createTimes never match, but every entry of dest must be non-null.
     */
    private static boolean isMessageExist(ArrayList<InteractionMessage> dest, ArrayList<InteractionMessage> list){
        boolean is = false;
        if(dest != null && list != null) {
            int mSize = dest.size();
            int size = list.size();
            String msgTime;
            for(int i = 0; i < size; i++){
                if(list.get(i) != null) {
                    msgTime = list.get(i).createTime;
                    for(int j = 0; j < mSize; j++){
                        if(msgTime != null && msgTime.equals(dest.get(j).createTime)) {
                            is = true;
                        }
                    }
                }
            }
        }
        
        return is;
    }
    
    /**
     * Marks which messages show a timestamp. The first message always does. A later one does only
     * when it is more than 300000 ms (five minutes) after the last shown one. For example, with
     * times 0, 200000, 310000 and 400000, the flags are true, false, true, false. A missing
     * createTime counts as time 0.
     */
    private static void updateShowTime(ArrayList<InteractionMessage> messages) {
        if(messages != null && messages.size() > 0){
            int length = messages.size();
            // last is a threshold rather than a shown time: a later message shows its time only
            // when it is strictly greater. Long.parseLong throws NumberFormatException for a
            // non-empty createTime that is not a decimal number.
            long last = (!StringUtils2.isEmpty(messages.get(0).createTime) ? Long.parseLong(messages.get(0).createTime) : 0) + 300000L;
            long next;
            messages.get(0).showTime = "true";// 第一条消息需要显示时间
            for (int i = 1; i < length; i++) {
                // Each later flag is reset first, so a "true" left from an earlier pass does not
                // survive once the list has changed.
                messages.get(i).showTime = "false";
                next = !StringUtils2.isEmpty(messages.get(i).createTime) ? Long.parseLong(messages.get(i).createTime) : 0;
                if (next > last) {
                    messages.get(i).showTime = "true";
                    last = next + 300000L;// 五分钟内不再显示时间
                }
            }
        }
    }
    
    /**
     * data.result must be non-null. Both cached fields are replaced on every call, and getView
     * reads them for every row.
     */
    public final void setStudyDetail(InteractionStudyDetailWhole data){
        student = data.result.student;          
        teacher = data.result.teacher;
    }

    public final ArrayList<InteractionMessage> getMessages() {
        return messages;
    }

    @Override
    public final int getCount() {
        // While messages is null, count keeps its previous value, which starts at 0.
        if(messages != null) {
            count = messages.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Rows cannot be looked up through getItem or getItemId; callers read the list through
        // getMessages instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a holder that caches all twelve child views, and recycled rows reuse it.
        // Each branch below must therefore set every visibility it relies on, or the row keeps the
        // state of whichever message used it before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.interaction_study_detail_item, null);
            DetailViewHolder holder = new DetailViewHolder(this);
            convertView.setTag(holder);
            holder.postLayout           = (RelativeLayout) convertView.findViewById(R.id.answer_detail_com_post_item);
            holder.postAvatar           = (ImageView)      convertView.findViewById(R.id.author_poster);
            holder.authorName           = (TextView)       convertView.findViewById(R.id.author_name);
            holder.postTime             = (TextView)       convertView.findViewById(R.id.post_time);
            holder.postDescription      = (TextView)       convertView.findViewById(R.id.post_description);
            holder.postContentPicture   = (ImageView)      convertView.findViewById(R.id.post_content_picture);

            holder.replyLayout          = (RelativeLayout) convertView.findViewById(R.id.answer_detail_post_reply_item);
            holder.replyAvatar          = (ImageView)      convertView.findViewById(R.id.reply_author_poster);
            holder.replyAuthorName      = (TextView)       convertView.findViewById(R.id.reply_author_name);
            holder.replyTime            = (TextView)       convertView.findViewById(R.id.reply_post_time);
            holder.replyDescription     = (TextView)       convertView.findViewById(R.id.post_reply_description);
            holder.replyContentPicture  = (ImageView)      convertView.findViewById(R.id.post_reply_content_picture);
        }

        DetailViewHolder holder = (DetailViewHolder) convertView.getTag();

        // A position equal to the cached count leaves the row as recycled or freshly inflated,
        // with no binding. Real positions are always below count.
        if(count != position) {
            String teacherName      = "";
            String teacherIcon      = "";
            String studentName      = "";
            String studentIcon      = "";

            final String teacherId;

            // Names, icons and teacherId stay empty or null until setStudyDetail supplies a
            // teacher. The student fields are read in the same branch, so a non-null teacher needs
            // a non-null student too.
            if(teacher != null) {
                teacherName = teacher.teacherName;
                teacherIcon = teacher.teacherImgUrl;

                studentName = student.studentName;
                studentIcon = student.studentImgUrl;

                teacherId = teacher.teacherId;
            } else {
                teacherId = null;
            }

            final String sendMsgUserType = messages.get(position).sendMsgUserType;
            final String createTime = messages.get(position).createTime;
            final String msgType    = messages.get(position).msgType;
            final String content    = messages.get(position).content;
            final String showTime   = messages.get(position).showTime;
            String time = "";
            // An empty createTime is formatted as time 0. The text is computed even when the row
            // will hide it.
            long create = !StringUtils2.isEmpty(createTime) ? Long.parseLong(createTime) : 0;
            time = TimeUtil.formatChatTime(context, create, 2);
            /**
             * 消息的发送者, 1为导师, 否则为学生(自己)
             */
            if("1".equals(sendMsgUserType)) {
                // Only the post layout stays visible, so a recycled row that last showed a student
                // message switches over cleanly.
                holder.postLayout.setVisibility(View.VISIBLE);
                holder.replyLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(teacherIcon)) {
                    ImageLoader.getInstance().displayImage(teacherIcon, holder.postAvatar, EDUApplication.friendOptions, null);
                }
                // A new listener is attached on every bind, even when teacherId is null because no
                // teacher is set yet.
                holder.postAvatar.setOnClickListener(new TeacherAvatarClickListener(this, teacherId));

                holder.authorName.setText(teacherName);

                // For teacher rows the time shows whenever createTime is present, regardless of
                // showTime. Only the type 2 branch below re-applies that flag.
                if (!StringUtils2.isEmpty(createTime)) {
                    holder.postTime.setVisibility(View.VISIBLE);
                    holder.postTime.setText(time);
                } else {
                    holder.postTime.setVisibility(View.GONE);
                }

                // A missing msgType stays -1 and matches no case, so the content views keep their
                // previous state. Integer.parseInt throws for non-numeric text.
                int type = -1;
                if (!StringUtils2.isEmpty(msgType)) {
                    type = Integer.parseInt(msgType);
                }

                switch (type) {
                    case 1:
                        // Type 1 is text: the content goes into the description and the picture is
                        // hidden.
                        if (!StringUtils2.isEmpty(content)) {
                            holder.postDescription.setVisibility(View.VISIBLE);
                            holder.postDescription.setText(content);
                            holder.postContentPicture.setVisibility(View.GONE);
                        } else {
                            holder.postDescription.setVisibility(View.GONE);
                            holder.postContentPicture.setVisibility(View.GONE);
                        }
                        break;

                    case 2:
                        // Type 2 treats content as an image URL: the picture is shown and the
                        // description hidden.
                        if (StringUtils2.isEmpty(content)) {
                            holder.postDescription.setVisibility(View.GONE);
                            holder.postContentPicture.setVisibility(View.GONE);
                        } else {
                            holder.postDescription.setVisibility(View.GONE);
                            holder.postContentPicture.setVisibility(View.VISIBLE);
                            holder.postContentPicture.setOnClickListener(new ContentImageClickListener(this, content));
                            ImageLoader.getInstance().displayImage(content, holder.postContentPicture, EDUApplication.circleOptions, new ContentImageLoadCallback(this));
                        }
                        holder.authorName.setText(teacherName);

                        if (!StringUtils2.isEmpty(createTime)) {
                            if ("true".equals(showTime)) {
                                holder.postTime.setVisibility(View.VISIBLE);
                                holder.postTime.setText(time);
                            } else {
                                holder.postTime.setVisibility(View.GONE);
                            }
                        } else {
                            holder.postTime.setVisibility(View.GONE);
                        }

                        // Parsing msgType again gives the same value, 2, so the inner switch runs
                        // its case 2. For non-empty content, that replaces the click listener set
                        // above with a NestedContentImageClickListener and loads the same image
                        // again without a callback.
                        if (!StringUtils2.isEmpty(msgType)) {
                            type = Integer.parseInt(msgType);
                        }

                        switch (type) {
                            case 1:
                                if (!StringUtils2.isEmpty(content)) {
                                    holder.postDescription.setVisibility(View.VISIBLE);
                                    holder.postDescription.setText(content);
                                    holder.postContentPicture.setVisibility(View.GONE);
                                } else {
                                    holder.postDescription.setVisibility(View.GONE);
                                    holder.postContentPicture.setVisibility(View.GONE);
                                }
                                break;

                            case 2:
                                if (StringUtils2.isEmpty(content)) {
                                    holder.postDescription.setVisibility(View.GONE);
                                    holder.postContentPicture.setVisibility(View.GONE);
                                } else {
                                    holder.postDescription.setVisibility(View.GONE);
                                    holder.postContentPicture.setVisibility(View.VISIBLE);
                                    holder.postContentPicture.setOnClickListener(new NestedContentImageClickListener(this, content));
                                    ImageLoader.getInstance().displayImage(content, holder.postContentPicture, EDUApplication.circleOptions, null);
                                }
                                break;
                        }
                        break;
                }
            } else {
                // Student rows use only the reply layout, the mirror image of the teacher branch.
                holder.postLayout.setVisibility(View.GONE);
                holder.replyLayout.setVisibility(View.VISIBLE);

                // Unlike the teacher avatar, this load runs even when studentIcon is empty.
                ImageLoader.getInstance().displayImage(studentIcon, holder.replyAvatar, EDUApplication.friendOptions, null);

                holder.replyAuthorName.setText(studentName);

                // Student rows always honour showTime, so within five minutes of a shown time
                // their timestamps stay hidden.
                if (!StringUtils2.isEmpty(createTime)) {
                    if ("true".equals(showTime)) {
                        holder.replyTime.setVisibility(View.VISIBLE);
                        holder.replyTime.setText(time);
                    } else {
                        holder.replyTime.setVisibility(View.GONE);
                    }
                } else {
                    holder.replyTime.setVisibility(View.GONE);
                }

                int type = -1;
                if (!StringUtils2.isEmpty(msgType)) {
                    type = Integer.parseInt(msgType);
                }

                // Types other than 1 and 2, including the -1 for a missing msgType, leave the
                // reply content views as a recycled row had them.
                switch (type) {
                    case 1:
                        if (!StringUtils2.isEmpty(content)) {
                            holder.replyDescription.setVisibility(View.VISIBLE);
                            holder.replyDescription.setText(content);
                            holder.replyContentPicture.setVisibility(View.GONE);
                        } else {
                            holder.replyDescription.setVisibility(View.GONE);
                            holder.replyContentPicture.setVisibility(View.GONE);
                        }
                        break;

                    case 2:
                        if (StringUtils2.isEmpty(content)) {
                            holder.replyDescription.setVisibility(View.GONE);
                            holder.replyContentPicture.setVisibility(View.GONE);
                        } else {
                            holder.replyDescription.setVisibility(View.GONE);
                            holder.replyContentPicture.setVisibility(View.VISIBLE);
                            // Each bind attaches a new listener holding this message's URL, so a
                            // recycled row never opens the previous message's image.
                            holder.replyContentPicture.setOnClickListener(new ReplyImageClickListener(this, content));
                            ImageLoader.getInstance().displayImage(content, holder.replyContentPicture, EDUApplication.circleOptions, new ReplyImageLoadCallback(this));
                        }
                        break;
                }
            }
        }

        return convertView;
    }
    
    /**
     * "接受"点击事件的回调.
     */
    @Override
    public final void onSuccess(Object object){
        // Depends on the adapter having been made on an AnswerDetailActivity. Reloads page 1 of
        // the post, disables the right button, and returns result code -1 (RESULT_OK) with accept
        // set to "true".
        AnswerDetailFragment fragment = activity.fragment;
        // postId and replyType are read from the activity at call time, so they reflect its
        // current state rather than its state when the adapter was made.
        String postId = activity.postId;
        String replyType = activity.replyType;
        fragment.loadPage(1, postId, 0L);
        activity.mRightBtn.setClickable(false);
        Intent intent = new Intent();
        intent.putExtra("accept", "true");
        activity.setResult(-1, intent);
    }
    
    /**
     * "忽略"点击事件的回调.
     */
    @Override
    public final void onFailure(Object object) {
        // Re-enables the right button and returns the same result code, -1, as onSuccess. Callers
        // can tell the two outcomes apart only by the "accept" extra, "false" here.
        activity.mRightBtn.setClickable(true);
        Intent intent = new Intent();
        intent.putExtra("accept", "false");
        activity.setResult(-1, intent);
    }
}
