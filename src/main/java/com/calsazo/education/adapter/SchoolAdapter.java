/*
 * Lists schools sorted by letter and shows a letter header on the first school of each letter
 * group. getView asks getSectionForPosition for the row's first-letter code and
 * getPositionForSection for the first row with that letter; when that row is this row, the header
 * is shown. The list is held by reference. updateAreas clears the old list object before switching
 * and refreshes, while setData switches without clearing.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calsazo.education.model.AreaMode.AreaItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 选择学校列表
 */
public final class SchoolAdapter extends BaseAdapter implements SectionIndexer {
	public SchoolAdapter(Context context, ArrayList<AreaItem> areas) {
		this.context = context;
		this.areas = new ArrayList<AreaItem>();
		this.areas = areas;
		this.inflater = LayoutInflater.from(this.context);
	}

	private Context context;

	private ArrayList<AreaItem> areas;

	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// A null list counts as 0 rows.
		return this.areas != null ? this.areas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_school_slide, null);

			holder = new AreaHolder(this);
			holder.blankView = convertView.findViewById(R.id.blank_view);
			holder.catalogLayout = (RelativeLayout) convertView.findViewById(R.id.ll_catalog);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.schoolName = (TextView) convertView.findViewById(R.id.school_name);
			holder.lineBottom = convertView.findViewById(R.id.line_bottom);

			convertView.setTag(holder);
		} else {
			holder = (AreaHolder)convertView.getTag();
		}

		AreaItem areaItem = areas.get(position);
		// For example, with sortLetters B, B, C, the section for row 1 is the char code of B,
		// whose first row is 0. So row 1 hides its header, while rows 0 and 2 each show one.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalogLayout.setVisibility(View.VISIBLE);
			holder.blankView.setVisibility(View.VISIBLE);
			holder.catalog.setText(areaItem.sortLetters);
		} else {
			holder.catalogLayout.setVisibility(View.GONE);
			holder.blankView.setVisibility(View.GONE);
		}
		
		holder.schoolName.setText(areaItem.name);

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top, so the first matching row wins; returns -1 when no row
		// starts with that letter.
		for (int i = 0; i < getCount(); i++) {
			AreaItem areaItem = areas.get(i);
			String sortStr = areaItem.sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the first character's code value, not an index into getSections.
		return areas.get(position).sortLetters.charAt(0);
	}
	
	/**
	 * 刷新数据
	 */
	public void updateAreas(ArrayList<AreaItem> areas) {
		// Clears the held list object before swapping, unless none is held or it is the list
		// passed in.
		if (this.areas != null && this.areas != areas) {
			this.areas.clear();
		}
		this.areas = areas;
		this.notifyDataSetChanged();
	}

	/** 换成这些学校并刷新 */
	public final void setData(ArrayList<AreaItem> areas) {
		this.areas = areas;
		notifyDataSetChanged();
	}
}
