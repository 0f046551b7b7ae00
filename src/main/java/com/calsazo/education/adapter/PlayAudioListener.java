/*
 * Play button for a recorded explanation: free or unknown audio shows the free-audio dialog unless
 * the user may play audio; everything else plays at once.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.util.CommonUtils;

/** 已录制讲解的播放按钮: 免费讲解先提示免费, 会员直接收听 */
final class PlayAudioListener implements View.OnClickListener {
	final RequestTeacherHolder holder;
	final TeacherItem item;

	PlayAudioListener(RequestTeacherHolder holder, TeacherItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if ((item.audioInfo == null || item.audioInfo.copyright == 1) && !CommonUtils.canPlayAudio(holder.adapter.context)) {
			TeacherListAdapter.showFreeAudioDialog(holder.adapter, item);
		} else {
			holder.adapter.playAudio(item);
		}
	}
}
