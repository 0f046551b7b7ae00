/*
 * Shows a friend popularity ranking with one extra top row. Position 0 is a champion banner with
 * the first ranked user's avatar, and position n shows rankList entry n-1 with its rank number,
 * name, friend count and praise count. Tapping the champion photo either opens that user's detail
 * screen or sends a friend request, depending on is_friend. The adapter is also the callback for
 * CountLoader requests and the listener for SupportDialog. onSupport loads a support detail,
 * onSuccess opens the dialog with it, and later replies update that dialog and the champion's
 * support count.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.model.SendAddFriendModel;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.util.AvatarUtils;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.SupportDialog;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class PopularFriendAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback, CircleActionListener {

	private LayoutInflater inflater;
	private ArrayList<RankListItem> rankList;
	
	private Context context;
	private SupportDialog supportDialog;
	private CountLoader requestHelper;

	public PopularFriendAdapter(Context context, ArrayList<RankListItem> rankList) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rankList = rankList;
	}

	public final ArrayList<RankListItem> getRankList() {
		return this.rankList;
	}

	public final void setRankList(ArrayList<RankListItem> rankList) {
		this.rankList = rankList;
	}

	@Override
	public final int getCount() {
		// The count is the number of entries plus one banner row. A null or empty list still gives
		// 1, and 5 entries give 6 rows.
		int count = 0;
		if (rankList != null) {
			count = rankList.size();
		}
		// 冠军榜
		count += 1;
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder2 viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popular_friend_item, null);
			viewHolder = new FriendViewHolder2(this);
			convertView.setTag(viewHolder);
			viewHolder.rankTopLayout = (RelativeLayout) convertView.findViewById(R.id.rank_list_top);
			viewHolder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.popular_friend_body);
			viewHolder.rankView = (TextView) convertView.findViewById(R.id.rank);
			viewHolder.photoView = (ImageView) convertView.findViewById(R.id.friend_photo);
			viewHolder.hatView = (ImageView) convertView.findViewById(R.id.friend_hat);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
			viewHolder.friendCountView = (TextView) convertView.findViewById(R.id.friend_count);
			viewHolder.praiseCountView = (TextView) convertView.findViewById(R.id.praise_count);

			viewHolder.championPhoto = (ImageView) convertView.findViewById(R.id.champion_photo);
			viewHolder.friendFlag = (ImageView) convertView.findViewById(R.id.is_friend);
			// The listener is registered once per inflated view. onClick does not check which row
			// fired and always acts on rankList entry 0.
			viewHolder.championPhoto.setOnClickListener(this);
		}else{
			viewHolder = (FriendViewHolder2) convertView.getTag();
		}
		
		// Banner row. With no entries, the photo and gender are empty strings, and they are passed
		// as they are to the image loader and to the avatar options.
		if (position == 0) {
			String photo = (rankList != null) && (rankList.size() != 0) ? rankList.get(0).profile_image_url : "";
			String championGender = (rankList != null) && (rankList.size() != 0) ? rankList.get(0).gender : "";
			viewHolder.bodyLayout.setVisibility(View.GONE);
			viewHolder.rankTopLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, viewHolder.championPhoto, AvatarUtils.getAvatarOptions(championGender), null);
		} else {
			
			// List rows are offset by the banner. For example, position 3 maps to entry i = 2 and
			// shows rank "3".
			int i = position - 1;
			viewHolder = (FriendViewHolder2) convertView.getTag();
			String rank = i + 1 + "";
			String photo = rankList.get(i).profile_image_url;
			String name = rankList.get(i).loginname;
			String friendCount = rankList.get(i).friends_count;
			String praiseCount = rankList.get(i).supports_count;
			String hat = rankList.get(i).is_friend;
			String gender = rankList.get(i).gender;

			viewHolder.rankView.setText(rank);
			viewHolder.nameView.setText(name);
			// The first three entries (i from 0 to 2) get colour Y3 for the rank, friend count and
			// praise count; the rest get G3. Every branch sets a colour, so recycled rows do not
			// carry colours over.
			if (i >= 0 && i < 3) {
				viewHolder.rankView.setTextColor(context.getResources().getColor(R.color.Y3));
			} else {
				viewHolder.rankView.setTextColor(context.getResources().getColor(R.color.G3));
			}
			viewHolder.friendCountView.setText(friendCount);
			if (i >= 0 && i < 3) {
				viewHolder.friendCountView.setTextColor(context.getResources().getColor(R.color.Y3));
			} else {
				viewHolder.friendCountView.setTextColor(context.getResources().getColor(R.color.G3));
			}
			viewHolder.praiseCountView.setText(praiseCount);
			if (i >= 0 && i < 3) {
				viewHolder.praiseCountView.setTextColor(context.getResources().getColor(R.color.Y3));
			} else {
				viewHolder.praiseCountView.setTextColor(context.getResources().getColor(R.color.G3));
			}
			viewHolder.bodyLayout.setVisibility(View.VISIBLE);
			viewHolder.rankTopLayout.setVisibility(View.GONE);
			DisplayImageOptions options = AvatarUtils.getAvatarOptions(gender);
			ImageLoader.getInstance().displayImage(photo, viewHolder.photoView, options, null);

		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The size check guards the get(0) calls below. An is_friend of "true" opens the detail
		// screen; any other value starts a request through FriendRequestHandler.loadQuestion.
		if (rankList != null && rankList.size() != 0) {
			if (rankList != null && rankList.size() != 0) {
				String hat = rankList.get(0).is_friend;
				String id = rankList.get(0).user_id;
				if ("true".equals(hat)) {
					FriendDetailNewActivity.start((Activity)context, id, 0);
				} else {
					// A new handler is created on each tap and kept in addFriendHelper.
					addFriendHelper = new FriendRequestHandler(context, 0);
					addFriendHelper.loadQuestion(id);
				}
			}
		}
	}
	
	private FriendRequestHandler addFriendHelper;

	@Override
	public void onSupport(String userId) {
		// Creates a fresh CountLoader on each call and stores it in requestHelper, which
		// onFriendRequest reuses.
		requestHelper = new CountLoader(context, 0);
		requestHelper.setCallback(this);
		requestHelper.loadSupportDetail(userId);
	}

    private SupportDetailV2 supportDetail;

	@Override
	public void onSuccess(Object o) {
		// Dispatches on the reply type. SupportDetailV2 builds and shows a new dialog.
		// SupportAction and SendAddFriendModel update the dialog that is already open, so they
		// depend on an earlier detail reply having set supportDialog.
		if(o instanceof SupportDetailV2){
			supportDetail = (SupportDetailV2)o;
			supportDialog = new SupportDialog(context,supportDetail);
			supportDialog.setCanceledOnTouchOutside(true);
			supportDialog.setListener(this);
			supportDialog.show();
		}else if(o instanceof SupportAction){
			supportDialog.showSupportSuccess();
			if ((rankList != null) && (rankList.size() != 0)) {
				// Counts are stored as strings, so "12" becomes "13". A non-numeric value throws
				// NumberFormatException. Only entry 0 is incremented.
				String supportCountString = this.rankList.get(0).supports_count;
				int supportCount = Integer.parseInt(supportCountString) + 1;
				this.rankList.get(0).supports_count = supportCount + "";
				notifyDataSetChanged();
			}
		}else if(o instanceof SendAddFriendModel){
			Logger.e("","");
			supportDialog.showRequestSent();
		}		
	}

	@Override
	public void onFailure(Object o) {

	}

	@Override
	public void onFriendRequest(String userId) {
		// Needs supportDetail from an earlier SupportDetailV2 reply. If from_request.has_quest is
		// "true", the request is accepted. If it is "false" and to_request.has_quest is not
		// "true", a request is sent. Any other combination does nothing.
		String fromQuest = supportDetail.result.from_request.has_quest;
		String toQuest = supportDetail.result.to_request.has_quest;
		if("true".equals(fromQuest)){
			// requestHelper is created only when missing, with this adapter as the callback, so
			// its replies still reach onSuccess.
			if(requestHelper == null){
			requestHelper = new CountLoader(context,0);
			requestHelper.setCallback(this);
			}
			requestHelper.acceptRequest(userId);
		}else if("false".equals(fromQuest)&&!"true".equals(toQuest)){
			
			if(requestHelper == null){
				requestHelper = new CountLoader(context,0);
				requestHelper.setCallback(this);
			}
			requestHelper.sendRequest(userId);
			
		}
	}

	@Override
	public void onCheck() {
		// Closes the dialog, which must already have been created by onSuccess.
		supportDialog.dismiss();
	}

}
