package com.weibo.sdk.android;

/** Stand-in for the Weibo SDK's access token (obfuscated name); Weibo cannot be reached here. */
public class a_2 {
	private final String token;
	private long expiresAt;

	/** expiresIn: seconds from now, as text. */
	public a_2(String token, String expiresIn) {
		this.token = token;
		try {
			this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException ex) {
			this.expiresAt = 0L;
		}
	}

	/** Whether the session is usable: a token that has not expired. */
	public boolean a() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresAt;
	}
}
