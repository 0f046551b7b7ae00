/*
 * Builds and shows a short custom toast for an activity when run, so it can be posted to the UI
 * thread as a Runnable. The message goes into both text views of the inflated layout, but only the
 * text-only container is shown and the image-and-text container is hidden.
 */
package com.calsazo.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.icef1timu511.souti.R;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        View view = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
        Toast toast = new Toast(activity);
        RelativeLayout textImgRl = (RelativeLayout) view.findViewById(R.id.text_img);
        RelativeLayout textOnlyRl = (RelativeLayout) view.findViewById(R.id.text_noly);
        TextView textImgTv = (TextView) view.findViewById(R.id.succuss_fail_tv);
        TextView textOnlyTv = (TextView) view.findViewById(R.id.text_only_tv);

        // Both views get the text; the visibility calls below decide which copy the user sees.
        textImgTv.setText(message);
        textOnlyTv.setText(message);
        textImgRl.setVisibility(View.GONE);
        textOnlyRl.setVisibility(View.VISIBLE);

        toast.setGravity(119, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
