package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * The special's menu has one entry: collect it, or cancel the collection (login needed).
 */
final class JsBridgeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final JsBridgeActivity activity;

    JsBridgeMenuItemClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes first, even when the user turns out not to be logged in.
        if (activity.sharePopup != null) {
            activity.sharePopup.dismiss();
            JsBridgeActivity.clearSharePopup(activity);
        }
        // Without a login only the tip shows and the collected state stays as it is.
        if (!PreferenceStore.isLoggedIn(activity)) {
            ToastUtil.showLoginTip(activity);
            return;
        }
        // 1 collects, 0 cancels; the result toggles isCollected
        JsBridgeActivity.changeCollect(activity, activity.isCollected ? 0 : 1);
    }
}
