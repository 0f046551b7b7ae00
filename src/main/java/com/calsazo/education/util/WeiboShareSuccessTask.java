/*
 * Runs on the UI thread after a Weibo share reports back. It posts an EventBus event chosen by the
 * manager's current shareType, then shows a success toast on hostActivity.
 */
package com.calsazo.education.util;

import android.content.Context;

import com.calsazo.util.ToastUtil;

final class WeiboShareSuccessTask implements Runnable {

    final WeiboShareCallback authCallback;

    WeiboShareSuccessTask(WeiboShareCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void run() {
        // Uses the same mapping as the QQ listener: 1 posts a count update with shareDelta 1, 2
        // posts a ShareEvent, and other values post nothing. The toast below is shown in every
        // case.
        switch (authCallback.shareHost.shareType) {
            case 1:
                com.calsazo.education.event.CountUpdateEvent event = new com.calsazo.education.event.CountUpdateEvent();
                event.position = -1;
                event.shareDelta = 1;
                event.praiseState = -1;
                event.replyDelta = 0;
                de.greenrobot.event.EventBus.getDefault().post(event);
                break;
            case 2:
                de.greenrobot.event.EventBus.getDefault().post(new com.calsazo.education.event.ShareEvent());
                break;
            default:
                break;
        }

        ToastUtil.show((Context) ShareManager.hostActivity, "已成功分享到新浪微博");
    }

}
