package com.calsazo.education.widget;

import android.content.Context;

/**
 * Told that the user chose to ask a random teacher about the question.
 */
public interface TeacherSelectListener {
    /**
     * The caller's context is passed in so the listener need not hold one.
     */
    void onTeacherSelected(Context context, String questionId, String imageId);
}
