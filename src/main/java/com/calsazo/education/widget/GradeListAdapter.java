/*
 * Lists grade names for a GradePopupWindow. The row whose name equals the owner's title gets a
 * highlight color and a visible check icon, and the other rows get a plain color with the icon
 * hidden. The items are copied in at construction, and row views are reused through a holder kept
 * in each row's tag.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:GradeListAdapter
 * Package com.calsazo.education.widget
 */
public final class GradeListAdapter extends BaseAdapter {
	/**
	 * Read for its context and its current title on every bind.
	 */
	final GradePopupWindow owner;

	@Override
	public final int getCount() {
		return grades.size();
	}

	@Override
	public final Object getItem(int position) {
		return grades.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		GradeViewHolder holder;
		if (contentView == null) {
			holder = new GradeViewHolder(owner);
			contentView = ((Activity) owner.context).getLayoutInflater().inflate(R.layout.lv_popup, null);
			holder.nameView = (TextView) contentView.findViewById(R.id.tv_lv_popup);
			holder.checkView = (ImageView) contentView.findViewById(R.id.is_check);
			contentView.setTag(holder);
		} else {
			holder = (GradeViewHolder) contentView.getTag();
		}
		
		// When the owner's title is empty, color and check icon are left untouched, so rows keep
		// the layout defaults or values from an earlier bind.
		if(!TextUtils.isEmpty(owner.title)) {
			// Matching is by exact name equality: with title "Grade 3" only rows named exactly
			// "Grade 3" are marked, and rows with duplicate names are all marked.
			if(owner.title.equals(grades.get(position).name)) {
				holder.nameView.setTextColor(owner.context.getResources().getColor(R.color.yellow_publish));
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setTextColor(owner.context.getResources().getColor(R.color.create_dynamic_grade));
				holder.checkView.setVisibility(View.INVISIBLE);
			}
		}
		holder.nameView.setText(grades.get(position).name);
		return contentView;
	}

	/**
	 * Though declared after the methods, this initializer runs before the constructor body, so the
	 * list exists when addAll runs.
	 */
	private ArrayList<GradeItem> grades = new ArrayList<GradeItem>();

	GradeListAdapter(GradePopupWindow popupWindow, ArrayList gradeItems) {
		this.owner = popupWindow;
		// The items are copied, so later changes to the caller's list are not seen. A null
		// gradeItems makes addAll throw a NullPointerException.
		grades.addAll(gradeItems);
	}
}
