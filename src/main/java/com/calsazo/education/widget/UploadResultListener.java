package com.calsazo.education.widget;

import android.text.TextUtils;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

import org.json.JSONObject;

/**
 * Result of the image upload, the reply text {status:200, result:{error, fid, type}}. An accepted
 * upload becomes pendingImage ("fid.type") and the input is submitted; anything else unlocks
 * sending and shows the network error.
 */
final class UploadResultListener implements ResultCallback {
    final InputView inputView;

    UploadResultListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onSuccess(Object result) {
        // Null, non-String and empty replies all fall through to onFailure.
        if (result instanceof String && !TextUtils.isEmpty((String) result)) {
            try {
                JSONObject json = new JSONObject((String) result);
                // optInt gives 0 for a missing status, so such a reply fails.
                if (200 == json.optInt("status")) {
                    JSONObject upload = json.getJSONObject("result");
                    // getInt and getString throw on missing keys, and the catch turns that into a
                    // failure.
                    if (upload.getInt("error") == 0) {
                        // For example, fid "a1" and type "jpg" give "a1.jpg".
                        inputView.pendingImage = upload.getString("fid") + "." + upload.getString("type");
                        if (inputView.submitListener != null) {
                            inputView.submitListener.onSubmit();
                        } else {
                            // With no listener nothing is sent, so sending is unlocked here.
                            inputView.sending = false;
                        }
                        // Skips the onFailure below, which would unlock sending and show an error.
                        return;
                    }
                }
            } catch (Exception e) {
                // 解析失败时按网络错误处理
            }
        }
        onFailure(result);
    }

    @Override
    public final void onFailure(Object result) {
        inputView.sending = false;
        ToastUtil.show(inputView.context, inputView.context.getString(R.string.network_error));
    }
}
