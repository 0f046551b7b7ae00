/*
 * Fixed two-page pager: position 0 gives an exercise-subject fragment, every other position gives
 * a collection fragment, and the count is always 2.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.fragment.ExerciseSubjectFragment;
import com.calsazo.education.fragment.MyCollectionFragment;

/**
 * 讲解宝典的两页: 习题集、专题收藏
 */
public final class LearnCirclePagerAdapter extends FragmentPagerAdapter {

    public LearnCirclePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            // A new fragment is built on each call, but FragmentPagerAdapter calls getItem only
            // when the manager has no fragment for that position yet.
            return new ExerciseSubjectFragment();
        }
        return new MyCollectionFragment();
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
