/*
 * Listener that the handlers here report to through owner.listener.
 */
package com.calsazo.education.callback;

/** 请求结果回调 */
public interface ResultCallback {

    void onSuccess(Object result);

    void onFailure(Object result);
}
