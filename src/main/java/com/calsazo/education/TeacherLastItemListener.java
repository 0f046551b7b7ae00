package com.calsazo.education;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the next page of teachers when the end of the list comes into view.
 */
final class TeacherLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final RequestTeacherChoiceActivity activity;

    TeacherLastItemListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        // This uses activity.page as it stands; only a pull down resets it to 1.
        RequestTeacherChoiceActivity.refreshTeachers(activity);
    }
}
