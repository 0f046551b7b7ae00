/*
 * Shows video comments, one row per SpecialCommentItem, with name, text, avatar, gender icon and a
 * relative reply time. Every row is inflated fresh and the passed-in view is ignored. Each field
 * starts from a default and is replaced only when both the list and its item exist. Gender code 2
 * picks the girl images, 1 picks the boy images, and anything else falls back to a gray avatar and
 * a hidden icon. setComments replaces the list and addComments appends to it, and neither asks the
 * list to redraw.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.SpecialCommentItem;
import com.calsazo.education.util.TimeUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class SpecialCommentAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<SpecialCommentItem> comments;

    public SpecialCommentAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setComments(ArrayList<SpecialCommentItem> comments) {
        // The reference is kept without copying or notifying, so the caller must call
        // notifyDataSetChanged.
        this.comments = comments;
    }

    /**
     * Items are appended into the stored list, which may be the very list passed earlier to
     * setComments, so that caller's list grows too. When nothing is stored yet, the given list
     * itself becomes the store. Passing null while a list exists makes ArrayList.addAll throw.
     */
    public final void addComments(ArrayList<SpecialCommentItem> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        } else {
            this.comments = comments;
        }
    }

    public final int getCount() {
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }

    public final Object getItem(int position) {
        if (comments != null) {
            return comments.get(position);
        }
        return null;
    }

    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so convertView is never reused.
        convertView = inflater.inflate(R.layout.video_comment_item, null);
        CommentViewHolder holder = new CommentViewHolder(this);
        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_comment_video_avatar);
        holder.name = (TextView) convertView.findViewById(R.id.tv_comment_video_name);
        holder.content = (TextView) convertView.findViewById(R.id.tv_comment_video_content);
        holder.gender = (ImageView) convertView.findViewById(R.id.tv_comment_video_gender);
        holder.time = (TextView) convertView.findViewById(R.id.tv_comment_video_time);
        convertView.setTag(holder);

        // The tag read back here is the holder set just above.
        holder = (CommentViewHolder) convertView.getTag();
        // These defaults cover a null list or a null item. In that case the row gets an empty name
        // and text, and gender -1 gives the gray avatar and a hidden gender icon.
        String loginname = "";
        String profileImageUrl = "";
        String content = "";
        int gender = -1;
        String replyTime = "";
        if (comments != null) {
            SpecialCommentItem item = comments.get(position);
            if (item != null) {
                loginname = item.loginname;
                profileImageUrl = item.profileImageUrl;
                content = item.content;
                gender = item.gender;
                replyTime = item.replyTime;
            }
        }
        holder.name.setText(loginname);
        // For example, an empty URL with gender 2 shows ic_girl and gender 0 shows ic_gray. A
        // non-empty URL is loaded with the gray display options whatever the gender.
        if (android.text.TextUtils.isEmpty(profileImageUrl)) {
            if (2 == gender) {
                holder.avatar.setImageResource(R.drawable.ic_girl);
            } else if (1 == gender) {
                holder.avatar.setImageResource(R.drawable.ic_boy);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_gray);
            }
        } else {
            ImageLoader.getInstance().displayImage(profileImageUrl, holder.avatar,
                    EDUApplication.grayOptions, null);
        }
        holder.content.setText(content);
        // The small gender icon uses the same codes: 1 shows boy, 2 shows girl, and any other code
        // hides it.
        if (2 == gender) {
            holder.gender.setVisibility(View.VISIBLE);
            holder.gender.setImageResource(R.drawable.girl);
        } else if (1 == gender) {
            holder.gender.setVisibility(View.VISIBLE);
            holder.gender.setImageResource(R.drawable.boy);
        } else {
            holder.gender.setVisibility(View.GONE);
        }

        // replyTime must be a numeric string; the empty default or a null value leaves the time
        // blank.
        if (TextUtils.isEmpty(replyTime)) {
            holder.time.setText("");
        } else {
            holder.time.setText(TimeUtil.formatRelativeTime(Long.parseLong(replyTime), context));
        }
        return convertView;
    }

}
