package com.calsazo.education.widget;

/**
 * Choices made in a GradeSubjectPopup: each grade or subject tap, then the confirm button.
 */
public interface GradeSubjectListener {
    /**
     * Fires on each tap, separately from the confirm call.
     */
    void onSubjectSelected(String subjectName, int position, String subjectId);

    void onGradeSelected(String gradeName, int position, String gradeId);

    void onConfirm();
}
