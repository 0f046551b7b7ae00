/*
 * Fixed three-page pager adapter: each page is a new NewSchoolFragment whose areaType equals the
 * page position.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.SelectSchoolActivity;
import com.calsazo.education.fragment.NewSchoolFragment;

/**
 * 选择学校的三页: 小学、初中、高中 (NewSchoolFragment 的 areaType 0、1、2)
 */
public final class SchoolPagerAdapter extends FragmentPagerAdapter {
    final SelectSchoolActivity activity;

    public SchoolPagerAdapter(FragmentManager fm, SelectSchoolActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        NewSchoolFragment fragment = new NewSchoolFragment();
        // FragmentPagerAdapter calls getItem only for pages that have no fragment yet, so areaType
        // must be set here, before the fragment is returned.
        fragment.setAreaType(position);
        return fragment;
    }

    @Override
    public final int getCount() {
        return 3;
    }
}
