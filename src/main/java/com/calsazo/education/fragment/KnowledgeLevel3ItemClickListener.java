/*
 * Handles a tap in the book column: once a press is chosen it marks the tapped book, stores it as
 * bookItem and restyles the OK button.
 */
package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import mobi.icef1timu511.souti.R;

final class KnowledgeLevel3ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SelectKnowledgePointFragment fragment;

    KnowledgeLevel3ItemClickListener(SelectKnowledgePointFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // pressIndex is -1 until a press is picked, and the grade and subject listeners reset it
        // to -1, so earlier taps are ignored.
        if(fragment.pressIndex != -1) {
        	fragment.bookAdapter.setSelectedPosition(i);
            fragment.bookAdapter.notifyDataSetChanged();
            fragment.bookIndex = i;
            fragment.bookItem = fragment.bookList.get(i);
            fragment.okButton.setBackgroundResource(R.drawable.textview_style);
        }
    }
}
