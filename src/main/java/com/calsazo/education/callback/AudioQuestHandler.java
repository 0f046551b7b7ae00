/*
 * Handler for audio questions that parses the response into a plain BaseModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;

/** 音频提问：回调 BaseModel */
final class AudioQuestHandler extends ToastModelHandler<BaseModel> {

	AudioQuestHandler(AudioApi owner) {
		super(owner, BaseModel.class);
	}
}
