/*
 * Shows a feed for either the current user or a friend, chosen by the "isme" extra. startDynamic
 * packs the flag and the friend item into the intent. onCreate reads them back, sets the title and
 * the fragment type (5 for the user's own feed, 4 for a friend's), and attaches the fragment. Only
 * the friend case passes the item on to the fragment.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.LearnCircleDynamicFragment;
import com.calsazo.education.model.RankListItem;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class MyDynamicActivity extends BaseFragmentActivity {
    private LearnCircleDynamicFragment dynamicFragment;
    private boolean isMe;
    private RankListItem friendDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to false and null, so a bare intent opens the friend branch
        // with a null item.
        isMe = this.getIntent().getBooleanExtra("isme", false);
        friendDetail = (RankListItem) this.getIntent().getSerializableExtra("frienddetail");
        setContentView(R.layout.my_dynamic_list_activity);
        dynamicFragment = new LearnCircleDynamicFragment();
        // Type 5 is the user's own feed. Type 4 is a friend's feed and also receives the friend
        // item.
        if (isMe) {
            mTitleTv.setText("我的动态");
            dynamicFragment.setType(5);
        } else {
            mTitleTv.setText("好友动态");
            dynamicFragment.setType(4);
            dynamicFragment.setRankItem(friendDetail);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dynamic_list, dynamicFragment).commitAllowingStateLoss();
    }

    public static void startDynamic(Context mContext, boolean isMe, RankListItem item) {
        // The context is cast to Activity, so calling this with a non-Activity context throws
        // ClassCastException.
        Intent dynamicIntent = new Intent((Activity) mContext, MyDynamicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isme", isMe);
        // The item is stored even when isMe is true, where it may be null; onCreate then ignores
        // it.
        bundle.putSerializable("frienddetail", item);
        dynamicIntent.putExtras(bundle);
        ((Activity) mContext).startActivity(dynamicIntent);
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
