/*
 * Feeds a ListView with the rows of one question thread: the question itself, further posts by its
 * author, replies from other users, and at most one extra banner row about acceptance. The
 * constructor copies the acceptance state, author id, score, grade and subject out of the given
 * ReplyItemNew, and casts the context to AnswerDetailActivity, so the context must be that
 * activity. getCount decides whether the banner row exists and where it goes, and stores
 * itemCount, acceptPosition and hasAcceptedItem for getView to read. getView therefore relies on
 * getCount having run for the current list. Replies are bound in reverse list order, and accept
 * results come back through the ResultCallback methods, which reload the page and set the activity
 * result.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.AnswerDetailFragment;
import com.calsazo.education.model.ReplyItemNew;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.ConfirmDialog2;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Also acts as the ResultCallback for an accept request, so the result can update the owning
 * activity directly.
 */
public final class AnswerDetailAdapter extends BaseAdapter implements ResultCallback {

    /**
     * Index in replies of the first reply created before accept_time, or -1 when no reply is.
     * getCount sets it only when the post is accepted and its accept time is not empty.
     */
    private int acceptPosition;
    /**
     * Size of replies as of the last getCount call. getView and bindReplyItem use it to reverse
     * positions, so it must match the list before any row is bound.
     */
    public int itemCount;
    /**
     * Row count given to the list: either itemCount, or itemCount plus one when a banner row is
     * added.
     */
    private int listCount = 0;

    private ArrayList<ReplyItemNew> replies;

    /** 该贴是否已采纳，"true"代表已采纳 */
    private String isAccepted = "false";

    /** 该贴最佳回复的时间是否为空 */
    private String acceptTimeEmpty = "false";

    /** 该贴是否有采纳项 */
    private String hasAcceptedItem = "false";

    private LayoutInflater inflater;

    /**
     * Same object as context, cast once. getView and the callbacks read its public fields
     * loginUserId, hasReplied, fragment, postId, authorId and mRightBtn.
     */
    AnswerDetailActivity activity;

    /**
     * The thread's main item. getCount rereads its reply.accept_time, and getView reads its
     * author._id.
     */
    private ReplyItemNew reply;

    public boolean showHeader = false;

    Context context;

    private String authorId;
    private String postScore;
    private String grade;
    private String subject;

    /**
     * Compared with the activity's loginUserId to choose the text of the accepted banner.
     */
    private String bestReplyUserId;

    public AnswerDetailAdapter(boolean isSelf, Context context, ArrayList<ReplyItemNew> replies, ReplyItemNew reply) {
        this.context = context;

        this.showHeader = isSelf;
        this.replies = replies;

        activity = (AnswerDetailActivity) context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.reply = reply;

        // Kept as a string. Only the exact value "true" counts as accepted; anything else,
        // including null, takes the not-accepted paths.
        isAccepted = reply.reply.is_accept;
        bestReplyUserId = reply.reply.best_reply_userId;

        // author_id
        authorId = reply.reply.author_id;

        // post_score
        postScore = reply.reply.post_score;

        // grade
        grade = reply.reply.grade;

        // subject
        subject = reply.reply.subject;

        // 如果该贴已经被采纳，检查最佳回复项的时间是否为空
        if ("true".equals(isAccepted)) {
            // acceptTimeEmpty is only worked out for an accepted post. Otherwise it stays "false",
            // which is harmless because it is read only under the accepted branches.
            if (StringUtils2.isEmpty(reply.reply.accept_time)) {
                acceptTimeEmpty = "true";
            } else {
                acceptTimeEmpty = "false";
            }
        }
    }

    public final ArrayList<ReplyItemNew> getReplies() {
        return replies;
    }

