/*
 * Audio comment handler that adds nothing to ExerciseCommentHandler.
 */
package com.calsazo.education.callback;

/** 音频评论：同 ExerciseCommentHandler */
final class AudioCommentHandler extends ExerciseCommentHandler {

	AudioCommentHandler(AudioApi owner) {
		super(owner);
	}
}
