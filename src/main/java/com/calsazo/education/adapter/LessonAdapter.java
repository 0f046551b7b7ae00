/*
 * Base list adapter whose refresh redraws every row through notifyDataSetChanged; subclasses
 * supply the data and views.
 */
package com.calsazo.education.adapter;

import android.widget.BaseAdapter;

/**
 * 热门课程列表; 购买讲解成功后刷新 (BuyAudioCallback)
 */
public abstract class LessonAdapter extends BaseAdapter {

	public void refresh() {
		notifyDataSetChanged();
	}
}
