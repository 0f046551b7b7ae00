/*
 * Click listener for a collection row. Status 0 or 1 records the row position on the adapter and
 * shows the offline dialog for the item Id. Any other status opens JsBridgeActivity with the
 * position, the Id as text, three empty strings and title_url.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.JsBridgeActivity;
import com.calsazo.education.model.MyCollectionModel;

/**
 * 点收藏的专题: 已下线的 (status 0、1) 提示并可取消收藏 (结果按 position 删掉这一行), 否则打开专题.
 */
final class CollectionItemClickListener implements View.OnClickListener {
	final MyCollectionAdapter adapter;
	final MyCollectionModel.MyCollectionModelItem element;
	final int position;

	CollectionItemClickListener(MyCollectionAdapter adapter, MyCollectionModel.MyCollectionModelItem element, int position) {
		this.adapter = adapter;
		this.element = element;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (element.status == 0 || element.status == 1) {
			// Stored before the dialog opens, because the adapter field is shared and the dialog's
			// result arrives later.
			adapter.position = position;
			adapter.showOfflineDialog(element.id);
		} else {
			JsBridgeActivity.start(adapter.context, position, String.valueOf(element.id), "", "", "", element.title_url);
		}
	}
}
