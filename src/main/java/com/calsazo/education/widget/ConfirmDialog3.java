/*
 * Confirmation dialog built on the remove_friend_dialog layout. The constructor only stores the
 * texts, message and callback; the views are found and wired in onCreate, which shows either a
 * left/right button pair or a single confirm button depending on mode. Click handling lives in
 * three small listener classes that hold this dialog: the left button only dismisses, while the
 * right button or the single confirm button calls callback.onConfirm and then dismisses.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.icef1timu511.souti.R;

public final class ConfirmDialog3 extends Dialog {
    /**
     * Chooses the layout in onCreate: 1 shows the yes/no pair, and any other value shows the
     * single confirm button. The constructor sets 1, so the single-button branch runs only if mode
     * is changed before the dialog is first created.
     */
    int mode;
    String leftText;
    String rightText;
    private Context context;
    String message;
    Button leftButton;
    Button rightButton;
    Button confirmButton;
    ConfirmCallback callback;
    private LinearLayout yesNoLayout;
    private LinearLayout confirmOnlyLayout;

    /**
     * Callback named by button. Only the right button reports; the left one just closes the
     * dialog.
     */
    public interface ConfirmDialogCallback extends ConfirmCallback {
        void onLeftButtonClick();

        void onRightButtonClick();

        @Override
        default void onConfirm() {
            // Routes the generic confirm call to the right-button method, so both confirm
            // listeners reach onRightButtonClick when they are given a callback of this type.
            onRightButtonClick();
        }
    }

    public ConfirmDialog3(Context context, String leftText, String rightText, String message, ConfirmCallback callback) {
        super(context, R.style.class_dialog);
        this.context = context;
        this.leftText = leftText;
        this.rightText = rightText;
        this.message = message;
        mode = 1;
        this.callback = callback;

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_friend_dialog);

        yesNoLayout = (LinearLayout) findViewById(R.id.yes_no);
        confirmOnlyLayout = (LinearLayout) findViewById(R.id.confirm_only);

        if (mode == 1) {
            yesNoLayout.setVisibility(View.VISIBLE);
            confirmOnlyLayout.setVisibility(View.GONE);
            leftButton = (Button) findViewById(R.id.left);
            rightButton = (Button) findViewById(R.id.right);

            leftButton.setOnClickListener(new DismissClickListener(this));
            leftButton.setText(leftText);
            rightButton.setOnClickListener(new ConfirmClickListener(this));
            rightButton.setText(rightText);
        } else {
            yesNoLayout.setVisibility(View.GONE);
            confirmOnlyLayout.setVisibility(View.VISIBLE);
            confirmButton = (Button) findViewById(R.id.right_confirm);
            confirmButton.setOnClickListener(new ConfirmOnlyClickListener(this));
            confirmButton.setText(rightText);
        }
    }
}
