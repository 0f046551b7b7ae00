package com.calsazo.education;

import android.view.View;

/**
 * Right title button of a question without answers: opens the popup menu without its extra item.
 */
final class MessageClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    MessageClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // false drops the extra item from the menu.
        activity.showPopupMenu(false);
    }
}
