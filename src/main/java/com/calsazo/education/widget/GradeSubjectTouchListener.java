package com.calsazo.education.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the blank area below the grids closes the popup. Other touches are left to the
 * scroll view.
 */
final class GradeSubjectTouchListener implements View.OnTouchListener {
    final GradeSubjectPopup popup;

    GradeSubjectTouchListener(GradeSubjectPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popup.blankBottomView != null) {
            int[] location = new int[2];
            // Both the location and getRawY are in screen coordinates, so they can be compared.
            popup.blankBottomView.getLocationOnScreen(location);
            if (event.getRawY() >= location[1]) {
                popup.dismiss();
            }
        }
        // Returning false lets the scroll view keep scrolling, even on the UP that dismisses.
        return false;
    }
}
