/*
 * Fills a list with a question topic as row 0, followed by its replies or, when there are none, by
 * a single prompt row, and lets the asker mark one reply as accepted. getCount decides the row
 * count and records whether replies exist, and getView reads that flag, so getView relies on
 * getCount having run for the current data. Every row inflates the same layout, which holds topic,
 * reply and prompt sections, and shows one of them. Accepting runs from a reply's button through
 * showAcceptDialog to a confirm dialog, and onSuccess then reloads the first page of replies
 * through the fragment. addMoreDetail appends later pages into the shared detail model.
 */
package com.calsazo.education.adapter;

import android.content.Context;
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
import com.calsazo.education.activity.SubjectDetailActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.SubjectDetailFragment;
import com.calsazo.education.model.AnswerDetailOuterWhole;
import com.calsazo.education.model.PostItemNew;
import com.calsazo.education.model.ReplyItemNew;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.ConfirmDialog2;

import mobi.icef1timu511.souti.R;

/**
 * Instructions:发帖页面
 */
public final class SubjectDetailAdapter extends BaseAdapter implements ResultCallback {

    /**
     * Model shared with the fragment's paging: the topic is always read from topics index 0, and
     * the replies list supplies rows 1 onward.
     */
    public AnswerDetailOuterWhole detail;
    /**
     * Row index of the most recent getView call.
     */
    int position;
    Context context;
    SubjectDetailActivity activity;
    private SubjectDetailFragment fragment;
    private LayoutInflater inflater;
    /** 发帖ID */
    private String topicId = "";
    int selectedIndex = -1;
    /**
     * Acceptance state kept as the strings "true" or "false". It starts from the topic's is_accept
     * and is set to "true" by onSuccess.
     */
    private String isAccepted = "false";
    /** 题目图片Url */
    String topicImageUrl = "";
    /** 作者头像 */
    private String authorAvatarUrl = "";
    /** 回帖图片url */
    private String replyImageUrl = "";
    /** 是否有回帖信息 */
    private boolean hasReplies = false;
    /** 是否可以采纳 */
    public String canAccept = "false";

    /**
     * The context must be a SubjectDetailActivity, because it is cast and later owns the accept
     * dialog. detail must hold at least one topic, because that topic's is_accept seeds
     * isAccepted.
     */
    public SubjectDetailAdapter(SubjectDetailFragment fragment, Context context, AnswerDetailOuterWhole detail, String canAccept) {
        this.fragment = fragment;
        this.detail = detail;
        this.context = context;
        this.activity = (SubjectDetailActivity) context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isAccepted = detail.result.topics.get(0).topic.is_accept;
        this.canAccept = canAccept;
    }