    @Override
    public final int getCount() {
        // Refreshed on every call, so rows added to the shared list are counted the next time the
        // list asks for its size.
        itemCount = replies.size();

        if (itemCount <= 0) {
            listCount = 0;
        }

        // 已经被采纳
        if ("true".equals(isAccepted)) {
            // 已经被采纳，且采纳时间不为空
            if (!"true".equals(acceptTimeEmpty)) {
                // 获取最佳回复项的时间
                String accept_time = reply.reply.accept_time;

                // Walks replies from index 0 to the first reply whose createtime sorts before
                // accept_time. For example, createtimes "300","200","100" with accept_time "250"
                // stop at index 1, so acceptPosition is 1 and listCount is 4.
                int loop = 0;
                while (loop < itemCount) {
                    // The times are compared as strings, so for digit strings of equal length this
                    // matches numeric order.
                    if (replies.get(loop).reply.createtime.compareTo(accept_time) < 0) {
                        break;
                    }
                    loop++;
                }
                // Running off the end means no reply predates the acceptance, so no banner row is
                // placed.
                if (loop == itemCount) {
                    loop = -1;
                }
                acceptPosition = loop;

                // 找到采纳位置时多出一行显示采纳提示
                if (-1 != acceptPosition) {
                    hasAcceptedItem = "true";
                    // The extra row is the accepted banner that getView places among the replies.
                    listCount = itemCount + 1;
                } else {
                    hasAcceptedItem = "false";
                    listCount = itemCount;
                }
            } else {
                // An accepted post with no accept time gets no banner, and each position maps
                // straight to a reply.
                listCount = itemCount;
            }
        } else {
            // An unaccepted thread gets a trailing "waiting for acceptance" row only when there
            // are at least two items. With one item there is no banner, and bindReplyItem can show
            // the no-answer prompt instead.
            if (itemCount >= 2) {
                listCount = itemCount + 1;
            } else {
                listCount = itemCount;
            }
        }
        return listCount;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are built from their position in getView, so no item objects or stable ids are
        // given.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        if (convertView == null) {
            // Each holder is filled once, when its view is inflated, and is found again through
            // the view's tag when the view is recycled.
            convertView = inflater.inflate(R.layout.answer_detail_item, null);

            holder = new AnswerViewHolder(this, (byte) 0);
            convertView.setTag(holder);

            holder.firstItemLayout = (RelativeLayout) convertView.findViewById(R.id.answer_detail_post_first_item);
            holder.firstDescriptionText = (TextView) convertView.findViewById(R.id.answer_detail_post_first_post_desciption);
            holder.firstTimeText = (TextView) convertView.findViewById(R.id.answer_detail_post_first_post_time);
            holder.firstPictureImage = (ImageView) convertView.findViewById(R.id.answer_detail_post_first_post_content_picture);
            holder.noAnswerPromptLayout = (RelativeLayout) convertView.findViewById(R.id.answer_detail_no_answer_prompt);
            holder.firstGradeSubjectText = (TextView) convertView.findViewById(R.id.answer_detail_post_first_grade_subject);
            holder.firstScoreText = (TextView) convertView.findViewById(R.id.answer_detail_post_first_post_score);
            holder.acceptItemLayout = (LinearLayout) convertView.findViewById(R.id.answer_detail_my_answer_be_accept_item);
            holder.acceptText = (TextView) convertView.findViewById(R.id.my_answer_be_accept);

            holder.postItemLayout = (RelativeLayout) convertView.findViewById(R.id.answer_detail_com_post_item);
            holder.authorAvatarImage = (ImageView) convertView.findViewById(R.id.author_poster);
            holder.authorNameText = (TextView) convertView.findViewById(R.id.author_name);
            holder.postTimeText = (TextView) convertView.findViewById(R.id.post_time);
            holder.postDescriptionText = (TextView) convertView.findViewById(R.id.post_description);
            holder.postPictureImage = (ImageView) convertView.findViewById(R.id.post_content_picture);
            holder.postPictureBackground = (LinearLayout) convertView.findViewById(R.id.post_content_picture_background);

            holder.replyItemLayout = (RelativeLayout) convertView.findViewById(R.id.answer_detail_post_reply_item);
            holder.replyAuthorAvatarImage = (ImageView) convertView.findViewById(R.id.reply_author_poster);
            holder.replyAuthorNameText = (TextView) convertView.findViewById(R.id.reply_author_name);
            holder.replyTimeText = (TextView) convertView.findViewById(R.id.reply_post_time);
            holder.replyDescriptionText = (TextView) convertView.findViewById(R.id.post_reply_description);
            holder.replyPictureImage = (ImageView) convertView.findViewById(R.id.post_reply_content_picture);
            holder.replyPictureBackground = (LinearLayout) convertView.findViewById(R.id.post_reply_content_picture_background);
        }

        String activity_authorId = authorId;

        Context activity_context = context;
        holder = (AnswerViewHolder) convertView.getTag();

