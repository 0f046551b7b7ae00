/*
 * Hosts a three-tab picker for province, city and district, starting on the province tab. onCreate
 * copies the three names from the intent, builds the tab view over an AreaPagerAdapter that gets
 * this activity, and places its content first in the root layout. The public name, code, loaded
 * and selected fields are not changed in this class beyond the three names from the intent.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.AreaPagerAdapter;
import com.calsazo.education.widget.TabPageViewLearnCircle;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SelectAreaActivity extends BaseFragmentActivity {
    public String province; //省名字
    public String city; //城市名字
    public String district;//县区
    public int provinceCode;
    public int cityCode;
    public int districtCode;
    public boolean cityLoaded, districtLoaded;
    private ViewGroup rootView;
    private String[] tabTitles = {"省份", "城市", "区"};
    public TabPageViewLearnCircle tabView;
    private AreaPagerAdapter pagerAdapter;
    
    public boolean provinceSelected = false;
    public boolean citySelected = false, districtSelected = false;
    
    /**
     * The names may be null when the intent does not carry them, because getStringExtra returns
     * null for a missing key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        
        rootView = (ViewGroup)View.inflate(this, R.layout.rank_list_activity, null);
        pagerAdapter = new AreaPagerAdapter(getSupportFragmentManager(), this);
        tabView = new TabPageViewLearnCircle(this, tabTitles, pagerAdapter);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Index 0 puts the tab content behind the other children of the inflated layout.
        rootView.addView(tabView.getContentView(), 0, lp);
        tabView.selectPage(0);
        setContentView(rootView);
        
        mTitleTv.setText("选择地区");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
      super.onDestroy();
    }
}