    @Override
    public final int getCount() {
        // With no replies the list still has two rows, the topic and the prompt row. With 3
        // replies it has 4 rows, the topic plus one row per reply. hasReplies is recomputed on
        // every call, and getView reads it later.
        int count = 2;

        if (detail.result.replies == null || detail.result.replies.size() == 0) {
            hasReplies = false;
            count = 2;
        } else {
            hasReplies = true;
            count = detail.result.replies.size() + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are built directly from detail, so no item object or id is offered.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        SubjectDetailHolder holder = null;
        String topicPostContent = "";
        String userName = "";
        String createTime = "";
        String subjectText = "";
        String gradeText = "";
        String integral = "";
        String gender = "";
        String replyBestUserId = "";
        String replyAuthorId = "";
        // A new row inflates the combined layout once and caches its sub-views in a holder stored
        // as the view's tag. Recycled rows skip this and read the holder back from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.subject_detail_item, null);
            holder = new SubjectDetailHolder(this, (byte) 0);
            convertView.setTag(holder);
            holder.noAnswerPrompt = (RelativeLayout) convertView.findViewById(R.id.subject_detail_no_answer_prompt);
            holder.redBoyImage = (ImageView) convertView.findViewById(R.id.red_boy);
            holder.noAnswerText = (TextView) convertView.findViewById(R.id.no_people_answer);
            holder.notifyText = (TextView) convertView.findViewById(R.id.notify_you);
            holder.postItem = (RelativeLayout) convertView.findViewById(R.id.subject_detail_com_post_item);
            holder.authorAvatar = (ImageView) convertView.findViewById(R.id.subject_detail_author_poster);
            holder.postScore = (TextView) convertView.findViewById(R.id.subject_detail_post_score);
            holder.authorName = (TextView) convertView.findViewById(R.id.subject_detail_author_name);
            holder.postTime = (TextView) convertView.findViewById(R.id.subject_detail_post_time);
            holder.gradeSubject = (TextView) convertView.findViewById(R.id.subject_detail_grade_subject);
            holder.postDescription = (TextView) convertView.findViewById(R.id.subject_detail_post_description);
            holder.postPicture = (ImageView) convertView.findViewById(R.id.subject_detail_post_content_picture);
            holder.replyItem = (RelativeLayout) convertView.findViewById(R.id.subject_detail_post_reply_item);
            holder.replyAuthorAvatar = (ImageView) convertView.findViewById(R.id.subject_detail_reply_author_poster);
            holder.replyAuthorName = (TextView) convertView.findViewById(R.id.subject_detail_reply_author_name);
            holder.replyPostTime = (TextView) convertView.findViewById(R.id.subject_detail_reply_post_time);
            holder.replyDescription = (TextView) convertView.findViewById(R.id.subject_detail_post_reply_description);
            holder.acceptButton = (TextView) convertView.findViewById(R.id.subject_detail_post_reply_is_accept);
            holder.honorText = (TextView) convertView.findViewById(R.id.subject_detail_post_reply_honor);
        }
        holder = (SubjectDetailHolder) convertView.getTag();
        // The best reply's author id is taken only when the topic itself is marked accepted;
        // otherwise it stays empty.
        if ((detail.result.topics.size() != 0) && detail.result.topics.get(0).topic.is_accept.equals("true")) {
            replyBestUserId = detail.result.topics.get(0).topic.best_reply_userid;
        }

        // Row 0 reads the topic and also stores topicId and topicImageUrl in fields. Reply rows
        // read the reply at position minus one, so position 3 shows reply index 2.
        if (position == 0) {
            PostItemNew topicResult = detail.result.topics.get(0);
            gender = topicResult.author.gender;
            authorAvatarUrl = topicResult.author.profile_image_url;
            createTime = topicResult.topic.createtime;
            //用户名
            userName = topicResult.author.loginname;
            topicPostContent = topicResult.topic.content;
            topicId = topicResult.topic._id;
            integral = topicResult.topic.score;
            String grade = topicResult.topic.grade;
            String subject = topicResult.topic.subject;
            //题目图片url
            topicImageUrl = topicResult.topic.image_url;

            // Grade and subject codes become display names through application-wide maps. A
            // missing map or an unknown code ends as an empty string, so the label never shows
            // null.
            if (EDUApplication.gradeNames != null) {
                gradeText = EDUApplication.gradeNames.get(grade);
            }
            if (EDUApplication.subjectNames != null) {
                subjectText = EDUApplication.subjectNames.get(subject);
            }
            if (StringUtils2.isEmpty(gradeText)) {
                gradeText = "";
            }
            if (StringUtils2.isEmpty(subjectText)) {
                subjectText = "";
            }
        } else if (hasReplies) {
            ReplyItemNew replies = detail.result.replies.get(position - 1);
            gender = replies.author.gender;//0 未知  1 男   2 女
            replyAuthorId = replies.reply.author_id;
            authorAvatarUrl = replies.author.profile_image_url;
            createTime = replies.reply.createtime;
            //用户名
            userName = replies.author.loginname;
            topicPostContent = replies.reply.content;
            replyImageUrl = replies.reply.image_url;
        }
        // Local copy of the field, holding the id stored the last time row 0 was bound. It is
        // handed to each reply's accept listener.
        String topicId = this.topicId;


        this.position = position;

        if (position == 0) {
            holder.postItem.setVisibility(View.VISIBLE);
            holder.replyItem.setVisibility(View.GONE);
            holder.noAnswerPrompt.setVisibility(View.GONE);
            //头像
            if (TextUtils.isEmpty(authorAvatarUrl)) {
                if ("2".equals(gender)) {
                    holder.authorAvatar.setImageResource(R.drawable.ic_girl);
                } else if ("1".equals(gender)) {
                    holder.authorAvatar.setImageResource(R.drawable.ic_boy);
                } else {
                    holder.authorAvatar.setImageResource(R.drawable.ic_gray);
                }
            } else {
                ImageLoader.getInstance().displayImage(authorAvatarUrl, holder.authorAvatar, EDUApplication.grayOptions, null);
            }
            holder.authorName.setText(userName);

            holder.postScore.setText("积分" + integral);
            // createtime is parsed as a long and passed to TimeUtil for relative display.
            // Long.parseLong throws NumberFormatException on non-numeric text.
            if (!StringUtils2.isEmpty(createTime)) {
                long currTime = Long.parseLong(createTime);

                holder.postTime.setText(TimeUtil.formatRelativeTime(currTime, context));
            } else {
                holder.postTime.setText(createTime);
            }
            holder.gradeSubject.setText(gradeText + " " + subjectText);
            holder.postDescription.setText(topicPostContent);

            if (StringUtils2.isEmpty(topicImageUrl)) {
                holder.postPicture.setVisibility(View.GONE);
            } else {
                // The picture gets its click listener and becomes visible only when a URL exists.
                // The suffix "v3" is appended to the stored URL before loading.
                holder.postPicture.setOnClickListener(new TopicImageClickListener(this));
                holder.postPicture.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(topicImageUrl + "v3", holder.postPicture, EDUApplication.defaultImageRoundedOptions, null);
            }
        } else {
            // This branch is reachable only when getCount found no replies, so row 1 becomes the
            // prompt. When canAccept is "false", the prompt text is replaced and the notify line
            // is hidden; otherwise the layout's own texts stay.
            if (!hasReplies && 1 == position) {
                holder.noAnswerPrompt.setVisibility(View.VISIBLE);
                holder.postItem.setVisibility(View.GONE);
                holder.replyItem.setVisibility(View.GONE);

                if ("false".equals(canAccept)) {
                    holder.noAnswerText.setText("楼主正在等你回答");
                    holder.notifyText.setVisibility(View.GONE);
                }
            } else {
                holder.postItem.setVisibility(View.GONE);
                holder.replyItem.setVisibility(View.VISIBLE);
                holder.noAnswerPrompt.setVisibility(View.GONE);
                //回复者头像
                if (TextUtils.isEmpty(authorAvatarUrl)) {
                    if ("2".equals(gender)) {
                        holder.replyAuthorAvatar.setImageResource(R.drawable.ic_girl);
                    } else if ("1".equals(gender)) {
                        holder.replyAuthorAvatar.setImageResource(R.drawable.ic_boy);
                    } else {
                        holder.replyAuthorAvatar.setImageResource(R.drawable.ic_gray);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(authorAvatarUrl, holder.replyAuthorAvatar, EDUApplication.grayOptions, null);
                }
                holder.replyAuthorName.setText(userName);
                if (!createTime.isEmpty()) {
                    long currTime = Long.parseLong(createTime);

                    holder.replyPostTime.setText(TimeUtil.formatRelativeTime(currTime, context));
                } else {
                    holder.replyPostTime.setText("");
                }
                // Once accepted, no reply shows the accept button, and only the reply whose author
                // id equals the best reply's user id shows the honor label. Before acceptance, the
                // button appears only when canAccept is "true".
                if ("true".equals(isAccepted)) {
                    // 已采纳
                    if (!replyBestUserId.equals(replyAuthorId)) {
                        holder.acceptButton.setVisibility(View.GONE);
                        holder.honorText.setVisibility(View.GONE);
                    } else {
                        holder.acceptButton.setVisibility(View.GONE);
                        holder.honorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 未采纳
                    // 非作者不可以采纳
                    if ("true".equals(canAccept)) {
                        holder.honorText.setVisibility(View.GONE);
                        holder.acceptButton.setVisibility(View.VISIBLE);
                        holder.acceptButton.setText("等待采纳");
                        holder.acceptButton.setTextColor(this.context.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed));
                        holder.acceptButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
                        // Each reply's listener carries that reply's author id and the topic id,
                        // which later reach showAcceptDialog.
                        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, replyAuthorId, topicId));
                    } else {
                        holder.honorText.setVisibility(View.GONE);
                        holder.acceptButton.setVisibility(View.GONE);
                    }
                }
                //回帖图片url
                if (!StringUtils2.isEmpty(replyImageUrl)) {
                    //有图片
                    holder.replyDescription.setText("[图片]" + topicPostContent);
                } else {
                    // A reply that has an image URL gets a picture tag in front of its text; this
                    // one has none.
                    holder.replyDescription.setText(topicPostContent);
                }
            }
        }
        return convertView;
    }

    /**
     * Opens a confirm dialog on the activity. Confirming goes to AcceptConfirmListener, which
     * carries the reply author id and the topic id.
     */
    public final void showAcceptDialog(String replyAuthorId, String topicId) {
        final ConfirmDialog2 acceptDialog = new ConfirmDialog2(activity, 1, "采纳此答案？", "取消", "采纳", new AcceptConfirmListener(this, replyAuthorId, topicId));
        acceptDialog.show();
    }

    /**
     * Runs as the ResultCallback after an accept succeeds. Paging restarts at page 1, replies for
     * the stored topicId are requested again, and isAccepted flips so that rebuilt reply rows hide
     * the accept button.
     */
    @Override
    public final void onSuccess(Object obj) {
        fragment.currentPage = 1;
        fragment.loadReplies(1, fragment.currentPage, topicId);
        isAccepted = "true";

    }

    /**
     * A failed accept changes nothing here, so the rows keep their current state.
     */
    @Override
    public final void onFailure(Object obj) {
    }

    /**
     * 追加下一页的回答; 前 offset 条已经显示过 (见 SubjectDetailFragment), 跳过.
     */
    public final void addMoreDetail(int offset, AnswerDetailOuterWhole more) {
        // A missing reply list is created first. Entries before offset are skipped: with offset 10
        // and 15 incoming replies, indices 10 to 14 are appended, five rows. A null incoming list,
        // or an offset at or past its size, appends nothing. No change notification is sent here.
        if (detail.result.replies == null) {
            detail.result.replies = new java.util.ArrayList<ReplyItemNew>();
        }
        for (int i = offset; more.result.replies != null && i < more.result.replies.size(); i++) {
            detail.result.replies.add(more.result.replies.get(i));
        }
    }
}
