/*
 * Base for request controllers. It holds the Context they run in, a cancellation flag and the
 * single ResultCallback that results are reported to. It also has helpers for a full-screen
 * network-error toast and for dismissing a dialog without letting exceptions escape. setListener
 * and setCallback write the same field, so whichever is called last wins.
 */
package com.calsazo.education.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.icef1timu511.souti.R;

public class BaseController {
    protected boolean isCancelled = false;

    public final boolean isCancelled() {
        return isCancelled;
    }
    protected ResultCallback listener;
    public final void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    public final void setCallback(ResultCallback callback) {
        this.listener = callback;
    }

    final Context context;

    public BaseController(Context c) {
        this.context = c;
    }

    /**
     * 显示网络错误提示
     */
    protected final void showNetworkErrorToast() {
        if (context == null) return;
        // The inflater comes from the Activity, so a Context that is not an Activity throws
        // ClassCastException; a null context has already returned above.
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_layout, null);
        final Toast toast = new Toast(context);
        RelativeLayout textImg = (RelativeLayout) layout.findViewById(R.id.text_img);
        RelativeLayout textNoly = (RelativeLayout) layout.findViewById(R.id.text_noly);
        TextView success_faild_tv = (TextView) layout.findViewById(R.id.succuss_fail_tv);
        TextView text_only_tv = (TextView) layout.findViewById(R.id.text_only_tv);
        // Both text views get the same message, but only the text-only layout stays visible
        // because the image layout is set to GONE below.
        success_faild_tv.setText(context.getResources().getText(R.string.network_error));
        text_only_tv.setText(context.getResources().getText(R.string.network_error));
        textImg.setVisibility(View.GONE);
        textNoly.setVisibility(View.VISIBLE);
        // Gravity.FILL with zero offsets stretches the toast across the screen.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    protected static void dismissDialogSafely(AlertDialog dialog) {
        try {
            // A dialog without a window is skipped, and any exception from dismiss is swallowed,
            // so callers never see a failure here.
            if (dialog != null && dialog.getWindow() != null) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
    }
}
