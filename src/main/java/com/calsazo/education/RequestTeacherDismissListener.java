/*
 * Runs when a popup on the teacher request screen closes. It drops the activity's references to
 * both the filter and sort popups and returns both arrows and labels to their collapsed icon and
 * default color.
 */
package com.calsazo.education;

import android.widget.PopupWindow;

import mobi.icef1timu511.souti.R;

final class RequestTeacherDismissListener implements PopupWindow.OnDismissListener {
    final RequestTeacherActivity activity;

    RequestTeacherDismissListener(RequestTeacherActivity requestTeacherActivity) {
        this.activity = requestTeacherActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Both references are cleared, whichever popup was dismissed.
        this.activity.filterPopup = null;
        this.activity.sortPopup = null;
        this.activity.selectArrow.setImageResource(R.drawable.down_expand);
        this.activity.sortArrow.setImageResource(R.drawable.down_expand);
        this.activity.sortText.setTextColor(this.activity.getResources().getColor(R.color.G2));
        this.activity.selectText.setTextColor(this.activity.getResources().getColor(R.color.G2));
    }
}
