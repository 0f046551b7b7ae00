/*
 * Loads teacher details, a teacher's exercise books, a book's questions and evaluations, and
 * interactive-study lists and messages. Each goes through send, which only chooses POST or GET and
 * passes the full URL on, and only sendMessage posts. Most replies decode through
 * ModelResponseHandler into the named model. The one-argument loadComments uses
 * ExerciseQuestionsHandler instead, which yields a question list. The interactive-study calls
 * share InteractionStudyApi.INTERACTION_API as their prefix.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.EvaluateList;
import com.calsazo.education.model.ExercisesListModel;
import com.calsazo.education.model.InteractionStudyDetailWhole;
import com.calsazo.education.model.InteractionStudyListWhole;
import com.calsazo.education.model.InteractionStudyMessageUpdate;
import com.calsazo.education.model.TeacherDetailWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 老师详情和习题集、习题集的题目和评价、互动学习的列表和消息
 */
public final class CommentLoader extends BaseController {

	public CommentLoader(Context context) {
		super(context);
	}

	/**
	 * url is used whole, so each caller passes a complete address or a prefix constant plus a
	 * path.
	 */
	private void send(boolean isPost, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, isPost ? Requests.POST : Requests.GET, url, params, handler);
	}

	/**
	 * 老师详情，成功回调 TeacherDetailWhole
	 */
	public final void requestTeacherDetail(String teacherId) {
		send(false, "http://webapi.edu-service.example/teacher/api/student/teacherDetail",
				Requests.params("teacherId", teacherId), new ModelResponseHandler(this, TeacherDetailWhole.class));
	}

	/**
	 * 老师的习题集，第 pageNo 页，成功回调 ExercisesListModel
	 */
	public final void load(String teacherId, int pageNo) {
		// pageSize is fixed at "10", and pageNo goes as decimal text.
		send(false, "http://webapi.edu-service.example/api/exercises/teacherBooks",
				Requests.params("teacherId", teacherId, "pageNo", String.valueOf(pageNo), "pageSize", "10"),
				new ModelResponseHandler(this, ExercisesListModel.class));
	}

	/**
	 * 习题集里的题目，成功回调 ArrayList&lt;ExercisesListMsg&gt;
	 */
	public final void loadComments(String exercisesId) {
		// This one-argument overload returns questions, while the three-argument overload returns
		// evaluations.
		send(false, "http://webapi.edu-service.example/api/exercises/questions",
				Requests.params("exercises_id", exercisesId), new ExerciseQuestionsHandler(this));
	}

	/**
	 * 一页评价，成功回调 EvaluateList
	 *
	 * @param pageNo 页码
	 * @param lastTime 从这个时间往前
	 * @param pageSize 页大小
	 */
	public final void loadComments(String pageNo, String lastTime, String pageSize) {
		// All three arguments are passed as given, already as strings, and lastTime is sent under
		// last_time.
		send(false, "http://webapi.edu-service.example/api/exercises/evaluations", Requests.params("pageNo", pageNo,
				"last_time", lastTime, "pageSize", pageSize), new ModelResponseHandler(this, EvaluateList.class));
	}

	/**
	 * 互动学习列表，成功回调 InteractionStudyListWhole
	 */
	public final void loadPage(String pageNo) {
		// pageNo is already a string here, and the page size is fixed at "10".
		send(false, InteractionStudyApi.INTERACTION_API + "list", Requests.params("pageNo", pageNo, "pageSize", "10"),
				new ModelResponseHandler(this, InteractionStudyListWhole.class));
	}

	/**
	 * 在互动学习列表里回复老师，成功回调 InteractionStudyMessageUpdate
	 */
	public final void sendMessage(String teacherOfferType, String teacherOfferId, String content) {
		send(true, InteractionStudyApi.INTERACTION_API + "reply",
				Requests.params("teacher_offer_type", teacherOfferType, "teacher_offer_id", teacherOfferId,
				"content", content), new ModelResponseHandler(this, InteractionStudyMessageUpdate.class));
	}

	/**
	 * 互动学习的消息，成功回调 InteractionStudyDetailWhole
	 *
	 * @param groupType 1 取 addTime 之后的消息，2 取之前的
	 */
	public final void load(String coursewareId, String mediaType, String whoId, String addTime, String groupType,
			String boardAuthority) {
		// All six values are sent unchanged as strings in one GET query.
		send(false, InteractionStudyApi.INTERACTION_API + "messages", Requests.params("courseware_id", coursewareId,
				"media_type", mediaType, "who_id", whoId, "add_time", addTime, "group_type", groupType,
				"board_authority", boardAuthority), new ModelResponseHandler(this, InteractionStudyDetailWhole.class));
	}
}
