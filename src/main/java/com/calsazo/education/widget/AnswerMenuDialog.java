package com.calsazo.education.widget;

import android.content.Context;
import android.content.Intent;

/**
 * The "ask a teacher" menu of a question's answers; a RequestChoiceDialog.
 */
public final class AnswerMenuDialog extends RequestChoiceDialog {

    /**
     * Adds nothing; the intent and listener go straight to RequestChoiceDialog.
     */
    public AnswerMenuDialog(Context context, Intent intent, TeacherSelectListener listener) {
        super(context, intent, listener);
    }
}
