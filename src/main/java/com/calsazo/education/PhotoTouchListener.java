/*
 * Tells taps from long presses on the photo view by timing the touch from down to up. A short
 * touch adds a like to the topic, updating the shown count, the stored count and the activity's
 * per-topic map, then plays a heart animation at the touch point. A longer one asks whether to
 * save the image.
 */
package com.calsazo.education;

import android.view.MotionEvent;
import android.view.View;

import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.ConfirmDialog2;

import mobi.icef1timu511.souti.R;

// 设置查看图片监听
final class PhotoTouchListener implements View.OnTouchListener {
	final CircleDetailActivity activity;
	
	PhotoTouchListener(CircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (v.getId() == R.id.photo && action == MotionEvent.ACTION_DOWN) {
			activity.startTime = System.currentTimeMillis();
		}
		if (v.getId() == R.id.photo && action == MotionEvent.ACTION_UP) {
			activity.endTime = System.currentTimeMillis();
			// Example: down at 1000 ms and up at 1400 ms gives 400, a like; up at 1600 ms gives
			// 600, the save dialog.
			if (activity.endTime - activity.startTime < 500) {
				// 按下到抬起小于 500毫秒, 按双击处理
				activity.supportCount.setText(ClickGuard.formatCount((long) (CircleDataStore.getCount(activity.context, activity.topicId, "postPraiseCount") + 1)));
				
				CircleDataStore.increasePraise(activity.context, activity.topicId);
				if (activity.praiseCounts.containsKey(activity.topicId)) {
					activity.praiseCounts.put(activity.topicId, activity.praiseCounts.get(activity.topicId) + 1);
				} else {
					// The first like for a topic starts its entry at 1.
					activity.praiseCounts.put(activity.topicId, 1);
				}

				activity.showLoveAnimation(event.getRawX(), event.getRawY());
			} else {
				// 超过500毫秒算长按
				ConfirmDialog2 dialog2 = new ConfirmDialog2(activity.context, 1, "确定要保存该图片吗？", "取消", "确认", new SavePhotoCallback(this));
				dialog2.show();
				// 还原时间
				activity.startTime = 0;
				activity.endTime = 0;
			}
		}
		// Every touch is consumed, so the view's own touch handling does not run.
		return true;
	}
}
