/*
 * Backs a list with two layouts. In rank mode, row 0 is a champion header, rows 1 to rankCount
 * come from rankList, and cursor rows begin at 3 + rankCount. When isFriendListMode is set, row 0
 * is the header and cursor rows begin at 1. getCount recomputes rankCount and cursorCount, which
 * getView and the section methods read, so those values are current only after getCount has run.
 * The adapter also drives a support dialog: a SupportDetailV2 result opens it, the dialog's
 * onSupport sends the support through a CountLoader, and a SupportAction result increments the
 * champion's support count.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.util.AvatarUtils;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.SupportDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.icef1timu511.souti.R;

public final class FriendListAdapter2 extends SimpleCursorAdapter implements
		View.OnClickListener, SectionIndexer, ResultCallback, CircleActionListener {

	private Context context;
	/**
	 * Both counts are cached by getCount and read in getView and the SectionIndexer methods.
	 */
	private int rankCount = 0;
	private int cursorCount = 0;
	private List<String> sectionLetters;
	private ArrayList<RankListItem> rankList;
	private LayoutInflater inflater;
	private int itemLayoutRes;
	private Cursor cursor;
	boolean isFriendListMode = false;
	private FriendRequestHandler friendRequestHandler;

	// support dialog
	private SupportDialog supportDialog;
	private SupportDetailV2 supportDetail;
	private CountLoader supportPresenter;

	public FriendListAdapter2(Context context,
			ArrayList<RankListItem> rankList, String[] from, int[] to) {
		// The adapter starts with no cursor; flag 2 is
		// CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
		super(context, R.layout.my_friend_list_item, null, from, to, 2);
		this.context = context;
		itemLayoutRes = R.layout.my_friend_list_item;

		this.rankList = rankList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		friendRequestHandler = new FriendRequestHandler(this.context,1);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		cursor = getCursor();

		Logger.log("FriendListApdater","position : " + position + " rankCount:" +
				""
				+ rankCount
				+ " cursor " + (cursor == null ? "null"
				: ("count : " + cursor.getCount())));

		// In friend mode the cursor index is position - 1, so position 4 reads cursor row 3 and
		// position 0 moves nothing.
		if (isFriendListMode) {
			if (position > 0 && !cursor.moveToPosition(position - 1))
				throw new IllegalStateException("couldn't move cursor to position " + position);
		} else {
			// With 10 ranked items, positions 0 to 12 do not touch the cursor and position 13
			// reads cursor row 0.
			if (position < 3 + rankCount) {
				// rank
			} else if (!cursor.moveToPosition(position - (3 + rankCount))) {
				throw new IllegalStateException("couldn't move cursor to position " + position);
			}
		}

		View v;
		// newView builds the full holder every time, so any recycled view has both the header and
		// the body views available.
		if (convertView == null) {
			v = newView(context, cursor, parent);
		} else {
			v = convertView;
		}
		if (!isFriendListMode) {
			// --------------- this is the rank list ---------------
			if (position == 0) {
				// The header row shows the rank top section with the champion photo taken from
				// rankList item 0.
				FriendViewHolder friendViewHolder = (FriendViewHolder) v
						.getTag();
				friendViewHolder.itemLayout.setVisibility(View.VISIBLE);
				friendViewHolder.rankUpdateView.setVisibility(View.GONE);
				friendViewHolder.rankListTopLayout.setVisibility(View.VISIBLE);
				friendViewHolder.friendBodyLayout.setVisibility(View.GONE);
				// ---------- set champion info before ranking list load data
				// ----------
				if (rankList != null && rankList.size() > 0) {
					// set champion photo
					ImageLoader.getInstance().displayImage(rankList.get(0).profile_image_url, friendViewHolder.championPhotoView, AvatarUtils.getAvatarOptions(rankList.get(0).gender), null);
				}
			} else if (position > 0 && position <= rankCount) {
				// 第一行是champion,所以要-1
				int renderPosition = position - 1;
				// Displayed rank is one-based: position 1 reads index 0 and shows "1".
				String rankText = "" + (renderPosition + 1);
				String photoUrl = rankList.get(renderPosition).profile_image_url;
				String rankName = rankList.get(renderPosition).loginname;
				String rankFriends = rankList.get(renderPosition).friends_count;
				String rankPraises = rankList.get(renderPosition).supports_count;
				String gender = rankList.get(renderPosition).gender;
				FriendViewHolder friendViewHolder = (FriendViewHolder) v
						.getTag();
				friendViewHolder.itemLayout.setVisibility(View.VISIBLE);
				friendViewHolder.rankUpdateView.setVisibility(View.GONE);
				friendViewHolder.rankListTopLayout.setVisibility(View.GONE);
				friendViewHolder.friendBodyLayout.setVisibility(View.VISIBLE);
				friendViewHolder.rankView.setText(rankText);
				friendViewHolder.nameView.setText(rankName);
				friendViewHolder.friendCountView.setText(rankFriends);

				// The first three ranks use color Y3 and the rest use G3; the same rule is
				// repeated for the friend and praise counts.
				if (renderPosition >= 0 && renderPosition < 3) {
					friendViewHolder.rankView.setTextColor(context.getResources()
							.getColor(R.color.Y3));
				} else {
					friendViewHolder.rankView.setTextColor(context.getResources()
							.getColor(R.color.G3));
				}
				friendViewHolder.friendCountView.setText(rankFriends);
				if (renderPosition >= 0 && renderPosition < 3) {
					friendViewHolder.friendCountView.setTextColor(context.getResources()
							.getColor(R.color.Y3));
				} else {
					friendViewHolder.friendCountView.setTextColor(context.getResources()
							.getColor(R.color.G3));
				}
				friendViewHolder.praiseCountView.setText(rankPraises);
				if (renderPosition >= 0 && renderPosition < 3) {
					friendViewHolder.praiseCountView.setTextColor(context.getResources()
							.getColor(R.color.Y3));
				} else {
					friendViewHolder.praiseCountView.setTextColor(context.getResources()
							.getColor(R.color.G3));
				}
				ImageLoader.getInstance().displayImage(photoUrl, friendViewHolder.photoView, AvatarUtils.getAvatarOptions
            (gender), null);
			}
		}
		return v;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		FriendViewHolder friendViewHolder = new FriendViewHolder(this);
		View view = inflater.inflate(itemLayoutRes, null);
		friendViewHolder.itemLayout = (RelativeLayout) view
				.findViewById(R.id.popular_friend_item);
		friendViewHolder.rankView = (TextView) view.findViewById(R.id.rank);
		friendViewHolder.photoView = (ImageView) view.findViewById(R.id.friend_photo);
		friendViewHolder.hatView = (ImageView) view.findViewById(R.id.friend_hat);
		friendViewHolder.nameView = (TextView) view.findViewById(R.id.friend_name);
		friendViewHolder.friendCountView = (TextView) view.findViewById(R.id.friend_count);
		friendViewHolder.praiseCountView = (TextView) view.findViewById(R.id.praise_count);

		// champion view holder
		friendViewHolder.rankUpdateView = (TextView) view
				.findViewById(R.id.popular_rank_update);
		friendViewHolder.rankListTopLayout = (RelativeLayout) view
				.findViewById(R.id.rank_list_top);
		friendViewHolder.friendBodyLayout = (RelativeLayout) view
				.findViewById(R.id.popular_friend_body);
		friendViewHolder.championPhotoView = (ImageView) view.findViewById(R.id.champion_photo);
		// A tap on the champion photo reaches onClick, which opens the first ranked user's detail
		// page.
		friendViewHolder.championPhotoView.setOnClickListener(this);
		view.setTag(friendViewHolder);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	@Override
	public final int getSectionForPosition(int position) {
		// Returns the character code of the entry's first letter, e.g. "B" gives 66, or 0 when the
		// index falls outside sectionLetters.
		int index = -1;
		if (isFriendListMode) {
			index = position - 1;
		} else {
			index = position - rankCount - 3;
		}
		if (sectionLetters != null && index >= 0 && index < sectionLetters.size())
			return sectionLetters.get(index).charAt(0);
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.SectionIndexer#getPositionForSection(int)
	 */
	@Override
	public final int getPositionForSection(int section) {
		// Scans the letters in order, upper-casing each with the Chinese locale, and maps the
		// first match back to a list position; with rankCount 10 in rank mode, match i becomes 13
		// + i. Returns -1 when nothing matches.
		if (sectionLetters != null) {
			for (int i = 0; i < getCount(); i++) {
				if (i >= sectionLetters.size()) {
					break;
				}
				if (sectionLetters.get(i).toUpperCase(Locale.CHINESE)
						.charAt(0) == section) {
					if (isFriendListMode)
						return 1 + i;
					return 3 + rankCount + i;
				}
			}
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.SectionIndexer#getSections()
	 */
	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final int getCount() {
		// Both counts are reset and re-read on every call, so they follow the current rankList and
		// cursor. With 10 ranked items and 20 cursor rows in rank mode this gives 33; with an
		// empty cursor it gives 11.
		rankCount = 0;
		cursorCount = 0;
		if (rankList != null) {
			rankCount = rankList.size();
		}
		if (getCursor() != null) {
			cursor = getCursor();
			cursorCount = cursor.getCount();
		}
		// The +1 is the champion header row; in rank mode cursor rows start at 3 + rankCount,
		// so two more rows come before them.
		int extraRows = (!isFriendListMode && cursorCount > 0) ? 2 : 0;
		return rankCount + cursorCount + 1 + extraRows;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final void onSuccess(Object results) {
		// Results are told apart by type; any other type is ignored.
		if (results instanceof SupportDetailV2) {
			supportDetail = (SupportDetailV2) results;

			// A new dialog is built for each detail result, with this adapter as its listener so
			// onSupport and onCheck come back here.
			supportDialog = new SupportDialog(context, supportDetail);
			supportDialog.setCanceledOnTouchOutside(true);
			supportDialog.setListener(FriendListAdapter2.this);
			supportDialog.show();

		} else if (results instanceof SupportAction) {

			// Relies on the dialog made in the SupportDetailV2 branch having been created first.
			supportDialog.onSupported();
			if (rankList != null && rankList.size() != 0) {
				String praiseCount = rankList.get(0).supports_count;
				// Integer.parseInt throws NumberFormatException if the count is not an integer
				// string; "41" becomes "42" and the list redraws.
				int praiseInteger = Integer.parseInt(praiseCount);
				praiseInteger++;
				rankList.get(0).supports_count = praiseInteger + "";
				FriendListAdapter2.this.notifyDataSetChanged();
			}

		}
	}

	@Override
	public final void onFailure(Object error) {
	}

	@Override
	public final void onFriendRequest(String result) {
	}

	@Override
	public final void onSupport(String supportId) {
		// A new CountLoader is built for each support, with this adapter registered as its
		// callback.
		supportPresenter = new CountLoader(context,
        0);
		supportPresenter.setCallback(FriendListAdapter2.this);
		supportPresenter.sendSupport(supportId);
	}

	@Override
	public final void onCheck() {
		supportDialog.dismiss();
	}

	@Override
	public final void onClick(View v) {
		if (rankList != null && rankList.size() != 0) {
			final String userId = rankList.get(0).user_id;
			// Casts the context to Activity, so the adapter must be built with an Activity context
			// or this throws ClassCastException.
			FriendDetailNewActivity.start((Activity) context, userId, 0);
		}
	}
}
