/*
 * Hosts a single fragment in base_container, installing the one from createFragment only when
 * fragment_container is empty, so a fragment the FragmentManager restores after recreation is kept
 * rather than duplicated. It registers with NetWorkObserverRegistry in onCreate and unregisters in
 * onDestroy, and fragments pass themselves to setCallback when their views are created.
 */
package com.calsazo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.calsazo.education.widget.TopBar;
import com.calsazo.education.widget.TopBarListener;

import java.util.Observable;
import java.util.Observer;

import mobi.icef1timu511.souti.R;

public abstract class MyBaseActivity extends FragmentActivity implements TopBarListener, Observer {


  private FragmentCallback callback;
  
  private TopBar topBar = null;
  
  protected abstract Fragment createFragment();
  
  public void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate and setContentView, because a window feature cannot be
    // requested once content has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.base_container);
    
    FragmentManager manager = getSupportFragmentManager();
    if (manager.findFragmentById(R.id.fragment_container) == null) {
      FragmentTransaction ft = manager.beginTransaction();
      ft.replace(R.id.fragment_container, createFragment());
      // Allowing state loss avoids an exception if the commit happens after the activity's state
      // has been saved.
      ft.commitAllowingStateLoss();
    }
    NetWorkObserverRegistry.init();
	  NetWorkObserverRegistry.register(this);
  }
  
  protected void onDestroy() {
		super.onDestroy();
		NetWorkObserverRegistry.init();
		NetWorkObserverRegistry.unregister(this);
	}
  /**
   * 被观察者的回调
   */
  @Override
  public void update(Observable observable, Object data) {
    
    
  }

  public final void setCallback(FragmentCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onTopBarLeftClick(View v) {
    
  }

  @Override
  public final void onTopBarRightClick(View v) {

    
  }
  
  protected void onResume() {
    super.onResume();
  }
  
}
