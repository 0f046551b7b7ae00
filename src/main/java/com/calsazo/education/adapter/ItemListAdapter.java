/*
 * Feeds a grid of option labels, each showing an Item's name. The constructor copies the given
 * items into the adapter's own list. getView styles each label from two pieces of state: the
 * selectable flag and the selected position. The setters and the public fields do not refresh the
 * grid, so the caller must call notifyDataSetChanged after changing them.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.education.model.Item;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 可选项网格适配器
 */
public final class ItemListAdapter extends BaseAdapter {
	public ItemListAdapter(Context context, ArrayList<Item> selectItemList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Copies the elements, so later changes to the caller's list do not reach this adapter.
		items = new ArrayList<Item>();
		items.addAll(selectItemList);
		selectable = false;
	}

	private Context context;
	/**
	 * -1 matches no position, so no label is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public ArrayList<Item> items;

	/**
	 * While false, every label is drawn in the gray disabled style and the selected position is
	 * ignored.
	 */
	public boolean selectable;

	private LayoutInflater inflater = null;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedItemHolder selectedItemHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.select_grid_item, null);
			selectedItemHolder = new SelectedItemHolder(this);

			selectedItemHolder.text = (TextView) convertView.findViewById(R.id.tv_selected_item);

			convertView.setTag(selectedItemHolder);
		} else {
			selectedItemHolder = (SelectedItemHolder) convertView.getTag();
		}

		selectedItemHolder.text.setText(this.items.get(position).name);

		if (!selectable) {
			selectedItemHolder.text.setTextColor(context.getResources().getColor(R.color.G3));
			selectedItemHolder.text.setBackgroundResource(R.drawable.btn_gray);
		} else {
			// Only the row at selectedPosition gets the pressed style. For example, with
			// selectedPosition 2, rows 0, 1 and 3 get the plain style.
			if (selectedPosition == position) {
				selectedItemHolder.text.setTextColor(context.getResources().getColor(R.color.W1));
				selectedItemHolder.text.setBackgroundResource(R.drawable.btn_press);
			} else {
				selectedItemHolder.text.setTextColor(context.getResources().getColor(R.color.G2));
				selectedItemHolder.text.setBackgroundResource(R.color.W1);
			}
		}

		return convertView;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
