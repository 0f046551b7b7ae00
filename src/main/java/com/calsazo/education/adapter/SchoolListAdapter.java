/*
 * List adapter for schools. setItems replaces the backing list and refreshes the view, and getView
 * shows each school's name in the platform's simple one-line row, reusing convertView when it is
 * given.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.education.model.AreaMode.AreaItem;

import java.util.ArrayList;

/**
 * 设置学校页右侧的学校列表, 每行一个学校名
 */
public final class SchoolListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Never null: it starts empty and setItems swaps in an empty list for null, so getCount and
	 * getView need no check.
	 */
	private ArrayList<AreaItem> schools = new ArrayList<AreaItem>();

	public SchoolListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/** 换成这些学校并刷新; null 当作没有 */
	public final void setItems(ArrayList<AreaItem> schools) {
		// The caller's list is kept by reference, not copied, so later edits to it are shown only
		// after another notifyDataSetChanged.
		this.schools = schools != null ? schools : new ArrayList<AreaItem>();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return schools.size();
	}

	@Override
	public final Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a school across setItems calls.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false because the list view adds the row itself.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(schools.get(position).name);
		return convertView;
	}
}
