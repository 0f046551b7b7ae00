/*
 * Asks the user to type the code shown in an image and checks it through AccountApi. onCreate
 * wires the views and requests the image at once; the change-image, cancel and confirm buttons get
 * listener objects built around the dialog. submitCode sends the typed code together with the
 * image's ciphered_code, codeType and the requestToken given to the constructor.
 * VerifyCodeCheckCallback receives the answer.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.model.VerifyCodeImageModel;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

public final class VerifyCodeDialog extends Dialog {
	/**
	 * Not assigned in this class; while it is null, submitCode only shows a toast asking for a new
	 * image.
	 */
	VerifyCodeImageModel imageModel;
	String cancelText;
	String confirmText;
	ImageView verifyCodeImage;
	TextView toastView;
	Button changeImageButton;
	EditText codeInput;
	Button leftButton;
	Button rightButton;
	Context context;
	VerifyCodeListener listener;
	String requestToken;
	int codeType;

	// sends the entered code together with the image's ciphered code for checking
	static void submitCode(VerifyCodeDialog dialog) {
		if (dialog.imageModel == null) {
			ToastUtil.show(dialog.context, "请重新获取识别码图片");
		} else {
			// INVISIBLE hides the toast text view but keeps its space, so the layout does not
			// shift.
			dialog.toastView.setVisibility(4);
			// Trimmed so surrounding spaces do not count; an empty input is still sent.
			String code = dialog.codeInput.getText().toString().trim();
			AccountApi api = new AccountApi(dialog.context);
			api.setCallback(new VerifyCodeCheckCallback(dialog));
			api.checkVerifyCode(dialog.imageModel.ciphered_code, code, dialog.codeType, dialog.requestToken);
		}
	}

	public VerifyCodeDialog(Context context, VerifyCodeListener listener, String str, int type) {
		super(context, R.style.class_dialog);
		this.cancelText = "取消";
		this.confirmText = "确定";
		this.requestToken = "";
		this.codeType = -1;
		this.context = context;
		this.listener = listener;
		this.requestToken = str;
		this.codeType = type;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_verify_code);
		this.toastView = ((TextView)findViewById(R.id.tv_toast));
		this.verifyCodeImage = ((ImageView)findViewById(R.id.iv_verifycode_image));
		this.changeImageButton = ((Button)findViewById(R.id.btn_change_image));
		// Flags 9 = UNDERLINE_TEXT_FLAG (8) | ANTI_ALIAS_FLAG (1); setFlags replaces the paint's
		// previous flags.
		this.changeImageButton.getPaint().setFlags(9);
		this.codeInput = ((EditText)findViewById(R.id.et_input_code));
		this.leftButton = ((Button)findViewById(R.id.btn_left));
		this.rightButton = ((Button)findViewById(R.id.btn_right));
		this.codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
		// The image request starts as soon as the dialog is created, before the button listeners
		// are attached.
		loadVerifyCode();
		this.changeImageButton.setOnClickListener(new ChangeImageClickListener(this));
		this.leftButton.setOnClickListener(new VerifyCodeCancelListener(this));
		this.leftButton.setText(this.cancelText);
		this.rightButton.setOnClickListener(new VerifyCodeConfirmListener(this));
		this.rightButton.setText(this.confirmText);
		return;
	}

	/**
	 * Each call sends a new AccountApi request, and VerifyCodeImageCallback receives the result.
	 */
	final void loadVerifyCode() {
		AccountApi api = new AccountApi(this.context);
		api.setCallback(new VerifyCodeImageCallback(this));
		api.requestVerifyCodeImage();
	}
}
