/*
 * Lists the user's subject books with a name, a question count, comment text and a type icon.
 * updateComment rewrites the student comment of every book whose id matches, then redraws. getView
 * copies the id, type and other fields into the row's holder and passes that holder to
 * SubjectItemClickListener2. onItemClick reads the same holder from the row's tag: type 2 opens
 * SpotQuestionDetailActivity, and every other type opens ExerciseBookDetailActivity.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.SpotQuestionDetailActivity;
import com.calsazo.education.model.MySubjectBookModel.MySubjectBookItemModel;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class MySubjectBookAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater = null;
	private ArrayList<MySubjectBookItemModel> subjectBooks;

	public MySubjectBookAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final void setSubjectBooks(
			ArrayList<MySubjectBookItemModel> subjectBooks) {
		// Stores the list by reference without notifying; call notifyDataSetChanged afterwards to
		// redraw.
		this.subjectBooks = subjectBooks;
	}
	
	public final ArrayList<MySubjectBookItemModel> getSubjectBooks() {
		return subjectBooks;
	}

	@Override
	public final int getCount() {
		return subjectBooks == null ? 0 : subjectBooks.size();
	}

	/**
	 * Walks every book, so duplicate ids are all updated, and each match calls
	 * notifyDataSetChanged. For example, type 2 with comment "ok" stores "已中评:ok". An unknown type
	 * changes nothing but still redraws. The method needs subjectBooks set, a non-null subjectId
	 * and a studentComment on each matching book.
	 */
	public final void updateComment(String subjectId, int type, String comment) {
		for (int i = 0; i < subjectBooks.size(); i++) {
			if(subjectId.equals(subjectBooks.get(i).id)) {
				switch (type) {
				case 1:
					// 1：好评
					subjectBooks.get(i).studentComment.type = 1;
					subjectBooks.get(i).studentComment.comment = "已好评:" + comment;
					break;
				case 2:// 2：中评
					subjectBooks.get(i).studentComment.type = 2;
					subjectBooks.get(i).studentComment.comment = "已中评:" + comment;
					break;
				case 3:// 3：差评
					subjectBooks.get(i).studentComment.type = 3;
					subjectBooks.get(i).studentComment.comment = "已差评:" + comment;
					break;
				default:
					break;
				}
				notifyDataSetChanged();
			}
		}
		
		
	}

	@Override
	public final Object getItem(int position) {
		// A list that has not been set yields null instead of throwing.
		return subjectBooks == null ? null : subjectBooks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_subject_book_item, null);
			holder = new SubjectViewHolder(this);
			holder.labelView = (TextView) convertView.findViewById(R.id.tv_lable);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			holder.evaluateView = (TextView) convertView.findViewById(R.id.tv_evaluate);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_content);
			convertView.setTag(holder);
		} else {
			holder = (SubjectViewHolder) convertView.getTag();
		}

		// Holder fields are refreshed on each bind. This way, click handling sees the current
		// row's book and not the one the recycled view showed before.
		MySubjectBookItemModel model = subjectBooks.get(position);
		holder.labelView.setText(model.name);
		holder.countView.setText(model.countAudio + "道题");
		holder.countAudio = model.countAudio;
		holder.id = model.id;
		holder.teacherId = model.teacherId;
		holder.description = model.description;
		// commentStatus follows types 0 to 3, and any other type leaves the value from the
		// previous bind. The visible text is the stored comment string itself, not commentStatus.
		if (model.studentComment != null) {
			switch (model.studentComment.type) {
			case 0:
				holder.commentStatus = "未评价";
				break;
			case 1:
				holder.commentStatus = "已好评";
				break;
			case 2:
				holder.commentStatus = "已中评";
				break;
			case 3:
				holder.commentStatus = "已差评";
				break;
			default:
				break;
			}
			holder.evaluateView.setText(model.studentComment.comment);
		} else {
			holder.commentStatus = "未评价";
			holder.evaluateView.setText("未评价");
		}

		// Type 2 gets the icon_smallya drawable; every other type gets ic_subject_label.
		if (model.type == 2) {
			holder.iconView.setBackgroundResource(R.drawable.icon_smallya);
		} else {
			holder.iconView.setBackgroundResource(R.drawable.ic_subject_label);
		}
		holder.type = model.type;

		holder.contentLayout.setOnClickListener(new SubjectItemClickListener2(this, holder));
		return convertView;
	}

	Context context;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on getView having filled the row's holder. The context must be an Activity for
		// the launch casts.
		SubjectViewHolder vh = (SubjectViewHolder) view.getTag();
		if (vh.type == 2) {
			SpotQuestionDetailActivity.launch((Activity) this.context, vh.id, false);
		} else {
			ExerciseBookDetailActivity.start((Activity) this.context, vh.id, false);
		}
	}


}
