package com.calsazo.education.fragment;

import android.os.AsyncTask;

/**
 * params {delay in ms, action}: waits, then for "loadmore" loads the next replies of a post
 * whose first page was full.
 */
final class LoadMoreTask extends AsyncTask<String, Void, String> {
	final AnswerDetailFragment fragment;

	/**
	 * The byte argument is not used.
	 */
	LoadMoreTask(AnswerDetailFragment parent, byte unused) {
		fragment = parent;
	}

	@Override
	protected final String doInBackground(String... params) {
		try {
			// "500" waits half a second; a bad number or an interrupt cuts the wait short and the
			// action still runs.
			Thread.sleep(Long.parseLong(params[0]));
		} catch (InterruptedException | NumberFormatException e) {
			e.printStackTrace();
		}
		return params[1];
	}

	@Override
	protected final void onPostExecute(String action) {
		// Checked after the wait, since the fragment may have been detached while sleeping.
		if ("loadmore".equals(action) && fragment.getActivity() != null) {
			AnswerDetailFragment.loadMore(fragment);
		}
	}
}
