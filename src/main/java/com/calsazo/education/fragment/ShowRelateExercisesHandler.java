package com.calsazo.education.fragment;

import android.content.Intent;

import com.calsazo.education.AudioOwnedExerciseBookActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showRelateExercises: lists the exercises related to this page's question (the activity
 * answers the list by question id).
 */
final class ShowRelateExercisesHandler implements BridgeHandler {

	final AnswerFragment fragment;

	ShowRelateExercisesHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
		// The bridge data is not read; the question id comes only from exerciseStats.
		Intent intent = new Intent(fragment.activity, AudioOwnedExerciseBookActivity.class);
		// exerciseStats exists once the exercise infos arrived; before that the id is empty.
		intent.putExtra("questionId", fragment.exerciseStats == null ? "" : fragment.exerciseStats.questionId);
		// Started from the fragment, since no result is awaited.
		fragment.startActivity(intent);
	}
}
