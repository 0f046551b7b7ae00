/*
 * Supplies a two-level expandable chapter menu: chapters are the groups, and each group's sections
 * are its children, looked up by group position. setChapters copies chapters into a list the
 * adapter owns, while setChildren stores each child list by reference in a map, so groups can get
 * their children at different times. Group rows show a divider after the first group, a plus or
 * minus icon for the open state, and a blank spacer unless the group is open with children.
 * clearAll empties everything and refreshes; the other setters leave refreshing to the caller.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.ChapterItem;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.icef1timu511.souti.R;

/**
 * 章节二级菜单适配器
 */
public final class PointExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater inflater = null;

	private ArrayList<ChapterItem> chapters;

	/**
	 * The key is the group position; a missing key means that group has no children yet, so it
	 * counts 0.
	 */
	private HashMap<Integer, ArrayList<ChapterItem>> childrenByGroup;

	public PointExpandableAdapter(Context context) {
		this.childrenByGroup = new HashMap<Integer, ArrayList<ChapterItem>>();
		this.chapters = new ArrayList<ChapterItem>();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setChapters(ArrayList<ChapterItem> chapters){
		this.chapters.clear();
		this.chapters.addAll(chapters);
	}

	/**
	 * Replaces any earlier list for the same group; the list object itself is kept, not copied.
	 */
	public void setChildren(int groupPosition, ArrayList<ChapterItem> children) {
		this.childrenByGroup.remove(groupPosition);
		this.childrenByGroup.put(groupPosition, children);
	}

	public void clearAll() {
		// Each stored child list is cleared before the map is cleared. This also empties the lists
		// that callers passed to setChildren, since they are the same objects.
		for (Integer key : childrenByGroup.keySet()) {
			if (childrenByGroup.get(key) != null) {
				childrenByGroup.get(key).clear();
			}
		}
		childrenByGroup.clear();
		chapters.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenByGroup.get(groupPosition) == null ? null : childrenByGroup.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups with no stored list report 0, so the widget has no child rows to request for
		// them.
		if (childrenByGroup.get(groupPosition) == null) {
			return 0;
		}
		return childrenByGroup.get(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChapterHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.chapter_section_item, null);
			holder = new ChapterHolder(this, (byte) 0);
			holder.section = (TextView) convertView.findViewById(R.id.tv_section);

			convertView.setTag(holder);
		} else {
			holder = (ChapterHolder) convertView.getTag();
		}

		holder.section.setText(this.childrenByGroup.get(groupPosition).get(childPosition).chapter);

		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.chapters.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.chapters.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ChapterGroupHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.chapter_group_item, null);
			holder = new ChapterGroupHolder(this, (byte) 0);
			holder.dividerLine = convertView.findViewById(R.id.group_divider_line);
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_chapter_group);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_chapter_group);
			holder.blankView = convertView.findViewById(R.id.blankView);
			convertView.setTag(holder);
		} else {
			holder = (ChapterGroupHolder) convertView.getTag();
		}
		
		// The spacer hides only when the group is open and actually has children. For example, an
		// open group whose child list is empty still shows the spacer.
		if(isExpanded && childrenByGroup.get(groupPosition) != null && childrenByGroup.get(groupPosition).size() > 0){
			holder.blankView.setVisibility(View.GONE);
		}else {
			holder.blankView.setVisibility(View.VISIBLE);
		}

		// The first group has no divider above it.
		if (groupPosition != 0) {
			holder.dividerLine.setVisibility(View.VISIBLE);
		} else {
			holder.dividerLine.setVisibility(View.GONE);
		}
		holder.title.setText(this.chapters.get(groupPosition).chapter);

		if (isExpanded) {
			holder.icon.setBackgroundResource(R.drawable.collapsed_minus);
		} else {
			holder.icon.setBackgroundResource(R.drawable.expanded_add);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
