/*
 * Dialog callback that, once the friend-added notice is confirmed, asks the FriendRequestHandler
 * to dismiss its dialog.
 */
package com.calsazo.education.util;

import com.calsazo.education.widget.PublishCallback;

/** "加好友成功"提示确认后关闭点赞详情框 */
final class FriendAddedListener implements PublishCallback {
	final FriendRequestHandler handler;

	FriendAddedListener(FriendRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onConfirmed() {
		handler.dismissDialog();
	}
}
