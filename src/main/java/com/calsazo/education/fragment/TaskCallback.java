package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;

/**
 * A request's answer as one typed call: the result on success, null on failure. isCache is
 * always false here, the answer comes from the server.
 */
abstract class TaskCallback<T> implements ResultCallback {

	protected abstract void onTaskPostExecute(T result, Boolean isCache);

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(Object result) {
		onTaskPostExecute((T) result, false);
	}

	@Override
	public final void onFailure(Object result) {
		// The failure value is dropped, so a null result can mean failure or an empty success.
		onTaskPostExecute(null, false);
	}
}
