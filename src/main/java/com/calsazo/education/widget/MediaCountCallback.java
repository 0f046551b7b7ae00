/*
 * Handles the result of RequestChoiceDialog's media-count request. It writes the total into the
 * dialog's mediaCount and shows the formatted label only when the total is positive. Failures are
 * ignored, which leaves the label as the layout defines it.
 */
package com.calsazo.education.widget;

import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.QuestionMoreMediasResult;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:MediaCountCallback
 * Package com.calsazo.education.widget
 */
final class MediaCountCallback implements ResultCallback {
	final RequestChoiceDialog dialog;

	public final void onFailure(Object response) {
	}

	public final void onSuccess(Object response) {
		if ((response instanceof QuestionMoreMediasResult)) {
			QuestionMoreMediasResult result = (QuestionMoreMediasResult) response;
			// Results of another type, a missing result body, or a dialog already closed before
			// the response arrives all leave the views untouched.
			if ((result.result != null) && (this.dialog.isShowing())) {
				dialog.mediaCount = result.result.total;
				// The text is set even for 0, but the label is then hidden.
				this.dialog.mediaCountView.setText(this.dialog.context.getResources().getString(R.string.other_medias, Integer.valueOf(this.dialog.mediaCount)));
				if (this.dialog.mediaCount > 0)
					this.dialog.mediaCountView.setVisibility(View.VISIBLE);
				else
					this.dialog.mediaCountView.setVisibility(View.GONE);
			}
		}
	}

	MediaCountCallback(RequestChoiceDialog requestChoiceDialog) {
		this.dialog = requestChoiceDialog;
	}
}
