/*
 * Shows a horizontally scrolling strip of tabs bound to a NewEducationFragment and styles the
 * selected tab. setFragment builds the tabs from the fragment's title and then calls updateTabs.
 * updateTabs records the selection, tells the fragment through showHistoryTab, restyles every tab
 * and posts a runnable for the selected one. tabSelector holds that pending runnable: it is
 * replaced on each selection, re-posted on attach and removed on detach. onMeasure also calls
 * updateTabs when an exact width changes, so the fragment must be bound before that happens.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.NewEducationFragment;

import mobi.icef1timu511.souti.R;

public class TabPageIndicator2 extends HorizontalScrollView
{
  private static final CharSequence emptyTitle = "";
  private IcsLinearLayout tabStrip;
  private OnClickListener tabClickListener;
  private int selectedIndex;
  Runnable tabSelector;
  private int maxTabWidth;
  private NewEducationFragment fragment;

  /**
   * Calls the superclass with a null context and never creates the tab strip, so tabStrip stays
   * null.
   */
  protected TabPageIndicator2()
  {
    super(null);
  }

  // Used by the layout inflater; the tab strip is the only child.
  public TabPageIndicator2(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    this.tabStrip = new IcsLinearLayout(context);
    addView(this.tabStrip, new LayoutParams(-2, -1));
  }

  /**
   * Clears the pending tab selector on the given indicator and always returns null.
   */
  static Runnable access$2400(TabPageIndicator2 indicator)
  {
    indicator.tabSelector = null;
    return null;
  }

  public final void setCurrentItem(int index)
  {
    this.selectedIndex = index;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    // 1073741824 is View.MeasureSpec.EXACTLY and -2147483648 is AT_MOST; only an exact width makes
    // the content fill the viewport.
    boolean isFillWidth = widthMode == 1073741824;
    setFillViewport(isFillWidth);
    int childCount = this.tabStrip.getChildCount();
    // With a bounded width of 1000, three or more tabs give a maxTabWidth of 400, two tabs give
    // 500, and one tab or an unspecified width gives -1.
    if ((childCount > 1) && ((widthMode == 1073741824) || (widthMode == -2147483648)))
      if (childCount > 2)
        this.maxTabWidth = ((int)(0.4F * View.MeasureSpec.getSize(widthMeasureSpec)));
      else
        this.maxTabWidth = (View.MeasureSpec.getSize(widthMeasureSpec) / 2);
    else
      this.maxTabWidth = -1;
    // Width is read before and after measuring, so tabs are restyled only when an exact width
    // really changes, for example from 0 on the first pass.
    int oldWidth = getMeasuredWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int newWidth = getMeasuredWidth();
    if ((isFillWidth) && (oldWidth != newWidth))
    {
      int curSelection = this.selectedIndex;
      updateTabs(curSelection);
    }
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();

    // Re-posts a pending selection on attach; detaching removes it so it does not run while the
    // view is off the window.
    if (this.tabSelector != null)
      post(this.tabSelector);
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.tabSelector != null)
      removeCallbacks(this.tabSelector);
  }

  public final void setFragment(NewEducationFragment fragment)
  {
    this.fragment = fragment;
    // Only one tab is built, from the fragment's single title, and a null title shows as empty.
    int tabCount = 1;
    this.tabStrip.removeAllViews();
    for (int i = 0; i <= tabCount - 1; i++)
    {
      CharSequence title = this.fragment.getTitle();
      if (title == null)
        title = emptyTitle;

      RelativeLayout llTabView = (RelativeLayout)
    		  ((LayoutInflater)getContext().getSystemService("layout_inflater"))
    		  .inflate(R.layout.ics_tabview, null);
      ImageView imageView = (ImageView)llTabView.findViewById(R.id.text_icon);
      TextView textView = (TextView)llTabView.findViewById(R.id.text);
      // The tag stores the tab's index, and the first tab starts with the selected calendar icon.
      llTabView.setTag(Integer.valueOf(i));
      llTabView.setFocusable(true);
      llTabView.setOnClickListener(this.tabClickListener);
      textView.setText(title);
      if (i == 0)
    	  imageView.setImageResource(R.drawable.perm_group_calendar_selected);
      else
          imageView.setImageResource(R.drawable.perm_group_camera_selected);
      // Zero width with weight 1 makes the tabs share the strip's width equally.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1.0F);
      this.tabStrip.addView(llTabView, lp);
    }
    // Only indices above tabCount are reset, so 5 becomes 0 while 1 is kept.
    if (this.selectedIndex > tabCount)
       this.selectedIndex = 0;
    updateTabs(this.selectedIndex);
    requestLayout();
  }

  private void updateTabs(int curSelection)
  {
	  // Reached from onMeasure before setFragment, this throws.
	  if (this.fragment == null) {
		  throw new IllegalStateException("NewEducationFragment has not been bound.");
	  }
	  this.selectedIndex = curSelection;
	  this.fragment.showHistoryTab(this.selectedIndex);
	  int childCount = this.tabStrip.getChildCount();
	  for (int i = 0; i <= childCount - 1; i++)
  	  {
  		 View tabView = this.tabStrip.getChildAt(i);
  		 boolean isSelected = i == curSelection;
  		 tabView.setSelected(isSelected);
  		 RelativeLayout llTabView = (RelativeLayout)tabView;
  		 TextView textView = (TextView)llTabView.findViewById(R.id.text);
  		 ImageView imageView = (ImageView)llTabView.findViewById(R.id.text_icon);
  		 View divider = tabView.findViewById(R.id.content_divider);
  		 View dotView = tabView.findViewById(R.id.content_round);
  		 if (isSelected == true)
  		 {
  			// Any selector already posted is cancelled before a new j for the selected tab is
  			// posted, so at most one is pending.
  			View focusChild = this.tabStrip.getChildAt(curSelection);
  			if (this.tabSelector != null) {
  				removeCallbacks(this.tabSelector);
  			}
  			this.tabSelector = new j(this, focusChild);
  			post(this.tabSelector);
   			textView.setTextColor(getContext().getResources().getColor(R.color.ics_tab_text));
   			divider.setBackgroundResource(R.drawable.ics_divider_sel);
   			dotView.setBackgroundResource(R.drawable.ics_div_round_selected);
   			if (i == 0)
   				imageView.setImageResource(R.drawable.perm_group_calendar_selected);
   			else
   				imageView.setImageResource(R.drawable.perm_group_camera_selected);

  		 }
  		 else
		 {
   			// Unselected tabs get gray text, the plain divider, the unselected dot and the normal
   			// icons.
   			textView.setTextColor(getContext().getResources().getColor(R.color.ics_tab_text_gray));
   			divider.setBackgroundResource(R.drawable.ics_divider);
   			dotView.setBackgroundResource(R.drawable.ics_div_round_unselected);
			if (i == 0)
				imageView.setImageResource(R.drawable.perm_group_calendar_normal);
			else
				imageView.setImageResource(R.drawable.perm_group_camera_normal);

		 }
  	  }
  }
}
