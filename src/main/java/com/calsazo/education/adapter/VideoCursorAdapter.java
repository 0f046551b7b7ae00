/*
 * Binds rows of a video cursor to video_item views. getView moves the cursor to the row, then
 * reuses or creates a view before binding. newView inflates the layout, applies the background
 * color and caches the child views in a VideoViewHolder kept as the tag. bindView reads named
 * columns and fills the row: new badge from a PreferenceStore count, cover image, click listeners,
 * comment count and description. It also formats videoTime, taken as seconds, into mm:ss or
 * h:mm:ss. setBackgroundColor stores a color resource used by views inflated after it is called.
 */
package com.calsazo.education.adapter;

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

import mobi.icef1timu511.souti.R;

public final class VideoCursorAdapter extends SimpleCursorAdapter {
    private LayoutInflater inflater = null;
    /**
     * Holds a color resource id that is passed to setBackgroundResource, not a color value.
     */
    private int backgroundColor = R.color.W1;

    public VideoCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, R.layout.video_item, c, from, to);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // These are the base cursor adapter's own checks: no valid cursor, or a position the
        // cursor cannot reach, ends in IllegalStateException.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v;
        if (convertView == null) {
            // A recycled view keeps its holder and its background, and only a brand-new view goes
            // through newView.
            v = newView(mContext, mCursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, mContext, mCursor);
        return v;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // The holder comes from the tag set in newView, so every bound view must have been created
        // there.
        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        // Columns are looked up by name on each bind, so the cursor must carry all seven of these
        // column names.
        final String videoName = cursor.getString(cursor.getColumnIndex("videoName"));
        final int videoCommentNum = cursor.getInt(cursor.getColumnIndex("videoCommentNum"));
        final String videoId = cursor.getString(cursor.getColumnIndex("videoId"));
        final String videoPhoto = cursor.getString(cursor.getColumnIndex("videoPhoto"));
        final int videoTime = cursor.getInt(cursor.getColumnIndex("videoTime"));
        final String videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
        final String description = cursor.getString(cursor.getColumnIndex("description"));

        // The badge shows only when the stored count is exactly 1. INVISIBLE keeps the badge's
        // space in the layout.
        int num = PreferenceStore.getVideoNewCount(context, videoId);
        if (num == 1) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.INVISIBLE);
        }
        // A photo URL is loaded with a listener that gets the holder. With no photo and no video
        // URL, the default background is set. With no photo but a video URL, the image view is
        // left as it was.
        if (!android.text.TextUtils.isEmpty(videoPhoto)) {
            ImageLoader.getInstance().displayImage(videoPhoto, holder.photo, EDUApplication.videoOptions, new VideoImageLoadListener(this, holder));

        } else if (TextUtils.isEmpty(videoUrl)) {
            holder.photo.setBackgroundResource(R.drawable.knowledge_default);
        }
        // Listeners are made fresh on each bind, so clicks on a recycled row use the current
        // video's id, URL and name.
        holder.photo.setOnClickListener(new VideoClickListener(this, videoId, videoUrl, videoName, holder));
        holder.commentLayout.setOnClickListener(new VideoCommentClickListener(this, videoId));
        holder.name.setText(videoName);
        // Zero comments clears and hides the count, and any other value shows it.
        if (videoCommentNum != 0) {
            holder.commentNum.setText(String.valueOf(videoCommentNum));
            holder.commentNum.setVisibility(View.VISIBLE);
        } else {
            holder.commentNum.setText("");
            holder.commentNum.setVisibility(View.GONE);
        }

        holder.description.setText(description);
        String minute;
        String seconed;
        int hours = 0;
        int quotient = 0;
        // Worked examples: 3725 gives remainder 125, then 1 hour, 2 minutes and 5 seconds, which
        // reads "1:02:05". 125 takes the else branch and reads "02:05".
        int remainder = videoTime % 3600;
        if (videoTime > 3600) {
            hours = videoTime / 3600;
            if (remainder != 0) {
                if (remainder > 60) {
                    quotient = remainder / 60;
                    if (remainder % 60 != 0) {
                        remainder = remainder % 60;
                    } else {
                        remainder = 0;
                    }
                } else {
                    quotient = 0;
                }
            } else {
                remainder = 0;
            }

        } else {
            quotient = videoTime / 60;
            if (videoTime % 60 != 0) {
                remainder = videoTime % 60;
            } else {
                remainder = 0;
            }
        }
        // Minutes and seconds are padded to two digits, so 5 becomes "05". Hours are not padded.
        minute = quotient < 10 ? "0" + quotient : String.valueOf(quotient);
        seconed = remainder < 10 ? "0" + remainder : String.valueOf(remainder);
        // With zero hours the result drops the hour part and reads minutes:seconds.
        String time = hours == 0 ? minute + ":" + seconed : hours + ":" + minute + ":" + seconed;
        holder.time.setText(time);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = inflater.inflate(R.layout.video_item, null);
        // The color is applied only here at inflation.
        v.setBackgroundResource(backgroundColor);
        VideoViewHolder holder = new VideoViewHolder(this);
        holder.layout = (RelativeLayout) v.findViewById(R.id.layout_inner_recommend_teacher);
        holder.photo = (ImageView) v.findViewById(R.id.iv_video_photo);
        holder.newBadge = (TextView) v.findViewById(R.id.ic_new_video);
        holder.name = (TextView) v.findViewById(R.id.tv_video_name);
        holder.time = (TextView) v.findViewById(R.id.tv_video_time);
        holder.description = (TextView) v.findViewById(R.id.tv_video_description);
        holder.commentNum = (TextView) v.findViewById(R.id.tv_video_comment_num);
        holder.commentLayout = (LinearLayout) v.findViewById(R.id.video_comment_ll);
        v.setTag(holder);
        return v;
    }

    public final void setBackgroundColor(int backgroundColor) {
        // notifyDataSetChanged rebinds the rows, but only views inflated from now on take the new
        // color.
        this.backgroundColor = backgroundColor;
        this.notifyDataSetChanged();
    }


}
