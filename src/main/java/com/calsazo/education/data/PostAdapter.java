/*
 * Binds cursor rows of posts into list items whose layout holds both a full post card and a
 * compact banner: the card for top_type 0 and the banner for types 1 to 3. newView inflates the
 * item and caches its child views in a PostViewHolder tag. getView moves the cursor to the row,
 * stores the row index and row count in fields, then calls bindView, which reads the current row's
 * columns and sets texts, images and visibility. showMode 1 shows answer count and score on normal
 * posts, and any other value shows accept status instead. bindView's last-row check reads the
 * fields getView sets, so getView must run before each bind.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;

import mobi.icef1timu511.souti.R;

public class PostAdapter extends SimpleCursorAdapter {
    private String logTag = PostAdapter.class.getName();

    /**
     * Row index of the item most recently passed to getView; bindView compares it with itemCount
     * to spot the last row.
     */
    private int position = 0;
    Context context;

    /**
     * 1 shows the answer count and score on normal posts; any other value shows the accept status
     * instead.
     */
    int showMode;

    /**
     * Cursor row count captured at the start of every getView call.
     */
    private int itemCount;

    /**
     * Passes post_item to the base adapter, the same layout newView inflates; the inflater is
     * fetched once here for newView to use.
     */
    public PostAdapter(int showMode, Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.post_item, cursor, from, to);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.showMode = showMode;
    }

    private LayoutInflater inflater;

    @Override
    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Overrides the base so the row index and row count are stored before binding; invalid states
     * throw instead of returning a view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemCount = mCursor.getCount();
        // mDataValid is the base adapter's flag, false when no cursor is set or the cursor has
        // been invalidated.
        if (!mDataValid) {
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        }
        // moveToPosition returns false for an index outside 0 to getCount() - 1, e.g. position 5
        // on a five-row cursor.
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position "
                    + position);
        }

        View v;
        // A recycled view already carries the PostViewHolder tag that newView set, so only fresh
        // rows need inflating.
        if (convertView == null) {
            v = newView(context, mCursor, parent);
        } else {
            v = convertView;
        }
        // Must be written before bindView, which reads it for the last-row prompt.
        this.position = position;
        bindView(v, context, mCursor);
        return v;
    }

    // 始终使用构造时传入的 context 字段
    @Override
    public void bindView(View view, Context ctx, Cursor cursor) {
        // The tag comes from newView, so every view bound here must have been created by it.
        PostViewHolder holder = (PostViewHolder) view.getTag();
        /**
         * 帖子的类型，值为0表示普通帖子，值为1表示置顶帖，2-精华，3-活动
         */
        String filter = cursor.getString(cursor.getColumnIndex("top_type"));
        // An empty top_type binds nothing, and a number outside 0 to 3 matches no case, so in both
        // cases a recycled view keeps its previous content; a non-numeric value throws
        // NumberFormatException.
        if (!filter.isEmpty()) {
            int filterNum = Integer.parseInt(filter);
            switch (filterNum) {
                case 0://普通帖子的情况
                    // Normal post: show the full card and hide both the banner and the last-row
                    // prompt.
                    holder.specialPost.setVisibility(View.GONE);
                    holder.commonPost.setVisibility(View.VISIBLE);
                    holder.filterNoAnswerPromptPart.setVisibility(View.GONE);
                    //利用游标将所需字段取出
                    String author_profile_image_url = cursor
                            .getString(cursor
                                    .getColumnIndex("author_profile_image_url"));
                    String author_nick_name = cursor.getString(cursor
                            .getColumnIndex("author_login_name"));
                    String date = cursor.getString(cursor
                            .getColumnIndex("createtime"));
                    String grade = cursor.getString(cursor
                            .getColumnIndex("grade"));
                    String subject = cursor.getString(cursor
                            .getColumnIndex("subject"));
                    String post_description = cursor
                            .getString(cursor.getColumnIndex("content"));
                    String post_score = cursor.getString(cursor
                            .getColumnIndex("score"));
                    String post_content_picture_url = cursor
                            .getString(cursor.getColumnIndex("image_url"));
                    String attend_count = cursor.getString(cursor
                            .getColumnIndex("reply_user_count"));
                    String wheatherIsAccept = cursor
                            .getString(cursor.getColumnIndex("is_accept"));
                    String accepId = cursor.getString(cursor
                            .getColumnIndex("best_reply_userid"));
                    cursor.getString(cursor.getColumnIndex("_id"));
                    String author_gender = cursor.getString(cursor.getColumnIndex("author_gender"));

                    // Without an avatar URL a placeholder is chosen by gender: "2" gives ic_girl,
                    // "1" gives ic_boy, and any other value, null included, gives ic_gray.
                    if (TextUtils.isEmpty(author_profile_image_url)) {
                        if ("2".equals(author_gender)) {
                            holder.authorPoster.setImageResource(R.drawable.ic_girl);
                        } else if ("1".equals(author_gender)) {
                            holder.authorPoster.setImageResource(R.drawable.ic_boy);
                        } else {
                            holder.authorPoster.setImageResource(R.drawable.ic_gray);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(author_profile_image_url,
                                holder.authorPoster, EDUApplication.grayOptions, null);
                    }
                    holder.authorName.setText(author_nick_name);
                    // createtime holds a number parsed as a long and handed to TimeUtil for
                    // relative display; an empty value is shown as is, and a non-numeric one
                    // throws.
                    if (!date.isEmpty()) {
                        long dateLong = Long.parseLong(date);
                        holder.postTime.setText(TimeUtil.formatRelativeTime(dateLong,
                                context));
                    } else {
                        holder.postTime.setText(date);
                    }
                    // Grade and subject codes are looked up in the application's name maps when
                    // those are loaded; a null or empty lookup becomes "", so an unknown grade
                    // with a known subject shows a leading space, e.g. " " followed by the subject
                    // name.
                    String g = "", s = "";
                    if (null != EDUApplication.gradeNames) {
                        g = EDUApplication.gradeNames.get(grade);
                    }
                    if (null != EDUApplication.subjectNames) {
                        s = EDUApplication.subjectNames.get(subject);
                    }
                    g = StringUtils2.isEmpty(g) ? "" : g;
                    s = StringUtils2.isEmpty(s) ? "" : s;
                    holder.gradeSubject.setText(g + " " + s);
                    // Visibility is set in both branches because the view may be recycled from a
                    // row that showed the opposite state.
                    if (StringUtils2.isEmpty(post_description)) {
                        holder.postDescription.setVisibility(View.GONE);
                    } else {
                        holder.postDescription.setVisibility(View.VISIBLE);
                        holder.postDescription.setText(post_description);
                    }
                    if (StringUtils2.isEmpty(post_content_picture_url)) {
                        holder.postContentPicture.setVisibility(View.GONE);
                    } else {
                        holder.postContentPicture.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(post_content_picture_url + "v3",
                                holder.postContentPicture, EDUApplication.defaultImageRoundedOptions, null);
                    }

                    // Mode 1: show answer count and score, hide accept status.
                    if (1 == showMode) {
                        holder.answerCount.setVisibility(View.VISIBLE);
                        holder.acceptStatus.setVisibility(View.GONE);
                        // Only the exact string "0" counts as unanswered and uses the no_answer
                        // text in R1; any other value, e.g. "3", is formatted into answer_count in
                        // g1.
                        if ("0".equals(attend_count)) {
                            holder.answerCount
                                    .setText(context.getString(R.string.no_answer));
                            holder.answerCount.setTextColor(context.getResources()
                                    .getColor(R.color.R1));
                        } else {
                            holder.answerCount.setText(context.getString(
                                    R.string.answer_count, attend_count));
                            holder.answerCount.setTextColor(context.getResources()
                                    .getColor(R.color.g1));
                        }

                        holder.postScore.setVisibility(View.VISIBLE);
                        holder.postScore.setText(context.getString(R.string.score,
                                post_score));
                    } else {
                        // Other modes empty the score text, hide the answer count and show the
                        // accept status.
                        holder.postScore.setText("");
                        holder.answerCount.setVisibility(View.GONE);
                        holder.acceptStatus.setVisibility(View.VISIBLE);
                        // Only the exact string "true" marks the post as having an accepted
                        // answer.
                        if ("true".equals(wheatherIsAccept)) {
                            // The current user id comes from the stored user info, falling back to
                            // the separately stored id when that is empty.
                            String userId = PreferenceStore
                                    .getUserInfo(context).getUser_id();
                            if (StringUtils2.isEmpty(userId)) {
                                userId = PreferenceStore
                                        .getUserId(context);
                            }
                            // If the accepted answer's user is the current user,
                            // my_answer_be_accept is shown with the score in R1; otherwise the
                            // fixed other_answer_be_accept text appears in the grade/subject
                            // color.
                            if (accepId.equals(userId)) {
                                holder.acceptStatus.setText(context.getString(
                                        R.string.my_answer_be_accept, post_score));
                                holder.acceptStatus.setTextColor(context
                                        .getResources().getColor(R.color.R1));
                            } else {
                                holder.acceptStatus
                                        .setTextColor(context.getResources().getColor(
                                                R.color.grade_subject_font_color));
                                holder.acceptStatus
                                        .setText(R.string.other_answer_be_accept);
                            }
                        } else {
                            // No accepted answer: show the number of participating users in g1.
                            holder.acceptStatus.setTextColor(context.getResources()
                                    .getColor(R.color.g1));
                            holder.acceptStatus.setText(context.getString(
                                    R.string.attend_count, attend_count));
                        }
                    }
                    break;
                case 1: // 置顶帖子
                case 2: // 精华帖子
                case 3://活动帖子
                    // Uses the index and count getView stored; with five rows only position 4
                    // shows the prompt, and since normal posts always hide it, it appears only
                    // when the last row is a special post.
                    if (position == itemCount - 1) {
                        holder.filterNoAnswerPromptPart.setVisibility(View.VISIBLE);
                    } else {
                        holder.filterNoAnswerPromptPart.setVisibility(View.GONE);
                    }
                    // The outer case limits filterNum to 1 to 3, so the label is always set here.
                    switch (filterNum) {
                        case 1:
                            holder.setTop.setText("置顶");
                            break;
                        case 2:
                            holder.setTop.setText("精华");
                            break;
                        case 3:
                            holder.setTop.setText("活动");
                            break;
                    }
                    holder.specialPost.setVisibility(View.VISIBLE);
                    holder.commonPost.setVisibility(View.GONE);
                    String topicContent = cursor.getString(cursor
                            .getColumnIndex("content"));
                    String topicUrl = cursor.getString(cursor
                            .getColumnIndex("url"));
                    holder.specialPostNotify.setText(topicContent);
                    // A new listener is set on every bind, carrying this adapter plus the row's
                    // url and content, so a recycled view never keeps the previous row's target.
                    holder.specialPost.setOnClickListener(new SpecialPostClickListener(this, topicUrl, topicContent));
                    break;
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.post_item, null);
        // Child views are looked up once here and kept in the holder so bindView can reach them
        // without findViewById on each bind.
        PostViewHolder holder = new PostViewHolder();
        view.setTag(holder);

        holder.filterNoAnswerPromptPart = (RelativeLayout) view
                .findViewById(R.id.filter_no_answer_prompt_part);
        holder.specialPost = (LinearLayout) view.findViewById(R.id.special_post);
        holder.setTop = (TextView) view.findViewById(R.id.set_top);
        holder.specialPostNotify = (TextView) view
                .findViewById(R.id.special_post_notify);

        holder.commonPost = (RelativeLayout) view.findViewById(R.id.common_post);
        holder.authorPoster = (ImageView) view.findViewById(R.id.author_poster);
        holder.authorName = (TextView) view.findViewById(R.id.author_name);
        holder.postTime = (TextView) view.findViewById(R.id.post_time);
        holder.gradeSubject = (TextView) view.findViewById(R.id.grade_subject);
        holder.postDescription = (TextView) view
                .findViewById(R.id.post_description);
        holder.postScore = (TextView) view.findViewById(R.id.post_score);
        holder.postContentPicture = (ImageView) view
                .findViewById(R.id.post_content_picture);
        holder.answerCount = (TextView) view.findViewById(R.id.answer_count);
        holder.acceptStatus = (TextView) view
                .findViewById(R.id.wheather_is_accept);

        return view;
    }

}
