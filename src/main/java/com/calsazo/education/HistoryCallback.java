/*
 * Handles results for the history screen's edit controls. onSuccess takes an item count and either
 * hides the right button with editMode -1 or shows it with editMode 0. onFailure sets editMode to
 * 1 and styles the delete button by how many problem rows the content provider has with
 * is_selected = 1.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.Problem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

final class HistoryCallback implements ResultCallback {
    HistoryCallback(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj must be an Integer: another type makes the cast throw ClassCastException, and null
        // makes unboxing throw NullPointerException.
        int i = (Integer) obj;
        // Zero and negative counts both mean empty: a count of 0 hides the right button and sets
        // editMode to -1.
        if (i <= 0) {
            activity.mRightBtn.setVisibility(View.GONE);
            activity.editMode = -1;
            activity.mRightBtn.setBackgroundResource(R.drawable.selector_msg);
            return;
        }
        activity.mRightBtn.setVisibility(View.VISIBLE);
        activity.editMode = 0;
        activity.mRightBtn.setBackgroundResource(R.drawable.selector_msg);
    }

    @Override
    public final void onFailure(Object obj) {
        int i;
        activity.editMode = 1;
        // With no HistoryActivity.instance the count becomes -1. That is not 0, so the delete
        // button takes the active yellow style below.
        Context context = HistoryActivity.instance;
        if (context == null) {
            i = -1;
        } else {
            // count the problems currently marked as selected
            ArrayList arrayList = new ArrayList();
            String[] strArr = new String[]{"image_uuid", "is_selected"};
            String[] strArr2 = new String[]{"1"};
            // Only rows whose is_selected is "1" are fetched. Their image_uuid values are
            // collected, but only the size of the list is used.
            Cursor query = context.getContentResolver().query(Problem.Columns.URI, strArr, "is_selected = ?", strArr2, null);
            while (query.moveToNext()) {
                arrayList.add(query.getString(query.getColumnIndex("image_uuid")));
            }
            query.close();
            i = arrayList.size();
        }
        // Three selected rows give i = 3 and the yellow pressed-state style; none gives the gray
        // bordered style.
        if (i == 0) {
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.grade_subject_text_color));
            activity.deleteButton.setBackgroundResource(R.drawable.radius_grays_border);
            return;
        }
        ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
        activity.deleteButton.setTextColor(colorStateList);
        activity.deleteButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
    }

    final HistoryActivity activity;
}
