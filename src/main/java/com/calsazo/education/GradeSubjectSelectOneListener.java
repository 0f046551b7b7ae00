/*
 * Handles a click on the first of three answer-filter options. allButton gets the yellow rounded
 * background and white text, the other two options go back to the plain background, and
 * answerState becomes "0".
 */
package com.calsazo.education;

import android.graphics.Color;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class GradeSubjectSelectOneListener implements View.OnClickListener {
    GradeSubjectSelectOneListener(GradeSubjectActivity gradeSubjectActivity) {
        this.activity = gradeSubjectActivity;
    }

    @Override
    public final void onClick(View view) {
        // -1 is the ARGB int for opaque white; gray 119,119,119 marks labels that are not
        // selected.
        activity.allButton.setTextColor(-1);
        activity.answerCountButton.setTextColor(Color.rgb(119, 119, 119));
        activity.longAnswerText.setTextColor(Color.rgb(119, 119, 119));
        // moreScoreText keeps its red color here; only the third option turns it white.
        activity.moreScoreText.setTextColor(Color.rgb(248, 97, 97));
        activity.allButton.setBackgroundResource(R.drawable.radius_yellow_style);
        activity.answerCountButton.setBackgroundResource(R.drawable.btn_);
        activity.answerLayout.setBackgroundResource(R.drawable.btn_);
        activity.answerState = "0";
    }

    final GradeSubjectActivity activity;
}
