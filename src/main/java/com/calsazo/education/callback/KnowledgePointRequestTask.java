package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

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
		if (gradeId <= 0) {
			step = 0;
		} else if (subjectId <= 0) {
			step = 1;
		} else if (pressId <= 0) {
			step = 2;
		} else {
			step = 3;
		}
		RequestParams params = new RequestParams();
		params.put("step", step);
		params.put("grade_id", gradeId);
		params.put("subject_id", subjectId);
		params.put("press_id", pressId);
		params.put("book_id", bookId);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, VIDEO_API + "items", params,
					new XXBHttpResponseHandler(context, new KnowledgeStepHandler(this, step)));
		} else if (listener != null) {
			listener.onFailure(step);
		}
	}

	/**
	 * 课本的章（isChapter 为 true）或某章下的节，成功回调 ChapterModelWithParams
	 */
	public final void requestChapters(int bookId, int chapterId, boolean isChapter, int groupPosition) {
		RequestParams params = new RequestParams();
		params.put("book_id", bookId);
		if (!isChapter) {
			params.put("chapter_id", chapterId);
		}
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, VIDEO_API + "chapters", params,
					new XXBHttpResponseHandler(context, new ChapterListHandler(this, isChapter, groupPosition)));
		} else if (listener != null) {
			listener.onFailure(null);
		}
	}

	/**
	 * 章节的视频：写入视频表（列表从本地读取）后回调 VideoListModel
	 *
	 * @param bgType 列表类型（1 为按章节筛选）
	 */
	public final void requestVideos(long chapterId, int bgType) {
		RequestParams params = new RequestParams();
		params.put("chapter_id", chapterId);
		params.put("type", bgType);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, VIDEO_API + "videos", params,
					new XXBHttpResponseHandler(context, new VideoListHandler(this)));
		} else if (listener != null) {
			listener.onFailure(null);
		}
	}
}
