/*
 * Dialog that asks for an invite code and submits it. onCreate wires the input to
 * InviteTextWatcher, and the two buttons to the cancel and confirm listener classes. Each of these
 * is given this dialog so it can read the dialog's package-visible views and fields.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public final class InviteCodeDialog extends Dialog {

    InviteCallback callback;
    Context context;
    Button leftButton;
    Button rightButton;
    TextView tipView;
    EditText codeInput;
    /**
     * Passed along with the typed code when InviteConfirmListener submits.
     */
    String inviteCode = "";
    /**
     * The button labels are fixed here and applied in onCreate; no constructor changes them.
     */
    String cancelText = "取消";
    String okText = "确定";

    public InviteCodeDialog(Context context, String inviteCode, InviteCallback callback) {
        super(context, R.style.class_dialog);
        this.context = context;
        this.callback = callback;
        this.inviteCode = inviteCode;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_code);
        tipView = (TextView) findViewById(R.id.tv_toast);
        codeInput = (EditText) findViewById(R.id.et_input_code);
        leftButton = (Button) findViewById(R.id.btn_invite_left);
        rightButton = (Button) findViewById(R.id.btn_invite_right);

        codeInput.addTextChangedListener(new InviteTextWatcher(this));
        leftButton.setOnClickListener(new InviteCancelClickListener(this));
        leftButton.setText(cancelText);
        rightButton.setOnClickListener(new InviteConfirmListener(this));
        rightButton.setText(okText);
    }

}
