package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** Stand-in for the WeChat SDK's answer read from an intent's extras (obfuscated name); WeChat cannot be reached here, so it reads nothing. */
public class f {
	public f(Bundle extras) {
	}
}
