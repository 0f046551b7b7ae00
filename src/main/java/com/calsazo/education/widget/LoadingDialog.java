/*
 * Builds a spinner loading dialog suited to the running Android version; createDialog only builds
 * it and never shows it.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * 自定义Loading对话框。
 */
public final class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context) {
		super(context, THEME_HOLO_LIGHT);
	}

	/**
	 * Returns null when the context is not an Activity or the activity is finishing, so callers
	 * must check before showing. Above FROYO it uses a ProgressDialog with the spinner drawable,
	 * which is a LoadingDialog with the light holo theme from ICE_CREAM_SANDWICH on. On FROYO and
	 * older it builds a dialog from CompatDialogFactory with the progress_dialog layout.
	 */
	public static AlertDialog createDialog(Context context, CharSequence message) {
		AlertDialog d = null;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity != null && !activity.isFinishing()) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					ProgressDialog progressDialog;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						// 4.0或以上版本
						progressDialog = new LoadingDialog(context);
					} else {
						// 4.0以下版本
						progressDialog = new ProgressDialog(context);
					}
					d = progressDialog;
					progressDialog.setMessage(message);
					progressDialog.setIndeterminate(true);
					progressDialog.setProgressStyle(STYLE_SPINNER);
					progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.spinner));
				} else {
					d = CompatDialogFactory.create(context);
					View v = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
					TextView t = (TextView) v.findViewById(R.id.tv_loading);
					t.setText(message);
					d.setView(v);
				}
			}
		}
		return d;
	}
}
