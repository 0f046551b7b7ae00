/*
 * Collapse callback of the wallet-record month list; it rewrites the collapsed group's tip in the
 * fragment's shared item list and asks the adapter to redraw.
 */
package com.calsazo.education;

import android.widget.ExpandableListView;

/**
 * Closing a month turns its hint back to "展开".
 */
final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final AudioWalletRecordFragment fragment;

    GroupCollapseListener(AudioWalletRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        fragment.items.get(groupPosition).text_group4_expand_tip = "展开";
        fragment.adapter.notifyDataSetChanged();
    }
}
