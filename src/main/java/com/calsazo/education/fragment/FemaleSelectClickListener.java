/*
 * Handles one choice in the gender dialog. It stores a fixed label in the fragment's genderText,
 * calls applyGender on the fragment, shows the girl icon and then closes the dialog.
 */
package com.calsazo.education.fragment;

import android.app.AlertDialog;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class FemaleSelectClickListener implements View.OnClickListener {
	
	final PersonalDetailFragment fragment;
	final AlertDialog dialog;

    FemaleSelectClickListener(PersonalDetailFragment parent, AlertDialog alertdialog) {
		fragment = parent;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(View view) {
        fragment.genderText = "\u5973";
        PersonalDetailFragment.applyGender(fragment);
        fragment.genderIcon.setBackgroundResource(R.drawable.girl);
        dialog.dismiss();
    }
}
