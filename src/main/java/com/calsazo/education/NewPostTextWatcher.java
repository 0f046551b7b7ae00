/*
 * Updates the new-post screen as the content text changes. It shows the character count out of
 * 150, and the publish button is clickable while there is text or at least one image path.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class NewPostTextWatcher implements TextWatcher {
    NewPostTextWatcher(NewPostActivity newPostActivity) {
        this.activity = newPostActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The label only reports the count (42 characters shows 42/150); nothing here stops input
        // past 150.
        activity.lengthText.setText(activity.contentEdit.getText().length() + "/150");
        if (this.activity.contentEdit.getText().length() > 0 || this.activity.imagePaths.size() > 0) {
            this.activity.publishButton.setClickable(true);
            this.activity.publishButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_press));
            this.activity.publishButton.setBackgroundResource(R.drawable.textview_style);
        } else if (this.activity.contentEdit.getText().length() == 0 && this.activity.imagePaths.size() <= 0) {
            this.activity.publishButton.setClickable(false);
            this.activity.publishButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_unpress));
            this.activity.publishButton.setBackgroundResource(R.drawable.textview_unpress);
        }
    }

    final NewPostActivity activity;
}
