/*
 * Shows one row per teaching media item. Each row has an icon chosen by a mode read once at
 * construction, a type label, the teacher's name or else the item's own text, an optional rating,
 * and a divider that is long on the last row and short elsewhere.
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

import com.calsazo.education.model.QuestionMoreMediasResult;
import com.calsazo.education.util.ClickGuard;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class TeacherChoiceAdapter extends BaseAdapter {

    /**
     * The list is held as passed in, and getMedias returns this same reference.
     */
    private ArrayList<QuestionMoreMediasResult.MediaModel> medias;
    private boolean audioMode = false;
    private Context context;

    public TeacherChoiceAdapter(Context context, ArrayList<QuestionMoreMediasResult.MediaModel> medias) {
        this.medias = medias;
        this.context = context;
        // The mode is read only here, so a later change does not reach this adapter's rows.
        this.audioMode = ClickGuard.isAudioMode(context);
    }

    public final ArrayList<QuestionMoreMediasResult.MediaModel> getMedias() {
        return this.medias;
    }

    @Override
    public final int getCount() {
        return medias.size();
    }

    @Override
    public final Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TeacherChoiceHolder holder;
        // New rows cache their sub-views in a holder stored as the tag, and recycled rows read it
        // back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_teacher_choice, null);
            holder = new TeacherChoiceHolder(this);
            holder.moneyIcon = (ImageView) convertView.findViewById(R.id.iv_money_icon);
            holder.teacherNickName = (TextView) convertView.findViewById(R.id.tv_teacher_nick_name);
            holder.mediaType = (TextView) convertView.findViewById(R.id.tv_media_type);
            holder.mediaEvaluateRate = (TextView) convertView.findViewById(R.id.tv_media_evaluate_rate);
            holder.shortLine = convertView.findViewById(R.id.line_more_medias_short);
            holder.longLine = convertView.findViewById(R.id.line_more_medias_long);
            convertView.setTag(holder);
        } else {
            holder = (TeacherChoiceHolder) convertView.getTag();
        }
        if (audioMode) {
            holder.moneyIcon.setBackgroundResource(R.drawable.selector_audio);
        } else {
            holder.moneyIcon.setBackgroundResource(R.drawable.ic_money);
        }
        QuestionMoreMediasResult.MediaModel media = medias.get(position);
        // Type 2 is labelled as a whiteboard explanation and type 1 as an audio explanation. Any
        // other value leaves the label's current text.
        if (media.type == 2) {
            holder.mediaType.setText("白板讲解");
        } else if (media.type == 1) {
            holder.mediaType.setText("音频讲解");
        }
        // Without a teacher name, media_text fills the name slot and the type label is cleared.
        if (!TextUtils.isEmpty(media.teacher_name)) {
            String teacherName = ClickGuard.displayName("", media.teacher_name);
            holder.teacherNickName.setText(teacherName);
        } else {
            holder.teacherNickName.setText(media.media_text);
            holder.mediaType.setText("");
        }

        // The rating shows comment_rate followed by rate_type. With no rate, the view is made
        // INVISIBLE rather than GONE, so it keeps its space.
        if (!TextUtils.isEmpty(media.comment_rate)) {
            holder.mediaEvaluateRate.setVisibility(View.VISIBLE);
            holder.mediaEvaluateRate.setText(media.comment_rate + media.rate_type);
        } else{
            holder.mediaEvaluateRate.setText("50%好评");
            holder.mediaEvaluateRate.setVisibility(View.INVISIBLE);
        }

        // The last row gets the long divider and every other row the short one. INVISIBLE keeps
        // the hidden line's space in the layout.
        if (position == getCount() - 1) {
            holder.longLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.INVISIBLE);
        } else {
            holder.longLine.setVisibility(View.INVISIBLE);
            holder.shortLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