        // Every branch sets the visibility of all five layouts, because a recycled view may still
        // show whatever layout its earlier row used.
        if ("true".equals(isAccepted)) // 已被采纳
        {
            if ("true".equals(acceptTimeEmpty)) // 采纳时间为空
            {
                // With no accept time, positions map straight to reversed replies and no banner
                // row exists.
                bindReplyItem(position, holder, activity_context);
            } else {
                Logger.e("", "position is " + position);
                if ("true".equals(hasAcceptedItem)) // 存在已经被采纳项
                {

                    // The banner's row position in the reversed list. With itemCount 3 and
                    // acceptPosition 1 it is 2: rows 0 and 1 bind replies 2 and 1, row 2 is the
                    // banner, and row 3 binds row index 2, which is reply 0.
                    int nowPosition = itemCount - acceptPosition;

                    if (nowPosition == position) {
                        holder.firstItemLayout.setVisibility(View.GONE);
                        holder.acceptItemLayout.setVisibility(View.VISIBLE);
                        holder.postItemLayout.setVisibility(View.GONE);
                        holder.replyItemLayout.setVisibility(View.GONE);
                        holder.noAnswerPromptLayout.setVisibility(View.GONE);
                        // The accepted banner cannot be clicked, unlike the waiting banner in the
                        // unaccepted branch.
                        holder.acceptItemLayout.setClickable(false);

                        // 当前用户是否为发帖人
                        String userId = PreferenceStore.getUserInfo(context).getUser_id();
                        if (StringUtils2.isEmpty(userId))
                            userId = PreferenceStore.getUserId(context);

                        // Both branches choose the text the same way: the string with postScore
                        // when the best reply's user is the logged-in user, otherwise the
                        // other-user string.
                        if (userId.equals(reply.author._id)) {
                            if (bestReplyUserId.equals(activity.loginUserId)) {
                                holder.acceptText.setText(activity_context.getString(R.string.answer_be_accept, postScore));
                            } else {
                                holder.acceptText.setText(activity_context.getString(R.string.other_answer_be_accept));
                            }
                        } else {
                            if (bestReplyUserId.equals(activity.loginUserId)) {
                                holder.acceptText.setText(activity_context.getString(R.string.answer_be_accept, postScore));
                            } else {
                                holder.acceptText.setText(activity_context.getString(R.string.other_answer_be_accept));
                            }
                        }

                    } else if (position < nowPosition) {
                        bindReplyItem(position, holder, activity_context);
                    } else {
                        // Rows after the banner shift back by one, so the banner takes no reply's
                        // place.
                        bindReplyItem(position - 1, holder, activity_context);
                    }
                } else {
                    bindReplyItem(position, holder, activity_context);
                }
            }
        } else // 未被采纳
        {

            // The waiting banner is the last row. getCount adds that row only when itemCount is at
            // least 2.
            if (itemCount == position) {
                holder.firstItemLayout.setVisibility(View.GONE);
                holder.acceptItemLayout.setVisibility(View.VISIBLE);
                holder.postItemLayout.setVisibility(View.GONE);
                holder.replyItemLayout.setVisibility(View.GONE);
                holder.noAnswerPromptLayout.setVisibility(View.GONE);

                String userId = PreferenceStore.getUserInfo(activity).getUser_id();
                if (StringUtils2.isEmpty(userId))
                    userId = PreferenceStore.getUserId(activity);
                // Only the post's author gets a clickable prompt, which opens the accept flow
                // through WaitAcceptClickListener. Other users see only a passive message.
                if (activity_authorId.equals(userId)) {
                    holder.acceptText.setText(activity_context.getString(R.string.wait_you_accept));
                    holder.acceptText.setClickable(true);
                    holder.acceptText.setOnClickListener(new WaitAcceptClickListener(this));
                } else {
                    holder.acceptText.setText(activity_context.getString(R.string.wait_post_owwer_accept));
                }
            } else if (itemCount != position) {
                bindReplyItem(position, holder, activity_context);
            }

        }
        return convertView;
    }

    /**
     * 绑定一条回复的内容，回复按倒序取出
     */
    private void bindReplyItem(int position, AnswerViewHolder holder, Context activity_context) {
        // Rows are bound in reverse: position p reads replies[itemCount - p - 1]. With three
        // replies, row 0 shows the last element and row 2 shows the first.
        String author_id = replies.get(itemCount - position - 1).reply.author_id;
        String avatar_url = replies.get(itemCount - position - 1).author.profile_image_url;
        String loginname = replies.get(itemCount - position - 1).author.loginname;
        String gender = replies.get(itemCount - position - 1).author.gender;
        String createtime = replies.get(itemCount - position - 1).reply.createtime;
        String content = replies.get(itemCount - position - 1).reply.content;
        String image_url = replies.get(itemCount - position - 1).reply.image_url;

        // When author_id is empty nothing is set, so the row keeps whatever it showed before.
        if (!StringUtils2.isEmpty(author_id)) {
            if (author_id.equals(authorId)) {
                // The author's own entry uses the full question layout only at row 0, and only
                // when the activity's hasReplied is true. The author's other entries use the post
                // layout.
                if (activity.hasReplied && position == 0) {
                    holder.firstItemLayout.setVisibility(View.VISIBLE);
                    holder.postItemLayout.setVisibility(View.GONE);
                    holder.replyItemLayout.setVisibility(View.GONE);
                    holder.acceptItemLayout.setVisibility(View.GONE);

                    // The no-answer prompt shows only when the question is the sole item and the
                    // post is not accepted.
                    if (1 == itemCount && "false".equals(isAccepted)) {
                        holder.noAnswerPromptLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.noAnswerPromptLayout.setVisibility(View.GONE);
                    }

                    if (!createtime.isEmpty()) {
                        // createtime is read as epoch milliseconds and then shown as relative
                        // time.
                        long milliseconds = Long.parseLong(createtime);
                        String timeFormat = TimeUtil.formatRelativeTime(milliseconds, context);
                        holder.firstTimeText.setText(timeFormat);
                    } else {
                        holder.firstTimeText.setText("");
                    }

                    holder.firstDescriptionText.setText(content);

                    if (!StringUtils2.isEmpty(content)) {
                        holder.firstDescriptionText.setVisibility(View.VISIBLE);
                        holder.firstDescriptionText.setText(content);
                    } else {
                        holder.firstDescriptionText.setVisibility(View.GONE);
                    }

                    String gradeF;
                    // Grade and subject codes are turned into names through the application-wide
                    // maps. A missing map or a missing name becomes "", so the label can be just a
                    // space.
                    if (EDUApplication.gradeNames != null) {
                        gradeF = EDUApplication.gradeNames.get(grade);
                    } else {
                        gradeF = "";
                    }

                    String subjectF;
                    if (EDUApplication.subjectNames != null) {
                        subjectF = EDUApplication.subjectNames.get(subject);
                    } else {
                        subjectF = "";
                    }
                    if (StringUtils2.isEmpty(gradeF))
                        gradeF = "";
                    if (StringUtils2.isEmpty(subjectF))
                        subjectF = "";

                    holder.firstGradeSubjectText.setText(gradeF + " " + subjectF);
                    holder.firstScoreText.setText(context.getString(R.string.score, postScore));

                    if (StringUtils2.isEmpty(image_url)) {
                        holder.firstPictureImage.setVisibility(View.GONE);
                    } else {
                        holder.firstPictureImage.setVisibility(View.VISIBLE);
                        // "v3" is added to the url for the displayed image, while the click
                        // listener gets the plain url.
                        ImageLoader.getInstance().displayImage(image_url + "v3", holder.firstPictureImage,
                                EDUApplication.defaultImageRoundedOptions, null);
                        holder.firstPictureImage.setOnClickListener(new AnswerImageClickListener(this, image_url));
                    }
                } else {
                    holder.firstItemLayout.setVisibility(View.GONE);
                    holder.postItemLayout.setVisibility(View.VISIBLE);
                    holder.replyItemLayout.setVisibility(View.GONE);
                    holder.acceptItemLayout.setVisibility(View.GONE);
                    holder.noAnswerPromptLayout.setVisibility(View.GONE);

                    // With no avatar url, the placeholder depends on gender: "2" gives the girl
                    // icon, "1" the boy icon, and any other value the gray icon.
                    if (TextUtils.isEmpty(avatar_url)) {
                        if ("2".equals(gender)) {
                            holder.authorAvatarImage.setImageResource(R.drawable.ic_girl);
                        } else {
                            if ("1".equals(gender)) {
                                holder.authorAvatarImage.setImageResource(R.drawable.ic_boy);
                            } else {
                                holder.authorAvatarImage.setImageResource(R.drawable.ic_gray);
                            }
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(avatar_url, holder.authorAvatarImage, EDUApplication.grayOptions, null);
                    }

                    holder.authorNameText.setText(loginname);
                    if (!createtime.isEmpty()) {
                        long milliseconds = Long.parseLong(createtime);
                        String timeFormat = TimeUtil.formatRelativeTime(milliseconds, activity_context);
                        holder.postTimeText.setText(timeFormat);
                    } else {
                        // An empty createtime leaves the time text empty.
                        holder.postTimeText.setText(createtime);
                    }

                    if (!StringUtils2.isEmpty(content)) {
                        holder.postDescriptionText.setVisibility(View.VISIBLE);
                        holder.postDescriptionText.setText(content);
                    } else {
                        holder.postDescriptionText.setVisibility(View.GONE);
                    }

                    if (StringUtils2.isEmpty(image_url)) {
                        holder.postPictureBackground.setVisibility(View.GONE);
                    } else {
                        holder.postPictureBackground.setVisibility(View.VISIBLE);
                        holder.postPictureImage.setOnClickListener(new PostImageClickListener(this, image_url));
                        ImageLoader.getInstance().displayImage(image_url + "v3", holder.postPictureImage,
                                EDUApplication.defaultImageRoundedOptions, null);
                    }
                }
            } else {
                holder.firstItemLayout.setVisibility(View.GONE);
                holder.postItemLayout.setVisibility(View.GONE);
                holder.replyItemLayout.setVisibility(View.VISIBLE);
                holder.acceptItemLayout.setVisibility(View.GONE);
                holder.noAnswerPromptLayout.setVisibility(View.GONE);

                if (TextUtils.isEmpty(avatar_url)) {
                    if ("2".equals(gender)) {
                        holder.replyAuthorAvatarImage.setImageResource(R.drawable.ic_girl);
                    } else {
                        if ("1".equals(gender)) {
                            holder.replyAuthorAvatarImage.setImageResource(R.drawable.ic_boy);
                        } else {
                            holder.replyAuthorAvatarImage.setImageResource(R.drawable.ic_gray);
                        }
                    }
                } else {
                    ImageLoader.getInstance().displayImage(avatar_url, holder.replyAuthorAvatarImage, EDUApplication.grayOptions, null);
                }

                holder.replyAuthorNameText.setText(loginname);

                if (!StringUtils2.isEmpty(createtime)) {
                    long milliseconds = Long.parseLong(createtime);
                    String timeFormat = TimeUtil.formatRelativeTime(milliseconds, activity_context);
                    holder.replyTimeText.setText(timeFormat);
                } else {
                    holder.replyTimeText.setText(createtime);
                }

                if (!StringUtils2.isEmpty(content)) {
                    holder.replyDescriptionText.setVisibility(View.VISIBLE);
                    holder.replyDescriptionText.setText(content);
                } else {
                    holder.replyDescriptionText.setVisibility(View.GONE);
                }

                if (StringUtils2.isEmpty(image_url)) {
                    holder.replyPictureBackground.setVisibility(View.GONE);
                } else {
                    holder.replyPictureBackground.setVisibility(View.VISIBLE);
                    holder.replyPictureImage.setOnClickListener(new ReplyImageClickListener2(this, image_url));
                    ImageLoader.getInstance().displayImage(image_url + "v3", holder.replyPictureImage,
                            EDUApplication.defaultImageRoundedOptions, null);
                }
            }
        }
    }

    /**
     * 显示采纳对话框
     */
    public final void showAcceptDialog(String replyId, String replyter_id) {
        // Confirming the dialog hands the reply id and the replier's id to AcceptConfirmListener.
        ConfirmDialog2 subView = new ConfirmDialog2(activity, 1, "采纳此答案？", "取消", "采纳",
                new AcceptConfirmListener(this, replyId, replyter_id));
        subView.show();
    }

    @Override
    public final void onSuccess(Object obj) {
        // On a successful accept, page 1 of the thread is reloaded so the accepted state and
        // banner come back from the server.
        AnswerDetailFragment fragment = activity.fragment;
        String id = activity.postId;
        String authorId1 = activity.authorId;
        fragment.loadPage(1, id, 0L);

        // 采纳成功后，完成按钮不能在点击
        activity.mRightBtn.setClickable(false);

        Intent data = new Intent();
        data.putExtra("accept", "true");
        // The caller receives accept="true" in the result intent to learn that the post changed.
        activity.setResult(AnswerDetailActivity.RESULT_OK, data);
    }

    @Override
    public final void onFailure(Object obj) {
        // After a failed accept the button works again so the user can retry, and the result still
        // uses RESULT_OK but carries accept="false".
        activity.mRightBtn.setClickable(true);

        Intent data = new Intent();
        data.putExtra("accept", "false");
        activity.setResult(AnswerDetailActivity.RESULT_OK, data);
    }
}
