/*
 * Sends the interactive-study requests: posting a student's message to a teacher, and fetching the
 * original question behind an explanation. Both go through ModelResponseHandler, so the listener
 * receives StudentSendMessageWhole or QuestionWhole on status 0, or the server msg text otherwise.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.QuestionWhole;
import com.calsazo.education.model.StudentSendMessageWhole;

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
		// All nine values are passed through unchecked as named parameters, so callers must format
		// them, original_view_flag included.
		Requests.send(this, Requests.POST, INTERACTION_API + "sendMessage", Requests.params("user_id", userId,
				"content", content, "image_url", imageUrl, "courseware_id", coursewareId, "media_type", mediaType,
				"course_id", courseId, "interaction_id", interactionId, "image_id", imageId,
				"original_view_flag", originalViewFlag), new ModelResponseHandler(this, StudentSendMessageWhole.class));
	}

	/**
	 * 讲解对应的原题，成功回调 QuestionWhole
	 */
	public final void loadQuestion(String audioId) {
		Requests.send(this, Requests.GET, INTERACTION_API + "question", Requests.params("audio_id", audioId),
				new ModelResponseHandler(this, QuestionWhole.class));
	}
}
