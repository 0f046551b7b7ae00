/*
 * Renders the rows of a cursor with image, status, audio, purchase, selection, subject-kind and
 * feedback columns into favorite_item1 layouts. getView is overridden, and the columns are read by
 * name instead of through SimpleCursorAdapter's from/to binding. newView inflates each row once,
 * builds a FavoriteViewHolder as its tag and attaches a FavoriteItemListener. getView moves the
 * cursor to the row and sets the holder's views from its columns. A selection-mode flag set from
 * outside shows or hides each row's check area. Binding a row whose status is 1 plays a
 * PivotAnimation and writes status 2 back through ImageDataStore.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.anim.PivotAnimation;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.model.ClassModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.icef1timu511.souti.R;

public final class FavoriteCursorAdapter extends SimpleCursorAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is a boxed Boolean, so passing null to setSelectionMode makes the check in getView
     * throw on unboxing.
     */
    Boolean selectionMode = false;

    public FavoriteCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.favorite_item, cursor, from, to);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 设置是否进入选择模式
    public final void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public final Object getItem(int position) {

        return super.getItem(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Fails before any column is read if the cursor is not valid or cannot reach the position.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        // 重用convertView
        View v;
        if (convertView == null) {
            // newView is called directly, so every view built here gets its holder and click
            // listener from newView, and bindView is not used for these rows.
            v = newView(mContext, mCursor, parent);
        } else {
            v = convertView;
        }
        // 2. 重用holder
        Cursor c1 = mCursor;
        // Views made by newView carry a FavoriteViewHolder tag, and this cast depends on that.
        FavoriteViewHolder holder = (FavoriteViewHolder) v.getTag();

        int status = c1.getInt(c1.getColumnIndex("status"));
        // The name text displays the numeric status value itself.
        holder.nameText.setText(String.valueOf(status));

        String imageId = c1.getString(c1.getColumnIndex("image_uuid"));
        String image_url = c1.getString(c1.getColumnIndex("image_url"));
        int statusCode = c1.getInt(c1.getColumnIndex("statusCode"));
        long timeStamp = c1.getLong(c1.getColumnIndex("timeStamp"));
        String content = c1.getString(c1.getColumnIndex("content"));

        int kind = c1.getInt(c1.getColumnIndex("kind"));
        int hasNewAudio = c1.getInt(c1.getColumnIndex("hasNewAudio"));
        int hasAudio = c1.getInt(c1.getColumnIndex("hasAudio"));
        // 点击图片 对应的 是否已购买 用于显示音频 状态
        int isPay = c1.getInt(c1.getColumnIndex("isPay"));
        int is_selected = c1.getInt(c1.getColumnIndex("is_selected"));
        int audioType = c1.getInt(c1.getColumnIndex("audioType"));
        int isNew = c1.getInt(c1.getColumnIndex("isNew"));
        String reason = c1.getString(c1.getColumnIndex("reason"));

        // 控件赋值
        Bundle bundle = new Bundle();
        // The bundle tagged on the name text carries the row's id, status, status code, URL and
        // timestamp. Its isselected entry always starts false, while the icon below follows the
        // is_selected column.
        bundle.putString("imageId", imageId);
        bundle.putInt("status", status);
        bundle.putInt("statusCode", statusCode);
        bundle.putString("image_url", image_url);
        bundle.putLong("timestamp", timeStamp);
        // 默认选择模式为false
        bundle.putBoolean("isselected", false);
        holder.nameText.setTag(bundle);

        if (selectionMode) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            if (is_selected == 1) {
                holder.deleteIcon.setImageResource(R.drawable.ic_selected_yes);
            } else {
                holder.deleteIcon.setImageResource(R.drawable.ic_selected_no);
            }
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }

        // The listener is rebuilt on each bind with this row's is_selected value, so a recycled
        // view does not keep the previous row's value.
        holder.deleteLayout.setOnClickListener(new FavoriteCheckListener(this, holder, is_selected));

        if (hasAudio == 1) { // 是否有音频回答
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the row has no
            // audio.
            holder.audioStatus.setVisibility(View.VISIBLE);
        } else {
            holder.audioStatus.setVisibility(View.INVISIBLE);
        }
        // 显示音频状态按钮上的对应图片
        if (isPay == 1) {
            // Only audioType 1 or 2 changes the icon, and for a given isPay both pick the same
            // drawable; other types leave the image as it was.
            if (audioType == 1) {
                holder.audioStatus.setImageResource(R.drawable.audio_buy);
            } else if (audioType == 2) {
                holder.audioStatus.setImageResource(R.drawable.audio_buy);
            }
        } else {
            if (audioType == 1) {
                holder.audioStatus.setImageResource(R.drawable.audio_not_buy);
            } else if (audioType == 2) {
                holder.audioStatus.setImageResource(R.drawable.audio_not_buy);
            }
        }

        //处理feedback，空则不显示
        if (!StringUtils2.isEmpty(reason)) {
            // The feedback container and its tip text are toggled together and are shown only when
            // reason is non-empty.
            v.findViewById(R.id.feedback_msg).setVisibility(View.VISIBLE);
            holder.feedbackTip.setVisibility(View.VISIBLE);
            holder.feedbackTip.setText(reason);
        }else {
            holder.feedbackTip.setVisibility(View.GONE);
            v.findViewById(R.id.feedback_msg).setVisibility(View.GONE);
        }
        // timeStamp is taken as milliseconds since the epoch and formatted in the device's default
        // time zone; for example, 0 shows 1970-01-01 00:00 when the zone is UTC.
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String text = sdf.format(date);
        holder.createTime.setText(text);

        ToastUtil.displayImage(image_url, holder.photo, EDUApplication.defaultImageOptions);

        // The row shows 未知 when getClassModel returns null or a model whose class name is empty.
        ClassModel classModel = ClickGuard.getClassModel(kind);
        if (classModel != null && !TextUtils.isEmpty(classModel.getClassName())) {
            holder.subjectName.setText(classModel.getClassName());
        } else {
            holder.subjectName.setText("未知");
        }

        if (status == 1) {
            // Status 1 rotates the content view around its centre for 500 ms and then stores
            // status 2, so binds from a refreshed cursor skip it. A view not yet measured has
            // width and height 0, which puts the pivot at 0,0.
            PivotAnimation animation = new PivotAnimation(
                    holder.content.getWidth() / 2,
                    holder.content.getHeight() / 2);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            holder.content.startAnimation(animation);
            // 将该图片的状态记为2
            ImageDataStore.updateStatus(mContext, imageId, 2);

        }
        // Status codes 400 and 500 replace the subject name with the not-found text.
        if (statusCode == 500 || statusCode == 400) {
            holder.noAnswerText.setVisibility(View.VISIBLE);
            holder.subjectName.setVisibility(View.GONE);
            holder.noAnswerText.setText("未找到答案");
        } else {
            holder.noAnswerText.setVisibility(View.GONE);
            holder.subjectName.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = inflater.inflate(R.layout.favorite_item1, null);

        FavoriteViewHolder holder = new FavoriteViewHolder(this);
        view.setTag(holder);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.noAnswerText = (TextView) view.findViewById(R.id.no_answer);
        holder.photo = (ImageView) view.findViewById(R.id.photo);
        holder.createTime = (TextView) view.findViewById(R.id.create_time);
        holder.subjectName = (TextView) view.findViewById(R.id.subject_name);
        holder.audioStatus = (ImageView) view.findViewById(R.id.audio_status);
        holder.content = view.findViewById(R.id.content);
        holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_ll);
        holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_iv);
        // The tip text is found inside the feedback_msg container, which getView toggles by id
        // together with it.
        holder.feedbackTip = (TextView)view.findViewById(R.id.feedback_msg).findViewById(R.id.new_tip);
        view.setOnClickListener(new FavoriteItemListener(this, view));

        return view;
    }

}
