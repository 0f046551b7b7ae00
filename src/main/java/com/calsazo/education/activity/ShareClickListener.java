package com.calsazo.education.activity;

import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.model.DynamicTeacherDetailMo;
import com.calsazo.education.widget.ShareDialog;

/**
 * Opens the share menu for the dynamic. The text is kept in the activity, which the SMS share
 * result (request 90) and the share callbacks read. ShareDialog stores its fifth argument as the
 * link and its sixth as the image.
 */
final class ShareClickListener implements View.OnClickListener {
    final DynamicTeacherDetailActivity activity;
    final DynamicTeacherDetailMo mo;

    ShareClickListener(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo) {
        this.activity = activity;
        this.mo = mo;
    }

    @Override
    public final void onClick(View view) {
        // An empty description falls back to a generic "teacher's dynamic" text.
        String content = TextUtils.isEmpty(mo.description) ? "老师的动态" : mo.description;
        // An empty or missing image URL is passed as an empty string, never null.
        String imageUrl = TextUtils.isEmpty(mo.imageUrl1) ? "" : mo.imageUrl1;
        // For example, description "abc" gives "abc " followed by the website URL.
        activity.shareText = content + " " + activity.websiteUrl;
        ShareDialog shareDialog = new ShareDialog(activity, "", 4, content, activity.websiteUrl, imageUrl);
        // This shared text uses the teacher's nickname, not the description passed above.
        shareDialog.setShareText(mo.teacherNickname + "老师的动态");
        shareDialog.show();
        shareDialog.updateTitle("好东西要分享，好朋友更亲近");
    }
}
