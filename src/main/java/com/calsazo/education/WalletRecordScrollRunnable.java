package com.calsazo.education;

/**
 * Runs after a first page of records has been stored: the list shows them, its pull ends, and it
 * is scrolled back to the first month.
 */
final class WalletRecordScrollRunnable implements Runnable {
    final AudioWalletRecordFragment fragment;
    final int groupCount;

    WalletRecordScrollRunnable(AudioWalletRecordFragment fragment, int groupCount) {
        this.fragment = fragment;
        this.groupCount = groupCount;
    }

    @Override
    public final void run() {
        // The adapter must learn of the stored records before the list is scrolled.
        fragment.adapter.notifyDataSetChanged();
        fragment.pullRefreshList.onRefreshComplete();
        // With no groups there is no group 0 to select, so scrolling is skipped.
        if (groupCount > 0) {
            fragment.expandableList.setSelectedGroup(0);
        }
    }
}
