/*
 * Handles a click on the third answer-filter option. answerLayout gets the yellow rounded
 * highlight, allButton and answerCountButton fall back to the plain background with gray text, and
 * answerState becomes "2".
 */
package com.calsazo.education;

import android.graphics.Color;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class GradeSubjectSelectThreeListener implements View.OnClickListener {
    GradeSubjectSelectThreeListener(GradeSubjectActivity gradeSubjectActivity) {
        this.activity = gradeSubjectActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.allButton.setTextColor(Color.rgb(119, 119, 119));
        activity.answerCountButton.setTextColor(Color.rgb(119, 119, 119));
        // Both labels turn white (-1 is opaque white) because they sit on answerLayout, the view
        // that now carries the yellow highlight.
        activity.longAnswerText.setTextColor(-1);
        activity.moreScoreText.setTextColor(-1);
        activity.answerLayout.setBackgroundResource(R.drawable.radius_yellow_style);
        activity.allButton.setBackgroundResource(R.drawable.btn_);
        activity.answerCountButton.setBackgroundResource(R.drawable.btn_);
        // The three option listeners share answerState as the string codes "0", "1" and "2".
        activity.answerState = "2";
    }

    final GradeSubjectActivity activity;
}
