package com.calsazo.education.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches that reach the wrapper are outside the list, so they close the dropdown.
 */
final class WrapperTouchListener implements View.OnTouchListener {
    final GradePopupWindow popup;

    WrapperTouchListener(GradePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Closes on release, not on press.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popup.dismiss();
        }
        // Always consumed, so the touch never reaches views under the wrapper.
        return true;
    }
}
