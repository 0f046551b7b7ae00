package com.calsazo.education.util;

import android.app.Activity;
import android.net.Uri;

import com.calsazo.education.widget.ShareDialog;

/** 分享答题帖或互动学习：以分享页地址打开分享弹窗 */
public final class AnswerShareHelper {
    private final Activity activity;
    private final String type;
    private final String shareId;

    /**
     * @param type    分享类型（"1" 为答题帖）
     * @param shareId 分享的帖子 id 或标题
     */
    public AnswerShareHelper(Activity activity, String type, String shareId) {
        this.activity = activity;
        this.type = type;
        this.shareId = shareId;
    }

    public final void share() {
        // A finishing activity cannot show the dialog, so sharing is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Both parts are URL-encoded. A null id or type becomes empty, so a link is still built.
        String link = "http://share.example/api/share_topic/" + Uri.encode(shareId == null ? "" : shareId)
                + "?type=" + Uri.encode(type == null ? "" : type);
        ShareDialog dialog = new ShareDialog(activity, "", 3, "这道题的解答超详细，快来看看吧", "", link);
        dialog.show();
        dialog.updateTitle("好东西要分享，好朋友更亲近");
    }
}
