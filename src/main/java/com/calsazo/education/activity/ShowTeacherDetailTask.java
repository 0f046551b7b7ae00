/*
 * Shows the teacher-detail fragment in its container the first time it runs, and later runs leave
 * the existing fragment in place. commitAllowingStateLoss lets the replace transaction go through
 * even if the activity has already saved its state.
 */
package com.calsazo.education.activity;

import com.calsazo.education.fragment.TeacherDetailNewFragment;

import mobi.icef1timu511.souti.R;

final class ShowTeacherDetailTask implements Runnable {
    final DetailLoadRunnable owner;

    ShowTeacherDetailTask(DetailLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.activity.teacherDetailFragment == null) {
            owner.activity.teacherDetailFragment = new TeacherDetailNewFragment();
            owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.teacher_detail_activity, owner.activity.teacherDetailFragment).commitAllowingStateLoss();
        }
    }
}
