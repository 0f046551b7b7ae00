/*
 * Renders the user's asked questions from a cursor as list rows showing time, grade and subject,
 * text, score, an optional image and answer status. newView inflates my_ask_post_item for each new
 * view and stores a MyAskViewHolder as its tag, and bindView fills that holder from named columns
 * of the cursor it receives. Grade and subject ids become names through the maps held by
 * EDUApplication, and the subject becomes an icon through ClickGuard.getClassModel. The
 * constructor casts its context to MyAskListActivity, so the adapter can only be created from that
 * activity.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.MyAskListActivity;
import com.calsazo.education.model.ClassModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;

import mobi.icef1timu511.souti.R;

public class MyAskListAdapter extends SimpleCursorAdapter {

    private Context context;
    private String className;
    private MyAskListActivity activity;
    private LayoutInflater inflater;
    public MyAskListAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.my_ask_post_item, cursor, from, to);
        className = MyAskListAdapter.class.getName();
        // Fetched once here and reused by newView for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        activity = (MyAskListActivity) context;
    }

    @Override
    public int getCount() {
        super.getCount();
        return super.getCount();
    }

    @Override
    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mDataValid is kept by the support CursorAdapter base and is false without a usable
        // cursor, so binding without data fails at once rather than reading a missing cursor.
        if (!this.mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!this.mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        View view = convertView;
        // Only a fresh row goes through newView; a recycled convertView already carries its holder
        // tag.
        if (convertView == null) {
            view = newView(this.context, this.mCursor, parent);
        }
        bindView(view, this.context, this.mCursor);
        return view;
    }

    public void bindView(View convertView, Context context, Cursor cursor) {

        String lastModify;
        String subject;
        MyAskViewHolder holder = (MyAskViewHolder) convertView.getTag();
        holder.commonPost.setVisibility(View.VISIBLE);
        lastModify = cursor.getString(cursor.getColumnIndex("lastmodify"));
        String grade = cursor.getString(cursor.getColumnIndex("grade"));
        subject = cursor.getString(cursor.getColumnIndex("subject"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String score = cursor.getString(cursor.getColumnIndex("score"));
        String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        String replyUserCount = cursor.getString(cursor.getColumnIndex("reply_user_count"));
        cursor.getString(cursor.getColumnIndex("_id"));
        String isAccept = cursor.getString(cursor.getColumnIndex("is_accept"));
        // lastmodify is a numeric timestamp that TimeUtil.formatTime turns into display text; an
        // empty value is shown as it is, leaving the time blank.
        if (!lastModify.isEmpty()) {
            long l = Long.parseLong(lastModify);
            String timeText = TimeUtil.formatTime(l, this.context);
            holder.postTime.setText(timeText);
        } else {
            holder.postTime.setText(lastModify);
        }

        String gradeName;
        // Before the name maps are loaded both names fall back to empty strings. Ids missing from
        // a map also end up empty, so at worst the label is a single space.
        if (EDUApplication.gradeNames != null) {
            gradeName = EDUApplication.gradeNames.get(grade);
        } else {
            gradeName = "";
        }
        String subjectName;
        if (EDUApplication.subjectNames != null) {
            subjectName = EDUApplication.subjectNames.get(subject);
        } else {
            subjectName = "";
        }

        if (StringUtils2.isEmpty(gradeName)) {
            gradeName = "";
        }
        if (StringUtils2.isEmpty(subjectName)) {
            subjectName = "";
        }
        if (StringUtils2.isEmpty(subject)) {
            holder.subjectPicture.setImageResource(R.drawable.wuxueke);
        } else {
            // Subject ids start at 1 while getClassModel takes a 0-based index, so subject "3"
            // reads index 2. A non-numeric subject makes parseInt throw.
            ClassModel classModel = ClickGuard.getClassModel(Integer.parseInt(subject) - 1);
            if (classModel != null) {
                int classDrawable = classModel.getClassDrawable();
                // A drawable id of 0 skips setImageResource, leaving whatever icon the view
                // already shows.
                if (classDrawable != 0) {
                    holder.subjectPicture.setImageResource(classDrawable);
                }
            } else {
                holder.subjectPicture.setImageResource(R.drawable.wuxueke);
            }

        }
        holder.gradeSubject.setText(gradeName + " " + subjectName);
        if (StringUtils2.isEmpty(content)) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(content);
        }
        // R.string.score is a format string filled with the raw score column.
        holder.score.setText(this.context.getString(R.string.score, score));
        if (StringUtils2.isEmpty(imageUrl)) {
            holder.contentPicture.setVisibility(View.GONE);
        } else {
            holder.contentPicture.setVisibility(View.VISIBLE);
            // The literal "v3" is appended to the stored URL before loading, and an
            // ImageLoadListener built with this adapter receives the load events.
            ImageLoader.getInstance().displayImage(imageUrl + "v3", holder.contentPicture, EDUApplication.defaultImageRoundedOptions, new ImageLoadListener(this));
        }
        // An accepted question shows a solved label in color b1. Otherwise a reply count of "0"
        // shows a no-answer label in R1, and any other count is formatted into my_ask_answer_count
        // in g1. The colors are read as strings and parsed, so each resource must be a color
        // string that Color.parseColor accepts.
        if (isAccept.equals("true")) {
            holder.answerCount.setText("已解答");
            holder.answerCount.setTextColor(Color.parseColor(this.context.getString(R.color.b1)));
        } else {
            if (replyUserCount.equals("0")) {
                holder.answerCount.setText("无人回答");
                holder.answerCount.setTextColor(Color.parseColor(this.context.getString(R.color.R1)));
            } else {
                holder.answerCount.setText(this.context.getString(R.string.my_ask_answer_count, replyUserCount));
                holder.answerCount.setTextColor(Color.parseColor(this.context.getString(R.color.g1)));
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.my_ask_post_item, null);
        // The holder is tagged before its fields are set; the assignments below fill the same
        // object the tag points to.
        MyAskViewHolder holder = new MyAskViewHolder(this, (byte) 0);
        view.setTag(holder);
        holder.commonPost = (RelativeLayout) view.findViewById(R.id.my_ask_common_post);
        holder.subjectPicture = (ImageView) view.findViewById(R.id.subject_picture);
        holder.postTime = (TextView) view.findViewById(R.id.my_ask_post_time);
        holder.gradeSubject = (TextView) view.findViewById(R.id.my_ask_grade_subject);
        holder.description = (TextView) view.findViewById(R.id.my_ask_post_description);
        holder.score = (TextView) view.findViewById(R.id.my_ask_post_score);
        holder.contentPicture = (ImageView) view.findViewById(R.id.my_ask_post_content_picture);
        holder.answerCount = (TextView) view.findViewById(R.id.my_ask_answer_count);
        return view;
    }
}
