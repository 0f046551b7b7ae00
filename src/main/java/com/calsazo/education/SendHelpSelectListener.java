/*
 * Confirms the grade and subject picked in the send help screen's dialog. When both picks are
 * valid, it copies the chosen ids and names onto the activity, enables the send button, shows the
 * choice and closes the dialog. Otherwise it blocks the send button and leaves the dialog open.
 */
package com.calsazo.education;

import android.graphics.Color;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class SendHelpSelectListener implements View.OnClickListener {
    final SendHelpActivity activity;

    SendHelpSelectListener(SendHelpActivity sendHelpActivity) {
        this.activity = sendHelpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // -1 means nothing was picked, and each index must also be below its adapter's list size
        // before get is called.
        if (this.activity.gradeSelectIndex != -1 && this.activity.subjectSelectIndex != -1 && this.activity.gradeSelectIndex < this.activity.gradeAdapter.grades.size() && this.activity.subjectSelectIndex < this.activity.subjectAdapter.subjects.size()) {
            this.activity.gradeId = this.activity.gradeAdapter.grades.get(this.activity.gradeSelectIndex)._id;
            this.activity.gradeName = this.activity.gradeAdapter.grades.get(this.activity.gradeSelectIndex).name;
            this.activity.subjectId = this.activity.subjectAdapter.subjects.get(this.activity.subjectSelectIndex).subjectId;
            this.activity.subjectName = this.activity.subjectAdapter.subjects.get(this.activity.subjectSelectIndex).name;
            this.activity.sendButton.setClickable(true);
            this.activity.sendButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_press));
            this.activity.sendButton.setBackgroundResource(R.drawable.textview_style);
            // Shown as the grade name, a space and the subject name, in the blue rgb(89, 136,
            // 209).
            this.activity.textViewSelectObject.setText(String.valueOf(this.activity.gradeName) + " " + this.activity.subjectName);
            this.activity.textViewSelectObject.setTextColor(Color.rgb(89, 136, 209));
            this.activity.dialog.dismiss();
            return;
        }
        // Only clicks are blocked here; values copied by an earlier valid pick stay on the
        // activity.
        this.activity.sendButton.setClickable(false);
        this.activity.sendButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_unpress));
        this.activity.sendButton.setBackgroundResource(R.drawable.textview_unpress);
    }
}
