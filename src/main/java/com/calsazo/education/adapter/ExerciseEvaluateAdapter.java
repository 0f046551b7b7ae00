/*
 * Backs a ListView of evaluations on one exercise. Each row shows the author's name, a relative
 * timestamp, a rating label joined to the comment, an avatar, a gender icon and an edit button.
 * Rows reuse views through an EvaluateViewHolder stored as the view tag, and each bind sets the
 * content or visibility of every view, so a recycled row does not keep the previous item's data.
 * The edit button appears only on rows whose user_id matches the id in PreferenceStore, and it
 * hands off to EvaluateEditClickListener, which reads this adapter's context and exercisesId.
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

import com.calsazo.education.EDUApplication;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ExerciseEvaluateItemModel;
import com.calsazo.education.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class ExerciseEvaluateAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private ArrayList<ExerciseEvaluateItemModel> items;
	/**
	 * Package-private so EvaluateEditClickListener can start the edit activity from this context
	 * and pass exercisesId along.
	 */
	Context context;
	String exercisesId;

	public ExerciseEvaluateAdapter(Context context, String exercisesId){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.exercisesId = exercisesId;
	}

	public final ArrayList<ExerciseEvaluateItemModel> getItems() {
		return items;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so callers must notify the
	 * view themselves; a null list makes getCount return 0.
	 */
	public final void setItems(ArrayList<ExerciseEvaluateItemModel> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EvaluateViewHolder holder = null;
		// A new row is inflated only when no recycled view is supplied; findViewById runs once
		// here, and the holder carries the lookups for later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exercise_evaluate_list_item, null);
			holder = new EvaluateViewHolder(this);

			holder.avatar = (ImageView) convertView.findViewById(R.id.ic_label);
			holder.gender = (ImageView) convertView.findViewById(R.id.user_gender);

			holder.name = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView.findViewById(R.id.evaluate_content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.editButton = (TextView) convertView.findViewById(R.id.btn_edit_evaluate);

			convertView.setTag(holder);
		}
		else {
			holder = (EvaluateViewHolder)convertView.getTag();
		}

		// items is non-null here because getCount returns 0 for a null list, so the ListView asks
		// for no rows.
		final ExerciseEvaluateItemModel model = items.get(position);
		holder.name.setText(model.name);
		holder.time.setText(TimeUtil.formatRelativeTime(model.createTime, context));
		String typeStr = "";
		// Types 1, 2 and 3 pick one of the three evaluate_*_label strings as a prefix to the
		// comment; any other type leaves the prefix empty, so only the comment shows.
		switch(model.type) {
			case 1:
				typeStr = context.getString(R.string.evaluate_good_label);
				break;
			case 2:
				typeStr = context.getString(R.string.evaluate_soso_label);
				break;
			case 3:
				typeStr = context.getString(R.string.evaluate_bad_label);
				break;
		}
		holder.content.setText(typeStr + model.comment);

		// 设置头像
		if (TextUtils.isEmpty(model.profile_image_url)) {
			if (model.gender == 1) {
				holder.avatar.setImageResource(R.drawable.ic_boy);
			} else if (model.gender == 2) {
				holder.avatar.setImageResource(R.drawable.ic_girl);
			} else {
				holder.avatar.setImageResource(R.drawable.ic_gray);
			}
		} else {
			ImageLoader.getInstance().displayImage(model.profile_image_url, holder.avatar, EDUApplication.grayOptions, null);
		}
		// 设置性别
		if (model.gender == 1) {
			holder.gender.setImageResource(R.drawable.boy);
			holder.gender.setVisibility(View.VISIBLE);
		} else if (model.gender == 2) {
			holder.gender.setImageResource(R.drawable.girl);
			holder.gender.setVisibility(View.VISIBLE);
		} else {
			// This branch hides the icon; the branches above show it again when a recycled row
			// later shows gender 1 or 2.
			holder.gender.setVisibility(View.GONE);
		}

		final String userId = PreferenceStore.getUserId(context);
		// All three checks are needed because an empty stored id must not match an item whose
		// user_id is also empty.
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(model.user_id) && userId.equals(model.user_id)) {
			holder.editButton.setVisibility(View.VISIBLE);
			// A fresh listener is attached on each bind, so a recycled button always edits the
			// item now shown in this row.
			holder.editButton.setOnClickListener(new EvaluateEditClickListener(this, model));
		} else {
			holder.editButton.setVisibility(View.GONE);
		}

		return convertView;
	}

}
