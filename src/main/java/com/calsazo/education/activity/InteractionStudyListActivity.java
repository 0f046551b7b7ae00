/*
 * Hosts InteractionStudyListFragment and exposes itself through a static instance from onCreate to
 * onDestroy. When a result for request 99 returns, it sends a reply using the teacher and offer
 * ids the fragment holds.
 */
package com.calsazo.education.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.InteractionStudyListFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class InteractionStudyListActivity extends BaseFragmentActivity {

    public static InteractionStudyListActivity instance;

    /**
     * Returns the running screen once onCreate has set it; otherwise null.
     */
    public static InteractionStudyListActivity getInstance() {
        return instance;
    }

    public InteractionStudyListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.interaction_study_list_activity);
        fragment = new InteractionStudyListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.interaction_study_list_activity, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here makes getInstance return null once the screen is gone.
        instance = null;
    }

    @Override
    public int titleRes() {
        return R.string.interaction_study_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 triggers a reply. The result code and data are not checked, so any
        // return from that request sends it.
        if (99 == requestCode) {
            // The ids are read from the fragment at result time, so they must already be set there
            // before the request is launched.
            String teacherId = fragment.teacherId;
            String teacherOfferType = fragment.teacherOfferType;
            String teacherOfferId = fragment.teacherOfferId;
            fragment.sendReply(teacherOfferId, teacherOfferType, teacherId);
        }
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
