/*
 * Backs a list of audio exercises in which rows with media_type 1 or 2 open a group with a teacher
 * header and the other rows sit beneath it. setExercises copies the incoming list and marks each
 * row that directly precedes a header row as isLastItem, and getView reads that flag to hide the
 * bottom divider between groups. getView binds through a view holder kept in the row tag and sets
 * every visibility it touches on each bind, so recycled rows carry no stale state. It also caches
 * the joined grade text on the model. Clicks on the avatar, the name and the row body go to
 * listener objects built on each bind around that row's exercise.
 */
package com.calsazo.education.adapter;

import android.content.Context;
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
import com.calsazo.education.model.AudioExerciseModel.AudioExercise;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class AudioExerciseAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Owned by the adapter: created once in the constructor and refilled in place by setExercises,
     * so a caller's list is copied into it and not kept.
     */
    private ArrayList<AudioExercise> exercises;

    public AudioExerciseAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        exercises = new ArrayList<AudioExercise>();
    }

    /**
     * Copies the given list, where a null list throws from addAll, and recomputes isLastItem for
     * every entry. No change notification is sent here. Example: media types [1, 0, 0, 2, 0] leave
     * only index 2 marked, because index 3 opens a new group; index 0 has no predecessor to mark.
     */
    public void setExercises(ArrayList<AudioExercise> exercises) {
        this.exercises.clear();
        this.exercises.addAll(exercises);
        for(int i = 0; i < this.exercises.size(); i++) {
            AudioExercise audioItem = this.exercises.get(i);
            // Reset first so flags from an earlier call do not survive. Each entry is reset at its
            // own index before the next index can mark it, so a later true is kept.
            audioItem.isLastItem = false;
            if(audioItem.media_type == 1 || audioItem.media_type == 2) {
                if(i > 0) {
                    audioItem = this.exercises.get(i - 1);
                    audioItem.isLastItem = true;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public Object getItem(int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioExerciseHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder built here is stored in the tag so recycled
            // rows skip these findViewById lookups.
            convertView = inflater.inflate(R.layout.audio_exercise_item, null);
            holder = new AudioExerciseHolder(this);
            holder.titleLayout  = (LinearLayout)convertView.findViewById(R.id.layout_audio_title);
            holder.topLineView = convertView.findViewById(R.id.view_top_line_audio_owned);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.layout_exercise_set_item);
            holder.midLineView = convertView.findViewById(R.id.line_mid_audio_exercise);
            holder.teacherNameView = (TextView)convertView.findViewById(R.id.tv_teacher_name);
            holder.audioOrBoardView = (TextView)convertView.findViewById(R.id.tv_audio_or_board);
            holder.teacherAvatarView = (ImageView)convertView.findViewById(R.id.iv_exercise_set_teacher_avater);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_exercise_set_title);
            holder.evaluateView = (TextView)convertView.findViewById(R.id.tv_exercise_evaluate);
            holder.bottomLineView = convertView.findViewById(R.id.line_bottom_audio_exercise);
            convertView.setTag(holder);
        } else {
            holder = (AudioExerciseHolder) convertView.getTag();
        }
        AudioExercise exercise = exercises.get(position);
        // Header rows show the teacher title block and avatar; the top divider is hidden only on
        // the first row so the list does not open with a line.
        if(exercise.media_type == 1 || exercise.media_type == 2) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // The nickname wins over teacherName, and the teacher suffix is appended only when the
            // name does not already end with it, so it is never doubled.
            if (!TextUtils.isEmpty(exercise.teacherNickname)) {
                String _tName = exercise.teacherNickname;
                if(!_tName.endsWith("老师")) {
                    _tName = _tName + "老师";
                }
                holder.teacherNameView.setText(_tName);
            } else if(!TextUtils.isEmpty(exercise.teacherName)) {
                String _tName = exercise.teacherName;
                if(!_tName.endsWith("老师")) {
                    _tName = _tName + "老师";
                }
                holder.teacherNameView.setText(_tName);
            }
            if(exercise.media_type == 1) {
                holder.audioOrBoardView.setText("音频讲解");
            } else {
                holder.audioOrBoardView.setText("白板讲解");
            }
            holder.teacherAvatarView.setVisibility(View.VISIBLE);
            if(position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.topLineView.setVisibility(View.VISIBLE);
            }
            holder.midLineView.setVisibility(View.VISIBLE);
        } else {
            // Non-header rows hide the header parts: GONE collapses the title and avatar, while
            // INVISIBLE keeps the divider space.
            holder.topLineView.setVisibility(View.INVISIBLE);
            holder.midLineView.setVisibility(View.INVISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.teacherAvatarView.setVisibility(View.GONE);
        }
        // A group's last row hides its bottom divider so it runs straight into the next header;
        // the final row of the list keeps it.
        if (exercise.isLastItem && position != getCount() - 1) {
            holder.bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        // Grades are joined once and cached on the model. Example: ["3", "4"] builds "3, 4, " of
        // length 6, trimmed to "3, 4". An empty list leaves the builder at length 0 and the cache
        // empty, so the join repeats on later binds.
        if(TextUtils.isEmpty(exercise.fomatted_grade) && exercise.grades != null) {
            StringBuilder sb = new StringBuilder();
            for(String grade : exercise.grades) {
                sb.append(grade).append(", ");
            }
            if(sb.length() > 2) {
                exercise.fomatted_grade = sb.substring(0, sb.length() - 2);
            }
        }
        // The title becomes the name alone, or name(grades) such as "Set(3, 4)".
        if(TextUtils.isEmpty(exercise.fomatted_grade)) {
            holder.titleView.setText(exercise.name);
        } else {
            holder.titleView.setText(exercise.name + "(" + exercise.fomatted_grade + ")");
        }
        // A zero count clears the text so a recycled row does not keep a previous count.
        if (exercise.comment_count != 0) {
            holder.evaluateView.setText(exercise.comment_count + "个学生评价");
        } else {
            holder.evaluateView.setText("");
        }
        ImageLoader.getInstance().displayImage(exercise.teacherAvatarUrl, holder.teacherAvatarView, EDUApplication.teacherOptions, null);
        // click teacher listener
        TeacherClickListener teacher = new TeacherClickListener(this, exercise);
        // One listener serves both avatar and name. Listeners are rebuilt on each bind so each one
        // holds this row's exercise and not the one the recycled view last showed.
        holder.teacherAvatarView.setOnClickListener(teacher);
        holder.teacherNameView.setOnClickListener(teacher);
        holder.itemLayout.setOnClickListener(new ExerciseClickListener(this, exercise));
        return convertView;
    }

    /**
     * Same copying and flag rules as setExercises, which it calls.
     */
    public void setData(ArrayList<AudioExercise> exercises) {
        setExercises(exercises);
    }
}
