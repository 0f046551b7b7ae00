/*
 * Touch listener that dismisses the CategoryPopupWindow when a finger lifts at a height above or
 * below its content layout.
 */
package com.calsazo.education.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap outside the content panel closes the popup.
 */
final class CategoryTouchListener implements View.OnTouchListener {
    final CategoryPopupWindow popup;

    CategoryTouchListener(CategoryPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the vertical position is tested, and nothing happens until contentLayout exists;
        // every event is consumed, so the touched view handles none of them.
        if (event.getAction() == MotionEvent.ACTION_UP && popup.contentLayout != null) {
            int y = (int) event.getY();
            if (y < popup.contentLayout.getTop() || y > popup.contentLayout.getBottom()) {
                popup.dismiss();
            }
        }
        return true;
    }
}
