/*
 * Row cache that also stores the row's book data, filled during binding and read at click time by
 * SubjectItemClickListener2.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 我的习题集条目; 除控件外还带着本行习题集的数据, 给点击监听用 */
final class SubjectViewHolder {
	final MySubjectBookAdapter adapter;

	TextView labelView;
	TextView countView;
	TextView evaluateView;
	ImageView iconView;
	RelativeLayout contentLayout;

	/**
	 * The data fields below must be refilled on every bind, or a reused holder keeps the previous
	 * row's values.
	 */
	int countAudio;
	String id;
	String teacherId;
	String description;
	String commentStatus;
	/**
	 * Value 2 routes clicks to single-question detail; any other value routes them to book detail.
	 */
	int type;

	SubjectViewHolder(MySubjectBookAdapter adapter) {
		this.adapter = adapter;
	}
}
