/*
 * Backs a single-choice list that shows either subjects or knowledge points, chosen by mode. Mode
 * 1 lists subject names, mode 2 lists knowledge texts, and any other value gives an empty list.
 * getView marks the row whose text equals the matching selected string with the selected color and
 * a visible check mark. The setters only replace fields, so the caller must call
 * notifyDataSetChanged afterwards to redraw. The lists are held by reference, not copied.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.CircleSubjectItem;
import com.calsazo.education.model.KnowledgeItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 我的学习圈-----知识点
 */
public final class KnowledgePointAdapter extends BaseAdapter {
	public KnowledgePointAdapter(Context context, ArrayList<CircleSubjectItem> subjects, ArrayList<KnowledgeItem> knowledgeItems, int mode, String selectedSubject, String selectedKnowledge) {
		this.context = context;
		this.subjects = subjects;
		this.knowledgeItems = knowledgeItems;
		this.mode = mode;
		this.selectedSubject = selectedSubject;
		this.selectedKnowledge = selectedKnowledge;
		this.inflater = LayoutInflater.from(context);
	}

	private Context context;

	private ArrayList<CircleSubjectItem> subjects;

	private ArrayList<KnowledgeItem> knowledgeItems;

	/**
	 * Mode 1 selects subjects and mode 2 selects knowledge items; getCount, getItem and getView
	 * each branch on this value.
	 */
	private int mode;

	/**
	 * Matched by string equality against the row text, so a null selection highlights no row.
	 */
	private String selectedSubject;
	private String selectedKnowledge;

	private LayoutInflater inflater = null;

	public final void setSubjects(ArrayList<CircleSubjectItem> subjects) {
		this.subjects = subjects;
	}

	public final void setKnowledgeItems(ArrayList<KnowledgeItem> knowledgeItems) {
		this.knowledgeItems = knowledgeItems;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setSelectedSubject(String selectedSubject) {
		this.selectedSubject = selectedSubject;
	}

	public final void setSelectedKnowledge(String selectedKnowledge) {
		this.selectedKnowledge = selectedKnowledge;
	}

	@Override
	public int getCount() {
		// A null list in the active mode yields 0 rows instead of an exception.
		if (mode == 1) {
			return subjects != null && subjects.size() > 0 ? subjects.size() : 0;
		} else if (mode == 2) {
			return knowledgeItems != null && knowledgeItems.size() > 0 ? knowledgeItems.size() : 0;
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mode == 1) {
			if (subjects != null) {
				return subjects.get(position);
			}
		} else if (mode == 2) {
			if (knowledgeItems != null) {
				return knowledgeItems.get(position);
			}
		}
		// Reached for an unknown mode or when the active list is null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are reused: the holder caches the name and check views, so findViewById runs
		// only when a new row is inflated.
		KnowledgeHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.select_knowledge_item, null);

			holder = new KnowledgeHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.check = (ImageView) convertView.findViewById(R.id.is_check);

			convertView.setTag(holder);
		} else {
			holder = (KnowledgeHolder) convertView.getTag();
		}

		// Each branch sets both the color and the check visibility every time, because a recycled
		// row may still carry the styling of a previously selected row.
		if (mode == 1) {
			holder.name.setText(subjects.get(position).name);
			if (subjects.get(position).name.equals(selectedSubject)) {
				holder.name.setTextColor(Color.parseColor("#f4a100"));
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.name.setTextColor(Color.parseColor("#c1c1c1"));
				holder.check.setVisibility(View.GONE);

			}
		} else if (mode == 2) {
			holder.name.setText(knowledgeItems.get(position).knowledge);
			if (knowledgeItems.get(position).knowledge.equals(selectedKnowledge)) {
				holder.check.setVisibility(View.VISIBLE);
				holder.name.setTextColor(Color.parseColor("#f4a100"));
			} else {
				holder.check.setVisibility(View.GONE);
				holder.name.setTextColor(Color.parseColor("#c1c1c1"));

			}
		}

		return convertView;
	}
}
