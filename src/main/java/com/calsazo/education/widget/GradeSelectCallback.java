package com.calsazo.education.widget;

import com.calsazo.education.model.GradeItem;

/**
 * Told the grade chosen in a GradeSelectDialog when OK is pressed.
 */
public interface GradeSelectCallback {
    /**
     * position indexes the dialog's grade list; grade is the item at that position.
     */
    void onGradeSelected(int position, GradeItem grade);
}
