/*
 * Fixed three-page pager whose getItem builds a new NewAreasFragment on each call and sets its
 * area type to the page index.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.SelectAreaActivity;
import com.calsazo.education.fragment.NewAreasFragment;

/**
 * 选择地区的三页: 省份、城市、区 (NewAreasFragment 的 areaType 0、1、2)
 */
public final class AreaPagerAdapter extends FragmentPagerAdapter {
    final SelectAreaActivity activity;

    public AreaPagerAdapter(FragmentManager fm, SelectAreaActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // No instance is kept here, unlike AnswerPagerAdapter, so each call returns a fresh
        // fragment.
        NewAreasFragment fragment = new NewAreasFragment();
        fragment.setAreaType(position);
        return fragment;
    }

    @Override
    public final int getCount() {
        return 3;
    }
}
