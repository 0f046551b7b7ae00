/*
 * Binds rows of a contacts cursor, where phone contacts carry app-user columns such as user_id_new
 * and is_friend_new, to list items grouped under letter headers. loadSortLetters copies the
 * sort_letters column into sortLetters, and the section methods read only that list, so it must be
 * loaded from the current cursor before rows are drawn. getView picks, per row, the header and
 * divider, invite button or status text, icons and avatar source. markInvited writes back to the
 * Friend provider, and the static helpers build and send an SMS invitation.
 */
package com.calsazo.education.contacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.PopularFriendFragment;
import com.calsazo.education.RankListActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.Friend;
import com.calsazo.education.model.FriendContactsModel;
import com.calsazo.education.model.RankList;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.util.Invitable;
import com.calsazo.education.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.icef1timu511.souti.R;

public final class ContactsAdapter extends SimpleCursorAdapter implements SectionIndexer, Invitable {
	
	/**
	 * One sort_letters string per cursor row, in cursor order; stays null until loadSortLetters
	 * sees a non-empty cursor.
	 */
	private List<String> sortLetters;
	private Cursor cursor;
	private int count = 0;
	private int layoutRes;
	private LayoutInflater inflater;
	Context context;

	// 邀请短信内容：当前用户在排行榜中时带上自己的名次
	static String buildShareMessage() {
		// Default text, kept when there is no rank list or the signed-in user is not in it.
		String message = "高智商高颜值高人气，学习宝排行榜等你霸道来参加！点击http://www.app-download.example/html/download.html，下载并使用当前手机号注册。";
		RankListActivity activity = RankListActivity.getInstance();
		if (activity != null) {
			// false: the right tab, 人气总榜 (PopularFriendFragment), see TabPageView
			Fragment fragment = activity.createFragment(false);
			if (fragment != null && fragment instanceof PopularFriendFragment) {
				RankList list = ((PopularFriendFragment) fragment).getRankList();
				if (list != null && list.result != null) {
					// Each entry whose user_id equals the signed-in user's id replaces the message
					// with a one-based rank: the third entry in list.result gives 第3. A later
					// match overwrites an earlier one.
					for (RankListItem item : list.result) {
						message = item.user_id != null && item.user_id.equals(PreferenceStore.getUserId(activity))
								? "我在学习宝里排名第"
								+ (list.result.indexOf(item) + 1)
								+ "！玩得好欢乐，你也一起来吧！点击http://www.app-download.example/html/download.html，下载并使用当前手机号注册。"
								: message;
					}
				}
			}
		}
		return message;
	}

	/**
	 * Opens the SMS composer addressed to number with the body prefilled; nothing is sent until
	 * the user confirms, and startActivity throws ActivityNotFoundException if no app handles
	 * smsto.
	 */
	static void sendSms(Context context, String number, String body) {
		Uri uri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}

	public ContactsAdapter(Context context, String[] strings, int[] is) {
		// The cursor starts as null, so getCount is 0 until one is supplied;
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch that cursor for content changes.
		super(context, R.layout.item_contact, null, strings, is, FLAG_REGISTER_CONTENT_OBSERVER);
		this.context = context;
		this.layoutRes = R.layout.item_contact;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Call with each new cursor before it is shown. A null or empty cursor leaves the old list
	 * untouched; otherwise the list is rebuilt and the cursor rewound to its first row.
	 */
	public void loadSortLetters(Cursor cursor) {
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				if (sortLetters != null) {
					sortLetters.clear();
				} else {
					sortLetters = new ArrayList<String>();
				}
				do {
					String letters = cursor.getString(cursor.getColumnIndex("sort_letters"));
					sortLetters.add(letters);
				} while (cursor.moveToNext());
				cursor.moveToFirst();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup v) {
		View view = null;
		cursor = getCursor();

		Logger.d("FriendListApdater", "position : " + position + " cursor " + (cursor == null ? "null" : "count : " + cursor.getCount()));
		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position "
					+ position);
		}

		view = convertView;
		if (view == null) {
			view = newView(context, cursor, v);
		}

