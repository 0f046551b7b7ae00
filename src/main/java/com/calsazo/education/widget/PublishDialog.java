/*
 * Non-cancelable confirmation dialog with a toggle row and a confirm button. Confirming with the
 * toggle off publishes the item through a DynamicRequest, with this dialog as the result listener.
 * Confirming with it on closes the dialog without publishing. Both paths then call
 * callback.onConfirmed, and a successful publish shows a toast.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:PublishDialog
 * Package com.calsazo.education.widget
 */
public final class PublishDialog extends Dialog implements View.OnClickListener, ResultCallback {
    /**
     * Starts false, so confirming without touching the toggle publishes.
     */
    private boolean selected = false;
    private Context context;
    private String saveInfo;
    private String title;
    private PublishCallback callback;
    private int itemId;
    private String mediaUrl;
    private LinearLayout selectLayout;

    private TextView confirmButton;
    private ImageView imageView;
    private TextView titleView;

    private TextView saveInfoView;

    public PublishDialog(Context context, int itemId, String mediaUrl, String title, String saveInfo, PublishCallback callback) {
        super(context, R.style.class_dialog);
        this.context = context;
        this.itemId = itemId;
        this.mediaUrl = mediaUrl;
        this.title = title;
        this.saveInfo = saveInfo;
        this.callback = callback;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.publish_dynamic_dialog);
        // With both turned off, the confirm button is the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.titleView = ((TextView) findViewById(R.id.title));
        this.saveInfoView = ((TextView) findViewById(R.id.saveinfo));
        this.imageView = ((ImageView) findViewById(R.id.publish_img));
        this.selectLayout = ((LinearLayout) findViewById(R.id.select_publish));
        this.selectLayout.setOnClickListener(this);
        this.confirmButton = ((TextView) findViewById(R.id.btn_sure));
        this.confirmButton.setOnClickListener(this);
        this.titleView.setText(this.title);
        this.saveInfoView.setText(this.saveInfo);
    }

    /**
     * Only the toggle row and the confirm button are registered with this listener.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_publish:
                // Each tap flips the flag and swaps the check image to match.
                if (!selected) {
                    this.selected = true;
                    this.imageView.setImageResource(R.drawable.ic_selected_yes);
                } else {
                    this.selected = false;
                    this.imageView.setImageResource(R.drawable.no_select);
                }
                break;
            case R.id.btn_sure:
                if (this.selected) {
                    dismiss();
                } else {
                    // The request starts before dismiss and reports back to this dialog, so
                    // onSuccess can run after it has closed. The string concatenation turns itemId
                    // 42 into "42", and the third argument is empty.
                    DynamicRequest dynamicRequest = new DynamicRequest(context, 0);
                    dynamicRequest.setListener(this);
                    dynamicRequest.publish(this.itemId + "", this.mediaUrl, "");
                    dismiss();
                }
                // Runs after dismiss on both paths, so callback must be non-null.
                this.callback.onConfirmed();
        }
    }

    @Override
    public final void onSuccess(Object response) {
        // The toast uses the stored context rather than the dialog's window, so it still shows
        // after the dialog has closed.
        ToastUtil.showToast(context, "发布成功");
    }

    @Override
    public final void onFailure(Object response) {

    }
}
