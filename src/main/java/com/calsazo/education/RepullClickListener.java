package com.calsazo.education;

import android.view.View;

import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;

/**
 * "点击重新获取答案" of a stored question that could not be loaded: loads it again.
 */
final class RepullClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    RepullClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Offline the question stays as it is and only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, "没有网络了，检查一下吧！");
            return;
        }
        // The loading view comes up before the request starts.
        activity.showLoading();
        activity.loadQuestion();
    }
}
