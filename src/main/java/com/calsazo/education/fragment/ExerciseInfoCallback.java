package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AudioExerciseModel;
import com.calsazo.education.util.Logger;

import java.util.HashMap;

/**
 * The exercises of the page's audios arrived: they are flattened into the activity's list at
 * index and the totals sent to the page.
 */
final class ExerciseInfoCallback implements ResultCallback {

	final AnswerFragment fragment;
	final int audioCount;
	/**
	 * Passed through to onExerciseInfoLoaded without being read here.
	 */
	final HashMap map;
	final int index;

	ExerciseInfoCallback(AnswerFragment parent, int count, HashMap audioMediaInfoMap, int lessonIndex) {
		fragment = parent;
		audioCount = count;
		map = audioMediaInfoMap;
		index = lessonIndex;
	}

	@Override
	public final void onSuccess(Object result) {
		// The cast lets null through; a reply of another type throws ClassCastException.
		AudioExerciseModel model = (AudioExerciseModel) result;
		// A page already gone or a reply without exercises changes nothing.
		if (fragment.activity != null && model != null && model.result != null) {
			fragment.onExerciseInfoLoaded(audioCount, model, map, index);
		}
	}

	@Override
	public final void onFailure(Object result) {
		// A failure is only logged; the page gets no totals.
		Logger.e("loadExerciseInfosOfAudios", "" + result);
	}
}
