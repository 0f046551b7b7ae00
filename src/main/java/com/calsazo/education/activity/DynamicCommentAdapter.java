/*
 * Binds each comment of a teacher dynamic into a reusable list row. The first bind of a row
 * inflates it and caches its child views in a CommentViewHolder stored as the view's tag. Every
 * bind then rewrites text, avatar, gender badge and delete control from the comment at that
 * position. Because rows are recycled, every branch sets each view explicitly and click listeners
 * are rebuilt per bind, so a row never keeps state from an earlier comment. Avatar taps go to the
 * activity, which reads the row position from the icon's tag.
 */
package com.calsazo.education.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.DynamicTeacherMessageMo;
import com.calsazo.education.util.BaseListAdapter;
import com.calsazo.education.util.StringUtils2;

import mobi.icef1timu511.souti.R;

final class DynamicCommentAdapter extends BaseListAdapter<DynamicTeacherMessageMo> {
    final DynamicTeacherDetailActivity activity;

    public DynamicCommentAdapter(DynamicTeacherDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Only a fresh row pays for inflation and findViewById. Recycled rows reuse the holder
        // saved with setTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dynamic_detail_comment, null);
            holder = new CommentViewHolder(this);
            holder.userIconView = (ImageView) convertView.findViewById(R.id.iv_dynamic_detail_user_icon);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_dynamic_detail_nickname);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_dynamic_detail_comment_content);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_dynamic_detail_create_time);
            holder.genderView = (ImageView) convertView.findViewById(R.id.iv_dynamic_detail_gender);
            holder.commentImageView = (ImageView) convertView.findViewById(R.id.iv_dynamic_detail_comment_content);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_detail_delete);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        DynamicTeacherMessageMo comment = (DynamicTeacherMessageMo) getItem(position);
        holder.createTimeView.setText(comment.data.createTimeDetailStr);
        String content;
        // A reply is shown as the reply prefix, the replied-to user's name, a colon and then the
        // content. A comment without a replied-to name shows the bare content.
        if (comment.data.repliedUserName != null) {
            content = "回复" + comment.data.repliedUserName + ":" + comment.data.content;
        } else {
            content = comment.data.content;
        }

        holder.contentView.setText(content);
        // The activity is the shared click listener for all avatars. The Integer position tag is
        // how it tells which row was tapped.
        holder.userIconView.setOnClickListener(activity);
        holder.userIconView.setTag(Integer.valueOf(position));
        // Avatar fallback order: a non-empty URL is loaded with a suffix appended. Otherwise, type
        // 1 authors get a teacher default picked by gender, where 2 gives the girl image and
        // anything else the boy image. Other authors get the girl icon for gender 2 and the gray
        // icon for any other value.
        if (!StringUtils2.isEmpty(comment.author.avatarUrl)) {
            ImageLoader.getInstance().displayImage(comment.author.avatarUrl + "v6", holder.userIconView, EDUApplication.teacherOptions, null);
        } else if (comment.type == 1) {
            if (comment.author.gender == 2) {
                holder.userIconView.setImageResource(R.drawable.teacher_default_girl);
            } else {
                holder.userIconView.setImageResource(R.drawable.teacher_default_boy);
            }
        } else if (comment.author.gender == 2) {
            holder.userIconView.setImageResource(R.drawable.ic_girl);
        } else {
            holder.userIconView.setImageResource(R.drawable.ic_gray);
        }

        if (comment.author.nickname != null) {
            holder.nicknameView.setText(comment.author.nickname);
        } else {
            holder.nicknameView.setText("");
        }

        // Gender 1 shows the boy badge and 2 the girl badge. Any other value hides the badge so
        // that a recycled row does not keep the previous author's badge.
        if (1 == comment.author.gender) {
            holder.genderView.setVisibility(View.VISIBLE);
            holder.genderView.setBackgroundResource(R.drawable.boy);
        } else if (2 == comment.author.gender) {
            holder.genderView.setVisibility(View.VISIBLE);
            holder.genderView.setBackgroundResource(R.drawable.girl);
        } else {
            holder.genderView.setVisibility(View.GONE);
        }

        // The comment image view is hidden on every bind, whatever the comment holds.
        holder.commentImageView.setVisibility(View.GONE);
        // The delete control appears only for deletable comments. Its listener captures this
        // comment and position so it acts on the right row.
        if (comment.data.canDelete) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new DeleteCommentClickListener(this, comment, position));
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }

        // New click and long-click listeners are set on each bind because a recycled row still
        // holds listeners bound to its previous comment.
        convertView.setOnClickListener(new CommentClickListener(this, comment));
        convertView.setOnLongClickListener(new CommentLongClickListener(this));
        return convertView;
    }
}
