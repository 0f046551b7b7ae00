package com.calsazo.education;

import android.view.View;

import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;

/**
 * The share rows of the invite screen: the download invitation goes to WeChat, WeChat moments,
 * QQ, QQ zone or Weibo; the result of a share comes back through onActivityResult.
 */
final class InviteShareClickListener implements View.OnClickListener {
    static final String TEXT = "下载学习宝，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！";
    static final String LINK = "http://www.download-site.example/html/download.html";

    final InviteFriendsActivity activity;

    InviteShareClickListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The host activity is set on every tap, before the shared manager is fetched.
        ShareManager.setHostActivity(activity);
        ShareManager manager = ShareManager.getInstance(activity);
        String image = manager.defaultShareImage;
        // Raised for every tap, before the matching branch runs.
        AppConfig.shareInProgress = true;
        // Views are matched by identity against the activity's layouts.
        if (v == activity.weixinLayout) {
            // Every target gets the same string as both title and text.
            manager.share(1, TEXT, TEXT, LINK, 2, image);
        } else if (v == activity.friendLayout) {
            manager.share(0, TEXT, TEXT, LINK, 1, image);
        } else if (v == activity.qqLayout) {
            manager.shareToQq(TEXT, TEXT, image, LINK);
        } else if (v == activity.qzoneLayout) {
            manager.shareToQzone(TEXT, TEXT, image, LINK);
        } else if (v == activity.weiboLayout) {
            manager.share(4, TEXT, TEXT, LINK, 0, image);
        }
    }
}
