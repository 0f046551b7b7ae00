/*
 * Handles a click on the second answer-filter option. answerCountButton gets the yellow rounded
 * background and white text, the other two options go plain with gray labels, and answerState
 * becomes "1".
 */
package com.calsazo.education;

import android.graphics.Color;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class GradeSubjectSelectTwoListener implements View.OnClickListener {
    GradeSubjectSelectTwoListener(GradeSubjectActivity gradeSubjectActivity) {
        this.activity = gradeSubjectActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.longAnswerText.setTextColor(Color.rgb(119, 119, 119));
        // moreScoreText stays red while longAnswerText goes gray, the same unselected look
        // answerLayout has under the first option.
        activity.moreScoreText.setTextColor(Color.rgb(248, 97, 97));
        activity.allButton.setTextColor(Color.rgb(119, 119, 119));
        activity.answerCountButton.setTextColor(-1);
        activity.answerCountButton.setBackgroundResource(R.drawable.radius_yellow_style);
        activity.allButton.setBackgroundResource(R.drawable.btn_);
        activity.answerLayout.setBackgroundResource(R.drawable.btn_);
        activity.answerState = "1";
    }

    final GradeSubjectActivity activity;
}
