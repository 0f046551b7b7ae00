/*
 * Three-tab header where each tab click moves the pager to that page, colours the chosen tab b1
 * and colours the rest G2.
 */
package com.calsazo.education.widget;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * Tab页面视图。
 */
public class TabPageViewThree extends RelativeLayout implements View.OnClickListener {
	private FragmentActivity activity;
	private TextView[] tabTexts;
	public ViewPager pager;

	protected TabPageViewThree() {
		super(null);
	}
	
	/**
	 * Relies on activity, tabTexts and pager having been set. The colour loop covers every entry
	 * in tabTexts.
	 */
	private void selectTab(int index){
		pager.setCurrentItem(index);
		for (int i = 0; i < tabTexts.length; i++) {
			if(index == i){
				tabTexts[i].setTextColor(activity.getResources().getColor(R.color.b1));
			}else{
				tabTexts[i].setTextColor(activity.getResources().getColor(R.color.G2));
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// whoAdd, whoPraise and myAddress map to pages 0, 1 and 2; other ids are ignored.
		case R.id.whoAdd: {
			selectTab(0);
			break;
		}
		case R.id.whoPraise: {
            selectTab(1);
			break;
		}
		case R.id.myAddress: {
            selectTab(2);
			break;
		}
		}
	}
	
}
