/*
 * Builds a two-tab pager from tab_page_view, with buttons that switch pages and an underline and
 * text color that show the active tab. The left fragment is created when the view is built; the
 * right one is created by the FragmentCreator the first time that tab is chosen. The inflated root
 * is not added to this view, so callers place getContentView() themselves.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsazo.education.adapter.TabFragmentAdapter2;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 切换tab
 */

public class TabPageView extends RelativeLayout implements View.OnClickListener {

	private FragmentActivity activity;
	private View rootView;
	
	private Button leftButton;
	private Button rightButton;
	private View leftLine;
	private View rightLine;
	public View selector;

    public ViewPager viewPager;
	ArrayList<Fragment> fragments;
    public ImageView indicator;

    TabFragmentAdapter2 adapter;
	
	private Fragment leftFragment;
    Fragment rightFragment;

    protected FragmentCreator fragmentProvider;

	private TabPageView(Context context) {
		super(context);
	}

    /**
     * 不添加view
     * @param context
     * @param fragmentProvider
     */
    private TabPageView(Context context, FragmentCreator fragmentProvider) {
        // The context must be a FragmentActivity, because the cast fails otherwise and its support
        // FragmentManager backs the adapter.
        this(context);

        activity = (FragmentActivity) context;

        
        this.fragmentProvider = fragmentProvider;
        
        rootView = View.inflate(context, R.layout.tab_page_view, null);
        leftButton = (Button) rootView.findViewById(R.id.btn_left);
        rightButton = (Button) rootView.findViewById(R.id.btn_right);
        leftLine = rootView.findViewById(R.id.view_left_line);
        rightLine = rootView.findViewById(R.id.view_right_line);
        selector = rootView.findViewById(R.id.tab_selector);
        
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The pager and adapter are set up only when a provider exists and it returns a left
        // fragment.
        if (fragmentProvider != null) {
            viewPager = (ViewPager) rootView.findViewById(R.id.vPager);

            fragments = new ArrayList<Fragment>();

            leftFragment = fragmentProvider.createFragment(true);
            if (leftFragment != null) {
                fragments.add(leftFragment);

                FragmentManager fm = activity.getSupportFragmentManager();
                adapter = new TabFragmentAdapter2(fm, fragments);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
                viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            }
        }
    }

	public TabPageView(Context context, String leftTabName, String rightTabName, FragmentCreator fragmentProvider) {
        this(context, fragmentProvider);
        
        
        leftButton.setText(leftTabName);
        rightButton.setText(rightTabName);
    }

	public final View getContentView() {
        return rootView;
    }

    /**
     * Goes through performClick, so the same onClick path runs as for a tap.
     */
    public final void selectTab(boolean isSelectLeft) {
        if (isSelectLeft) {
            leftButton.performClick();
        } else {
            rightButton.performClick();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
			case R.id.btn_left:
                // For the right tab, the page is chosen before switchTab() may create the right
                // fragment. switchTab() then selects page 1 again after adding it.
                viewPager.setCurrentItem(0);
                switchTab(true);
				break;
			case R.id.btn_right:
                viewPager.setCurrentItem(1);
                switchTab(false);
				break;
		}

    }
    
    
    final void switchTab(boolean isLeftPage) {
        if (isLeftPage) {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
            leftButton.setTextColor(this.getResources().getColor(R.color.black));
            rightButton.setTextColor(this.getResources().getColor(R.color.G1));

        } else {
            // The right fragment is created once, appended as page 1, and the adapter is told the
            // list changed.
            if (rightFragment == null && fragmentProvider != null) {
                rightFragment = fragmentProvider.createFragment(false);
                fragments.add(rightFragment);
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(1);
            }

            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            leftButton.setTextColor(this.getResources().getColor(R.color.G1));
            rightButton.setTextColor(this.getResources().getColor(R.color.black));
        }
    }
}
