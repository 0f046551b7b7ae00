package com.calsazo.education;

import android.view.View;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;

/**
 * "附近的同学" button of the no-answer view: opens the nearby people when the location can be
 * had, otherwise says why not.
 */
final class FollowNearbyClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    FollowNearbyClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The location setting is checked first; the network matters only when location is off.
        if (PreferenceStore.isLocationEnabled(activity)) {
            NearbyPeopleActivity.startNearbyPeople(activity);
        } else if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, "没有网络了，检查一下吧！");
        } else {
            // 有网络，但是无法定位
            ToastUtil.showLocationHint(activity);
        }
    }
}
