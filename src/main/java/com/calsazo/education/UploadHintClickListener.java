/*
 * Retries a failed question-photo upload. Without a network it only shows a toast; otherwise it
 * shows loading, sets progress to 10 and uploads the activity's kept bitmap, local path and uuid
 * again.
 */
package com.calsazo.education;

import android.view.View;

import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;

/**
 * "点击重新上传" of a just photographed question whose upload failed: uploads it again.
 */
final class UploadHintClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    UploadHintClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, "没有网络了，检查一下吧！");
            return;
        }
        activity.showLoading();
        activity.progressBar.setProgress(10);
        activity.uploadImage(activity.bitmap, activity.localImagePath, activity.uuid);
    }
}
