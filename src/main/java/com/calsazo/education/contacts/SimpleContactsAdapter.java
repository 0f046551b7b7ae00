/*
 * Shows phone contacts under letter headers with an invite button, as a support-library cursor
 * adapter. swapCursor reloads sortLetters from the incoming cursor before handing it on, so the
 * section lookups match the rows getView binds. Each bind decodes the contact's photo from the
 * Contacts provider on the calling thread and falls back to a gray image.
 */
package com.calsazo.education.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.icef1timu511.souti.R;

public final class SimpleContactsAdapter extends SimpleCursorAdapter implements SectionIndexer {

	private List<String> sortLetters;
	private int layoutRes;
	private Context context;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public SimpleContactsAdapter(Context context, String[] strings, int[] is) {
		super(context, R.layout.item_contact, null, strings, is, FLAG_REGISTER_CONTENT_OBSERVER);
		this.context = context;
		this.layoutRes = R.layout.item_contact;
		// Created here so the section methods never see null; loadSortLetters(null) does nothing.
		this.sortLetters = new ArrayList<String>();
		loadSortLetters(null);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null or empty cursor keeps the previous letters; otherwise the list is rebuilt and the
	 * cursor rewound.
	 */
	private void loadSortLetters(Cursor cursor) {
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
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		// mDataValid and mCursor are the support adapter's own fields; without a valid cursor
		// there are no rows to bind.
		if (!mDataValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		if (!mCursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}

		View v;
		if (convertView == null) {
			v = newView(context, mCursor, viewGroup);
		} else {
			v = convertView;
		}

		SimpleContactViewHolder vh = (SimpleContactViewHolder) v.getTag();
		int status = mCursor.getInt(mCursor.getColumnIndex("status"));
		String letters = mCursor.getString(mCursor.getColumnIndex("sort_letters"));
		String displayName = mCursor.getString(mCursor.getColumnIndex("display_name"));
		long contactId = mCursor.getLong(mCursor.getColumnIndex("contact_id"));
		int inviteType = mCursor.getInt(mCursor.getColumnIndex("invite_type"));
		String number = mCursor.getString(mCursor.getColumnIndex("number"));
		String photoThumbnailUri = mCursor.getString(mCursor.getColumnIndex("photo_thumbnail_uri"));
		long inviteSmsTimeStamp = mCursor.getLong(mCursor.getColumnIndex("invite_sms_time_stamp"));

		// The header shows only on the first row of a letter: position must equal the first index
		// whose sort letter starts with the same character.
		int section = getSectionForPosition(position);//取得当前字母所在的位置
		int position2 = getPositionForSection(section);
		if (position == position2) {
			vh.catalog.setVisibility(View.VISIBLE);
			vh.catalog.setText(letters);
		} else {
			vh.catalog.setVisibility(View.GONE);
		}

		vh.title.setText(displayName);
		vh.numberText.setText(number);
		// Only types 0 and 1 set the button, so a recycled view keeps its earlier button state for
		// any other inviteType.
		if (inviteType == 0) {//邀请
			vh.inviteButton.setText("邀请");
			vh.inviteButton.setBackgroundResource(R.drawable.textview_style);
			vh.inviteButton.setTextColor(context.getResources().getColor(R.color.W1));
			vh.inviteButton.setEnabled(true);
			vh.inviteButton.setOnClickListener(new InviteButtonListener(this));

		} else if (inviteType == 1) {
			vh.inviteButton.setText("已安装");
			vh.inviteButton.setBackgroundResource(R.drawable.rect_round_corner_g1);
			vh.inviteButton.setEnabled(false);
			vh.inviteButton.setTextColor(context.getResources().getColor(R.color.g1));
		}

		// openContactPhotoInputStream gives null when the contact has no photo; decodeStream then
		// returns null and the gray placeholder is used.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
		Bitmap contactPhoto = BitmapFactory.decodeStream(inputStream);
		// The stream is closed after decoding; a failed close only skips this row's cleanup.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				// nothing more to do for this row
			}
		}
		if (contactPhoto != null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(contactPhoto);
			vh.avatar.setImageDrawable(bitmapDrawable);
		} else {
			vh.avatar.setImageResource(R.drawable.ic_gray);
		}

		return v;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		SimpleContactViewHolder vh = new SimpleContactViewHolder();
		View view = inflater.inflate(layoutRes, null);
		vh.title = (TextView) view.findViewById(R.id.tv_invite_title);
		vh.numberText = (TextView) view.findViewById(R.id.tv_invite_number);
		vh.catalog = (TextView) view.findViewById(R.id.catalog);
		vh.avatar = (ImageView) view.findViewById(R.id.iv_invite_avatar);
		vh.inviteButton = (Button) view.findViewById(R.id.btn_invite);
		view.setTag(vh);
		return view;
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		// Letters are rebuilt first so they are ready when super.swapCursor notifies the list that
		// the data changed.
		loadSortLetters(cursor);
		return super.swapCursor(cursor);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Character code of the row's first sort letter, e.g. 66 for "B", or 0 past the end of the
		// list.
		return sortLetters.size() > position ? sortLetters.get(position).charAt(0) : 0;
	}

	@Override
	public int getPositionForSection(int location) {
		// First row whose upper-cased first letter equals the code, bounded by both the row count
		// and the list size, or -1 when none.
		for (int i = 0; i < getCount() && sortLetters.size() > i; i++) {
			String sortStr = sortLetters.get(i);
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == location) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
