/*
 * Hosts CoursewareDetailFragment in the R.id.courseware_detail container, titled by
 * R.string.courseware_detail, and reports session analytics on resume and pause.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.CoursewareDetailFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 课件详情
 */
public class CoursewareDetailActivity extends BaseFragmentActivity {

    private CoursewareDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_detail_activity);
        detailFragment = new CoursewareDetailFragment();// 课件详情fragment
        // A fresh fragment replaces whatever the container holds on every onCreate.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.courseware_detail, detailFragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.courseware_detail;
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
