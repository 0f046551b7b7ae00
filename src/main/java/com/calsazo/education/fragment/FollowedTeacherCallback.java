/*
 * Handles the count of followed teachers and decides how the dynamics feed continues. The count
 * arrives as a string in result and is parsed into the static rankIndex. In the followed-teachers
 * view (type 1), a positive count shows the header and loads the feed, while zero clears the list
 * and shows an empty state. A failed request loads the feed regardless of type.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.TotalFollowedTeacherModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.TeacherStatus;

import mobi.icef1timu511.souti.R;

final class FollowedTeacherCallback implements ResultCallback {
	final LearnCircleDynamicFragment fragment;

    FollowedTeacherCallback(LearnCircleDynamicFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onSuccess(Object obj) {
        if(obj instanceof TotalFollowedTeacherModel) {
            TotalFollowedTeacherModel totalfollowedteachermodel = (TotalFollowedTeacherModel)obj;
            if(totalfollowedteachermodel.result != null) {
            	try {
            		// The count is parsed before anything is assigned, then stored in the static
            		// field and passed to setRankIndex. A non-numeric result throws
            		// NumberFormatException, which the empty catch swallows, so the screen stays
            		// unchanged.
            		LearnCircleDynamicFragment.setRankIndex(LearnCircleDynamicFragment.rankIndex = Integer.parseInt(totalfollowedteachermodel.result));
                    // Only type 1 reacts to the count. Other types, and negative counts, skip both
                    // branches and load nothing.
                    if(LearnCircleDynamicFragment.rankIndex > 0 && 1 == fragment.type) {
                        if(fragment.topLayout != null)
                            fragment.topLayout.setVisibility(0);
                        fragment.topFollowText.setText(fragment.getString(R.string.dynamic_follow_teacher_amount, Integer.valueOf(LearnCircleDynamicFragment.rankIndex)));
                        fragment.loadDynamics(fragment.type, "10", fragment.filterText, fragment.keyword, fragment.knowledgeId);
                    } else 
                    if(LearnCircleDynamicFragment.rankIndex == 0 && 1 == fragment.type) {
                    	// 8 is View.GONE. The loading page is hidden and pull-to-refresh is ended,
                    	// because no feed request follows in this branch.
                    	fragment.loadingPage.setVisibility(8);
                        fragment.listView.onRefreshComplete();
                        LearnCircleDynamicFragment.clearFollowedTeachers();
                        if(fragment.topLayout != null)
                            fragment.topLayout.setVisibility(8);
                        fragment.topFollowText.setText(fragment.getString(R.string.dynamic_follow_teacher_none));
                        if(fragment.dynamicAdapter != null && fragment.dynamicAdapter.getItems() != null) {
                        	fragment.dynamicAdapter.getItems().clear();
                        	fragment.dynamicAdapter.notifyDataSetChanged();
                        }
                        // The empty-state helper is built once and reused on later zero counts.
                        if(fragment.emptyHelper == null)
                            fragment.emptyHelper = new TeacherStatus<>(fragment.listView, fragment.context, EmptyViewHelper.STATE_FOLLOW_TEACHER);
                        fragment.emptyHelper.showState(2);
                    }
                } catch(Exception exception) { }
            }
        }
    }

	@Override
	public final void onFailure(Object obj) {
		fragment.loadDynamics(fragment.type, "10", fragment.filterText, fragment.keyword, fragment.knowledgeId);
	}

}
