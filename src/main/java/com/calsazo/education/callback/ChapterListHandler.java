/*
 * Wraps a decoded chapter list into a ChapterModelWithParams, together with the isChapter flag and
 * groupPosition captured at construction, so each reply carries the group it was requested for.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.ChapterModelWithParams;

/**
 * 章节列表：回调带上请求参数的 ChapterModelWithParams（result 为 null 时表示没有章节）
 */
final class ChapterListHandler extends MsgModelHandler<ChapterModelWithParams.ChapterModel> {
	final boolean isChapter;
	final int groupPosition;

	ChapterListHandler(KnowledgePointRequestTask owner, boolean isChapter, int groupPosition) {
		super(owner, ChapterModelWithParams.ChapterModel.class);
		this.isChapter = isChapter;
		this.groupPosition = groupPosition;
	}

	@Override
	Object success(ChapterModelWithParams.ChapterModel chapters) {
		ChapterModelWithParams model = new ChapterModelWithParams();
		model.chpaterModel = chapters;
		model.isChapter = isChapter;
		model.groupPosition = groupPosition;
		return model;
	}

	/**
	 * A network failure yields null instead of a wrapper.
	 */
	@Override
	Object networkFailure() {
		return null;
	}
}
