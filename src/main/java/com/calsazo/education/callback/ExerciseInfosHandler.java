/*
 * Binds an AudioApi owner to ToastModelHandler, decoding replies into AudioExerciseModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.AudioExerciseModel;

/** 音频对应的习题：回调 AudioExerciseModel */
final class ExerciseInfosHandler extends ToastModelHandler<AudioExerciseModel> {

	ExerciseInfosHandler(AudioApi owner) {
		super(owner, AudioExerciseModel.class);
	}
}
