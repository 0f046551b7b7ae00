/*
 * Runs when the knowledge point screen's content has loaded, reached through the
 * KnowledgePointInitRunnable that owns it. It creates the pager adapter and the tab view, stores
 * both on the activity, and inserts the tab view's content into contentContainer.
 */
package com.calsazo.education;

import android.view.View;
import android.widget.RelativeLayout;

import com.calsazo.education.adapter.LearnCirclePagerAdapter;
import com.calsazo.education.widget.TabPageViewLearnCircle;

import mobi.icef1timu511.souti.R;

/**
 * Builds the tab pager once loading ends. The loading text is hidden even when contentContainer is
 * null.
 */
final class TabPageLoadRunnable implements Runnable {
    TabPageLoadRunnable(KnowledgePointInitRunnable callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        owner.activity.findViewById(R.id.tv_content_loading).setVisibility(View.GONE);
        if (owner.activity.contentContainer != null) {
            owner.activity.pagerAdapter = new LearnCirclePagerAdapter(owner.activity.getSupportFragmentManager());
            owner.activity.tabPageView = new TabPageViewLearnCircle(owner.activity, owner.activity.tabTitles, owner.activity.pagerAdapter);
            // -1 is MATCH_PARENT for both width and height, so the tab view fills the container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            // Index 0 draws the tab view beneath any children already in the container. Page 0 is
            // selected only after the view is attached.
            owner.activity.contentContainer.addView(owner.activity.tabPageView.getContentView(), 0, layoutParams);
            owner.activity.tabPageView.selectPage(0);
        }
    }

    final KnowledgePointInitRunnable owner;
}
