/*
 * Image-loading listener for WeChat shares with point 2. It holds the prepared message, title,
 * description and scene, and sends the message through the owning ShareManager once loading ends.
 */
package com.calsazo.education.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

final class WxThumbLoadCallbackOne implements ImageLoadingListener {

    final WXMediaMessage message;
    final ShareManager owner;
    final int scene;
    final String title, description;

    WxThumbLoadCallbackOne(ShareManager owner, WXMediaMessage msg, String title, String content, int scene) {
        this.owner = owner;
        this.message = msg;
        this.title = title;
        this.description = content;
        this.scene = scene;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load still sends the share, just without a thumbnail.
        owner.sendToWx(message, title, description, scene);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 缩略图加载完成后发送到微信
        message.setThumbImage(loadedImage);
        owner.sendToWx(message, title, description, scene);
    }

    /**
     * A cancelled load sends nothing, so the share is dropped.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
