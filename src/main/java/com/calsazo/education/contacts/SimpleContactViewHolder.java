package com.calsazo.education.contacts;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for SimpleContactsAdapter. InviteButtonListener finds this holder through the row's
 * tag.
 */
final class SimpleContactViewHolder {
	TextView title;
	TextView numberText;
	TextView catalog;
	ImageView avatar;
	Button inviteButton;
}
