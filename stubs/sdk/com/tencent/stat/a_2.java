package com.tencent.stat;

/** Stand-in for the Tencent MTA stat SDK's user record (obfuscated name); the SDK cannot run here. */
public class a_2 {
	private final String userId;
	private final String mac;
	private final int userType;

	public a_2(String userId, String mac, int userType) {
		this.userId = userId;
		this.mac = mac;
		this.userType = userType;
	}

	/** User id. */
	public String d() {
		return userId;
	}

	/** MAC address. */
	public String e() {
		return mac;
	}

	/** User type (0 = new user). */
	public int f() {
		return userType;
	}
}
