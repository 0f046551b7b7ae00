/*
 * Shows the user's question list. onCreate places a MyQuestionListFragment in the content frame
 * and hands it the activity's intent extras as its arguments. The title comes from a string
 * resource.
 */
package com.calsazo.education;

import android.content.Context;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.MyQuestionListFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 我的问题列表页面
 */
public class MyQuestionListActivity extends BaseFragmentActivity {

    private MyQuestionListFragment questionListFragment;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        context = this;
        questionListFragment = new MyQuestionListFragment();
        // The commit only schedules the replace, so setArguments below still runs before the
        // fragment is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, questionListFragment).commitAllowingStateLoss();

        // Null when the intent has no extras, in which case the fragment gets null arguments.
        Bundle b = getIntent().getExtras();
        questionListFragment.setArguments(b);
    }

    @Override
    public int titleRes() {
        return R.string.myQuestionList;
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
