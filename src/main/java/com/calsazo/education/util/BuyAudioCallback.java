/*
 * Handles the reply to a request to buy a lesson's audio. On success it closes the loading dialog,
 * records the "Sub_BuyAudio_Done" analytics event, marks the lesson purchased in local data,
 * refreshes the lesson list and shows a purchase message. On failure it closes the dialog and
 * shows a confirmation dialog saying the explanation is offline.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.text.TextUtils;

import com.calsazo.education.adapter.LessonAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.LessonDataStore;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.LoadingDialog2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/** 购买音频响应回调<br> */
final class BuyAudioCallback implements ResultCallback {

    final Activity activity;
    final LoadingDialog2 loadingDialog;
    final String lessonId;
    final LessonAdapter adapter;
    /**
     * Always true from the constructor, so both outcomes dismiss the loading dialog.
     */
    final boolean hasLoading;

    BuyAudioCallback(Activity activity, LoadingDialog2 loadingDialog, String lessonId, LessonAdapter adapter) {
        this.activity = activity;
        this.hasLoading = true;
        this.loadingDialog = loadingDialog;
        this.lessonId = lessonId;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object result) {
        // With a null activity the whole success path is skipped, including dismissing the dialog
        // and refreshing the list.
        if (null != activity) {
            if (hasLoading) {
                LoadingDialog2.dismissSafely(loadingDialog);
            }
            MobclickAgent.onEvent(activity, "Sub_BuyAudio_Done");
            TCAgent.onEvent(activity, "Sub_BuyAudio_Done");

            String token = com.calsazo.education.exercise.PreferenceStore.getHttpToken(activity);
            // An empty or null lessonId skips the purchase mark, but the list is still refreshed.
            if (!TextUtils.isEmpty(lessonId)) {
                LessonDataStore.markPurchased(activity, token, lessonId);
            }

            // 刷新列表
            adapter.refresh();

            ClickGuard.showBuySuccess(activity);
        }
    }

    @Override
    public void onFailure(Object result) {
        if (hasLoading) {
            LoadingDialog2.dismissSafely(loadingDialog);
        }
        // Every failure is shown to the user as the lesson being offline, because result is never
        // inspected.
        OfflineDialogListener listener = new OfflineDialogListener(this);
        new ConfirmDialog2(activity, R.style.class_dialog, "该讲解己被下线", "我知道了", listener).show();
    }

}
