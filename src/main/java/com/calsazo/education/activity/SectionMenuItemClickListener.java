/*
 * Handles taps on the popup section menu. It closes the menu first and tells the activity it was
 * dismissed, then opens the list screen matching the tapped row. Each list screen is started for a
 * result with request code 88, using the left-push animations.
 */
package com.calsazo.education.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.MessageListActivity;
import com.calsazo.education.MyAnswerListActivity;
import com.calsazo.education.MyAskListActivity;

import mobi.icef1timu511.souti.R;

final class SectionMenuItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerEarnScoresActivity activity;

    SectionMenuItemClickListener(AnswerEarnScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is dismissed only when it exists. onMenuDismissed runs right after, so the
        // activity's menu state matches the closed popup before navigation.
        if (activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            AnswerEarnScoresActivity.onMenuDismissed(activity);
        }

        Intent listActivityIntent = null;

        // Rows 0 and 1 open the answer and question lists. Rows 2 and 3 both open the message
        // list, with section 2 and 1 respectively. Both message cases first reset
        // MessageListActivity.sectionChanged.
        switch (position) {
            case 0:
                listActivityIntent = new Intent(activity, MyAnswerListActivity.class);
                break;
            case 1:
                listActivityIntent = new Intent(activity, MyAskListActivity.class);
                break;
            case 2:
                MessageListActivity.sectionChanged = false;
                listActivityIntent = new Intent(activity, MessageListActivity.class);
                listActivityIntent.putExtra("section", 2);
                break;
            case 3:
                MessageListActivity.sectionChanged = false;
                listActivityIntent = new Intent(activity, MessageListActivity.class);
                listActivityIntent.putExtra("section", 1);
                break;
        }

        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        activity.startActivityForResult(listActivityIntent, 88);
    }
}
