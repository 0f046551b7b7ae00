package com.calsazo.education;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

/**
 * Popup menu of the circle: 0 the hot activities, 1 my posts, 2 the posts I commented on. The
 * last two need a login first (request codes 101 and 102 reopen them after it).
 */
final class CircleMenuClickListener implements AdapterView.OnItemClickListener {
	final EnterCircleActivityNew activity;

	CircleMenuClickListener(EnterCircleActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu closes and the reference is cleared before any choice, even an unknown
		// position.
		if (activity.popupMenu != null) {
			activity.popupMenu.dismiss();
			activity.popupMenu = null;
		}
		if (position == 0) {
			activity.startActivity(new Intent(activity, OpsActivity.class));
			return;
		}
		// Positions other than 0, 1 and 2 only close the menu.
		if (position != 1 && position != 2) {
			return;
		}
		if (PreferenceStore.isLoggedIn(activity)) {
			Intent intent = new Intent(activity, MyPostActivity.class);
			// isMine receives the position itself (1 or 2). is_my_post is true only for my posts.
			intent.putExtra("isMine", position);
			intent.putExtra("is_my_post", position == 1);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			// The request code becomes 101 or 102, so the screen can tell which entry to reopen
			// after the login.
			ToastUtil.startLoginForResult(activity, false, 100 + position);
		}
	}
}
