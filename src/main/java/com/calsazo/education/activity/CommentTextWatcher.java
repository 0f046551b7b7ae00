/*
 * Keeps the comment screen's send button in step with the input box. After each edit, blank input
 * clears the activity's pending text and restores the input hint, and the button is clickable and
 * styled as pressable only while the trimmed input is non-empty.
 */
package com.calsazo.education.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class CommentTextWatcher implements TextWatcher {
    final VideoCommentActivity activity;

    CommentTextWatcher(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * The first check uses the edited text, and the second re-reads commentInput. Whitespace-only
     * input such as "   " trims to length 0, so it resets the hint and also disables the button.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null && TextUtils.isEmpty(editable.toString().trim())) {
            activity.pendingText = "";
            activity.commentInput.setHint("我来说一下...");
        }

        // Clickability and both style resources change together, so the button never looks enabled
        // while ignoring taps.
        if (activity.commentInput.getText().toString().trim().length() > 0) {
            activity.sendButton.setClickable(true);
            activity.sendButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_press));
            activity.sendButton.setBackgroundResource(R.drawable.textview_style);
        } else {
            activity.sendButton.setClickable(false);
            activity.sendButton.setBackgroundResource(R.drawable.textview_unpress);
            activity.sendButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_unpress));
        }

    }
}
