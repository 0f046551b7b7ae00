package com.tencent.stat.a;

/** Stand-in for the Tencent MTA stat SDK's event types (obfuscated name); the SDK cannot run here. */
public enum f {
	SESSION_ENV(2);

	private final int code;

	f(int code) {
		this.code = code;
	}

	/** The event type's number, as written to the event's "et" key. */
	public final int a() {
		return code;
	}
}
