/*
 * View holder for a MyCollectionAdapter row, holding the cover image, the added-time text and the
 * offline marker image.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder {
	final MyCollectionAdapter adapter;

	ImageView collectionImage;
	TextView addTimeText;
	ImageView offlineImage;

	CollectionViewHolder(MyCollectionAdapter adapter) {
		this.adapter = adapter;
	}
}
