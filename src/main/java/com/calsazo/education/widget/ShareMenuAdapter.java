/*
 * Adapter for the share grid. The item count comes from the icon list, and each cell is inflated
 * with the owning dialog's inflater to show the label and icon at the same index.
 */
package com.calsazo.education.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.icef1timu511.souti.R;

public final class ShareMenuAdapter extends BaseAdapter {
	private List<String> labels;
	final ShareDialog dialog;
	private List<Integer> icons;

	/**
	 * Holds the dialog's own lists. labels must be at least as long as icons, or getView fails on
	 * a missing label.
	 */
	public ShareMenuAdapter(ShareDialog shareDialog, List labels, List icons) {
		super();
		this.dialog = shareDialog;
		this.labels = labels;
		this.icons = icons;
	}

	public final int getCount() {
		return this.icons.size();
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored. dialog.inflater must
		// already be set, as ShareDialog.onCreate does before creating this adapter.
		RelativeLayout itemView = (RelativeLayout)this.dialog.inflater.inflate(R.layout.class_item, null);
        ((TextView) itemView.findViewById(R.id.item_text)).setText(this.labels.get(position));
        ((ImageView) itemView.findViewById(R.id.item_icon)).setImageResource(this.icons.get(position).intValue());
		return itemView;
	}
}
