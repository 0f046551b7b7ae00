package com.tencent.tauth;

/** Stand-in for the QQ SDK's result listener (obfuscated name); QQ cannot be reached here. */
public interface b {
	/** Cancelled. */
	void a();

	/** Failed. */
	void a(d error);

	/** Done. */
	void a(Object response);
}
