/*
 * Two-method callback for a request's result object or its error value.
 */
package com.calsazo.education.callback;

/** 请求结果回调 */
public interface RequestCallback {

	void onResult(Object pojo);

	void onError(Object errorMsg);
}
