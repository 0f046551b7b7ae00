/*
 * Handles the evaluate button on the question detail screen, choosing its action from the button's
 * current label text. One label opens the evaluation screen for a result, and the other opens the
 * evaluation detail screen. Any other label does nothing.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

final class EvaluateButtonListener implements View.OnClickListener {
    final SpotQuestionDetailActivity activity;

    EvaluateButtonListener(SpotQuestionDetailActivity spotQuestionDetailActivity) {
        this.activity = spotQuestionDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String buttonText = this.activity.remarkButton.getText().toString();
        // Exercise info must be loaded before evaluating, because the teacher id is read from it;
        // when it is missing, only a toast is shown.
        if ("我要评价".equals(buttonText)) {
            if (this.activity.exerciseAndComment == null || this.activity.exerciseAndComment.exercises == null) {
                ToastUtil.show((Context) this.activity.activity, "未能获取到该习题集的信息");
                return;
            }
            Intent intentEvalu = new Intent(this.activity.activity, EvaluateAudioActivity.class);
            intentEvalu.putExtra("exercises_id", this.activity.itemId);
            intentEvalu.putExtra("teacher_id", this.activity.exerciseAndComment.exercises.teacher_id);
            intentEvalu.putExtra("from_type", "ExercisesListActivity");
            // Request code 2 identifies this result when it comes back to the activity.
            this.activity.startActivityForResult(intentEvalu, 2);
            this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if ("查看评价".equals(buttonText)) {
            // The access flag passed on is true if the user has paid or is a member.
            ExerciseEvaluateDetailActivity.start(this.activity.activity, this.activity.itemId, Boolean.valueOf(this.activity.hasPaid || this.activity.isMember));
        }
    }
}
