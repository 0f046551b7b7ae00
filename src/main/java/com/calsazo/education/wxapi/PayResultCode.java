package com.calsazo.education.wxapi;

/**
 * Outcome of one step of the WeChat pay request (access token, prepay id).
 */
enum PayResultCode {
    SUCCESS,
    NETWORK_ERROR,
    FAIL
}
