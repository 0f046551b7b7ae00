/*
 * Sends two GET requests for exercise material: the subjects in a grade that have exercise sets,
 * and one page of exercise books filtered by subject, grade, book and press. Both hand the
 * response to ModelResponseHandler, so this controller's listener gets the parsed model on status
 * 0 and the server's msg text otherwise.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.CircleSubjectMode;
import com.calsazo.education.model.ExercisesListModel;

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
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/subjects",
				Requests.params("grade_id", String.valueOf(gradeId)),
				new ModelResponseHandler(this, CircleSubjectMode.class));
	}

	/**
	 * 年级、科目下的习题集，第 pageNo 页，可按教材 bookId（0 为全部）和出版社筛选；成功回调 ExercisesListModel
	 */
	public final void loadBooks(String subjectId, String gradeId, int bookId, String press, int pageNo) {
		// Every filter is sent on each call, and bookId is sent as its number even when it is 0;
		// the page size is fixed at 10.
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/books",
				Requests.params("subject_id", subjectId, "grade_id", gradeId, "book_id", String.valueOf(bookId),
				"press", press, "pageNo", String.valueOf(pageNo), "pageSize", "10"),
				new ModelResponseHandler(this, ExercisesListModel.class));
	}
}
