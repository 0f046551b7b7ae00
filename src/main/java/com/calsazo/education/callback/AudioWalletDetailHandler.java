/*
 * Parses wallet details and stamps the group index given at construction onto the model, so the
 * caller can put the result in the right group.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.AudioWalletDetailModel;

/** 钱包明细：回调带上组号的 AudioWalletDetailModel */
final class AudioWalletDetailHandler extends ToastModelHandler<AudioWalletDetailModel> {
	final int groupPosition;

	AudioWalletDetailHandler(AudioWalletRequest owner, int groupPosition) {
		super(owner, AudioWalletDetailModel.class);
		this.groupPosition = groupPosition;
	}

	@Override
	void fill(AudioWalletDetailModel model) {
		// 结果放回第几组
		model.groupPosition = groupPosition;
	}
}
