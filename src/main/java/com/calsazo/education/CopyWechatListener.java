/*
 * Dialog callback for the VIP help dialog; confirming puts a fixed WeChat id on the system
 * clipboard and shows a toast, cancelling does nothing.
 */
package com.calsazo.education;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calsazo.education.widget.DialogCallback;
import com.calsazo.util.ToastUtil;

/**
 * VIP help dialog: "复制微信号" copies the service account's WeChat id.
 */
final class CopyWechatListener implements DialogCallback {
	final VipLogActivity activity;

	CopyWechatListener(VipLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// "wechat" is only the clip's label; the pasted text is the second argument.
		clipboard.setPrimaryClip(ClipData.newPlainText("wechat", "example_service"));
		ToastUtil.show(activity, "微信号已复制");
	}

	@Override
	public final void onCancel() {
	}
}
