/*
 * Lists the user's friends in a FindFriendFragment set to mode 3. The fragment is marked visible
 * at creation, so it loads straight away. startFriendList passes a friend count string that
 * onCreate stores in the public friendsCount field.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.FindFriendFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 我的好友列表页面
 */
public class MyFriendListActivity extends BaseFragmentActivity {

    private FindFriendFragment friendFragment;

    /**
     * Taken from the "friends_count" extra in onCreate. It is null when the extra is absent.
     */
    public String friendsCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_list);
        friendsCount = getIntent().getStringExtra("friends_count");
        friendFragment = new FindFriendFragment();
        // Mode 3 selects the friend-list behaviour of the shared fragment; the nearby screen uses
        // mode 2 instead.
        friendFragment.setMode(3);
        // Not a pager page: the list is shown at once, so it loads when created.
        friendFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.my_friend_list, friendFragment).commitAllowingStateLoss();
    }

    @Override
    public String title() {
        return "好友";
    }

    /**
     * The context must be an Activity because it is cast before startActivity.
     */
    public static void startFriendList(Context context, String friendCount) {
        Intent intent = new Intent((Activity) context, MyFriendListActivity.class);
        intent.putExtra("friends_count", friendCount);
        ((Activity) context).startActivity(intent);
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
