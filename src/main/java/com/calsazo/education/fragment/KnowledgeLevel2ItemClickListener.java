/*
 * Handles a tap in the subject column of the knowledge point picker. It marks the subject and
 * requests the next level for the chosen grade and subject. It then shows a spinner if the request
 * is pending and resets the press, book and chapter columns.
 */
package com.calsazo.education.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import mobi.icef1timu511.souti.R;

final class KnowledgeLevel2ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SelectKnowledgePointFragment fragment;

    KnowledgeLevel2ItemClickListener(SelectKnowledgePointFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
        // Ignores the tap unless a grade is chosen (gradeIndex not -1) and no request is in
        // flight.
        if(fragment.gradeIndex != -1 && !fragment.requesting) {
        	SelectKnowledgePointFragment.clearLoadingViews(fragment);
        	fragment.subjectAdapter.setSelectedPosition(index);
            fragment.subjectItem = fragment.subjectList.get(index);
            fragment.subjectIndex = index;
            fragment.subjectAdapter.notifyDataSetChanged();
            SelectKnowledgePointFragment.requestPointsOf(fragment, fragment.gradeItem.id, fragment.subjectItem.id, -1, 2);
            // As in the grade listener, the spinner appears only if requestPointsOf left
            // requesting set.
            if(fragment.requesting) {
            	fragment.loading3Image.setVisibility(0);
                Animation animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.loading_animation);
                fragment.loading3Image.startAnimation(animation);
            }
            SelectKnowledgePointFragment.clearPresses(fragment);
            SelectKnowledgePointFragment.clearBooks(fragment);
            SelectKnowledgePointFragment.clearChapters(fragment);
            // Resetting pressIndex blocks the book listener until a press is chosen again.
            fragment.pressIndex = -1;
            fragment.bookIndex = -1;
        }
    }
}
