/*
 * Supplies one text row per entry of its ChoiceDialog's choices array, reading the array directly
 * so the dialog and the list share the same data.
 */
package com.calsazo.education.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:ChoiceListAdapter
 * Package com.calsazo.education.widget
 */
public final class ChoiceListAdapter extends BaseAdapter {
	final ChoiceDialog dialog;

	public final int getCount() {
		return this.dialog.choices.length;
	}

	public final Object getItem(int position) {
		return this.dialog.choices[position];
	}

	public final long getItemId(int position) {
		// Every item has id 0, so the id in click callbacks carries nothing; ChoiceDialog uses the
		// position instead.
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View choiceView = this.dialog.getLayoutInflater().inflate(R.layout.listview_dialog_item,
                null);
		TextView choiceTextView = (TextView) choiceView.findViewById(R.id.choicetv);
		choiceTextView.setText(this.dialog.choices[position]);
		return choiceView;
	}

	public ChoiceListAdapter(ChoiceDialog dialog) {
		this.dialog = dialog;
	}
}
