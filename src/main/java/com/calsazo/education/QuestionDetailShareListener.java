/*
 * Handles the question detail popup menu. Each click first dismisses the popup. Position 1 asks to
 * confirm deletion; position 0 means share when the question has an answer and delete when it does
 * not. Sharing needs a network connection: it opens a ShareDialog for the question's share
 * address, and otherwise shows the network error toast.
 */
package com.calsazo.education;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.widget.ShareDialog;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

final class QuestionDetailShareListener implements AdapterView.OnItemClickListener {
    QuestionDetailShareListener(QuestionDetailActivity questionDetailActivity) {
        activity = questionDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
        switch (i) {
            case 0:
                // Without an answer, position 0 also leads to confirmDelete, so what the first
                // entry does depends on hasAnswer.
                if (!activity.hasAnswer) {
                    activity.confirmDelete();
                    return;
                } else if (NetworkUtil.isNetworkAvailable(activity.app)) {
                    QuestionDetailActivity questionDetailActivity = activity;
                    // The share address is a fixed path with the question's imageId appended.
                    String str = "http://m.share-portal.example/api/share/" + questionDetailActivity.imageId;
                    ShareDialog shareDialog = new ShareDialog(questionDetailActivity, null, 1, "秒杀难题，豁然开朗！又搞定一道难题，小伙伴速速来围观吧。", "http://www.app-site.example/app/imgs/share-header-3.0.png", str);
                    // The dialog is shown only if the activity is not finishing, but updateTitle
                    // is called on it in both cases.
                    if (!questionDetailActivity.isFinishing()) {
                        shareDialog.show();
                    }
                    shareDialog.updateTitle("将题目分享到");
                    return;
                } else {
                    ToastUtil.show((Context) activity.selfActivity, activity.getResources().getString(R.string.network_error));
                    return;
                }
            case 1:
                activity.confirmDelete();
                return;
            default:
                return;
        }
    }

    final QuestionDetailActivity activity;
}
