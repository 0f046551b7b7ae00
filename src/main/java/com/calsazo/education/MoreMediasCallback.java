package com.calsazo.education;

import com.calsazo.education.adapter.TeacherChoiceAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.QuestionMoreMediasResult;

/**
 * Loads one page of the other explanations; requestedPage 1 means a fresh load.
 */
final class MoreMediasCallback implements ResultCallback {
	final MoreMediasActivity activity;
	final int requestedPage;

	MoreMediasCallback(MoreMediasActivity activity, int requestedPage) {
		this.activity = activity;
		this.requestedPage = requestedPage;
	}

	@Override
	public final void onSuccess(Object object) {
		// Cleared before any check, so every reply, even an unusable one, allows the next load.
		activity.isLoading = false;
		activity.listView.onRefreshComplete();
		// A result of another type only ends the pull; the list stays as it is.
		if (!(object instanceof QuestionMoreMediasResult)) {
			return;
		}
		QuestionMoreMediasResult moreMedias = (QuestionMoreMediasResult) object;
		if (moreMedias.result == null || moreMedias.result.audios == null || moreMedias.result.audios.size() == 0) {
			// an empty first page clears what was shown before
			if (requestedPage == 1 && activity.adapter != null) {
				activity.adapter.getMedias().clear();
				activity.adapter.notifyDataSetChanged();
			}
			// pageIndex is unchanged, so the next pull asks for the same page again.
			return;
		}
		if (activity.adapter == null) {
			// The first reply with items creates the adapter, whatever page was asked for.
			activity.adapter = new TeacherChoiceAdapter(activity.context, moreMedias.result.audios);
			activity.listView.setAdapter(activity.adapter);
		} else {
			// page 1 replaces the list, other pages are added to it
			if (requestedPage == 1) {
				activity.adapter.getMedias().clear();
			}
			activity.adapter.getMedias().addAll(moreMedias.result.audios);
		}
		activity.adapter.notifyDataSetChanged();
		// only a page with items moves on
		activity.pageIndex++;
	}

	@Override
	public final void onFailure(Object object) {
		activity.isLoading = false;
		activity.listView.onRefreshComplete();
	}
}
