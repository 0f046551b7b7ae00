/*
 * Dialog with a spinning loading image, built so that showing and closing do not crash around a
 * closing Activity. show only proceeds for an Activity that is not finishing. dismiss swallows
 * exceptions and skips a missing window. dismissSafely is a static wrapper that accepts null.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:LoadingDialog2
 * Package com.calsazo.education.widget
 */
public final class LoadingDialog2 extends Dialog {
    private Context context;
    private String message;

    /**
     * The two constructors differ in the dialog theme: this one uses camera_upload_dialog, the
     * other class_dialog.
     */
    public LoadingDialog2(Context context, String message) {
        super(context, R.style.camera_upload_dialog);
        this.context = context;
        this.message = message;
    }

    public LoadingDialog2(Context context) {
        super(context, R.style.class_dialog);
        this.context = context;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loading_dialog);
        ((ImageView) findViewById(R.id.img)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        setCancelable(true);
    }

    /**
     * A null dialog or one without a window is skipped. IllegalArgumentException and other
     * exceptions from dismiss are dropped, as can happen when the window is no longer attached.
     */
    public static void dismissSafely(LoadingDialog2 loadingDialog) {
        try {
            if ((loadingDialog != null) && (loadingDialog.getWindow() != null))
                loadingDialog.dismiss();
        } catch (IllegalArgumentException e) {
        } catch (Exception exception) {
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Together with the catch, this check makes a repeated dismiss, or one after the host has
     * gone, a silent no-op.
     */
    public final void dismiss() {
        try {
            if ((this != null) && (getWindow() != null))
                super.dismiss();
        } catch (IllegalArgumentException e) {
        } catch (Exception exception) {
        }
    }

    /**
     * A context that is not an Activity never shows the dialog, and neither does a finishing
     * Activity, whose window can no longer take a dialog.
     */
    public final void show() {
        if ((context instanceof Activity) && (!(((Activity) context).isFinishing())))
            super.show();
    }
}
