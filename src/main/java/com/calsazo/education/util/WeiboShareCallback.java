/*
 * Weibo share listener whose single callback passes the follow-up to hostActivity's UI thread
 * through WeiboShareSuccessTask.
 */
package com.calsazo.education.util;

final class WeiboShareCallback implements com.weibo.sdk.android.net.g {

    final ShareManager shareHost;

    WeiboShareCallback(ShareManager shareManager) {
        shareHost = shareManager;
    }

    @Override
    public void a() {
        // 切回主线程处理
        ShareManager.hostActivity.runOnUiThread(new WeiboShareSuccessTask(this));
    }
}
