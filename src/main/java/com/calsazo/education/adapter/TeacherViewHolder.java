/*
 * Base row cache for teacher lists: the constructor stores the adapter, subclasses implement
 * initViews to find their views and bindItem to fill them, and the public fields hold the views
 * all teacher rows share.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.model.TeacherItem;

/**
 * 老师列表条目的公共部分; 子类找自己布局里的其他控件 (initViews) 并绑定 (bindItem).
 */
public abstract class TeacherViewHolder {
	final TeacherListAdapter adapter;

	public ImageView photoImage;
	public ImageView genderImage;
	public ImageView orgImage;
	public TextView nameText;
	public TextView yearText;
	public ImageView starImage;
	public TextView gradeText;
	public TextView subjectText;
	public LinearLayout subjectGradeLayout;
	public View gradeSplitLine;

	// 留言/习题集信息, 由 TeacherListAdapter.findMessageViews 填充
	public TextView messageText;
	public TextView exerciseEvaluateText;
	public RelativeLayout messageExerciseLayout;
	public View bottomLine;
	public View messageLine;

	public TeacherViewHolder(TeacherListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Must run on the inflated row before bindItem, otherwise the fields bindItem uses are still
	 * null.
	 */
	public abstract void initViews(View view);

	/**
	 * Called for the item to show; a recycled holder is bound again with a different item, so
	 * every field it changes must be set each time.
	 */
	public abstract void bindItem(TeacherItem item);
}
