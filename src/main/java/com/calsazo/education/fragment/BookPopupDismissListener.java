/*
 * Runs when a popup on the exercise book screen closes. If a selection is pending, it copies the
 * pending semester, unit, book, version, press and grade into the fragment's active fields. It
 * then restores the title and filter headers to their collapsed colour and arrow.
 */
package com.calsazo.education.fragment;

import android.widget.PopupWindow;

import mobi.icef1timu511.souti.R;

final class BookPopupDismissListener implements PopupWindow.OnDismissListener {
    final ExerciseBookFragment fragment;
    BookPopupDismissListener(ExerciseBookFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onDismiss() {
        // Pending values are applied only while pendingSelection is non-null. resetFilters runs
        // before the copy, so the copied values are not overwritten by the reset.
        if (fragment.pendingSelection != null) {
            fragment.resetFilters();

            fragment.semester = fragment.pendingSemester;
            fragment.unit = fragment.pendingUnit;
            fragment.book = fragment.pendingBook;
            fragment.version = fragment.pendingVersion;
            fragment.press = fragment.pendingPress;
            fragment.grade = fragment.pendingGrade;
            fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.learn_circle_tab_font));
            fragment.titleArrow.setBackgroundResource(R.drawable.slide_down);
        }
        // Nulling popupWindow marks the popup as closed for other code that checks it. The filter
        // header is restored only in this branch.
        if (fragment.popupWindow != null) {
            fragment.popupWindow = null;
            fragment.filterText.setTextColor(fragment.getResources().getColor(R.color.learn_circle_tab_font));
            fragment.filterArrow.setBackgroundResource(R.drawable.slide_down);
        }
    }
}
