/*
 * Handles one choice in the gender dialog. It stores a fixed label in the fragment's genderText,
 * calls applyGender on the fragment, shows the boy icon and then closes the dialog.
 */
package com.calsazo.education.fragment;

import android.app.AlertDialog;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class MaleSelectClickListener implements View.OnClickListener {

	final PersonalDetailFragment fragment;
	final AlertDialog dialog;

    MaleSelectClickListener(PersonalDetailFragment parent, AlertDialog alertdialog) {
		fragment = parent;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(View view) {
        fragment.genderText = "\u7537";
        PersonalDetailFragment.applyGender(fragment);
        fragment.genderIcon.setBackgroundResource(R.drawable.boy);
        dialog.dismiss();
    }
}
