/*
 * Listener handed to QQ and Qzone shares. When it is called with a response object, it posts an
 * EventBus event chosen by the owning ShareManager's current shareType, and its other two
 * callbacks do nothing.
 */
package com.calsazo.education.util;

final class QqShareListener implements com.tencent.tauth.b {

    final ShareManager shareHost;

    QqShareListener(ShareManager shareManager) {
        shareHost = shareManager;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.tencent.tauth.d error) {
    }

    @Override
    public void a(Object response) {
        StringBuilder append = new StringBuilder().append("success : ");
        append.append(response.toString());
        // shareType 1 posts a count update with shareDelta 1 and position -1. shareType 2 posts a
        // ShareEvent, and any other value posts nothing.
        switch (shareHost.shareType) {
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
    }

}
