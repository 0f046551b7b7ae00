/*
 * Hosts CoursewarePurchaseListFragment in the R.id.courseware_purchase_list_activity container,
 * titled by R.string.courseware_purchase_list, and reports session analytics on resume and pause.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 购买课件
 */
public class CoursewarePurchaseListActivity extends BaseFragmentActivity {

    private CoursewarePurchaseListFragment purchaseListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_purchase_list_activity);
        // 购买课件列表
        purchaseListFragment = new CoursewarePurchaseListFragment();
        // Each onCreate puts a new list fragment into the container. commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.courseware_purchase_list_activity, purchaseListFragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.courseware_purchase_list;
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

}
