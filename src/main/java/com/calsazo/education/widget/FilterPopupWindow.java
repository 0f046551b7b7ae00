package com.calsazo.education.widget;

import android.content.Context;
import android.view.View;

import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.SubjectItem;

import java.util.ArrayList;

/**
 * The grade and subject filter popup of the teacher lists: a GradeSubjectPopup told through a
 * FilterListener.
 */
public final class FilterPopupWindow extends GradeSubjectPopup {

    /**
     * Only forwards its arguments; all popup behaviour is GradeSubjectPopup's.
     */
    public FilterPopupWindow(View view, Context context, ArrayList<GradeItem> grades, ArrayList<SubjectItem> subjects, int gradePosition, int subjectPosition) {
        super(view, context, grades, subjects, gradePosition, subjectPosition);
    }
}
