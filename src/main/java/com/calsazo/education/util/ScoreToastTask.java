/*
 * Runnable that shows a short, screen-filling toast built from the info_complete_dialog layout,
 * with its score text set to a five-point reward message. It uses the activity's inflater, so the
 * activity must still be usable when this runs.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import mobi.icef1timu511.souti.R;

final class ScoreToastTask implements Runnable {

	final Activity activity;

	ScoreToastTask(Activity owner) {
		this.activity = owner;
	}

	@Override
	public void run() {
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(R.layout.info_complete_dialog, null);
		TextView score = (TextView) view.findViewById(R.id.score);
		score.setText(Html.fromHtml("奖励<font color='#f86161'>5</font>积分!"));
		Toast toast = new Toast(activity);
		// Gravity.FILL stretches the toast view across the whole screen.
		toast.setGravity(Gravity.FILL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

}
