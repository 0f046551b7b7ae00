/*
 * Handles the reply to a teacher-count query made for a RequestClickListener. At three or more
 * teachers already asked, it shows a notice dialog wired to RequestLimitListener. Otherwise it
 * opens the adapter's send-request dialog for the listener's item.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.RequestTeacherCountModel;
import com.calsazo.education.widget.ConfirmDialog2;

import mobi.icef1timu511.souti.R;

final class RequestCountCallback implements ResultCallback {

	final RequestClickListener clickListener;

	RequestCountCallback(RequestClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onSuccess(Object obj) {
		// Replies of any other type are ignored.
		if (obj instanceof RequestTeacherCountModel) {
			RequestTeacherCountModel model = (RequestTeacherCountModel) obj;
			// The limit includes three: a count of 2 still opens the request dialog, while 3 shows
			// the notice.
			if (model.result.teacherCount >= 3) {
				RequestLimitListener listener = new RequestLimitListener(this);
				ConfirmDialog2 dialog = new ConfirmDialog2(
						clickListener.adapter.context, R.style.class_dialog,
						"你己向3位老师请求同一道题了，若还有疑惑可以与老师互动询问哦",
						"我知道了", listener);
				dialog.show();
			} else {
				TeacherListAdapter.showRequestDialog(clickListener.adapter, clickListener.item);
			}
		}
	}

	@Override
	public final void onFailure(Object obj) {
		// Failures are ignored, so no dialog appears.
		return;
	}
}
