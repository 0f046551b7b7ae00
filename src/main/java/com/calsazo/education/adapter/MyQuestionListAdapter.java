/*
 * Holds the question entries of a MyQuestionListModel and supplies one row per entry from the
 * my_question_item layout. Each row caches its index and description TextViews in a holder on the
 * view's tag.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.education.model.MyQuestionListModel;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class MyQuestionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private ArrayList<MyQuestionListModel.MyQuestionModel> models;

	private LayoutInflater inflater = null;

	public MyQuestionListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void setModel(MyQuestionListModel model) {
		// Keeps model.result by reference and does not notify the list. A null model throws
		// NullPointerException, and the caller must call notifyDataSetChanged to redraw.
		this.models = model.result;
	}

	@Override
	public final int getCount() {
		// Reports one row per entry in models, and 0 when
		// no model is set yet.
		return models == null ? 0 : models.size() ;
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position, so callers cannot get entries through getItem.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;
		// A fresh row is inflated once and its TextViews are cached in a holder; recycled rows
		// fetch that holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_question_item, null);
			holder = new QuestionViewHolder(this);
			holder.indexView = (TextView) convertView.findViewById(R.id.tv_item_index);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_item_des);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}

		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
