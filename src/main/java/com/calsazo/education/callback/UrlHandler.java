/*
 * TextResponseHandler for a QuestionApi owner that reports the raw response text.
 */
package com.calsazo.education.callback;

/**
 * 请求给定地址：成功时回调响应文本（askTime、userName 不用）
 */
final class UrlHandler extends TextResponseHandler {

	UrlHandler(QuestionApi owner, String askTime, String userName) {
		super(owner);
	}
}
