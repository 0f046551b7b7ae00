package com.calsazo.education;

import android.view.View;

/**
 * Right title button of a question with answers: opens the popup menu with its extra item.
 */
final class AnswerClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    AnswerClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // true adds the extra menu item used for questions that have answers.
        activity.showPopupMenu(true);
    }
}
