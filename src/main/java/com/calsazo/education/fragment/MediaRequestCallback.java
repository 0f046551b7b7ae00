package com.calsazo.education.fragment;

/**
 * Answer to a request for a member-only media: granted with the server's reply, or refused
 * because the user is not a member.
 */
public interface MediaRequestCallback {
	void onSuccess(Object result);

	/**
	 * Called instead of onSuccess when the user is not a member.
	 */
	void onNotMember();
}
