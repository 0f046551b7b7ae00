/*
 * Lists the user's collected items as images, each with an optional add time and an offline badge.
 * Tapping an image hands the element and its position to CollectionItemClickListener.
 * showOfflineDialog opens a confirm dialog whose action goes to CancelCollectionListener, and
 * cancelCollection sends the cancel request with this adapter as the callback. When onSuccess
 * receives a BaseModel reply, it drops the row stored in position and redraws.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.MyCollectionModel;
import com.calsazo.education.request.CollectionRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.ConfirmDialog;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class MyCollectionAdapter extends BaseAdapter implements ResultCallback {

	private LayoutInflater inflater = null;
	Context context;

	private ArrayList<MyCollectionModel.MyCollectionModelItem> items;
	
	/**
	 * Holds the result of ClickGuard.isLoaded. It is read at construction and read again each time
	 * getItems is called.
	 */
	private boolean loaded = false;
	private boolean showTime = true;
	public MyCollectionAdapter(Context context,
			ArrayList<MyCollectionModel.MyCollectionModelItem> items,boolean showTime) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.loaded = ClickGuard.isLoaded(context);
		this.items = items;
		this.showTime = showTime;
	}
	

	/**
	 * Returns the live list, so the caller's edits change what the adapter shows.
	 */
	public final ArrayList<MyCollectionModel.MyCollectionModelItem> getItems() {
		this.loaded = ClickGuard.isLoaded(context);
		return items;
	}

	void showOfflineDialog(int collectionId) {
		new ConfirmDialog(context, 1, "很遗憾，该专题已经下线", "我知道了", "取消收藏",
				new CancelCollectionListener(this, collectionId)).show();
	}

	void cancelCollection(int collectionId) {
		CollectionRequest request = new CollectionRequest(context);
		request.setCallback(this);
		// Passes the id with the fixed argument 2. The reply arrives later in onSuccess or
		// onFailure on this adapter.
		request.cancelCollection(collectionId, 2);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the model. Callers that need the element
		// use getItems().
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collections_item, null);
			holder = new CollectionViewHolder(this);
			holder.collectionImage = (ImageView) convertView.findViewById(R.id.collection_img);
			holder.addTimeText = (TextView) convertView.findViewById(R.id.add_time);
			holder.offlineImage = (ImageView) convertView.findViewById(R.id.offline_img);
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}
		MyCollectionModel.MyCollectionModelItem element = items.get(position);
		ImageLoader.getInstance().displayImage(element.title_url, holder.collectionImage, EDUApplication.circleOptions, null);

		// A status of 0 or 1 shows the offline badge; any other status hides it.
		if (element.status == 0 || element.status == 1) {
			holder.offlineImage.setVisibility(View.VISIBLE);
		} else {
			holder.offlineImage.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, so a recycled view always points at its
		// current element and position.
		holder.collectionImage.setOnClickListener(new CollectionItemClickListener(this, element, position));

		// When showTime is true, the time is formatted from update_time; when it is false, the
		// view is hidden instead. Nothing in this method sets the view back to visible.
		if (showTime) {
			holder.addTimeText.setText(TimeUtil.formatChatTime(context, element.update_time, 1));
		} else {
			holder.addTimeText.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * The row index that onSuccess removes. It has to hold the cancelled item's row before the
	 * reply arrives.
	 */
	int position;
	@Override
	public final void onFailure(Object o) {

	}

	@Override
	public final void onSuccess(Object o) {
		// Only a BaseModel reply removes a row; any other object is ignored.
		if (o instanceof BaseModel) {
			this.items.remove(this.position);
			notifyDataSetChanged();
		}
	}

}
