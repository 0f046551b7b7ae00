package com.calsazo.education;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the next posts when the end of the list comes into view.
 */
final class TopicPullUpListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CircleFragment fragment;

    TopicPullUpListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        // This uses the same mode as a pull up, so both load the following posts alike.
        CircleFragment.onPull(fragment, fragment.MODE_LOAD_MORE);
    }
}
