/*
 * Parses a more-media response into QuestionMoreMediasResult through ToastModelHandler. On network
 * failure the listener gets the localized network error text instead of a model.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.QuestionMoreMediasResult;

import mobi.icef1timu511.souti.R;

/** 题目的更多讲解：回调 QuestionMoreMediasResult，网络错误回调文字 */
final class MoreMediasHandler extends ToastModelHandler<QuestionMoreMediasResult> {

	MoreMediasHandler(AudioApi owner) {
		super(owner, QuestionMoreMediasResult.class);
	}

	@Override
	Object networkFailure() {
		return owner.context.getString(R.string.network_error);
	}
}
