/*
 * Shows subjects as labels, with at most one row highlighted at selectedPosition and -1 meaning
 * none. addSubjects appends and refreshes, and setItems clears first and then appends.
 * setSelectedIndex sets the selection and refreshes, while setSelectedPosition only stores it.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.model.SubjectItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 选择科目
 */
public final class SubjectAdapter extends BaseAdapter {
	public SubjectAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		// Filled by addSubjects, which copies elements in rather than keeping the caller's list.
		subjects = new ArrayList<SubjectItem>();
		this.context = context;
	}

	private int selectedPosition = -1;

	private LayoutInflater inflater = null;

	public ArrayList<SubjectItem> subjects;

	private Context context ;

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Returns -1 until a selection is made.
	 */
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void addSubjects(ArrayList<SubjectItem> subjects) {
		// A null argument is ignored, with no refresh.
		if (subjects != null) {
			this.subjects.addAll(subjects);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeScienceHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.select_grade_science_item, null);

			holder = new GradeScienceHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.wee_selected_item);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (GradeScienceHolder) convertView.getTag();
		}

		holder.label.setText(this.subjects.get(position).name);

		// Both styles are reset on every bind, so a recycled row that was selected goes back to
		// the plain style.
		if (selectedPosition == position) {
			holder.label.setTextColor(context.getResources().getColor(R.color.W1));
			holder.layout.setBackgroundResource(R.drawable.radius_yellow_style);
		} else {
			holder.label.setTextColor(context.getResources().getColor(R.color.G2));
			holder.layout.setBackgroundResource(R.color.W1);
		}

		return convertView;
	}

	/** 换成这些科目 (addSubjects 是追加) */
	public final void setItems(ArrayList<SubjectItem> items) {
		// Passing null leaves the list empty, and because addSubjects skips null, no refresh is
		// requested here.
		subjects.clear();
		addSubjects(items);
	}

	public final void setSelectedIndex(int index) {
		setSelectedPosition(index);
		notifyDataSetChanged();
	}
}
