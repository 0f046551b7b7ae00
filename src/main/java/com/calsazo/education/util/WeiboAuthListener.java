/*
 * Receives the outcome of the Weibo SSO started in ShareManager.share. The no-argument callback
 * and both error callbacks show a long toast on hostActivity. The bundle callback builds the
 * static ShareManager.weiboAuth from the returned access_token and expires_in values.
 */
package com.calsazo.education.util;

import android.os.Bundle;
import android.widget.Toast;

final class WeiboAuthListener implements com.weibo.sdk.android.g {

    final ShareManager shareHost;

    WeiboAuthListener(ShareManager shareManager) {
        shareHost = shareManager;
    }

    @Override
    public void a() {
        Toast.makeText(ShareManager.hostActivity, "取消新浪微博认证", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(com.weibo.sdk.android.l error) {
        Toast.makeText(ShareManager.hostActivity, "新浪微博认证异常: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Bundle bundle) {
        String token = bundle.getString("access_token");
        String expires_in = bundle.getString("expires_in");
        // The new object replaces any earlier one, and handleActivityResult shares with it. If its
        // check fails, a guidance toast is shown on the manager's context, but the object is still
        // kept.
        ShareManager.weiboAuth = new com.weibo.sdk.android.a_2(token, expires_in);
        if (!ShareManager.weiboAuth.a()) {
            Toast.makeText(
                    shareHost.context,
                    "使用SSO登录前，请检查手机上是否已经安装新浪微博客户端"
                            + "，目前仅3.0.0及以上微博客户端版本支持SSO；如果未安装，将自动转为Oauth2.0进行认证", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(com.weibo.sdk.android.k exception) {
        Toast.makeText(ShareManager.hostActivity, "新浪微博认证出现错误 : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }

}
