/*
 * Keeps the comment screen in step with typing: each text change refreshes the blue character
 * counter out of 200. For level 3 only, it enables the confirm button while the box holds text and
 * disables it when the box is empty.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class CommentTextWatcher implements TextWatcher {
    final EvaluateAudioActivity activity;

    CommentTextWatcher(EvaluateAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // 改变实时显示字数
		activity.contentLengthText.setText(Html.fromHtml("<font color='#0091ff'>" + activity.contentInput.getText().toString().length() + "</font>/200"));

        // Example: typing "ok" at level 3 shows 2/200 and makes the button clickable; other levels
        // leave the button as it is here.
        if (activity.evaluateLevel == 3) {
            if (activity.contentInput.getText().toString().length() > 0) {
				activity.confirmButton.setClickable(true);
				activity.confirmButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_press));
				activity.confirmButton.setBackgroundResource(R.drawable.textview_style);
			} else {
				activity.confirmButton.setClickable(false);
				activity.confirmButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_unpress));
				activity.confirmButton.setBackgroundResource(R.drawable.textview_unpress);
			}
		}
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
