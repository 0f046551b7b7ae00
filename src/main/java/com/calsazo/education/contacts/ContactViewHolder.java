package com.calsazo.education.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one contact row together with the adapter that owns it.
 */
final class ContactViewHolder {
	final ContactsAdapter adapter;

	RelativeLayout itemLayout;
	TextView title;
	TextView numberText;
	TextView catalog;
	RelativeLayout catalogLayout;
	ImageView avatar;
	Button inviteButton;
	TextView invitedText;
	ImageView genderIcon;
	ImageView friendIcon;
	View bottomLine;
	View blankView;

	ContactViewHolder(ContactsAdapter adapter) {
		this.adapter = adapter;
	}
}
