package com.weibo.sdk.android;

import android.os.Bundle;

/** Stand-in for the Weibo SDK's sign-in listener (obfuscated name); Weibo cannot be reached here. */
public interface g {
	/** Cancelled. */
	void a();

	/** Sign-in page error. */
	void a(l error);

	/** Signed in; the bundle holds access_token and expires_in. */
	void a(Bundle values);

	/** Weibo error. */
	void a(k exception);
}
