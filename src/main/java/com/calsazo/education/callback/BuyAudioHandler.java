/*
 * Binds audio purchase replies to ToastModelHandler, decoding them as BaseModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;

/** 购买音频：回调 BaseModel */
final class BuyAudioHandler extends ToastModelHandler<BaseModel> {

	BuyAudioHandler(AudioApi owner) {
		super(owner, BaseModel.class);
	}
}
