/*
 * Handles the verification picture request. A VerifyCodeImageModel result is stored on the dialog
 * and its image field is decoded from Base64 into a bitmap for the image view. A failure only
 * shows a toast.
 */
package com.calsazo.education.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.VerifyCodeImageModel;
import com.calsazo.util.ToastUtil;

/**
 * Keeps the new code picture's model, which the check needs, and shows the picture (sent
 * Base64-encoded in the model's image field).
 */
final class VerifyCodeImageCallback implements ResultCallback {
    final VerifyCodeDialog dialog;

    VerifyCodeImageCallback(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any other result type is dropped silently, leaving the previous model and picture in
        // place.
        if (!(result instanceof VerifyCodeImageModel)) {
            return;
        }
        // Stored before decoding, so the model is kept even when it carries no image.
        dialog.imageModel = (VerifyCodeImageModel) result;
        if (dialog.imageModel.image != null) {
            byte[] bytes = Base64.decode(dialog.imageModel.image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            dialog.verifyCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(Object result) {
        ToastUtil.show(dialog.context, "获取识别码图片失败");
    }
}
