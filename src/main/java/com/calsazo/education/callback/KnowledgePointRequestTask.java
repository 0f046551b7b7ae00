/*
 * Sends the requests behind the knowledge-point video picker: the next selection list, a book's
 * chapters or sections, and a chapter's videos. Each call chooses its own handler,
 * KnowledgeStepHandler, ChapterListHandler or VideoListHandler, and passes it to Requests.send
 * with an extra tag argument.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 知识点视频：年级 → 科目 → 版本 → 课本 → 章节 → 视频
 */
public final class KnowledgePointRequestTask extends BaseController {

	static final String VIDEO_API = "http://webapi.edu-service.example/api/knowledge/";

	public KnowledgePointRequestTask(Context context) {
		super(context);
	}

	/**
	 * 选择的下一步列表：年级未选时取年级（0），再依次是科目（1）、版本（2）、课本（3）。
	 * 成功回调 KnowledgeResultWithType，失败回调这一步的编号（Integer）
	 */
	public final void requestKnowledge(int gradeId, int subjectId, int pressId, int bookId) {
		int step;
		// The first unselected level decides the step, and zero or negative ids count as
		// unselected; gradeId 5, subjectId 2 and pressId 0 give step 2, and bookId never affects
		// the step.
		if (gradeId <= 0) {
			step = 0;
		} else if (subjectId <= 0) {
			step = 1;
		} else if (pressId <= 0) {
			step = 2;
		} else {
			step = 3;
		}
		// Every id is sent even when unset, and step is also passed to Requests.send as the tag.
		Requests.send(this, Requests.GET, VIDEO_API + "items", Requests.params("step", String.valueOf(step),
				"grade_id", String.valueOf(gradeId), "subject_id", String.valueOf(subjectId),
				"press_id", String.valueOf(pressId), "book_id", String.valueOf(bookId)),
				new KnowledgeStepHandler(this, step), step);
	}

	/**
	 * 课本的章（isChapter 为 true）或某章下的节，成功回调 ChapterModelWithParams
	 */
	public final void requestChapters(int bookId, int chapterId, boolean isChapter, int groupPosition) {
		RequestParams params = new RequestParams();
		params.put("book_id", bookId);
		// Only section requests carry chapter_id; a chapter request sends book_id alone and
		// ignores chapterId.
		if (!isChapter) {
			params.put("chapter_id", chapterId);
		}
		Requests.send(this, Requests.GET, VIDEO_API + "chapters", params,
				new ChapterListHandler(this, isChapter, groupPosition), null);
	}

	/**
	 * 章节的视频：写入视频表（列表从本地读取）后回调 VideoListModel
	 *
	 * @param bgType 列表类型（1 为按章节筛选）
	 */
	public final void requestVideos(long chapterId, int bgType) {
		Requests.send(this, Requests.GET, VIDEO_API + "videos",
				Requests.params("chapter_id", String.valueOf(chapterId), "type", String.valueOf(bgType)),
				new VideoListHandler(this), null);
	}
}
