/*
 * Drives a three-step filter list that shows grades, subjects or knowledge points for level 0, 1
 * or 2. Each level has its own list and its own selected string. getView highlights the row whose
 * text equals the selected string for the current level and shows its check mark. The setters only
 * store values, so the caller must follow them with notifyDataSetChanged. A second set of setters
 * at the end forwards to the same ones.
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
import com.calsazo.education.model.GradeNewItem;
import com.calsazo.education.model.KnowledgeItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 我的学习圈-----年级、科目、知识点
 */
public final class LearnCircleFilterAdapter extends BaseAdapter {
	public LearnCircleFilterAdapter(Context context, ArrayList<GradeNewItem> grades, ArrayList<CircleSubjectItem> subjects, ArrayList<KnowledgeItem> knowledgeItems, int level, String selectedGrade,
			String selectedSubject, String selectedKnowledge) {
		this.context = context;
		this.grades = grades;
		this.subjects = subjects;
		this.knowledgeItems = knowledgeItems;
		this.level = level;
		this.selectedGrade = selectedGrade;
		this.selectedSubject = selectedSubject;
		this.selectedKnowledge = selectedKnowledge;
		this.inflater = LayoutInflater.from(context);
	}

	private Context context;

	private ArrayList<GradeNewItem> grades;

	private ArrayList<CircleSubjectItem> subjects;

	private ArrayList<KnowledgeItem> knowledgeItems;

	/**
	 * 0 shows grades, 1 shows subjects and 2 shows knowledge items; any other value shows an empty
	 * list.
	 */
	private int level;

	private String selectedGrade;

	private String selectedSubject;

	private String selectedKnowledge;

	private LayoutInflater inflater = null;

	public final void setGrades(ArrayList<GradeNewItem> grades) {
		this.grades = grades;
	}

	public final void setSubjects(ArrayList<CircleSubjectItem> subjects) {
		this.subjects = subjects;
	}

	public final void setKnowledgeItems(ArrayList<KnowledgeItem> knowledgeItems) {
		this.knowledgeItems = knowledgeItems;
	}

	/**
	 * Switching the level changes which list getCount and getView read, so call
	 * notifyDataSetChanged after it.
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setSelectedGrade(String grade) {
		this.selectedGrade = grade;
	}

	public final void setSelectedSubject(String subject) {
		this.selectedSubject = subject;
	}

	public final void setSelectedKnowledge(String knowledge) {
		this.selectedKnowledge = knowledge;
	}

	@Override
	public int getCount() {
		// Only null is guarded here; an empty list simply counts 0.
		if (level == 0) {
			return grades != null ? grades.size() : 0;
		} else if (level == 1) {
			return subjects != null ? subjects.size() : 0;
		} else if (level == 2) {
			return knowledgeItems != null ? knowledgeItems.size() : 0;
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an unknown level or for a null or empty list. For a non-empty list, an
		// out-of-range position still reaches ArrayList.get.
		if (level == 0) {
			if (grades != null && grades.size() > 0) {
				return grades.get(position);
			}
		} else if (level == 1) {
			if (subjects != null && subjects.size() > 0) {
				return subjects.get(position);
			}
		} else if (level == 2) {
			if (knowledgeItems != null && knowledgeItems.size() > 0) {
				return knowledgeItems.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the name and check views, so a recycled row skips findViewById.
		GradeKnowledgeHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.select_knowledge_item, null);

			holder = new GradeKnowledgeHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.check = (ImageView) convertView.findViewById(R.id.is_check);

			convertView.setTag(holder);
		} else {
			holder = (GradeKnowledgeHolder) convertView.getTag();
		}

		// Each branch resets both the color and the check visibility, so a recycled row that was
		// selected loses its highlight. For example, at level 1 with selectedSubject set to one
		// subject's name, only that subject's row shows the check.
		if (level == 0) {
			holder.name.setText(grades.get(position).name);
			if (grades.get(position).name.equals(selectedGrade)) {
				holder.name.setTextColor(Color.parseColor("#f4a100"));
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.name.setTextColor(Color.parseColor("#c1c1c1"));
				holder.check.setVisibility(View.GONE);

			}
		} else if (level == 1) {
			holder.name.setText(subjects.get(position).name);
			if (subjects.get(position).name.equals(selectedSubject)) {
				holder.name.setTextColor(Color.parseColor("#f4a100"));
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.name.setTextColor(Color.parseColor("#c1c1c1"));
				holder.check.setVisibility(View.GONE);

			}
		} else if (level == 2) {
			holder.name.setText(knowledgeItems.get(position).knowledge);
			// Knowledge rows compare the knowledge text, not a name field, against
			// selectedKnowledge.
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

	// 学习圈页面用的名字: filterType 即 level, *Name 即选中项
	public final void setFilterType(int filterType) {
		// Like setLevel, this does not refresh the list by itself.
		setLevel(filterType);
	}

	public final void setGradeItems(ArrayList<GradeNewItem> grades) {
		setGrades(grades);
	}

	public final void setSubjectItems(ArrayList<CircleSubjectItem> subjects) {
		setSubjects(subjects);
	}

	public final void setGradeName(String grade) {
		setSelectedGrade(grade);
	}

	public final void setSubjectName(String subject) {
		setSelectedSubject(subject);
	}

	public final void setKnowledgeName(String knowledge) {
		setSelectedKnowledge(knowledge);
	}
}
