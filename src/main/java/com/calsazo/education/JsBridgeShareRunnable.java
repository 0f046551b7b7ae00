/*
 * Runnable that builds and shows the share dialog for a special from a JsShareModel. It puts in a
 * fallback banner image and description when the page left them empty. It adds the logged-in
 * user's invite code when a profile is stored. It copies the text and link into the activity's
 * shareText and shareUrl for the SMS share.
 */
package com.calsazo.education;

import android.text.TextUtils;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.JsShareModel;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.widget.ShareDialog;

/**
 * Opens the share menu for a special. The text and link are kept on the screen for the SMS share.
 */
final class JsBridgeShareRunnable implements Runnable {
    final JsBridgeActivity activity;
    final JsShareModel model;

    JsBridgeShareRunnable(JsBridgeActivity activity, JsShareModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void run() {
        // Skipping a finishing activity keeps the dialog from opening over a screen that is going
        // away.
        if (model == null || activity.isFinishing()) {
            return;
        }
        String specialUrl = "https://webapi.learning.example/api/special/getSpecialContent?specialId=" + model.id;
        String imageUrl = !TextUtils.isEmpty(model.banner) ? model.banner
                : "http://www.studyapp.example/images/logo.3.0.png";
        String content = !TextUtils.isEmpty(model.description) ? model.description : "神贴！强势围观。";
        UserInfo info = PreferenceStore.getUserInfo(activity);
        // With no stored profile the invite code is null, and the dialog is built without one.
        String inviteCode = info != null ? info.getInvite_code() : null;
        ShareDialog shareDialog = new ShareDialog(activity, inviteCode, 4, content, imageUrl, specialUrl);
        shareDialog.setShareText(model.title);
        activity.shareText = content;
        activity.shareUrl = specialUrl;
        shareDialog.setShareMode(1);
        shareDialog.show();
        shareDialog.updateTitle("好东西要分享，好朋友更亲近");
    }
}
