package com.calsazo.education.widget;

/**
 * Listener of a FilterPopupWindow: its confirm button calls onFilterConfirm.
 */
public interface FilterListener extends GradeSubjectListener {
    void onFilterConfirm();

    @Override
    default void onConfirm() {
        onFilterConfirm();
    }
}
