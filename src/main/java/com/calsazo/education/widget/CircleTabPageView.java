/*
 * Inflates a three-tab layout in which each tab has a title and an indicator line, and backs it
 * with a ViewPager whose pages come from TabFragmentAdapter. Tab clicks and page swipes both go
 * through selectTab, which changes the page and shows only the matching indicator line. The
 * inflated view is not added to this layout; callers obtain it from getInflatedView.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.adapter.TabFragmentAdapter;

import mobi.icef1timu511.souti.R;

public class CircleTabPageView extends RelativeLayout implements View.OnClickListener{

	private View inflatedView;
	private TabFragmentAdapter pagerAdapter;
	private View[] indicatorLines;
	private TextView[] tabTitles;
	private FragmentActivity activity;

	public ViewPager viewPager;

	private CircleTabPageView(Context context){
		super(context);
	}

	public CircleTabPageView(Context context, String[] titles){
		this(context);

		// The context must be a FragmentActivity, because its support fragment manager feeds the
		// pager adapter.
		activity = (FragmentActivity) context;

		inflatedView = inflate(context, R.layout.tab_learn_circle, null);

		indicatorLines = new View[3];
		indicatorLines[0] = inflatedView.findViewById(R.id.dynamic_line);
		indicatorLines[1] = inflatedView.findViewById(R.id.teacher_line);
		indicatorLines[2] = inflatedView.findViewById(R.id.student_line);

		tabTitles = new TextView[3];
		tabTitles[0] = (TextView) inflatedView.findViewById(R.id.dynamic);
		tabTitles[1] = (TextView) inflatedView.findViewById(R.id.teacher);
		tabTitles[2] = (TextView) inflatedView.findViewById(R.id.student);

		// titles may hold at most three entries, one per tab view; extra entries would index past
		// the arrays.
		for (int i = 0; i < titles.length; i++){
			tabTitles[i].setText(titles[i]);
			tabTitles[i].setOnClickListener(this);
		}

		viewPager = (ViewPager) inflatedView.findViewById(R.id.vPager_learn_circle);
		pagerAdapter = new TabFragmentAdapter(activity.getSupportFragmentManager(), activity);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener2());
		// Keeps all three pages alive when they go off screen.
		viewPager.setOffscreenPageLimit(3); // page缓存数量
	}

	public final View getInflatedView(){
		return inflatedView;
	}

	/**
	 * 切换到指定页，并只显示该页的指示线
	 */
	public final void selectTab(int index){
		// When the page changes, onPageSelected calls this method again with the same index, and
		// that second call only resets the indicator lines.
		viewPager.setCurrentItem(index);
		for (int i = 0; i < tabTitles.length; i++) {
			if (index == i) {
				indicatorLines[i].setVisibility(View.VISIBLE);
			}
			else {
				indicatorLines[i].setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		int index = -1;
		switch (v.getId()){
			case R.id.dynamic:
				index = 0;
				break;

			case R.id.teacher:
				index = 1;
				break;

			case R.id.student:
				index = 2;
				break;

			default:

				break;
		}

		// A click from any view other than the three tab titles passes -1.
		selectTab(index);
	}


	class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}


}
