package com.calsazo.education.callback;

import com.calsazo.education.model.WBDownLoadModel;

import mobi.icef1timu511.souti.R;

/** 白板下载地址：回调 WBDownLoadModel，网络错误回调文字的资源 id */
final class WbUrlsHandler extends ToastModelHandler<WBDownLoadModel> {

	WbUrlsHandler(QuestionApi owner) {
		super(owner, WBDownLoadModel.class);
	}

	/**
	 * Network errors report a string resource id, not the text itself.
	 */
	@Override
	Object networkFailure() {
		return R.string.network_error;
	}
}
