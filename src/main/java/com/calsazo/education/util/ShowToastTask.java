/*
 * Runnable that shows a short, screen-filling toast with the given text, using toast_layout. That
 * layout has an image-and-text area and a text-only area. Both text views receive the text, and
 * only the text-only area is shown.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.icef1timu511.souti.R;

final class ShowToastTask implements Runnable {

    final Activity activity;
    final String text;

    ShowToastTask(Activity owner, String text) {
        this.activity = owner;
        this.text = text;
    }

    @Override
    public void run() {
        LayoutInflater li = activity.getLayoutInflater();
        View layout = li.inflate(R.layout.toast_layout, null);

        // 自定义的 toast
        Toast customToast = new Toast(activity);
        RelativeLayout tlayout;
        RelativeLayout tlayout_text;
        TextView tv_content;
        TextView tv_content_text;
        tlayout = (RelativeLayout) layout.findViewById(R.id.text_img);
        tlayout_text = (RelativeLayout) layout.findViewById(R.id.text_noly);
        tv_content = (TextView) layout.findViewById(R.id.succuss_fail_tv);
        tv_content_text = (TextView) layout.findViewById(R.id.text_only_tv);
        tv_content.setText(text);
        tv_content_text.setText(text);

        // Hiding the image area and showing the text-only area selects the plain-text variant of
        // the shared layout.
        tlayout.setVisibility(View.GONE);
        tlayout_text.setVisibility(View.VISIBLE);
        // Gravity.FILL stretches the custom view across the screen.
        customToast.setGravity(Gravity.FILL, 0, 0);
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.setView(layout);
        customToast.show();
    }
}
