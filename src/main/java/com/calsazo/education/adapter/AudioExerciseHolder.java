/*
 * View holder for an AudioExerciseAdapter row. It holds a title section and an item layout with
 * the teacher's name and avatar, title, evaluation and audio-or-board label, plus separator lines.
 * It only stores references.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AudioExerciseHolder {
    final AudioExerciseAdapter adapter;

    LinearLayout titleLayout;
    View topLineView;
    RelativeLayout itemLayout;
    View midLineView;
    TextView teacherNameView;
    TextView audioOrBoardView;
    ImageView teacherAvatarView;
    TextView titleView;
    TextView evaluateView;
    View bottomLineView;

    AudioExerciseHolder(AudioExerciseAdapter adapter) {
        this.adapter = adapter;
    }
}
