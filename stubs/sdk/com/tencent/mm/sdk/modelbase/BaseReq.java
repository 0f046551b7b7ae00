package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request from WeChat (WeChat cannot be reached here). */
public abstract class BaseReq {
}
