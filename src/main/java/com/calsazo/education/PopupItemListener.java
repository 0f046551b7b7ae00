package com.calsazo.education;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.DialogCallback;

import mobi.icef1timu511.souti.R;

/**
 * Menu of the post detail. On one's own post its item deletes the post, after a confirmation;
 * the result (DeletePostModel) comes back to the screen, which closes.
 */
final class PopupItemListener implements AdapterView.OnItemClickListener, DialogCallback {
	final CircleDetailActivity activity;

	PopupItemListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The menu is dismissed and dropped first, so no item is handled twice through a stale menu.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.popupMenu != null) {
			activity.popupMenu.dismiss();
			activity.popupMenu = null;
		}
		String userId = PreferenceStore.getLoginUserId(activity);
		// Deleting needs item 0, a logged-in user (a null id does nothing), a loaded post, and the
		// post's own author.
		if (position == 0 && userId != null && activity.circle != null && userId.equals(activity.circle.userId)) {
			new ConfirmDialog2(activity, activity.getResources().getString(R.string.cancel),
					activity.getResources().getString(R.string.delete),
					activity.getResources().getString(R.string.alert_delete), this).show();
		}
	}

	/**
	 * Reached only after the dialog, which is shown only when circle was set.
	 */
	@Override
	public final void onConfirm() {
		activity.deletePost(activity.circle.postId);
	}

	@Override
	public final void onCancel() {
	}
}
