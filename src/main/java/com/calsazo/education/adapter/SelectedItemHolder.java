/*
 * Caches the single text view of a selected-item row for its ItemListAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.TextView;

final class SelectedItemHolder {
	TextView text;
	final ItemListAdapter adapter;

	SelectedItemHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}
}
