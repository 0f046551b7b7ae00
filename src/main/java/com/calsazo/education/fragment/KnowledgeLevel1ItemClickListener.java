/*
 * Handles a tap in the grade column of the knowledge point picker. It marks the tapped grade and
 * requests the next level for that grade. While the request is pending it shows a spinner. It then
 * clears the subject, press, book and chapter columns and resets their indexes.
 */
package com.calsazo.education.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import mobi.icef1timu511.souti.R;

final class KnowledgeLevel1ItemClickListener  implements android.widget.AdapterView.OnItemClickListener {

	final SelectKnowledgePointFragment fragment;

    KnowledgeLevel1ItemClickListener(SelectKnowledgePointFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // While default grades are in use, any tap issues a request with ids -1, -1, -1 and level
        // 0, and changes no selection.
        if(fragment.usingDefaultGrades)
        	SelectKnowledgePointFragment.requestPointsOf(fragment, -1, -1, -1, 0);
        else if(!fragment.requesting) {
        	SelectKnowledgePointFragment.clearLoadingViews(fragment);
            fragment.gradeAdapter.setSelectedPosition(i);
            fragment.gradeIndex = i;
            fragment.gradeAdapter.notifyDataSetChanged();
            fragment.gradeItem = fragment.gradeList.get(i);
            SelectKnowledgePointFragment.requestPointsOf(fragment, fragment.gradeItem.id, -1, -1, 1);
            // Checked after the call, so the spinner appears only when requestPointsOf left
            // requesting set.
            if(fragment.requesting) {
            	fragment.loading2Image.setVisibility(0);
                Animation animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.loading_animation);
                fragment.loading2Image.startAnimation(animation);
            }
            // Lower columns are cleared after the request is issued. pressIndex at -1 makes the
            // book listener ignore taps until a press is chosen again.
            SelectKnowledgePointFragment.clearSubjects(fragment);
            SelectKnowledgePointFragment.clearPresses(fragment);
            SelectKnowledgePointFragment.clearBooks(fragment);
            SelectKnowledgePointFragment.clearChapters(fragment);
            fragment.subjectIndex = -1;
            fragment.pressIndex = -1;
            fragment.bookIndex = -1;
        }
    }
}
