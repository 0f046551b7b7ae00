/*
 * Pager adapter with a fixed page count. Each AnswerFragment is created the first time its page is
 * asked for, given the whole answer list and its own page index, and cached in an array, so later
 * calls return the same instance.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.fragment.AnswerFragment;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 搜题结果的答案页, 每页一个 AnswerFragment; 同一页总是同一个 fragment (题目详情页用 getItem 取当前页).
 */
public final class AnswerPagerAdapter extends FragmentPagerAdapter {
    private final AnswerFragment[] fragments;
    private final ArrayList<JSONObject> answers;

    public AnswerPagerAdapter(FragmentManager fm, int count, ArrayList<JSONObject> answers) {
        super(fm);
        // The count fixes the number of pages; a position outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException in getItem.
        this.fragments = new AnswerFragment[count];
        this.answers = answers;
    }

    @Override
    public final Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = AnswerFragment.newInstance();
            fragments[position].setData(answers, position);
        }
        return fragments[position];
    }

    /**
     * Goes through getItem, so asking for a page not yet shown creates its fragment and caches it.
     */
    public final AnswerFragment getFragment(int position) {
        return (AnswerFragment) getItem(position);
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }
}
