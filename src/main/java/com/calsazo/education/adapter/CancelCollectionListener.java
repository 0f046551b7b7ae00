/*
 * Dialog listener that forwards only button 1 to the adapter's cancelCollection with the stored
 * collection Id; any other button does nothing.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.widget.ConfirmDialogListener;

/** 专题已下线的对话框: "取消收藏" 取消这条收藏 */
final class CancelCollectionListener implements ConfirmDialogListener {
	final MyCollectionAdapter adapter;
	final int collectionId;

	CancelCollectionListener(MyCollectionAdapter adapter, int collectionId) {
		this.adapter = adapter;
		this.collectionId = collectionId;
	}

	@Override
	public final void onButtonClick(int which) {
		// 0 为"我知道了", 1 为"取消收藏"
		if (which == 1) {
			adapter.cancelCollection(collectionId);
		}
	}
}
