package com.calsazo.education.wxapi;

/**
 * Reply of the access-token request; errCode and errMsg are set when WeChat refuses.
 */
final class AccessTokenResult {
    String accessToken;
    int expiresIn;
    /**
     * Stays 0 unless a refusal sets it.
     */
    int errCode;
    String errMsg;
    PayResultCode resultCode;

    AccessTokenResult(byte ignored) {
    }
}
