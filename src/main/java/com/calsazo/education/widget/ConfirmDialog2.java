/*
 * Builds a confirmation dialog on the yes_or_no_dialog layout. Depending on dialogType, onCreate
 * shows either a two-button row or a single confirm button. The constructors only store the texts,
 * type and callback, so titleView and the buttons stay null until the dialog is first created.
 * Clicks go to listener objects built around the dialog itself. The two nested interfaces let a
 * caller implement one method instead of both DialogCallback methods.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public final class ConfirmDialog2 extends Dialog {
	private Context context;
	String leftText;
	String confirmText;
	String message;
	DialogCallback callback;
	Button leftButton;
	Button rightButton;
	Button confirmButton;
	TextView titleView;
	private LinearLayout confirmOnlyLayout;
	private LinearLayout yesNoLayout;
	/**
	 * Values 1 and 4 select the two-button row, and 4 also gives the left button a gray text
	 * style; any other value shows only the confirm button.
	 */
	int dialogType;

	/**
	 * Callback told only of the confirm button.
	 */
	public interface ClickCallBack extends DialogCallback {
		void onSubmit();

		/**
		 * A ClickCallBack user implements only onSubmit: confirm maps to it and cancel does
		 * nothing.
		 */
		@Override
		default void onConfirm() {
			onSubmit();
		}

		@Override
		default void onCancel() {
		}
	}

	/**
	 * Callback told of either button: cancel is true for the left one.
	 */
	public interface OnConfirmFinishedListener extends DialogCallback {
		void onFinish(boolean cancel);

		/**
		 * Confirm reports onFinish(false) and cancel reports onFinish(true), so one method sees
		 * both outcomes.
		 */
		@Override
		default void onConfirm() {
			onFinish(false);
		}

		@Override
		default void onCancel() {
			onFinish(true);
		}
	}

	public ConfirmDialog2(Context context, String leftText, String confirmText, String message,
			DialogCallback callback) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.leftText = leftText;
		this.confirmText = confirmText;
		this.message = message;
		this.dialogType = 1;
		this.callback = callback;
	}

	/**
	 * leftText stays null here, so with type 1 or 4 the left button receives null as its text.
	 */
	public ConfirmDialog2(Context context, int type, String message, String confirmText,
			DialogCallback callback) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.confirmText = confirmText;
		this.message = message;
		this.dialogType = type;
		this.callback = callback;
	}

	public ConfirmDialog2(Context context, int type, String message, String leftText, String confirmText,
			DialogCallback callback) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.leftText = leftText;
		this.confirmText = confirmText;
		this.message = message;
		this.dialogType = type;
		this.callback = callback;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yes_or_no_dialog);
		this.yesNoLayout = ((LinearLayout)findViewById(R.id.yes_no));
		this.confirmOnlyLayout = ((LinearLayout)findViewById(R.id.confirm_only));
		// The chosen row is set VISIBLE (0) and the other GONE (8), so only one set of buttons
		// takes space.
		if ((this.dialogType == 1) || (this.dialogType == 4)) {
			this.yesNoLayout.setVisibility(0);
			this.confirmOnlyLayout.setVisibility(8);
			this.titleView = ((TextView)findViewById(R.id.title));
			this.leftButton = ((Button)findViewById(R.id.left));
			if (this.dialogType == 4) {
				this.leftButton.setTextColor(this.context.getResources().getColorStateList(R.color.btn_gray_text_color_select_style));
			}
			this.rightButton = ((Button)findViewById(R.id.right));
			// Only this branch parses the message as HTML; the confirm-only branch shows it as
			// plain text, so tags appear there as typed.
			this.titleView.setText(Html.fromHtml(this.message));
			this.leftButton.setOnClickListener(new YesNoLeftClickListener(this));
			this.leftButton.setText(this.leftText);
			this.rightButton.setOnClickListener(new YesNoRightClickListener(this));
			this.rightButton.setText(this.confirmText);
		} else {
			this.yesNoLayout.setVisibility(8);
			this.confirmOnlyLayout.setVisibility(0);
			this.titleView = ((TextView)findViewById(R.id.title));
			this.confirmButton = ((Button)findViewById(R.id.right_confirm));
			this.titleView.setText(this.message);
			// The single confirm button reuses the right-button listener, so it reports the same
			// action as the right button of the two-button row.
			this.confirmButton.setOnClickListener(new YesNoRightClickListener(this));
			this.confirmButton.setText(this.confirmText);
		}
	}
}
