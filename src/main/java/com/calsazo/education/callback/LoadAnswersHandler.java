/*
 * Answer-loading handler for QuestionApi that adds nothing to CachedAnswersHandler.
 */
package com.calsazo.education.callback;

/** 取答案：同 CachedAnswersHandler，解析后写入缓存 */
final class LoadAnswersHandler extends CachedAnswersHandler {

	LoadAnswersHandler(QuestionApi owner) {
		super(owner);
	}
}
