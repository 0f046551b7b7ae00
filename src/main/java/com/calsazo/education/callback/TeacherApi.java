/*
 * Issues the teacher-side requests: teacher lists (followed, filtered, searched, nearby,
 * recommended, paid-quest candidates), follow and unfollow, paid quest counting and submission,
 * message threads and replies, exercise detail and album lists. Most methods read the cookie from
 * PreferenceStore and set it with ActivityHelper.setCookieHeader just before posting. They wrap a
 * per-call handler in XXBHttpResponseHandler, and that handler receives this object so it can
 * reach the listener and context. The paged list loaders share sendTeacherRequest, whose integer
 * tag picks the endpoint and is handed to TeacherListHandler. The static handleTeacherListResponse
 * turns a raw list response into a TeacherListModel stamped with a given flag and tag.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.MessageAddFailedModel;
import com.calsazo.education.model.MessageRemoveFailedModel;
import com.calsazo.education.model.NearbyTeacherListModel;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.widget.LoadingDialog2;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.util.LinkedList;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeacherApi extends BaseController {
	/**
	 * 解析老师列表响应并回调结果
	 * 
	 * @param teacherApi 发起请求的对象
	 * @param responseData 响应内容
	 * @param isUpdate 结果中的 isUpdate 标记
	 * @param type 请求标记
	 */
	static void handleTeacherListResponse(TeacherApi teacherApi, byte[] responseData, boolean isUpdate, int type) {
		// The body is decoded with the platform default charset. A null body becomes the empty
		// string, which the JSON parse below rejects.
		String content;
		if (responseData == null) {
			content = "";
		} else {
			content = new String(responseData);
		}
		int status;
		try {
			// Only status is read at first. A body that is not JSON, or that lacks status, ends as
			// a failure model carrying just the flag and tag, with msg left unset.
			status = new JSONObject(content).getInt("status");
		} catch (JSONException e) {
			TeacherListModel failedModel = new TeacherListModel();
			failedModel.isUpdate = isUpdate;
			failedModel.type = type;
			teacherApi.listener.onFailure(failedModel);
			e.printStackTrace();
			return;
		}
		Gson gson = new Gson();
		// On status 0 the body is parsed as a NearbyTeacherListModel and copied into a
		// TeacherListModel, so the listener receives the latter type rather than the parsed one.
		if (status == 0) {
			NearbyTeacherListModel nearbyModel = gson.fromJson(content, NearbyTeacherListModel.class);
			TeacherListModel listModel = new TeacherListModel();
			listModel.isUpdate = isUpdate;
			listModel.type = type;
			listModel.msg = nearbyModel.msg;
			listModel.status = nearbyModel.status;
			// A missing result leaves the list and nearbyTeacherCount at the model's defaults, and
			// success is still reported.
			if (nearbyModel.result != null) {
				listModel.result = nearbyModel.result.data;
				listModel.nearbyTeacherCount = nearbyModel.result.totalNum;
			}
			teacherApi.listener.onSuccess(listModel);
		} else {
			// On a non-zero status, msg is read on a best-effort basis. If it is absent, the empty
			// string stays, no toast is shown, and the failure model carries an empty msg. For
			// example, {"status":2,"msg":"x"} toasts x and fails with msg x.
			String message = "";
			try {
				message = new JSONObject(content).getString("msg");
			} catch (JSONException e) {}
			if (!TextUtils.isEmpty(message)) {
				ToastUtil.showToast(teacherApi.context, message);
			}
			TeacherListModel failedModel = new TeacherListModel();
			failedModel.isUpdate = isUpdate;
			failedModel.type = type;
			failedModel.msg = message;
			teacherApi.listener.onFailure(failedModel);
		}
	}

	public TeacherApi(Context context) {
		super(context);
	}

	/**
	 * 自己的老师（关注列表）
	 * 
	 * @param isTeachersRelative 结果中的 isUpdate 标记
	 * @param pageNo 页码
	 */
	public final void loadTeacherList(boolean isTeachersRelative, int pageNo) {
		// Delegates with an empty studentId, which keeps tag 2 and leaves studentId out of the
		// request.
		loadTeacherListByStudent(isTeachersRelative, pageNo, "");
	}

	/**
	 * 获取用户所关注的老师列表
	 * 
	 * @param isTeachersRelative
	 * 		结果中的 isUpdate 标记
	 * @param pageNo
	 * 		当前页码
	 * @param studentId
	 * 		学生Id
	 */
	public final void loadTeacherListByStudent(boolean isTeachersRelative, int pageNo, String studentId) {
		RequestParams params = new RequestParams();
		// Every list page is fixed at 10 items, and the numbers are sent as strings.
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(10));
		// With an empty studentId the tag stays 2. A non-empty one is added to the request and
		// switches the tag to 6, which posts to the same endpoint but hands a different tag to the
		// handler.
		int sourceTag = 2;
		if (!TextUtils.isEmpty(studentId)) {
			params.put("studentId", studentId);
			sourceTag = 6;
		}
		sendTeacherRequest(isTeachersRelative, params, sourceTag);
	}

	/**
	 * 获取题海贷款老师列表
	 * 
	 * @param isTeachersRelative 结果中的 isUpdate 标记
	 * @param questId 题目Id
	 * @param pageNo 当前页码
	 */
	public final void loadFeudQuestTeachers(boolean isTeachersRelative, String questId, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(10));
		// The quest id is sent as requestionId, and tag 4 selects the follow-based paid-quest
		// endpoint.
		params.put("requestionId", questId);
		sendTeacherRequest(isTeachersRelative, params, 4);
	}

	/**
	 * 通过条件筛选未关注的老师（或是全部老师）
	 * 
	 * @param isTeacherRelative 结果中的 isUpdate 标记
	 * @param subjectId 科目Id（所选科目id）
	 * @param gradeId 年级Id（所选年级id）
	 * @param sortType 排序方式
	 * @param pageNo 当前页码
	 */
	public final void loadUnfollowedTeachers(boolean isTeacherRelative, String subjectId, String gradeId, String sortType, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(10));
		// An empty or "-1" grade or subject is left out, so the request carries no value for it.
		// For example, gradeId "-1" and subjectId "5" send only subjectId=5.
		if (!TextUtils.isEmpty(gradeId) && !gradeId.equals("-1")) {
			params.put("gradeId", gradeId);
		}
		if (!TextUtils.isEmpty(subjectId) && !subjectId.equals("-1")) {
			params.put("subjectId", subjectId);
		}
		params.put("sortType", sortType);
		// Tag 0 here and tag 3 in loadTeachersByFilter send identical parameters to the same
		// endpoint; only the tag given to the handler differs.
		sendTeacherRequest(isTeacherRelative, params, 0);
	}

	/**
	 * 通过条件筛选老师（或是全部老师）
	 * 
	 * @param isTeachersRelative 结果中的 isUpdate 标记
	 * @param subjectId 科目Id（所选科目id）
	 * @param gradeId 年级Id（所选年级id）
	 * @param sortType 排序方式
	 * @param pageNo 当前页码
	 */
	public final void loadTeachersByFilter(boolean isTeachersRelative, String subjectId, String gradeId, String sortType, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(10));
		if (!TextUtils.isEmpty(gradeId) && !gradeId.equals("-1")) {
			params.put("gradeId", gradeId);
		}
		if (!TextUtils.isEmpty(subjectId) && !subjectId.equals("-1")) {
			params.put("subjectId", subjectId);
		}
		params.put("sortType", sortType);
		sendTeacherRequest(isTeachersRelative, params, 3);
	}

	/**
	 * 搜索老师
	 * 
	 * @param isTeacherRelative
	 *            结果中的 isUpdate 标记
	 * @param name
	 *            老师姓名
	 * @param pageNo
	 *            页码
	 */
	public final void searchTeachersByName(boolean isTeacherRelative, String name, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(10));
		params.put("name", name);
		// Tag 1 routes to the name search endpoint. The name is sent as given, even when empty.
		sendTeacherRequest(isTeacherRelative, params, 1);
	}

	/**
	 * 发送老师列表请求
	 * 
	 * @param isTeachersRelative
	 * 		结果中的 isUpdate 标记
	 * @param params
	 * 		请求参数
	 * @param httpTag
	 * 		请求标记
	 */
	private void sendTeacherRequest(boolean isTeachersRelative, RequestParams params, int httpTag) {
		// The cookie is read and set on ActivityHelper before the switch, so it is applied even
		// for a tag that matches no case.
		String cookie = PreferenceStore.getCookieTag(context);
		TeacherListHandler teacherListHandler = new TeacherListHandler(this, isTeachersRelative, httpTag);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, teacherListHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		// The tag maps to an endpoint as follows: 2 and 6 go to the follow list, 4 to the
		// paid-quest follow list, 0 and 3 to unfollowed teachers, and 1 to name search. Any other
		// tag posts nothing, and the handler never runs.
		switch (httpTag) {
			case 2:
			case 6:
				ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/follow/getFollowListByUserId", params, handler);
				break;
			case 4:
				ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/follow/getFeudQuestListByFollow", params, handler);
				break;
			case 0:
			case 3:
				ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/student/queryUnFollowedTeachers", params, handler);
				break;
			case 1:
				ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/student/queryTeacherWithUserId", params, handler);
				break;
		}
	}

	/**
	 * 附近的老师列表
	 * 
	 * @param isTeacherRelative
	 *            传给回调的标记
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param minDistance
	 *            最小距离
	 * @param onlyShowUnfollowed
	 *            只展示未关注的老师列表
	 */
	public final void loadNearbyTeachers(boolean isTeacherRelative, double latitude, double longitude, double minDistance, boolean onlyShowUnfollowed) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		// The coordinates are put as doubles and the flag as a boolean, while count is sent as a
		// string, like the page sizes elsewhere.
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("minDistance", minDistance);
		// The upper distance bound is fixed at 50000 and the count at 10; only the lower bound
		// comes from the caller.
		params.put("maxDistance", 50000d);
		params.put("count", String.valueOf(10));
		params.put("onlyShowUnfollowed", onlyShowUnfollowed);

		NearbyTeacherHandler teacherHandler = new NearbyTeacherHandler(this, isTeacherRelative);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, teacherHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		// No connectivity check precedes this post, unlike the message methods further down.
		ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherLocation/getNearTeacherList", params, handler);
	}

	/**
	 * 关注老师(包括取消关注)
	 * 
	 * @param teacherId
	 *            老师Id
	 * @param httpTag
	 *            请求标志，1 为关注，其他为取消关注
	 */
	public final void followTeacher(String teacherId, int httpTag) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);

		// The tag is also handed to FollowHandler, so its callback runs with the same value that
		// chose add or cancel.
		FollowHandler followHandler = new FollowHandler(this, httpTag);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, followHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		// Only 1 follows; 0, 2 or any other value cancels.
		if (httpTag == 1) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/follow/add", params, handler);
		} else {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/follow/cancel", params, handler);
		}
	}

	/**
	 * 获取年级列表
	 */
	public final void loadGradeList() {
		RequestParams params = new RequestParams();

		GradeListHandler gradeListHandler = new GradeListHandler(this);
		// The handler goes straight to post without the XXBHttpResponseHandler wrapper, and no
		// cookie is set in this method.
		ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/student/getGradeList", params, gradeListHandler);
	}

	/**
	 * 推荐老师
	 * 
	 * @param isTeacherRelative
	 *            传给回调的标记
	 * @param pageNo
	 *            页码
	 */
	public final void loadRecommendedTeachers(boolean isTeacherRelative, int pageNo) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		// This endpoint takes the page number as current, not pageNo.
		params.put("current", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(10));

		RecommendTeacherHandler teacherListHandler = new RecommendTeacherHandler(this, isTeacherRelative);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, teacherListHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/student/getRecommTeacher", params, handler);
	}

	/**
	 * 一次关注多个老师
	 * 
	 * @param teacherIds 老师Id列表
	 */
	public final void followTeachers(LinkedList<String> teacherIds) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		StringBuffer teachers = new StringBuffer();
		// The ids are joined with commas and the trailing comma is removed, so [a, b] becomes
		// "a,b". An empty list sends an empty string.
		for (String item : teacherIds) {
			teachers.append(item).append(',');
		}
		if (teachers.length() > 1) {
			teachers.deleteCharAt(teachers.length() - 1);
		}
		params.put("teacherIds", teachers.toString());
		FollowAllHandler followAllHandler = new FollowAllHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, followAllHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/follow/addAll", params, handler);
	}

	/**
	 * 题海贷统计老师数量
	 * 
	 * @param questId 问题Id
	 */
	public final void countFeudRequestTeachers(String questId) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		// The loading dialog is shown before posting and handed to FeudCountHandler; this method
		// never dismisses it.
		LoadingDialog2 loadingDialog = new LoadingDialog2(context);
		loadingDialog.show();
		params.put("questRealId", questId);
		FeudCountHandler feudTeachersHandler = new FeudCountHandler(this, loadingDialog);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, feudTeachersHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		// The quest id is sent as questRealId, the same key submitFeudQuest uses.
		ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/feud/feudRequestTeacherCount", params, handler);
	}

	/**
	 * 提交题海贷题目给老师
	 * 
	 * @param questId
	 *            题目Id
	 * @param imageId
	 *            题目图片Id
	 * @param teacherId
	 *            老师Id
	 */
	public final void submitFeudQuest(String questId, String imageId, String teacherId) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		LoadingDialog2 loadingDialog = new LoadingDialog2(context);
		// As in countFeudRequestTeachers, the dialog is left to the handler, and no connectivity
		// check precedes the post.
		loadingDialog.show();
		params.put("questRealId", questId);
		params.put("imageId", imageId);
		params.put("teacherId", teacherId);
		FeudSubmitHandler feudSubmitHandler = new FeudSubmitHandler(this, loadingDialog);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, feudSubmitHandler);
		ActivityHelper.setCookieHeader(false, cookie);
		ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/feud/studentFeudQuestToTeacher", params, handler);
	}

	/**
	 * 获取对方老师的留言信息概要
	 * 
	 * @param teacherId 老师Id
	 */
	public final void loadMessageSummary(String teacherId) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);
		MessageSummaryHandler messageSummaryHandler = new MessageSummaryHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, messageSummaryHandler);
		// The message methods check connectivity first. When offline they report straight to the
		// listener without a request, here with a null argument, and the cookie is set only on the
		// online path.
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/summaryTeacherMessageForStudent", params, handler);
		} else {
			listener.onFailure(null);
		}
	}

	/**
	 * 获取第一页主题消息
	 * 
	 * @param teacherId 老师Id
	 * @param isRefresh 是否刷新
	 */
	public final void loadFirstPageMessages(String teacherId, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);
		FirstMessagePageHandler firstMessageHandler = new FirstMessagePageHandler(this, isRefresh);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, firstMessageHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/firstPageTeacherMessageForStudent", params, handler);
		} else {
			listener.onFailure(null);
		}
	}

	/**
	 * 获取下一页主题留言
	 * 
	 * @param teacherId 老师Id
	 * @param firstIdOfLastPage 上一页排在前面的Id
	 */
	public final void loadNextPageMessages(String teacherId, String firstIdOfLastPage) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);
		// Without firstIdOfLastPage only teacherId is sent, which is the same parameter set as
		// loadFirstPageMessages but to the next-page endpoint.
		if (!TextUtils.isEmpty(firstIdOfLastPage)) {
			params.put("firstIdOfLastPage", firstIdOfLastPage);
		}
		NextMessagePageHandler nextMessageHandler = new NextMessagePageHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, nextMessageHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/nextPageTeacherMessageForStudent", params, handler);
		} else {
			listener.onFailure(null);
		}
	}

	/**
	 * 加载指定主题消息的第一页回复
	 * 
	 * @param teacherId 老师Id
	 * @param replyId 留言Id
	 * @param isRefresh 是否刷新
	 */
	public final void loadFirstPageReplies(String teacherId, String replyId, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);
		// replyId is added only when non-empty, so an empty one sends the request with teacherId
		// alone.
		if (!TextUtils.isEmpty(replyId)) {
			params.put("replyId", replyId);
		}
		FirstReplyPageHandler firstReplyHandler = new FirstReplyPageHandler(this, isRefresh);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, firstReplyHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/firstPageReplyMessageForStudent", params, handler);
		} else {
			listener.onFailure(null);
		}
	}

	/**
	 * 获取指定主题消息的下面一页回复
	 * 
	 * @param teacherId 老师Id
	 * @param replyId replyId决定是否为主题留言
	 * @param firstIdOfLastPage 上一页排在前面的评论
	 */
	public final void loadNextPageReplies(String teacherId, String replyId, String firstIdOfLastPage) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);
		if (!TextUtils.isEmpty(replyId)) {
			params.put("replyId", replyId);
		}
		if (!TextUtils.isEmpty(firstIdOfLastPage)) {
			params.put("firstIdOfLastPage", firstIdOfLastPage);
		}
		NextReplyPageHandler nextReplyHandler = new NextReplyPageHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, nextReplyHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/nextPageReplyMessageForStudent", params, handler);
		} else {
			listener.onFailure(null);
		}
	}

	/**
	 * 新增主题留言或是回复 replyId:有：回复；没有：主题留言
	 * 
	 * @param teacherId 老师Id
	 * @param content 留言内容
	 * @param replyId replyId决定是否为主题留言
	 */
	public final void addMessage(String teacherId, String content, String replyId) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("teacherId", teacherId);
		params.put("content", content);
		// Only the presence of replyId in the parameters separates a reply from a topic message;
		// content is sent even when empty.
		if (!TextUtils.isEmpty(replyId)) {
			params.put("replyId", replyId);
		}
		AddMessageHandler addMessageHandler = new AddMessageHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, addMessageHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/addTeacherMessageForStudent", params, handler);
		} else {
			// When offline, the listener gets an empty MessageAddFailedModel rather than the null
			// used by the load methods above.
			MessageAddFailedModel failedModel = new MessageAddFailedModel();
			listener.onFailure(failedModel);
		}
	}

	/**
	 * 删除主题留言
	 * 
	 * @param messageId 留言Id
	 */
	public final void removeMessage(String messageId) {
		RequestParams params = new RequestParams();
		String cookie = PreferenceStore.getCookieTag(context);
		params.put("messageId", messageId);
		// The id is also kept by RemoveMessageHandler, so it is available when the response comes
		// back.
		RemoveMessageHandler removeMessageHandler = new RemoveMessageHandler(this, messageId);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, removeMessageHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.setCookieHeader(false, cookie);
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/teacherMessage/removeStudentMessage", params, handler);
		} else {
			MessageRemoveFailedModel failedModel = new MessageRemoveFailedModel();
			listener.onFailure(failedModel);
		}
	}

	/**
	 * 获取同步题库内容
	 * 
	 * @param exercisesId 同步题目id
	 */
	public final void loadExerciseDetail(String exercisesId) {
		RequestParams params = new RequestParams();
		params.put("exercises_id", exercisesId);
		// This request uses ExerciseDetailHandler2 and sets no cookie. When offline, the listener
		// gets the localized network_error text.
		ExerciseDetailHandler2 detailHandler = new ExerciseDetailHandler2(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, detailHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/exercises/detail", params, handler);
		} else if (listener != null) {
			listener.onFailure(context.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * 获取老师相册列表
	 * 
	 * @param teacherId 老师Id
	 */
	public final void loadAlbumList(String teacherId) {
		RequestParams params = new RequestParams();
		params.put("teacherId", teacherId);
		TeacherImagesHandler imagesHandler = new TeacherImagesHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, imagesHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/teacher/api/student/getAlbumList", params, handler);
		} else if (listener != null) {
			// When offline, the listener is told before the toast is shown, and only if a listener
			// is set; with none, nothing happens at all.
			listener.onFailure(context.getResources().getString(R.string.network_error));
			showNetworkErrorToast();
		}
	}
}
