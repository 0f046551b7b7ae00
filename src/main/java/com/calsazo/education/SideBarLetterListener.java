package com.calsazo.education;

import com.calsazo.education.contacts.OnLetterChangedListener;

/**
 * Touching a letter on the side bar scrolls the contacts to the first one under it.
 */
final class SideBarLetterListener implements OnLetterChangedListener {
    final InviteFriendsActivity activity;

    SideBarLetterListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChanged(String letter) {
        if (letter == null || letter.length() == 0) {
            return;
        }
        // Only the first character is used. A position of -1 means no contact is under that
        // letter, and the list stays put.
        int position = activity.contactAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.contactsList.setSelection(position);
        }
    }
}
