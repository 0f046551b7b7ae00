/*
 * Hosts the private question list in one AllHistoryFragment and refreshes it whenever a
 * SYNC_ACTION broadcast arrives while the screen exists. The receiver lives from onCreate to
 * onDestroy; analytics sessions are opened and closed in onResume and onPause.
 */
package com.calsazo.education;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * The user's own (private) questions: the photographed questions kept on the phone. When the home
 * screen has synced them with the server (SYNC_ACTION), the list is loaded again.
 */
public class PrivateQuestionManageActivity extends BaseFragmentActivity {
    public static final String SYNC_ACTION = "com.calsazo.education.PRIVATE_QUESTION_SYNC";

    AllHistoryFragment historyFragment;
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The commit below is not immediate, so a broadcast may come before the fragment is
            // attached; isAdded skips it then.
            if (historyFragment != null && historyFragment.isAdded()) {
                AllHistoryFragment.handleRefresh(historyFragment, AllHistoryFragment.REQUEST_REFRESH);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        historyFragment = new AllHistoryFragment();
        // commitAllowingStateLoss does not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, historyFragment)
                .commitAllowingStateLoss();
        registerReceiver(syncReceiver, new IntentFilter(SYNC_ACTION));
    }

    @Override
    public int titleRes() {
        return R.string.private_question_manage;
    }

    @Override
    protected void onDestroy() {
        // Must pair with the register in onCreate: unregistering a receiver that was never
        // registered throws, and skipping it leaks the receiver.
        unregisterReceiver(syncReceiver);
        super.onDestroy();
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
