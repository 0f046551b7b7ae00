package com.calsazo.education;

import android.os.Bundle;

/**
 * Listener the post list's adapter reports to: what it hands on makes the list load again from
 * the first page.
 */
final class TopicRefreshListener implements CircleFragmentListener {
    final CircleFragment fragment;

    TopicRefreshListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBundle(Bundle data) {
        // The bundle's content is ignored. The page is reset before reload so it starts from page
        // 1.
        fragment.page = 1;
        fragment.reload();
    }
}
