/*
 * Only dismisses the reminder dialog, whichever button index arrives in which; nothing else on the
 * board is changed here.
 */
package com.melravan;

import android.content.DialogInterface;

// "我知道了" on the two-minutes-left reminder.
final class RemindConfirmListener implements DialogInterface.OnClickListener {
	final DrawFragment fragment;

	RemindConfirmListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
