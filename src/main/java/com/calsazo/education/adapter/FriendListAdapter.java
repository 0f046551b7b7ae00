/*
 * Drives a friend-related ListView in a mode chosen at construction: modes 0, 1 and 2 render
 * WhoAddItem rows from whoAddItems, mode 3 renders RankListItem rows from rankItems, and any other
 * mode shows no rows. The lists are filled through the set, append and add methods and rendered by
 * getView, which reuses FriendViewHolder instances stored as view tags. loadFriendsByKeyword sends
 * requests through a lazily built CountLoader that reports back to onSuccess, which posts a
 * RefreshEvent on EventBus and shows a PublishDialog. None of the list mutators call
 * notifyDataSetChanged.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.RefreshEvent;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.model.ReceiveFriendRequestModel;
import com.calsazo.education.model.WhoAddItem;
import com.calsazo.education.util.AvatarUtils;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.PublishDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import mobi.icef1timu511.souti.R;

public final class FriendListAdapter extends BaseAdapter implements ResultCallback {

	private int mode;
	private ArrayList<WhoAddItem> whoAddItems;
	Context context;
	private LayoutInflater inflater;
	private ArrayList<RankListItem> rankItems;
	private CountLoader friendRequester;

	public FriendListAdapter(Context context, int mode) {
		this.context = context;
		if (context != null) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		this.mode = mode;
	}

	public void setWhoAddItems(ArrayList<WhoAddItem> items) {
		this.whoAddItems = items;
	}

	/**
	 * Empties the current list in place, so a list that was passed to setWhoAddItems or adopted by
	 * appendWhoAddItems is emptied for any other holder of it too.
	 */
	public void clearWhoAddItems() {
		if (whoAddItems != null && whoAddItems.size() != 0) {
			whoAddItems.clear();
		}
	}

	public void setRankItems(ArrayList<RankListItem> items) {
		this.rankItems = items;
	}

	/**
	 * When there is no list yet, the caller's list itself is adopted rather than copied, so later
	 * appends grow the caller's list; a null argument to addAll throws NullPointerException.
	 */
	public void appendRankItems(ArrayList<RankListItem> items) {
		if (this.rankItems != null) {
			this.rankItems.addAll(items);
		} else {
			this.rankItems = items;
		}
	}

	public ArrayList<RankListItem> getRankItems() {
		return rankItems;
	}

	public void appendWhoAddItems(ArrayList<WhoAddItem> items) {
		if (this.whoAddItems != null) {
			this.whoAddItems.addAll(items);
		} else {
			this.whoAddItems = items;
		}
	}

	public ArrayList<WhoAddItem> getWhoAddItems() {
		return whoAddItems;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is only asked for positions in a non-null list.
		switch (mode) {
			case 0:
			case 1:
			case 2:
				return whoAddItems != null ? whoAddItems.size() : 0;
			case 3:
				return rankItems != null ? rankItems.size() : 0;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Builds the CountLoader and registers this adapter as its callback only on first use; each
	 * call sends acceptFriendRequest for the given user id, and the result comes back through
	 * onSuccess or onFailure.
	 */
	public void loadFriendsByKeyword(String userId){
		if(friendRequester == null) {
			friendRequester = new CountLoader(context, 0);
			friendRequester.setCallback(this);
		}
		friendRequester.acceptFriendRequest(userId);
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation and all findViewById lookups happen only for a new row; setting the tag before
		// filling the holder works because the tag stores the same object that the lookups then
		// fill.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.find_friend_item, null);

			FriendViewHolder holder = new FriendViewHolder(this);

			convertView.setTag(holder);

			holder.otherLayout = (RelativeLayout) convertView.findViewById(R.id.other_layout);
			holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.body_layout);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.gender = (ImageView) convertView.findViewById(R.id.gender);
			holder.schoolGrade = (TextView) convertView.findViewById(R.id.school_grade);
			holder.supportAmount = (TextView) convertView.findViewById(R.id.support_amount);

			holder.friendAmount = (TextView) convertView.findViewById(R.id.friend_amount);
			holder.supportAmount = (TextView) convertView.findViewById(R.id.support_amount);

			holder.inviteTime = (TextView) convertView.findViewById(R.id.invide_time);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.accept = (TextView) convertView.findViewById(R.id.accept);
			holder.isFriend = (ImageView) convertView.findViewById(R.id.is_friend);
			holder.verticalLine = convertView.findViewById(R.id.vertical_line);

			holder.friendDynamic = (TextView) convertView.findViewById(R.id.friend_dynamic);

			holder.exerciseAmount = (TextView) convertView.findViewById(R.id.exercise_amount);
			holder.followTeacherAmount = (TextView) convertView.findViewById(R.id.follow_teacher_amount);
			holder.postAmount = (TextView) convertView.findViewById(R.id.post_amount);
		}

		FriendViewHolder holder = (FriendViewHolder) convertView.getTag();
		holder.bodyLayout.setVisibility(View.VISIBLE);

		switch (mode) {
			case 0:
			case 1:
			case 2:

				if (whoAddItems != null) {
					holder.otherLayout.setVisibility(View.GONE);
					WhoAddItem item = whoAddItems.get(position);

					if (item != null && item.user_info != null) {
						String name = item.user_info.loginname;
						String edu_school = item.user_info.edu_school;
						String edu_grade = item.user_info.edu_grade;
						String gender = item.user_info.gender;
						// Counts default to "0" and are replaced only when user_count is present;
						// a replacement may itself be null and is passed to the format string as
						// it is.
						String friend_amount = "0", support_amount = "0";
						String portrailUrl = item.user_info.profile_image_url;
						String isFriend = item.user_info.is_friend;
						userId = item.user_info.user_id;
						if (item.user_count != null) {
							friend_amount = item.user_count.friends_count;
							support_amount = item.user_count.supports_count;
						}

						// Only the exact string "true" shows the friend badge; null, empty or any
						// other value hides it.
						if (!StringUtils2.isEmpty(isFriend)) {
							if ("true".equals(isFriend)) {
								holder.isFriend.setVisibility(View.VISIBLE);
							} else {
								holder.isFriend.setVisibility(View.GONE);
							}
						} else {
							holder.isFriend.setVisibility(View.GONE);
						}

						// Gender codes are strings here: "1" and "2" pick the matching icon and
						// placeholder photo, and anything else hides the icon and uses the gray
						// placeholder; these are set as backgrounds, so they sit behind the image
						// ImageLoader loads below.
						if ("1".equals(gender)) {
							holder.gender.setVisibility(View.VISIBLE);
							holder.gender.setBackgroundResource(R.drawable.boy);
							holder.photo.setBackgroundResource(R.drawable.ic_boy);
						} else if ("2".equals(gender)) {
							holder.gender.setVisibility(View.VISIBLE);
							holder.gender.setBackgroundResource(R.drawable.girl);
							holder.photo.setBackgroundResource(R.drawable.ic_girl);
						} else {
							holder.gender.setVisibility(View.GONE);
							holder.photo.setBackgroundResource(R.drawable.ic_gray);
						}

						holder.name.setText(abbreviateName(name));

						// A missing school or grade falls back to fixed placeholder text, and the
						// two are joined with one space.
						if (StringUtils2.isEmpty(edu_school)) {
							edu_school = "未知学校";
						}
						if (StringUtils2.isEmpty(edu_grade)) {
							edu_grade = "未知年级";
						}
						holder.schoolGrade.setText(edu_school + " " + edu_grade);

						holder.friendAmount.setText(context.getString(R.string.friend_amount, friend_amount));
						holder.supportAmount.setText(context.getString(R.string.support_amount, support_amount));

						String timeStr = "";
						String request_id = "";
						holder.friendDynamic.setVisibility(View.GONE);
						// Inner switch on the same mode: 0 shows the accept button with yellow
						// styling and takes the time and request id from request_detail, 1 uses
						// supportTime and hides accept, and 2 hides both accept and the time.
						switch(mode) {
							case 0:
								if (item.request_detail != null) {
									timeStr = item.request_detail.time;
									request_id = item.request_detail.request_id;
								}
								holder.accept.setVisibility(View.VISIBLE);
								ColorStateList csl = context.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
								holder.accept.setTextColor(csl);
								holder.accept.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
								break;
							case 1:
								timeStr = item.supportTime;
								holder.accept.setVisibility(View.GONE);
								break;
							case 2:
								holder.accept.setVisibility(View.GONE);
								holder.inviteTime.setVisibility(View.GONE);
								break;
						}
						// timeStr is parsed as milliseconds since the epoch for new Date; a
						// non-numeric value throws NumberFormatException, and an empty one leaves
						// the inviteTime text unchanged.
						if (!StringUtils2.isEmpty(timeStr)) {
							holder.inviteTime.setText(DateUtils.formatDate(new Date(Long.parseLong(timeStr))));
						}

						ImageLoader.getInstance().displayImage(portrailUrl, holder.photo, AvatarUtils.getAvatarOptions(gender), null);
						final String fRequestId = request_id;
						final int fPosition = position;
						// A new listener is built on every bind, capturing this row's request id
						// (empty when request_detail is null) and its position, so a recycled
						// button acts on the item it now shows.
						holder.accept.setOnClickListener(new AcceptRequestClickListener(this, fRequestId, fPosition));
					}
				}
				break;

			case 3:
				// A null or empty rank list, or a null entry, stops binding here, after only
				// bodyLayout has been set (and otherLayout too, for a null entry).
				if (rankItems == null  || rankItems.size() == 0) {
					break;
				}
				RankListItem rankListItem = rankItems.get(position);
				holder.otherLayout.setVisibility(View.VISIBLE);
				if (rankListItem == null) {
					break;
				}

				String name = rankListItem.loginname;
				String avatar_url = rankListItem.profile_image_url;

				String gender = rankListItem.gender;
				String edu_school = rankListItem.edu_school;
				String edu_grade = rankListItem.edu_grade;
				String buy_exersize_count = rankListItem.buy_exersize_count;
				String follow_count = rankListItem.follow_count;
				final String friend_user_id = rankListItem.user_id;

				holder.friendDynamic.setVisibility(View.GONE);
				// The dynamic link text depends on whether ClickGuard reports this user id as the
				// current user; the listener receives both the id and the whole item.
				if (ClickGuard.isCurrentUser(friend_user_id, context)) {
					holder.friendDynamic.setText("我的动态");
				} else {
					holder.friendDynamic.setText("好友动态");
				}
				holder.friendDynamic.setOnClickListener(new FriendDynamicClickListener(this, friend_user_id, rankListItem));

				holder.otherLayout.setVisibility(View.GONE);
				holder.verticalLine.setVisibility(View.GONE);
				holder.accept.setVisibility(View.GONE);
				holder.distance.setVisibility(View.GONE);

				holder.inviteTime.setVisibility(View.GONE);
				if ("1".equals(gender)) {
					holder.gender.setVisibility(View.VISIBLE);
					holder.gender.setBackgroundResource(R.drawable.boy);
				} else if ("2".equals(gender)) {
					holder.gender.setVisibility(View.VISIBLE);
					holder.gender.setBackgroundResource(R.drawable.girl);
				} else {
					holder.gender.setVisibility(View.GONE);
				}

				holder.name.setText(abbreviateName(name));
				if (StringUtils2.isEmpty(edu_school)) {
					edu_school = "未知学校";
				}
				if (StringUtils2.isEmpty(edu_grade)) {
					edu_grade = "未知年级";
				}
				holder.schoolGrade.setText(edu_school + " " + edu_grade);

				// Only the exact string "0" picks the fixed fallback text; any other value, null
				// included, goes through the format resource, so "5" becomes the
				// exercise_buy_amount text with 5 filled in.
				if (!"0".equals(buy_exersize_count)) {
					buy_exersize_count = context.getString(R.string.exercise_buy_amount, buy_exersize_count);
				} else {
					buy_exersize_count = "尚未购买习题集";
				}

				if (!"0".equals(follow_count)) {
					follow_count = context.getString(R.string.follow_teacher_amount, follow_count);
				} else {
					follow_count = "尚未关注老师";
				}

				// In rank mode the friendAmount and supportAmount views are reused to show the
				// purchase and follow counts.
				holder.friendAmount.setText(buy_exersize_count);
				holder.supportAmount.setText(follow_count);

				ImageLoader.getInstance().displayImage(avatar_url, holder.photo, AvatarUtils.getAvatarOptions(gender), null);
				final String fRequestId = "";
				holder.accept.setOnClickListener(new RankAcceptClickListener(this, fRequestId));
				break;
		}

		return convertView;
	}

	/**
	 * If q.e returns true for the name, an empty string is shown; otherwise names over 8
	 * characters keep the first 8 plus "...", so a 10-character name becomes 11 characters.
	 */
	private static String abbreviateName(String model) {
		if (com.tencent.c.q.e(model)) {
			return "";
		}

		if (model.length() > 8) {
			model = model.substring(0, 8) + "...";
		}
		return model;
	}

	/**
	 * Set from a row's user_info in getView and set again in onSuccess, where it is passed to the
	 * PublishDialog.
	 */
	private String userId;
	int position;
	@Override
	public void onSuccess(Object obj) {
		// Only a ReceiveFriendRequestModel result counts as success; any other result, an empty
		// list or a missing entry at position skips both the event and the dialog.
		if (obj != null && obj instanceof ReceiveFriendRequestModel) {
			if (whoAddItems != null && whoAddItems.size() != 0 && whoAddItems.get(position) != null
					&& whoAddItems.get(position).user_info != null) {
				userId = whoAddItems.get(position).user_info.user_id;
				// RefreshEvent is posted on the default EventBus first, and then the dialog is
				// shown with the accepted user's id and a FriendAddedDialogListener bound to this
				// adapter.
				EventBus.getDefault().post(new RefreshEvent());
				new PublishDialog(context, 54, userId, "加好友成功", "保存到“学习圈-好友”", new FriendAddedDialogListener(this)).show();
			}
		}
	}

	@Override
	public void onFailure(Object obj) {
	}

	// 找同学页面用的名字
	public void clear() {
		// Delegates to clearWhoAddItems, so the rank list is left untouched.
		clearWhoAddItems();
	}

	public void addWhoAddItems(ArrayList<WhoAddItem> items) {
		appendWhoAddItems(items);
	}

	public void addRankItems(ArrayList<RankListItem> items) {
		appendRankItems(items);
	}
}
