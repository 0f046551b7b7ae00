/*
 * Runs when a popup on the teacher list closes. It clears both the filter and sort popup
 * references and returns both headers to the collapsed arrow and G2 text colour.
 */
package com.calsazo.education.fragment;

import android.widget.PopupWindow;

import mobi.icef1timu511.souti.R;

final class  TeacherPopupDismissListener implements PopupWindow.OnDismissListener {
    final ExtendedTeacherFragment fragment;
    TeacherPopupDismissListener(ExtendedTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        // Both references and both headers are reset whichever popup closed, so neither is left
        // marked as open.
        fragment.filterPopup = null;
        fragment.sortPopup = null;
        fragment.selectArrow.setImageResource(R.drawable.down_expand);
        fragment.sortArrow.setImageResource(R.drawable.down_expand);
        fragment.sortText.setTextColor(fragment.getResources().getColor(R.color.G2));
        fragment.selectText.setTextColor(fragment.getResources().getColor(R.color.G2));
    }
}
