package com.calsazo.education;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * Popup menu of the circle: 0 the hot activities, 1 to 3 my posts / commented / liked posts, 4
 * my messages. Entries 1 to 4 need a login first (request codes 101 to 104 reopen them after it).
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final EnterCircleActivity activity;

	ItemClickListener(EnterCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is closed and cleared first, whatever entry was picked.
		if (activity.popupMenu != null) {
			activity.popupMenu.dismiss();
			activity.popupMenu = null;
		}
		if (position == 0) {
			activity.startActivity(new Intent(activity, OpsActivity.class));
			return;
		}
		// Any other position does nothing.
		if (position < 1 || position > 4) {
			return;
		}
		if (!PreferenceStore.isLoggedIn(activity)) {
			// The request code is 100 plus the position (e.g. 103 for liked posts), so that entry
			// reopens after login.
			ToastUtil.startLoginForResult(activity, false, 100 + position);
			return;
		}
		Intent intent;
		if (position == 4) {
			// 我的消息
			intent = new Intent(activity, MessageListActivity.class);
			intent.putExtra("section", 3);
		} else {
			intent = new Intent(activity, MyPostActivity.class);
			// isMine carries the position 1 to 3; is_my_post is true only for position 1.
			intent.putExtra("isMine", position);
			intent.putExtra("is_my_post", position == 1);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
