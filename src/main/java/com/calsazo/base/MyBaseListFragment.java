/*
 * A list fragment base that inflates the subclass layout, wires an optional TopBar with id top_bar
 * to this fragment as its listener, and registers itself as the host's callback, so it must be
 * hosted by a MyBaseActivity; unlike MyBaseFragment it has no initView or onTopBarReady step.
 */
package com.calsazo.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsazo.education.widget.TopBar;
import com.calsazo.education.widget.TopBarListener;

import mobi.icef1timu511.souti.R;

public abstract class MyBaseListFragment extends ListFragment implements FragmentCallback, TopBarListener {

  private TopBar topBar = null;

  protected abstract int getLayoutId();
  
  protected abstract boolean useTopBar();
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);

    if(useTopBar()) {
      topBar =  (TopBar) view.findViewById(R.id.top_bar);
      topBar.setListener(this);
      
    }
    
    MyBaseActivity activity = (MyBaseActivity) getActivity();
    activity.setCallback(this);
    
    return view;

  }
}
