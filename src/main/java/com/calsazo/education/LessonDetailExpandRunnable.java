/*
 * Collapses a lesson description longer than three lines to three lines with a trailing ellipsis,
 * and shows the expand label and icon. Shorter text hides both controls.
 */
package com.calsazo.education;

import android.text.TextUtils;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class LessonDetailExpandRunnable implements Runnable {
    LessonDetailExpandRunnable(LessonDetailActivity lessonDetailActivity) {
        this.activity = lessonDetailActivity;
    }

    @Override
    public final void run() {
        // getLineCount reports 0 before the TextView is laid out, so this only sees the real count
        // after layout. Five lines collapse to three; exactly three keep the controls hidden.
        if (activity.contentView.getLineCount() <= 3 || activity.expandAllText.getText() == null) {
            if (activity.expandAllText.getText() != null) {
                activity.expandAllText.setVisibility(View.GONE);
                activity.expandIcon.setVisibility(View.GONE);
            }
        } else {
            activity.contentView.setMaxLines(3);
            activity.contentView.setEllipsize(TextUtils.TruncateAt.END);
            activity.expandAllText.setText("全文");
            activity.expandIcon.setBackgroundResource(R.drawable.icon_expand_all);
            activity.expandAllText.setVisibility(View.VISIBLE);
            activity.expandIcon.setVisibility(View.VISIBLE);
        }
    }

    final LessonDetailActivity activity;
}
