package com.calsazo.education.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the send button of the dynamic detail screen on or off as the comment text changes.
 */
final class CommentInputWatcher implements TextWatcher {
    final DynamicTeacherDetailActivity activity;

    CommentInputWatcher(DynamicTeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only afterTextChanged reacts, so the button is judged on the final text of each edit,
        // including pasted or cleared text.
        activity.updateSendButton();
    }
}
