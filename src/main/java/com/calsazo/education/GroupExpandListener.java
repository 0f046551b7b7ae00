package com.calsazo.education;

import android.widget.ExpandableListView;

import com.calsazo.education.model.AudioWalletModel.AudioWalletItem;

/**
 * Opening a month loads its records. The group position travels as the page number and comes
 * back with the detail, which fills that group.
 */
final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final AudioWalletRecordFragment fragment;

    GroupExpandListener(AudioWalletRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        AudioWalletItem item = fragment.items.get(groupPosition);
        // The hint flips before the request, so it shows while the records are still loading.
        item.text_group4_expand_tip = "收起";
        fragment.adapter.notifyDataSetChanged();
        // Runs on every expand, also for a month that was opened before.
        fragment.loadDetail(false, item.month, groupPosition);
    }
}
