/*
 * Sends the audio and exercise requests: comments on audio and exercise analyses, an audio
 * purchase, a paid quest payment, and batch lookups of exercises, special lists and related media.
 * Each public method builds a RequestParams, wraps its own response handler in an
 * XXBHttpResponseHandler bound to the inherited context, checks connectivity and posts. The
 * handlers receive this controller so they can reach the inherited listener. When offline, most
 * methods toast and pass a failure string to the listener, but the two batch loaders send nothing
 * and report nothing. The purchase and payment calls go to the HTTPS payment host through a fresh
 * AsyncHttpClient instead of the default post path.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.widget.LoadingDialog2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public final class AudioApi extends BaseController {

	public AudioApi(Context context) {
		super(context);
	}

	/**
	 * 题目解析评价提交
	 * 
	 * @param audio_id 音频id
	 * @param type 评价类型
	 * @param comment 评价内容
	 */
	public final void submitAudioComment(String audio_id, int type, String comment) {
		RequestParams params = new RequestParams();
		params.put("audio_id", audio_id);
		params.put("type", type);
		params.put("comment", comment);
		// The handler is given this controller so the response can reach its listener. Both
		// handler objects are built before the connectivity check, so they exist even when nothing
		// is sent.
		AudioCommentHandler commentHandler = new AudioCommentHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, commentHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/audio/comment", params, handler);
		} else {
			// When offline, no request leaves the device. The user sees a toast, and a listener,
			// if one is set, receives a plain error string rather than a model.
			showNetworkErrorToast();
			if (listener != null) {
				listener.onFailure("网络连接错误");
			}
		}
	}

	/**
	 * 同步解析评价提交
	 * 
	 * @param exercisesId 同步题id
	 * @param teacherId 老师id
	 * @param type 评价类型
	 * @param comment 评价内容
	 */
	public final void submitExerciseComment(String exercisesId, String teacherId, int type, String comment) {
		// The analytics event is recorded before the connectivity check, so it is logged even when
		// the comment is never sent.
		MobclickAgent.onEvent(context, "Exer_Evaluate");
		RequestParams params = new RequestParams();
		params.put("exercises_id", exercisesId);
		params.put("teacher_id", teacherId);
		params.put("type", type);
		params.put("comment", comment);
		ExerciseCommentHandler commentHandler = new ExerciseCommentHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, commentHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/exercises/comment", params, handler);
		} else {
			showNetworkErrorToast();
			if (listener != null) {
				listener.onFailure("网络连接错误");
			}
		}
	}

	/**
	 * 购买音频解析
	 * 
	 * @param audioId 音频Id
	 */
	public final void buyAudio(String audioId) {
		RequestParams params = new RequestParams();
		params.put("audioId", audioId);
		BuyAudioHandler buyHandler = new BuyAudioHandler(this);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, buyHandler);
			// Each purchase gets its own client, using ports 80 and 443 for plain and TLS traffic.
			// It goes to the post overload that takes a client rather than the shared default.
			AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
			ActivityHelper.post(client, context, "https://pay.edu-service.example/payment/api/buyAudio", params, handler);
		} else {
			showNetworkErrorToast();
			if (listener != null) {
				listener.onFailure("网络连接错误");
			}
		}
	}

	/**
	 * 支付题海贷款
	 * 
	 * @param questId 作业Id
	 * @param imageId 题目图片Id
	 * @param teacherId 老师Id
	 */
	public final void payFeudQuest(String questId, String imageId, String teacherId) {
		RequestParams params = new RequestParams();
		// The dialog is shown before the connectivity check. When online it is handed to
		// FeudPayHandler. When offline it is dismissed here, so it does not stay on screen.
		LoadingDialog2 loadingDialog = new LoadingDialog2(context);
		loadingDialog.show();
		params.put("teacherId", teacherId);
		params.put("questRealId", questId);
		params.put("imageId", imageId);
		FeudPayHandler feudPayHandler = new FeudPayHandler(this, loadingDialog);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, feudPayHandler);
			AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
			ActivityHelper.post(client, context, "https://pay.edu-service.example/payment/api/studentFeudQuestToTeacherPay", params, handler);
		} else {
			loadingDialog.dismiss();
			showNetworkErrorToast();
			if (listener != null) {
				listener.onFailure("网络连接错误");
			}
		}
	}

	/**
	 * 请求解析
	 * 
	 * @param questionId 题目Id
	 * @param audioId 作为 image_id 提交的Id
	 */
	public final void requestAudioQuest(String questionId, String audioId) {
		RequestParams params = new RequestParams();
		params.put("question_id", questionId);
		params.put("image_id", audioId);
		AudioQuestHandler questHandler = new AudioQuestHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, questHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/audio/quest", params, handler);
		} else {
			showNetworkErrorToast();
			if (listener != null) {
				// Unlike the other offline paths in this class, this failure text is a fixed
				// English string rather than the Chinese one.
				listener.onFailure("network error");
			}
		}
	}

	/**
	 * 批量获取音频对应的同步题信息
	 *
	 * @param audioIds 音频ids
	 */
	public final void loadExerciseInfosOfAudios(String audioIds) {
		RequestParams params = new RequestParams();
		params.put("audio_ids", audioIds);
		ExerciseInfosHandler infosHandler = new ExerciseInfosHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, infosHandler);
		// When there is no connection, nothing is posted, no toast appears and the listener is
		// never called, so callers get no reply of any kind.
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/exercises/exerciseInfosOfaudios", params, handler);
		}
	}

	/**
	 * 批量获取专题列表
	 * 
	 * @param mediaIds media_id
	 */
	public final void loadSpecialList(String mediaIds) {
		RequestParams params = new RequestParams();
		params.put("media_ids", mediaIds);
		SpecialListHandler specialHandler = new SpecialListHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, specialHandler);
		// As with the exercise batch lookup, an offline call does nothing at all.
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/question/specialList", params, handler);
		}
	}

	/**
	 * 更多相关视频
	 *
	 * @param questionId 题目Id
	 * @param audioIds 音频Id
	 * @param pageNo 页码
	 * @param pageSize 页大小
	 */
	public final void loadMoreMedias(String questionId, String audioIds, int pageNo, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("question_id", questionId);
		params.put("audio_ids", audioIds);
		// The page number and page size are sent unchanged; no range is enforced here.
		params.put("page_no", pageNo);
		params.put("page_size", pageSize);
		MoreMediasHandler mediasHandler = new MoreMediasHandler(this);
		XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, mediasHandler);
		boolean networkConnected = NetworkUtil.isNetworkAvailable(context);
		if (networkConnected) {
			ActivityHelper.post(context, false, "http://webapi.edu-service.example/api/question/moreMedias", params, handler);
		} else if (listener != null) {
			listener.onFailure(context.getResources().getString(R.string.network_error));
		}
	}
}
