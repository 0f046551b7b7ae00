/*
 * A cancelable dialog that shows the loading animation on its image, with static helpers that
 * dismiss a given instance only when it is non-null and has a window, ignoring any exception the
 * dismissal throws.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import mobi.icef1timu511.souti.R;

public final class ResourceReleaser extends Dialog{

    /**
     * Stored by the constructor because onCreate needs it to load the animation.
     */
    private Context context;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_dialog);
        ((ImageView) findViewById(R.id.img)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        setCancelable(true);
    }

    /**
     * A null dialog or one without a window is skipped, and exceptions from dismiss are caught and
     * dropped.
     */
    public static void dismissDialog(ResourceReleaser progressDialog) {
        try {
            if (progressDialog != null && progressDialog.getWindow() != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignore) {
            // do nothing
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Delegates to dismissDialog, so the same null and exception handling applies.
     */
    public static void release(ResourceReleaser progressDialog) {
        dismissDialog(progressDialog);
    }

    public ResourceReleaser(Context context) {
        super(context);
        this.context = context;
    }
}
