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

/**
 * Cursor adapter for message lists. messageType chooses the layout and the click behaviour. While
 * binding rows it also collects the content ids of rows whose type is 3030.
 */
public final class MessageListAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Filled only by rows that have been bound. onItemClick uses it to decide is_accept, so rows
	 * never scrolled into view count as not accepted until clearContentIds resets the list.
	 */
	private ArrayList<String> contentIds = new ArrayList<String>();
	private int messageType;
	Context context;

	public MessageListAdapter(Context paramActivity, Cursor paramCursor, String[] paramArrayOfString, int[] paramArrayOfInt) {
		super(paramActivity, R.layout.message_list_item, paramCursor, paramArrayOfString, paramArrayOfInt);
		this.context = paramActivity;
	}

	public final void clearContentIds() {
		contentIds.clear();
	}

	public final void setMessageType(int paramInt) {
		messageType = paramInt;
	}

	@SuppressLint({"ResourceAsColor"})
	public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		View localView = convertView;
		// A cursor that cannot reach the position is a broken adapter state, so this fails loudly
		// instead of showing stale data.
		if (!mCursor.moveToPosition(paramInt))
			throw new IllegalStateException("couldn't move mCursor to position " + paramInt);
		if (convertView == null)
			localView = newView(context, mCursor, paramViewGroup);
		bindView(localView, context, mCursor);
		return localView;
	}

	public final void bindView(View convertView, Context paramContext, Cursor paramCursor) {
		MessageViewHolder localMessageViewHolder = (MessageViewHolder)convertView.getTag();
		String str1 = mCursor.getString(mCursor.getColumnIndex("image_url"));
		String str2 = mCursor.getString(mCursor.getColumnIndex("loginname"));
		String str3 = mCursor.getString(mCursor.getColumnIndex("text"));
		String str4 = mCursor.getString(mCursor.getColumnIndex("reply_text"));
		String str5 = mCursor.getString(mCursor.getColumnIndex("createtime"));
		long l = 0L;
		// createtime is parsed as a long. An empty value becomes 0, and non-numeric text throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(str5))
			l = Long.parseLong(str5);
		String str6 = mCursor.getString(mCursor.getColumnIndex("profile_image_url"));
		String str7 = mCursor.getString(mCursor.getColumnIndex("tag_id"));
		String str8= mCursor.getString(mCursor.getColumnIndex("contentid"));
		// The type column must hold an integer string. A null or non-numeric value throws while
		// binding.
		int i = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("type")));
		if ((i == 3030) && (!contentIds.contains(str8)))
			contentIds.add(str8);
		// Type 3 lists use the entermsgitem layout, so only they touch photoContent and tagLabel.
		// Those views are not relied on for other types.
		if (messageType == 3) {
			if (str1 != null)
				localMessageViewHolder.photoContent.setVisibility(View.VISIBLE);
			else
				localMessageViewHolder.photoContent.setVisibility(View.GONE);
			// Tag ids other than "1" and "2" leave the label's earlier text on a recycled view.
			if ((str7 != null) && (str7.equals("1")))
				localMessageViewHolder.tagLabel.setText("萌图秀");
			else if ((str7 != null) && (str7.equals("2")))
				localMessageViewHolder.tagLabel.setText("明星粉");
			if (str1 != null)
				ImageLoader.getInstance().displayImage(str1, localMessageViewHolder.photoContent, EDUApplication.bannerOptions, null);
		}
		if ((i != 1030) && (i != 3020) && (i != 3030)) {
			localMessageViewHolder.nickname.setVisibility(View.VISIBLE);
			localMessageViewHolder.message.setTextColor(context.getResources().getColor(R.color.black_text));
		} else {
			localMessageViewHolder.nickname.setVisibility(View.VISIBLE);
			localMessageViewHolder.message.setTextColor(context.getResources().getColor(R.color.black_text));
		}
		localMessageViewHolder.nickname.setText(str2 + "  ");
		localMessageViewHolder.message.setText(str4);
		if (messageType == 3) {
			if (TextUtils.isEmpty(str3))
				localMessageViewHolder.content.setText("发布了一张图片");
			else
				localMessageViewHolder.content.setText(str3);
		} else {
			localMessageViewHolder.content.setText(str3);
		}
		localMessageViewHolder.time.setText(TimeUtil.formatTime(l, context));
		ImageLoader.getInstance().displayImage(str6, localMessageViewHolder.avatar, EDUApplication.grayOptions, null);
		localMessageViewHolder.message.setText(str4);
	}

	public final View newView(Context paramContext, Cursor paramCursor, ViewGroup paramViewGroup) {
		View view;
		// The layout depends on messageType when the view is created. Changing the type without
		// recreating views would bind against the wrong layout.
		if (messageType == 3)
			view = LayoutInflater.from(this.context).inflate(R.layout.entermsgitem, null);
		else {
			view = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, null);
		}
		MessageViewHolder localMessageViewHolder = new MessageViewHolder(this);
		localMessageViewHolder.avatar = ((ImageView)view.findViewById(R.id.img_photo));
		localMessageViewHolder.nickname = ((TextView)view.findViewById(R.id.tv_nickname));
		localMessageViewHolder.photoContent = ((ImageView)view.findViewById(R.id.photo_content));
		localMessageViewHolder.message = ((TextView)view.findViewById(R.id.tv_msg));
		localMessageViewHolder.content = ((TextView)view.findViewById(R.id.tv_content));
		localMessageViewHolder.tagLabel = ((TextView)view.findViewById(R.id.tag_id));
		localMessageViewHolder.time = ((TextView)view.findViewById(R.id.tv_time));
		localMessageViewHolder.avatar = ((ImageView)view.findViewById(R.id.img_photo));
		view.setTag(localMessageViewHolder);
		return view;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The click position is shifted by one, which assumes the list has exactly one header row
		// above the cursor rows.
		mCursor.moveToPosition(paramInt -1);
		String str4;
		boolean isAccept;
		Intent localIntent;
		int i = -1;
		// A status of -1 marks a deleted post.
		if (i == Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("status")))) {
			ToastUtil.show(context, "此帖已被删除");
		} else {
			int j = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("type")));
			String strAuthorId = mCursor.getString(mCursor.getColumnIndex("from_user_id"));
			String str2 = mCursor.getString(mCursor.getColumnIndex("contentid"));
			String str3 = mCursor.getString(mCursor.getColumnIndex("score"));
			int scoreint=0;
			 if (!TextUtils.isEmpty(str3))
		            scoreint= Integer.parseInt(str3);
			// Type 3 messages load the detail first and let DeleteCallback handle the result. Type
			// 3020 is treated as deleted.
			if (messageType == 3) {
				KnowledgeRequest request = new KnowledgeRequest(this.context);
				request.setCallback(new DeleteCallback(this, str2));
				request.loadDetail(str2, true, 0L);
			} else if (j == 3020) {
				ToastUtil.show(this.context, "此帖已被删除");
			} else {
				isAccept = this.contentIds.contains(str2);
				localIntent = new Intent(this.context, AnswerDetailActivity.class);
				Bundle localBundle = new Bundle();
				localBundle.putString("_id", str2);
				str4 = PreferenceStore.getUserId(this.context);
				// Type 1 sends the sender as author and the current user as topic author. Type 2
				// swaps the two. Any other type sends both as empty.
				if (messageType != 1) {
					if (messageType == 2) { 
						String currentUserId = str4;
						str4 = strAuthorId;
						strAuthorId = currentUserId;
					} else {
						strAuthorId = "";
						str4 = "";
					}
				}
				
				localBundle.putString("author_id", strAuthorId);
				localBundle.putString("topic_author_id", str4);
				localBundle.putString("is_accept", String.valueOf(isAccept));
				localBundle.putString("post_score", String.valueOf(scoreint));
				localIntent.putExtras(localBundle);
				this.context.startActivity(localIntent);
			}
		}
	}
}
