/*
 * Builds a four-tab header over a ViewPager that uses the adapter the caller passes in, and shows
 * two count badges when their numbers are above zero. Tapping a tab or calling selectTab moves the
 * pager and shows only that tab's underline. The inflated root is returned by getContentView() for
 * the caller to place.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * 切换tab
 */

public class TabPageViewFour extends RelativeLayout implements View.OnClickListener {

	private FragmentActivity activity;
	private View rootView;
	public ViewPager viewPager;

    TextView addNumView;
    TextView praiseNumView;

	private LinearLayout tabLayout;

    private View[] lines;

    private TabPageViewFour(Context context) {
		super(context);
	}

    private TextView[] tabs;
    private FragmentStatePagerAdapter adapter;

    public TabPageViewFour(Context context, String[] tabNames, final FragmentStatePagerAdapter adapter, int newAddNum, int newPraiseNum) {
        this(context);

        activity = (FragmentActivity) context;
        
        rootView = View.inflate(context, R.layout.tab_pager_four, null);
        
        // The names fill the tabs in order, so more than four names would run past the four-slot
        // arrays.
        int count = tabNames.length;

        tabLayout = (LinearLayout) rootView.findViewById(R.id.tab_layout);

        addNumView = (TextView) rootView.findViewById(R.id.who_add_num);
        praiseNumView = (TextView) rootView.findViewById(R.id.who_praise_num);

        //动态下面的横线数组，分别为动态，老师，学生，通讯录
        lines = new View[4];

        RelativeLayout tabThree = (RelativeLayout) rootView.findViewById(R.id.tab_three);
        lines[0] = rootView.findViewById(R.id.dynamic_line);
        lines[1] = rootView.findViewById(R.id.teacher_line);
        lines[2] = rootView.findViewById(R.id.student_line);
        lines[3] = rootView.findViewById(R.id.address_list_line);

        //动态下面的标签数组，分别为动态，老师，学生，通讯录
        tabs = new TextView[4];

        tabs[0] = (TextView) rootView.findViewById(R.id.dynamic);
        tabs[1] = (TextView) rootView.findViewById(R.id.teacher);
        tabs[2] = (TextView) rootView.findViewById(R.id.student);
        tabs[3] = (TextView) rootView.findViewById(R.id.address_list);

        // With fewer than four names, tab_three is hidden. Tabs past the count get no text or
        // click listener.
        if (count < 4) {
            tabThree.setVisibility(View.GONE);
        }
        
        for (int i = 0; i < count; i++) {
            tabs[i].setText(tabNames[i]);

            tabs[i].setOnClickListener(this);
        }

        // Each badge is shown only for a positive count. Zero or a negative count hides it.
        if (newAddNum > 0) {
            addNumView.setVisibility(VISIBLE);
            addNumView.setText(String.valueOf(newAddNum));
        } else {
            addNumView.setVisibility(GONE);
        }

        if (newPraiseNum > 0) {
            praiseNumView.setVisibility(VISIBLE);
            praiseNumView.setText(String.valueOf(newPraiseNum));
        } else {
            praiseNumView.setVisibility(GONE);
        }

        this.adapter = adapter;

        viewPager = (ViewPager) rootView.findViewById(R.id.vPager_learn_circle);

        viewPager.setAdapter(this.adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
        // Up to four pages are kept on each side of the current one, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
    }

	public final View getContentView() {
        return rootView;
    }

    /**
     * Indexes below zero or not below the adapter's count are ignored, and the -1 from onClick is
     * one of these.
     */
    public final void selectTab(int index) {
        if ((index >= 0) && (adapter != null) && (adapter.getCount() > index)) {
            viewPager.setCurrentItem(index);
            updateLines(index);
        }
    }

    /**
     * Shows the line at index and hides the others with GONE. An index outside 0 to 3 hides all
     * four.
     */
    public final void updateLines(int index) {
        for (int i = 0; i < 4; i++) {
            if (index == i) {
                lines[i].setVisibility(View.VISIBLE);
            } else {
                lines[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        int index = -1;

        switch (view.getId()) {
            case R.id.dynamic:
                index = 0;
                break;
            case R.id.teacher:
                index = 1;
                break;
            case R.id.student:
                index = 2;
                break;
            case R.id.address_list:
                index = 3;
                break;
        }
        
        selectTab(index);
    }
}
