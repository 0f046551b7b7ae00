package com.calsazo.education.contacts;

import android.view.View;

/**
 * "邀请" 按钮: 给这一行的号码发邀请短信 (号码从按钮所在行的 SimpleContactViewHolder 取).
 */
final class InviteButtonListener implements View.OnClickListener {
	final SimpleContactsAdapter adapter;

	InviteButtonListener(SimpleContactsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		View row = view;
		// Walks up from the button to the first ancestor tagged with a row holder. If there is
		// none, the click does nothing.
		while (row != null && !(row.getTag() instanceof SimpleContactViewHolder)) {
			row = row.getParent() instanceof View ? (View) row.getParent() : null;
		}
		if (row != null) {
			String number = ((SimpleContactViewHolder) row.getTag()).numberText.getText().toString();
			ContactsAdapter.sendSms(view.getContext(), number, ContactsAdapter.buildShareMessage());
		}
	}
}
