package com.tencent.mm.sdk.d;

/** Stand-in for the WeChat SDK's base answer (obfuscated name); WeChat cannot be reached here. */
public abstract class b {
}
