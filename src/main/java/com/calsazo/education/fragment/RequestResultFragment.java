package com.calsazo.education.fragment;

/**
 * Shows the result of asking a teacher to explain a question.
 */
public interface RequestResultFragment {
	/**
	 * Receives whatever the request returned; its type is not fixed here.
	 */
	void onRequestSent(Object result);
}
