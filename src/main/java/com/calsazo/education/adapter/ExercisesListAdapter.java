/*
 * Backs a numbered ListView of exercises, showing each item's latex text and a good-mark icon
 * driven by its goodTag flag. markGoodByAudioId sets that flag on the matching item and refreshes
 * the list, so the icon appears without reloading the data.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.ExercisesListMsg;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

@SuppressWarnings("ResourceType")
public final class ExercisesListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private ArrayList<ExercisesListMsg> items;
	Context context;
	public ExercisesListAdapter(Context context){
		inflater = LayoutInflater.from(context);
		this.context = context;

	}

	/**
	 * Must be given a non-null list before the adapter is attached, because getCount and getItem
	 * use it without a null check.
	 */
	public final void setItems(ArrayList<ExercisesListMsg> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public final void markGoodByAudioId(String audioId) {
		// Compares audio ids case-insensitively and marks only the first match; with a null list,
		// an empty id or no match, nothing changes and no refresh is sent.
		if (items != null && !TextUtils.isEmpty(audioId)) {
			for (ExercisesListMsg i : items) {
				if (audioId.equalsIgnoreCase(i.audioId)) {
					i.goodTag = true;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ExerciseViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exercises_item, null);
			holder = new ExerciseViewHolder(this);
			holder.number = (TextView) convertView.findViewById(R.id.tv_num);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.goodIcon = (ImageView) convertView.findViewById(R.id.evaluate_good);

			convertView.setTag(holder);
		}
		else {
			holder = (ExerciseViewHolder)convertView.getTag();
		}

		final ExercisesListMsg model = items.get(position);

		// Row numbers are 1-based, so position 0 shows 1.
		holder.number.setText("" + (position + 1));
		holder.title.setText(model.latex);
		if (model.goodTag) {
			holder.goodIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's layout space, so rows lay out the same whether or not the
			// mark shows.
			holder.goodIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
