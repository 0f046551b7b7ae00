package com.calsazo.education;

import android.os.Handler;
import android.os.Message;

import com.calsazo.education.model.PraiseRequest;

import java.util.Map;

/**
 * Main-thread messages of the post detail. Message 1 (from the refresh timer) sends the likes
 * tapped on the photo since the last time, one request per post with its count.
 */
final class UiHandler extends Handler {
	final CircleDetailActivity activity;

	UiHandler(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other messages, and an empty tally, send nothing.
		if (msg.what != 1 || activity.praiseCounts == null || activity.praiseCounts.isEmpty()) {
			return;
		}
		// The reused list is emptied so the previous batch is not sent again.
		activity.praiseRequests.clear();
		for (Map.Entry<String, Integer> entry : activity.praiseCounts.entrySet()) {
			PraiseRequest request = new PraiseRequest();
			request.topic_id = entry.getKey();
			// There is one request per post: {a:3, b:1} gives two requests, with counts 3 and 1.
			request.count = entry.getValue();
			activity.praiseRequests.add(request);
		}
		// the tally starts again; a failed batch is not resent
		activity.praiseCounts.clear();
		// Sent after clearing, so likes tapped from now on go into the next batch.
		activity.sendPraises(activity, activity.praiseRequests);
	}
}