		ContactViewHolder vh = (ContactViewHolder) view.getTag();
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		String letters = cursor.getString(cursor.getColumnIndex("sort_letters"));
		String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
		long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
		int inviteType = cursor.getInt(cursor.getColumnIndex("invite_type"));
		String number = cursor.getString(cursor.getColumnIndex("number"));
		String photoThumbnailUri = cursor.getString(cursor.getColumnIndex("photo_thumbnail_uri"));
		long inviteSmsTimeStamp = cursor.getLong(cursor.getColumnIndex("invite_sms_time_stamp"));
		String userId = cursor.getString(cursor.getColumnIndex("user_id_new"));
		String loginName = cursor.getString(cursor.getColumnIndex("login_name_new"));
		String profile_image_url = cursor.getString(cursor.getColumnIndex("profile_image_url_new"));
		int gender = cursor.getInt(cursor.getColumnIndex("gender_new"));
		String edu_grade = cursor.getString(cursor.getColumnIndex("edu_grade_new"));
		String edu_school = cursor.getString(cursor.getColumnIndex("edu_school_new"));
		int is_friend = cursor.getInt(cursor.getColumnIndex("is_friend_new"));
		int is_quested = cursor.getInt(cursor.getColumnIndex("is_quested_new"));
		
		String loginedUserId = PreferenceStore.getUserId(context);//判断当前用户选择的联系人是否是自己
		// isme hides the status text on the signed-in user's own row in the installed-app case.
		boolean isme = false;
		if (loginedUserId != null) {
			if (loginedUserId.equals(userId)) {
				isme = true;
			}
		}

