package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.CircleSubjectMode;
import com.calsazo.education.model.ExercisesListModel;
import com.loopj.android.http.RequestParams;

/**
 * 年级下有习题集的科目
 */
public final class GradeSubjectRequest extends BaseController {

	public GradeSubjectRequest(Context context) {
		super(context);
	}

	/**
	 * 成功回调 CircleSubjectMode
	 */
	public final void load(int gradeId) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/subjects", params,
				new ModelResponseHandler(this, CircleSubjectMode.class));
	}

	/**
	 * 年级、科目下的习题集，第 pageNo 页，可按教材 bookId（0 为全部）和出版社筛选；成功回调 ExercisesListModel
	 */
	public final void loadBooks(String subjectId, String gradeId, int bookId, String press, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("subject_id", subjectId);
		params.put("grade_id", gradeId);
		params.put("book_id", bookId);
		params.put("press", press);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/books", params,
				new ModelResponseHandler(this, ExercisesListModel.class));
	}
}
