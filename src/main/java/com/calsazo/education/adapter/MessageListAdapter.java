/*
 * Binds message rows from a database cursor into list items and routes taps on them. getView moves
 * the shared mCursor to the row. newView inflates one of two layouts, chosen by messageType, and
 * stores the child views in a MessageViewHolder tag. bindView then fills those views from named
 * columns and collects the content ids of type-3030 rows in contentIds, which onItemClick reads
 * for the is_accept extra. A tap then does one of three things: it loads the post through
 * KnowledgeRequest for messageType 3, shows a deleted-post toast, or opens AnswerDetailActivity
 * with author ids arranged by messageType.
 */
package com.calsazo.education.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class MessageListAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Grows as rows are bound and is emptied only by clearContentIds. A tapped row's is_accept is
	 * true only if a type-3030 row with the same contentid was bound since the last clear. The
	 * contains check keeps each id once.
	 */
	private ArrayList<String> contentIds = new ArrayList<String>();
	/**
	 * Selects the layout in newView and also the binding and click branches. Views recycled
	 * through convertView keep the layout they were first inflated with, so changing this affects
	 * only rows created afterwards.
	 */
	private int messageType;
	Context context;

	public MessageListAdapter(Context context, Cursor cursor, String[] from, int[] to) {
		super(context, R.layout.message_list_item, cursor, from, to);
		this.context = context;
	}

	public final void clearContentIds() {
		contentIds.clear();
	}

	public final void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	@SuppressLint({"ResourceAsColor"})
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// bindView reads mCursor rather than its cursor argument, so mCursor must already sit on
		// this row before binding.
		if (!mCursor.moveToPosition(position))
			throw new IllegalStateException("couldn't move mCursor to position " + position);
		if (convertView == null)
			view = newView(context, mCursor, parent);
		bindView(view, context, mCursor);
		return view;
	}

	public final void bindView(View convertView, Context context, Cursor cursor) {
		MessageViewHolder holder = (MessageViewHolder)convertView.getTag();
		String imageUrl = mCursor.getString(mCursor.getColumnIndex("image_url"));
		String loginName = mCursor.getString(mCursor.getColumnIndex("loginname"));
		String text = mCursor.getString(mCursor.getColumnIndex("text"));
		String replyText = mCursor.getString(mCursor.getColumnIndex("reply_text"));
		String createTime = mCursor.getString(mCursor.getColumnIndex("createtime"));
		long l = 0L;
		// An empty or null createtime gives time 0 rather than a parse error; a non-numeric value
		// still makes parseLong throw.
		if (!TextUtils.isEmpty(createTime))
			l = Long.parseLong(createTime);
		String profileImageUrl = mCursor.getString(mCursor.getColumnIndex("profile_image_url"));
		String tagId = mCursor.getString(mCursor.getColumnIndex("tag_id"));
		String contentId= mCursor.getString(mCursor.getColumnIndex("contentid"));
		// The type column must hold an integer string, or parseInt throws during binding.
		int i = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("type")));
		if ((i == 3030) && (!contentIds.contains(contentId)))
			contentIds.add(contentId);
		// The photo and tag views are touched only for messageType 3, the only case inflated from
		// entermsgitem.
		if (messageType == 3) {
			if (imageUrl != null)
				holder.photoContent.setVisibility(View.VISIBLE);
			else
				holder.photoContent.setVisibility(View.GONE);
			// tag_id "1" and "2" pick fixed labels. Any other value leaves the label's previous
			// text, which in a recycled row belongs to an earlier row.
			if ((tagId != null) && (tagId.equals("1")))
				holder.tagLabel.setText("萌图秀");
			else if ((tagId != null) && (tagId.equals("2")))
				holder.tagLabel.setText("明星粉");
			if (imageUrl != null)
				ImageLoader.getInstance().displayImage(imageUrl, holder.photoContent, EDUApplication.bannerOptions, null);
		}
		if ((i != 1030) && (i != 3020) && (i != 3030)) {
			holder.nickname.setVisibility(View.VISIBLE);
			holder.message.setTextColor(this.context.getResources().getColor(R.color.black_text));
		} else {
			holder.nickname.setVisibility(View.VISIBLE);
			holder.message.setTextColor(this.context.getResources().getColor(R.color.black_text));
		}
		holder.nickname.setText(loginName + "  ");
		holder.message.setText(replyText);
		if (messageType == 3) {
			// For messageType 3, an empty text falls back to a fixed caption, so a photo-only post
			// still shows a line.
			if (TextUtils.isEmpty(text))
				holder.content.setText("发布了一张图片");
			else
				holder.content.setText(text);
		} else {
			holder.content.setText(text);
		}
		// Passes the parsed createtime to TimeUtil.formatTime, or 0 when the column was empty.
		holder.time.setText(TimeUtil.formatTime(l, this.context));
		ImageLoader.getInstance().displayImage(profileImageUrl, holder.avatar, EDUApplication.grayOptions, null);
		holder.message.setText(replyText);
	}

	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view;
		if (messageType == 3)
			view = LayoutInflater.from(this.context).inflate(R.layout.entermsgitem, null);
		else {
			view = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, null);
		}
		MessageViewHolder holder = new MessageViewHolder(this);
		holder.avatar = ((ImageView)view.findViewById(R.id.img_photo));
		holder.nickname = ((TextView)view.findViewById(R.id.tv_nickname));
		holder.photoContent = ((ImageView)view.findViewById(R.id.photo_content));
		holder.message = ((TextView)view.findViewById(R.id.tv_msg));
		holder.content = ((TextView)view.findViewById(R.id.tv_content));
		holder.tagLabel = ((TextView)view.findViewById(R.id.tag_id));
		holder.time = ((TextView)view.findViewById(R.id.tv_time));
		holder.avatar = ((ImageView)view.findViewById(R.id.img_photo));
		view.setTag(holder);
		return view;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cursor row is one less than the clicked list position, so a tap at position 1 reads
		// row 0. The result of moveToPosition is not checked.
		mCursor.moveToPosition(position -1);
		String topicAuthorId;
		boolean isAccept;
		Intent intent;
		int i = -1;
		// A status of -1 shows the deleted-post toast and opens nothing.
		if (i == Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("status")))) {
			ToastUtil.show(context, "此帖已被删除");
		} else {
			int j = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("type")));
			String strAuthorId = mCursor.getString(mCursor.getColumnIndex("from_user_id"));
			String contentId = mCursor.getString(mCursor.getColumnIndex("contentid"));
			String score = mCursor.getString(mCursor.getColumnIndex("score"));
			int scoreint=0;
			 // An empty score becomes 0 for the post_score extra.
			 if (!TextUtils.isEmpty(score))
		            scoreint= Integer.parseInt(score);
			if (messageType == 3) {
				// For messageType 3 the tap only starts a detail load for contentid. The response
				// goes to DeleteCallback, which is built with this adapter and the id.
				KnowledgeRequest request = new KnowledgeRequest(this.context);
				request.setCallback(new DeleteCallback(this, contentId));
				request.loadDetail(contentId, true, 0L);
			} else if (j == 3020) {
				ToastUtil.show(this.context, "此帖已被删除");
			} else {
				isAccept = this.contentIds.contains(contentId);
				intent = new Intent(this.context, AnswerDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("_id", contentId);
				topicAuthorId = PreferenceStore.getUserId(this.context);
				// messageType 1 sends from_user_id as author_id and the current user as
				// topic_author_id, 2 swaps them, and any other type sends both empty. With current
				// user 7 and sender 9, type 1 gives author 9 and topic author 7, while type 2
				// gives author 7 and topic author 9.
				if (messageType != 1) {
					if (messageType == 2) { 
						String currentUserId = topicAuthorId;
						topicAuthorId = strAuthorId;
						strAuthorId = currentUserId;
					} else {
						strAuthorId = "";
						topicAuthorId = "";
					}
				}
				
				bundle.putString("author_id", strAuthorId);
				bundle.putString("topic_author_id", topicAuthorId);
				// The flag and the score travel as strings, e.g. "true" and "15".
				bundle.putString("is_accept", String.valueOf(isAccept));
				bundle.putString("post_score", String.valueOf(scoreint));
				intent.putExtras(bundle);
				this.context.startActivity(intent);
			}
		}
	}
}