		// A header shows only on the first row of its letter. With sortLetters ["A","A","B"],
		// position 1 has section 65 ('A') and getPositionForSection(65) returns 0, so its header
		// is hidden; position 2 is the first 'B' and shows one.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			vh.catalogLayout.setVisibility(View.VISIBLE);
			vh.catalog.setText(letters);
			if (position != 0) {
				vh.blankView.setVisibility(View.GONE);
			} else {
				vh.blankView.setVisibility(View.VISIBLE);
			}
		} else {
			vh.catalogLayout.setVisibility(View.GONE);
			vh.blankView.setVisibility(View.GONE);
		}
		
		// The divider is hidden on the last row of a letter group. For ["A","A","B"] the 'A' group
		// ends at 1; the final group has no following letter, so getSectionEndPosition returns -1
		// and its last row keeps the line.
		if (position == getSectionEndPosition(section)) {
			vh.bottomLine.setVisibility(View.GONE);
		} else {
			vh.bottomLine.setVisibility(View.VISIBLE);
		}

		vh.itemLayout.setVisibility(View.VISIBLE);
		vh.title.setText(displayName);
		vh.numberText.setText(number);
		
		// inviteType 0 means not yet invited, so the button is live and its listener carries this
		// row's number; rows are recycled, so each branch resets the views it uses.
		if (inviteType == 0) {
			vh.inviteButton.setText("邀请");
			vh.inviteButton.setVisibility(View.VISIBLE);//邀请加好友按钮显示
			ColorStateList csl = context.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
			vh.inviteButton.setTextColor(csl);
			vh.inviteButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
			vh.inviteButton.setEnabled(true);
			vh.inviteButton.setOnClickListener(new InviteClickListener(this, number));

			vh.invitedText.setVisibility(View.GONE);
			vh.inviteButton.setClickable(true);
			vh.avatar.setClickable(false);//让头像和用户之间区分开来
		} else if (inviteType == 2) {
			vh.inviteButton.setVisibility(View.GONE);
			if (is_friend != 0) {
				vh.invitedText.setText("已加好友");
				vh.invitedText.setTextColor(context.getResources().getColor(R.color.text_color_gray));
			} else {
				if (is_quested != 0) {
					vh.invitedText.setText("已请求加好友\n等待对方接受");
					vh.invitedText.setTextColor(context.getResources().getColor(R.color.text_color_blue));
				} else {
					vh.invitedText.setText("已安装学习宝\n点击头像加好友");
					vh.invitedText.setTextColor(context.getResources().getColor(R.color.text_color_blue));
				}
			}

			if (isme) {
				vh.invitedText.setVisibility(View.GONE);
			} else {
				vh.invitedText.setVisibility(View.VISIBLE);
			}
			
			vh.avatar.setClickable(true);
			vh.avatar.setOnClickListener(new AvatarClickListener(this, is_friend, userId));
			

		} else if (inviteType == 1) {
			vh.avatar.setClickable(false);
			vh.inviteButton.setVisibility(View.GONE);
			vh.invitedText.setVisibility(View.VISIBLE);
			vh.invitedText.setText("已发短信\n告知好友去查收");
			vh.invitedText.setTextColor(context.getResources().getColor(R.color.text_color_gray));
		}

		if (is_friend != 0) {
			vh.friendIcon.setVisibility(View.VISIBLE);
		} else {
			vh.friendIcon.setVisibility(View.GONE);
		}

		if (gender == 2) {
			vh.genderIcon.setVisibility(View.VISIBLE);
			vh.genderIcon.setImageResource(R.drawable.girl);
		} else if (gender == 1) {
			vh.genderIcon.setVisibility(View.VISIBLE);
			vh.genderIcon.setImageResource(R.drawable.boy);
		} else {
			vh.genderIcon.setVisibility(View.GONE);
		}

		// Without a profile image URL the avatar is loaded from the phone contact's URI, with
		// options chosen by gender; otherwise the remote URL is used with friendOptions.
		if (TextUtils.isEmpty(profile_image_url)) {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			if (uri != null && !TextUtils.isEmpty(uri.toString())) {
				if (gender == 2) {
					ImageLoader.getInstance().displayImage(uri.toString(), vh.avatar, EDUApplication.studentGirlOptions, null);
				} else {
					ImageLoader.getInstance().displayImage(uri.toString(), vh.avatar, EDUApplication.friendOptions, null);
				}
			} else {
				if (gender == 2) {
					vh.avatar.setImageResource(R.drawable.ic_girl);
				} else {
					vh.avatar.setImageResource(R.drawable.ic_boy);
				}
			}
		} else {
			ImageLoader.getInstance().displayImage(profile_image_url, vh.avatar, EDUApplication.friendOptions, null);
		}

		return view;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates one row and stores its subviews in a ContactViewHolder tag, which getView reads
		// back on every bind, including recycled views.
		ContactViewHolder vh = new ContactViewHolder(this);
		View view = inflater.inflate(layoutRes, null);
		vh.itemLayout = (RelativeLayout) view.findViewById(R.id.address_list_item);
		vh.title = (TextView) view.findViewById(R.id.tv_invite_title);
		vh.numberText = (TextView) view.findViewById(R.id.tv_invite_number);
		vh.catalog = (TextView) view.findViewById(R.id.catalog);
		vh.catalogLayout = (RelativeLayout) view.findViewById(R.id.ll_catalog);
		vh.avatar = (ImageView) view.findViewById(R.id.iv_invite_avatar);
		vh.inviteButton = (Button) view.findViewById(R.id.btn_invite);
		vh.invitedText = (TextView) view.findViewById(R.id.tv_invited);
		
		vh.genderIcon = (ImageView) view.findViewById(R.id.iv_contact_gender);
		vh.friendIcon = (ImageView) view.findViewById(R.id.iv_contact_friend);
		vh.bottomLine = view.findViewById(R.id.line_contact_bottom);
		vh.blankView = view.findViewById(R.id.blank_view_contact);
		view.setTag(vh);
		return view;
	}

	@Override
	public void markInvited(String userId) {
		// Sets is_quested_new to true on every Friend row whose user_id_new matches userId;
		// getView reads that column to show the pending-request text.
		FriendContactsModel.FriendContactItem item = new FriendContactsModel.FriendContactItem();
		item.user_id = userId;//用户对应ID
		item.is_quested = true;//标记用户已经邀请请求加好友请求成功

		Context context = this.context;
		String selection = "user_id_new = ?";
		String[] args = { item.user_id + "" };

		ContentValues values = new ContentValues();
		values.put("is_quested_new", item.is_quested);

		context.getContentResolver().update(Friend.Columns.URI, values, selection, args);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Section id is the character code of the row's first sort letter, e.g. 65 for "A", or 0
		// outside the list. sortLetters must be loaded first, as it is read here without a null
		// check.
		return position >= 0 && position < sortLetters.size() ? sortLetters.get(position).charAt(0) : 0;
	}

	@Override
	public int getPositionForSection(int location) {
		if (sortLetters != null) {
			for (int i = 0; i < getCount() && i < sortLetters.size(); i++) {
				String sortStr = sortLetters.get(i);
				char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
				if (firstChar == location) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Returns the row just before the first row after the section's run, or -1 when the section is
	 * missing or runs to the end of the list.
	 */
	private int getSectionEndPosition(int section) {
		if (sortLetters != null) {
			boolean underSection = false;
			for (int i = 0; i < getCount() && i < sortLetters.size(); i++) {
				String sortStr = sortLetters.get(i);
				char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
				if (firstChar == section) {
					underSection = true;//true表示是当前的组
				}
				if (underSection && firstChar != section) {
					return i - 1;
				}
			}
		}
		return -1;

	}
	
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getCount() {
		// Counts the adapter's current cursor on each call, giving 0 before any cursor is set.
		count = 0;
		if (getCursor() != null) {
			cursor = getCursor();
			count = cursor.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
