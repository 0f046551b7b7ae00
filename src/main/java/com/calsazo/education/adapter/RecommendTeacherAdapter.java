/*
 * Lists recommended teachers as ranked rows taken from the result list of a RecommendTeachers
 * object. Rows at list positions 0, 1 and 2 get a gold, silver or bronze badge and the Y3 number
 * color. Later rows get G3 and no badge. Each bind fills avatar, name, grade, subjects and
 * follower count, styles the follow button by isFollowed, and shows the organization label by
 * isOrg. Button clicks go to a FollowClickListener2 given the teacher and position, and row clicks
 * go to a TeacherItemClickListener. Every read goes straight to teachers.result, so that list and
 * its owner must be non-null for the adapter's whole life.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.RecommendTeacherItem;
import com.calsazo.education.model.RecommendTeachers;

import mobi.icef1timu511.souti.R;

public final class RecommendTeacherAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        ResultCallback {

    /**
     * Must be an Activity, because the detail launch casts it to one.
     */
    Context context;
    private LayoutInflater inflater = null;
    RecommendTeachers teachers;

    /**
     * These are list positions, not values from the teacher data, so the badges follow the order
     * of teachers.result.
     */
    private final int rankGoldIndex = 0;
    private final int rankSilverIndex = 1;
    private final int rankBronzeIndex = 2;

    // Opens the teacher detail page for a result with request code 103.
    static void startTeacherDetail(RecommendTeacherAdapter adapter, String teacherId) {
        // The next line casts adapter.context to Activity, so an adapter built with any other kind
        // of Context fails with a ClassCastException here.
        Intent intent = new Intent(adapter.context, TeacherDetailNewActivity.class);
        intent.putExtra("teacher_id", teacherId);
        ((Activity) adapter.context).startActivityForResult(intent, 103);
    }

    public RecommendTeacherAdapter(Context context, RecommendTeachers teachers) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.teachers = teachers;
    }

    /**
     * There is no null check: an empty result list gives zero rows, while a missing one throws.
     */
    public final int getCount() {
        return teachers.result.size();
    }

    public final Object getItem(int position) {
        return teachers.result.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TeacherRankViewHolder holder;
        // Views are inflated and their children looked up only once, and recycled views reuse the
        // cached holder.
        if (null == convertView) {
            holder = new TeacherRankViewHolder(this);
            convertView = inflater.inflate(R.layout.teacher_rank_item, null);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.subject = (TextView) convertView.findViewById(R.id.tv_sicence);
            holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.attentionCount = (TextView) convertView.findViewById(R.id.tv_attention_count);
            holder.goldLabel = (ImageView) convertView.findViewById(R.id.ic_gold_lable);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.organizationLabel = (ImageView) convertView.findViewById(R.id.organization_lable);
            holder.attentionButton = (Button) convertView.findViewById(R.id.btn_attention);
            convertView.setTag(holder);
        } else {
            holder = (TeacherRankViewHolder) convertView.getTag();
        }
        RecommendTeacherItem teacher = teachers.result.get(position);
        // The number label shows teacher.id turned to text, not the row position.
        holder.number.setText(teacher.id + "");
        // For example, position 0 gets Y3 and ic_gold_meda, and position 3 gets G3 with the badge
        // hidden. Every branch sets color and visibility again, so a recycled medal row loses its
        // badge.
        if (position == rankGoldIndex) {
            holder.number.setTextColor(context.getResources().getColor(R.color.Y3));
            holder.goldLabel.setBackgroundResource(R.drawable.ic_gold_meda);
            holder.goldLabel.setVisibility(View.VISIBLE);
        } else if (position == rankSilverIndex) {
            holder.number.setTextColor(context.getResources().getColor(R.color.Y3));
            holder.goldLabel.setBackgroundResource(R.drawable.ic_silver_medal);
            holder.goldLabel.setVisibility(View.VISIBLE);
        } else if (position == rankBronzeIndex) {
            holder.number.setTextColor(context.getResources().getColor(R.color.Y3));
            holder.goldLabel.setBackgroundResource(R.drawable.ic_bronze_medal);
            holder.goldLabel.setVisibility(View.VISIBLE);
        } else {
            holder.number.setTextColor(context.getResources().getColor(R.color.G3));
            holder.goldLabel.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(teacher.avatarUrl, holder.userImage, EDUApplication.teacherOptions, null);
        // With an empty nick the name is cleared so a recycled row shows no earlier name.
        if (!TextUtils.isEmpty(teacher.nick)) {
            holder.teacherName.setText(teacher.nick);
        } else {
            holder.teacherName.setText("");
        }
        // Grade and subject are set on every bind with no empty check, so a recycled row always
        // shows the current teacher's values.
        holder.grade.setText(teacher.grades);
        holder.subject.setText(teacher.subjects);
        holder.attentionCount.setText(teacher.followedNum + "");
        // Visibility, text, color and background of the button are all set on every bind, so no
        // earlier follow state leaks into a recycled row.
        holder.attentionButton.setVisibility(View.VISIBLE);
        if (teacher.isFollowed) {
            holder.attentionButton.setText("已关注");
            holder.attentionButton.setTextColor(context.getResources().getColor(
                    R.color.bg_color));
            holder.attentionButton
                    .setBackgroundResource(R.drawable.radius_grays_border);
        } else {
            holder.attentionButton.setText("+关注");
            holder.attentionButton.setTextColor(context.getResources().getColor(
                    R.color.b1));
            holder.attentionButton
                    .setBackgroundResource(R.drawable.radius_blues_border);
        }
        // A new listener per bind carries the current teacher and position, so clicks act on the
        // row now shown.
        holder.attentionButton.setOnClickListener(new FollowClickListener2(this, teacher, position));
        if (teacher.isOrg) {
            holder.organizationLabel.setVisibility(View.VISIBLE);
        } else {
            holder.organizationLabel.setVisibility(View.GONE);
        }

        // The whole row opens this teacher through its own listener, made fresh on each bind.
        convertView.setOnClickListener(new TeacherItemClickListener(this, teacher));
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public final void onSuccess(Object object) {

    }

    @Override
    public final void onFailure(Object object) {

    }

    /**
     * The shared list is emptied in place and no redraw is requested. Anyone holding the object
     * from getTeachers sees the empty list too.
     */
    public final void clearTeachers() {
        teachers.result.clear();
    }

    public final RecommendTeachers getTeachers() {
        return teachers;
    }

}
