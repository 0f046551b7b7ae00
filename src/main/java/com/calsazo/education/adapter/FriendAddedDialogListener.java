/*
 * Confirm callback for the friend-added dialog; onConfirmed is empty, so confirming triggers
 * nothing in the adapter.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.widget.PublishCallback;

/** "加好友成功"对话框: 发布到学习圈由对话框自己完成, 这里没有别的事 */
final class FriendAddedDialogListener implements PublishCallback {
	final FriendListAdapter adapter;

	FriendAddedDialogListener(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onConfirmed() {
	}
}
