/*
 * Parses the audio special list into AudioSpecialModel with ToastModelHandler's default reporting.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.AudioSpecialModel;

/** 音频专题：回调 AudioSpecialModel */
final class SpecialListHandler extends ToastModelHandler<AudioSpecialModel> {

	SpecialListHandler(AudioApi owner) {
		super(owner, AudioSpecialModel.class);
	}
}
