/*
 * Inflates a subclass layout, lets the subclass bind views, optionally wires a TopBar found in
 * that layout, then registers itself with the host MyBaseActivity. The add helpers build left,
 * title and right views but install them only after onCreateView has found the top bar, so calls
 * belong in onTopBarReady or later.
 */
package com.calsazo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsazo.education.widget.TopBar;
import com.calsazo.education.widget.TopBarListener;

import mobi.icef1timu511.souti.R;

/**
 * 上下文之间数据传递通过MyBaseActivity在中间传递
 *
 */
public abstract class MyBaseFragment extends Fragment implements FragmentCallback, TopBarListener {
  
  private TopBar topBar = null;

  protected abstract int getLayoutId();
  
  protected abstract boolean useTopBar();
  
  protected abstract void onTopBarReady();
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);

    // Runs before the top bar lookup, so views bound here cannot use topBar yet.
    initView(view);
    
    if(useTopBar()) {
      // With useTopBar true the layout must contain a TopBar with id top_bar, or setListener
      // throws a NullPointerException.
      topBar =  (TopBar) view.findViewById(R.id.top_bar);
      topBar.setListener(this);
      // Called after the listener is set, so the subclass can add bar views here with the helpers
      // below.
      onTopBarReady();
    }
    
    
    // The host must be a MyBaseActivity or the cast throws, and the last fragment to create its
    // view becomes the host's callback.
    MyBaseActivity activity = (MyBaseActivity) getActivity();
    activity.setCallback(this);
    
    return view;

  }

  protected abstract void initView(View view);

  @Override
  public void onTopBarLeftClick(View v) {
    
  }

  @Override
  public void onTopBarRightClick(View v) {
    
  }
  
  
  /**
   * 添加左边按钮
   */
  public final void addLeftButton() {
    FragmentActivity activity = getActivity();
    TextView view = new TextView(activity);
    view.setBackgroundResource(R.drawable.title_lback_button);
    view.setGravity(Gravity.CENTER);
    view.setText(null);
    if(topBar != null) {
      // Tags 1, 2 and 3 mark the left, title and right views placed on the top bar.
      view.setTag(Integer.valueOf(1));
      topBar.setLeftView(view);  
    }
    
  }

  /**
   * 添加标题
   */
  public final View addTitleView(String title) {
    int layoutId = R.layout.title_textview;
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    TextView titleView = (TextView) inflater.inflate(layoutId, null);
    titleView.setTextColor(0xFFFFFFFF);
    if(titleView instanceof TextView) {
      TextView tmpTitle = (TextView) titleView;
      tmpTitle.setText(title);
    }
    
    if(titleView != null && topBar != null) {
      titleView.setTag(Integer.valueOf(2));
      topBar.setMiddleView(titleView);
    }
    // The inflated title view is returned whether or not a top bar exists.
    return titleView;
  }
  
  
  /**
   * 添加右边文字
   */
  public final View addRightTextView(String title) {
    FragmentActivity activity = getActivity();
    //设置右边按钮
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    
    TextView mRightBtn = new TextView(activity);
    mRightBtn.setTextColor(0xFFFFFFFF);
    mRightBtn.setLayoutParams(params);
    mRightBtn.setText(title);

    
    if(topBar != null) {
      mRightBtn.setTag(Integer.valueOf(3));
      topBar.setRightView(mRightBtn);
    }
    // As with the title, the view is returned even when there is no top bar to hold it.
    return mRightBtn;
  }


}
