/*
 * Opens one question of an exercise book in the question detail screen, passing the book's
 * teacher, price and free flag with the tapped question id.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.education.model.ExercisesListMsg;
import com.calsazo.util.ToastUtil;

/**
 * Opens a question of the exercise book in the question screen (from 3, an exercise).
 */
final class ExerciseItemClickListener implements AdapterView.OnItemClickListener {
    final ExerciseBookDetailActivity activity;

    ExerciseItemClickListener(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The book detail and its exercises part arrive through a separate request; until then
        // there is nothing to pass, so the tap only toasts.
        if (activity.detailModel == null || activity.detailModel.exercises == null) {
            ToastUtil.show((Context) activity, "未能获取到该习题集的信息");
            return;
        }
        ExerciseBookDetailModel.ExerciseDetail exercises = activity.detailModel.exercises;
        // position is used as an index into messages, the list the questions callback gives the
        // adapter.
        ExercisesListMsg question = activity.messages.get(position);
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("teacher_id", exercises.teacher_id);
        intent.putExtra("question_id", question.questionId);
        intent.putExtra("exercises_id", activity.itemId);
        intent.putExtra("price", exercises.price);
        // isFree arrives as an int; 1 becomes true, anything else false.
        intent.putExtra("isFree", exercises.isFree == 1);
        activity.startActivity(intent);
    }
}
