/*
 * Shows a two-button confirmation dialog with a title and caller-supplied button labels, and
 * reports which button was pressed. The constructor only stores the texts and the listener.
 * onCreate inflates the layout from getLayoutId, fills in the views and wires both buttons to
 * onClick. onClick dismisses the dialog and then calls the listener with 0 for cancel or 1 for ok.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private Button cancelButton;
	private Button okButton;
	private Context context;
	private String title;
	private String okText;
	private String cancelText;
	private TextView titleView;

	/**
	 * May be null, in which case onClick only dismisses the dialog.
	 */
	private ConfirmDialogListener listener;

	public ConfirmDialog(Context context, String title, String cancelText, String okText, ConfirmDialogListener listener) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.title = title;
		this.cancelText = cancelText;
		this.okText = okText;
		this.listener = listener;
	}

	/**
	 * The type is ignored: this dialog always has the two buttons.
	 */
	public ConfirmDialog(Context context, int type, String title, String cancelText, String okText, ConfirmDialogListener listener) {
		this(context, title, cancelText, okText, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(this.getLayoutId());
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		okButton = (Button) findViewById(R.id.ok_btn);
		cancelButton.setText(cancelText);
		okButton.setText(okText);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(title);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Any layout returned here must contain cancel_btn, ok_btn and title_tv, because onCreate
	 * looks them up and sets text on them without checks.
	 */
	public int getLayoutId() {
		return R.layout.alert_dialog_h;
	}

	@Override
	public void onClick(View v) {
		// The dismiss runs before the callback, so the dialog is already closing when the listener
		// runs.
		if (v.getId() == R.id.cancel_btn) {
			this.dismiss();
			if (listener != null) {
				listener.onButtonClick(0);
			}
		} else if (v.getId() == R.id.ok_btn) {
			this.dismiss();
			if (listener != null) {
				listener.onButtonClick(1);
			}
		} else if (v.getId() == R.id.root_rl) {
			this.dismiss();
		}
	}
}
