/*
 * Handles a tap in the book selection list. It closes the open popup, restores the title's normal
 * colour and arrow, and stores the tapped book's name and id on the fragment. It then clears and
 * reloads the books with that selection.
 */
package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import mobi.icef1timu511.souti.R;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
    final ExerciseBookFragment fragment;
    BookItemClickListener(ExerciseBookFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dismiss selection popup window
        if (fragment.popupWindow != null) {
            fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.learn_circle_tab_font));
            fragment.titleArrow.setBackgroundResource(R.drawable.slide_down);
            fragment.popupWindow.dismiss();
            // The reference is cleared after dismissing so the next tap or dismiss check sees no
            // open popup.
            fragment.popupWindow = null;
        }

        // The id is reset first, so a position at or past books.size() leaves it 0. In that case
        // selectedBookName keeps its previous value.
        fragment.selectedBookId = 0;
        if (position < fragment.books.size()) {
            fragment.selectedBookName = fragment.books.get(position).name;
            fragment.selectedBookId = Integer.valueOf(fragment.books.get(position)._id);
        }
        // resetBooks runs before loadBooks, so the reload starts from an emptied list rather than
        // appending to the old one.
        fragment.resetBooks();
        fragment.loadBooks(Boolean.valueOf(true), fragment.selectedBookName, fragment.pendingGrade, fragment.pendingBook);
    }
}
