/*
 * Handles taps on a row's edit button in the evaluation list by opening
 * ExerciseEvaluateModifyActivity, prefilled with the adapter's exercise id and the tapped item's
 * type and comment. ExerciseEvaluateAdapter creates one per bound row, and only for rows written
 * by the logged-in user.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.ExerciseEvaluateModifyActivity;
import com.calsazo.education.model.ExerciseEvaluateItemModel;

import mobi.icef1timu511.souti.R;

final class EvaluateEditClickListener implements View.OnClickListener {

    EvaluateEditClickListener(ExerciseEvaluateAdapter exerciseEvaluateAdapter, final ExerciseEvaluateItemModel model) {
        this.adapter = exerciseEvaluateAdapter;
        this.model = model;
    }

    final ExerciseEvaluateAdapter adapter;
    final ExerciseEvaluateItemModel model;

    @Override
    public final void onClick(View v) {
        // Only the edit button id leads to navigation; taps on any other view id are ignored, so
        // attaching this listener elsewhere does nothing.
        switch (v.getId()) {
            case R.id.btn_edit_evaluate:
                final Intent intent = new Intent(adapter.context, ExerciseEvaluateModifyActivity.class);
                intent.putExtra("exercises_id", adapter.exercisesId);
                intent.putExtra("type", model.type);
                intent.putExtra("comment", model.comment);
                adapter.context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
