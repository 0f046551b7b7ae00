package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.util.CommonUtils;

import mobi.icef1timu511.souti.R;

public final class RequestTeacherHolder extends TeacherViewHolder {
	public TextView busyText;
	public ImageView requestButton;
	public TextView recordTips;

	public RequestTeacherHolder(TeacherListAdapter adapter) {
		super(adapter);
	}

	@Override
	public final void initViews(View view)
	{
		this.requestButton = ((ImageView)view.findViewById(R.id.btn_teacher_request));
		this.busyText = ((TextView)view.findViewById(R.id.tv_teacher_busy));
		this.recordTips = ((TextView)view.findViewById(R.id.is_record_tips));
	}

	@Override
	public final void bindItem(TeacherItem item)
	{
		boolean hasBuy;
		boolean isOffline;
		int copyright;
		if (item.audioInfo == null) {
			copyright =1;
			hasBuy = false;
			isOffline = false;
		} else {
			copyright = item.audioInfo.copyright;
			hasBuy = item.audioInfo.hasBuy;
			isOffline = item.audioInfo.offline;
		}
		
		// The adapter's getView looks up photoImage before calling initViews and bindItem, so the
		// field is already set here.
		photoImage.setOnClickListener(new RequestButtonListener(this, item));
		if(item.hasAsk && !item.hasAudio){//已请求过且还没有讲解
			this.requestButton.setBackgroundResource(R.drawable.btn_requested);
			this.requestButton.setClickable(false);
			this.recordTips.setVisibility(View.VISIBLE);
			this.recordTips.setText("有讲解通知你");
		} else if (item.hasAsk && item.hasAudio && isOffline) {
			this.requestButton.setBackgroundResource(R.drawable.btn_requested);
			this.requestButton.setClickable(false);
			this.recordTips.setVisibility(View.VISIBLE);
			this.recordTips.setText("有讲解通知你");
		} else if (item.hasAsk && item.hasAudio && !isOffline) {
			this.requestButton.setBackgroundResource(R.drawable.btn_recorded);
			this.requestButton.setClickable(false);
			this.recordTips.setVisibility(View.VISIBLE);
			this.recordTips.setText("回详情页查看");
		} else if (item.hasAudio && !isOffline) {
			if (hasBuy) {
				this.requestButton.setBackgroundResource(R.drawable.btn_recorded);
				this.requestButton.setClickable(false);
				this.recordTips.setVisibility(View.VISIBLE);
				this.recordTips.setText("回详情页查看");
			} else {
				if ((copyright != 1) && (!CommonUtils.canPlayAudio(adapter.context))) {
					this.requestButton.setBackgroundResource(R.drawable.selector_btn_purcharse_audio);
					this.requestButton.setClickable(true);
					this.recordTips.setVisibility(View.VISIBLE);
					this.recordTips.setText("己录制该题");
					TeacherListAdapter.setRequestClickListener(adapter, this.requestButton, item, true);
				} else {
					this.requestButton.setBackgroundResource(R.drawable.selector_btn_play_audio);
					this.requestButton.setClickable(true);
					this.recordTips.setVisibility(View.VISIBLE);
					this.recordTips.setText("己录制该题");
					this.requestButton.setOnClickListener(new PlayAudioListener(this, item));
				}
			}
		} else {
			if ((item.teacherIdentify == 2) && (item.star < 3)) {//教师星级＜3时不可请求
				this.requestButton.setVisibility(View.VISIBLE);
				this.recordTips.setVisibility(View.VISIBLE);
				this.requestButton.setClickable(false);
				this.requestButton.setBackgroundResource(R.drawable.btn_cannot_request);
				this.recordTips.setText("暂无星级");
			} else if (!item.isFree) {//非空闲状态，不可请求
				this.requestButton.setVisibility(View.VISIBLE);
				this.requestButton.setClickable(false);
				this.requestButton.setBackgroundResource(R.drawable.btn_teacher_busy);
				this.recordTips.setVisibility(View.INVISIBLE);
			} else {
				this.recordTips.setVisibility(View.INVISIBLE);
				this.requestButton.setVisibility(View.VISIBLE);
				this.requestButton.setClickable(true);
				this.requestButton.setBackgroundResource(R.drawable.selector_btn_request);
				// The listener is created with isPurchase false, the non-purchase counterpart of
				// the branch above.
				TeacherListAdapter.setRequestClickListener(adapter, this.requestButton, item, false);
			}
		}
	}
}
