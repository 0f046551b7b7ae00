/*
 * Handles a choice in the history screen's popup menu. Each click first dismisses the popup and
 * clears the activity's reference to it. Position 0 enters batch-delete mode: the camera is
 * hidden, the delete bar shown, the left button hidden, the right button made a cancel button, and
 * editMode set to 1.
 */
package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import mobi.icef1timu511.souti.R;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    HistoryItemClickListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }

        // Positions other than 0 only close the popup. When historyFragment is null, case 0 falls
        // through into the empty default, which has the same effect as the return.
        switch (i) {
            case 0:
                // historyFragment may be null here, so it is checked before each use.
                if (activity.historyFragment != null) {
                    activity.historyFragment.setCameraVisible(false);
                }
                activity.batchDeleteLayout.setVisibility(View.VISIBLE);
                activity.mLeftBtn.setVisibility(View.GONE);
                activity.mRightBtn.setBackgroundResource(R.drawable.selector_cancel);
                activity.editMode = 1;
                if (activity.historyFragment != null) {
                    activity.historyFragment.setLoading(Boolean.valueOf(true));
                    return;
                }
            default:
        }
    }

    final HistoryActivity activity;
}
