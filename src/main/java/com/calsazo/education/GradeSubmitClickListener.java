package com.calsazo.education;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.callback.AccountApi;
import com.loopj.android.http.RequestParams;

import mobi.icef1timu511.souti.R;

/**
 * Takes the grade chosen in the dialog: shows it, saves it to the profile and allows Next.
 */
final class GradeSubmitClickListener implements View.OnClickListener {
    final PersonSetMsgActivity activity;
    final AlertDialog dialog;

    GradeSubmitClickListener(PersonSetMsgActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closed first, so the dialog closes even when no grade is set.
        dialog.dismiss();
        // no grade picked and none saved before
        if (TextUtils.isEmpty(activity.grade)) {
            return;
        }
        // The text and the in-memory profile change before the request is answered.
        activity.gradeText.setText(activity.grade);
        activity.gradeText.setTextColor(activity.getResources().getColor(R.color.G1));
        activity.userInfo.setEdu_grade(activity.grade);

        RequestParams params = new RequestParams();
        params.put("edu_grade", activity.grade);
        AccountApi request = new AccountApi(activity);
        // same handling as the area update: the saved profile is reloaded
        request.setCallback(new AreaUpdateCallback(activity));
        request.submit(params);

        // Next becomes usable once a grade is set, without waiting for the save to finish.
        activity.nextButton.setClickable(true);
        activity.nextButton.setBackgroundResource(R.drawable.textview_style);
    }
}
