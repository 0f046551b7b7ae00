package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.QuestionWhole;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.loopj.android.http.RequestParams;

/**
 * 互动学习：给老师发消息、取讲解对应的原题
 */
public final class InteractionStudyApi extends BaseController {

	static final String INTERACTION_API = "http://webapi.edu-service.example/api/interaction/";

	public InteractionStudyApi(Context context) {
		super(context);
	}

	/**
	 * 发一条消息，成功回调 StudentSendMessageWhole
	 */
	public final void sendMessage(String userId, String content, String imageUrl, String coursewareId, String mediaType,
			String courseId, String interactionId, String imageId, String originalViewFlag) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("content", content);
		params.put("image_url", imageUrl);
		params.put("courseware_id", coursewareId);
		params.put("media_type", mediaType);
		params.put("course_id", courseId);
		params.put("interaction_id", interactionId);
		params.put("image_id", imageId);
		params.put("original_view_flag", originalViewFlag);
		Requests.send(this, Requests.POST, INTERACTION_API + "sendMessage", params,
				new ModelResponseHandler(this, StudentSendMessageWhole.class));
	}

	/**
	 * 讲解对应的原题，成功回调 QuestionWhole
	 */
	public final void loadQuestion(String audioId) {
		RequestParams params = new RequestParams();
		params.put("audio_id", audioId);
		Requests.send(this, Requests.GET, INTERACTION_API + "question", params,
				new ModelResponseHandler(this, QuestionWhole.class));
	}
}
