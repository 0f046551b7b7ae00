/*
 * Hosts the user's asked-question list: onCreate inflates the layout, keeps references to the list
 * and empty-state containers, and places an AnswerEarnScoreFragment set to list type 3 into the
 * list container. The last created instance is kept in a static field from onCreate until
 * onDestroy. The resume flag is set in onResume and cleared in onStop. Both the title-bar left
 * button and the system back key end the screen through finishWithResult, so the caller gets
 * result code 103 either way.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.AnswerEarnScoreFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class MyAskListActivity extends BaseFragmentActivity {

    private AnswerEarnScoreFragment answerEarnScoreFragment;

    /**
     * Public and assigned in onCreate, so they are null before onCreate runs.
     */
    public RelativeLayout myAskListLayout;
    public RelativeLayout myAskEmptyLayout;

    /**
     * Static handle to the last created instance, set in onCreate and cleared in onDestroy, so it
     * is null whenever no instance is alive.
     */
    private static MyAskListActivity instance;

    private TextView rightBtnNumberTip;

    /**
     * True from onResume until onStop, so it stays true while the screen is paused but still
     * partly visible.
     */
    private boolean isResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.myask);

        myAskListLayout = (RelativeLayout) findViewById(R.id.my_ask_list);
        myAskEmptyLayout = (RelativeLayout) findViewById(R.id.my_ask_empty_new);

        answerEarnScoreFragment = new AnswerEarnScoreFragment();
        // The list type must be set before the transaction below runs, so the fragment has it when
        // it attaches.
        answerEarnScoreFragment.listType = 3;
        // The replace is only scheduled here, and allowing state loss means it does not throw if
        // the state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.my_ask_list, answerEarnScoreFragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.my_ask_list;
    }

    @Override
    public int rightBtnRes() {
        return 0;
    }

    @Override
    public int rightBtnClickRes() {
        return 0;
    }

    @Override
    public void onRightClicked() {
        // The flag is reset before the message list opens at section 1.
        MessageListActivity.sectionChanged = false;
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("section", 1);
        startActivity(intent);
    }

    @Override
    public void initCustom(View view) {
        // The custom title view may be null, in which case the tip view stays unset.
        if (view != null) {
            rightBtnNumberTip = (TextView) view.findViewById(R.id.right_btn_number_tip);
        }
    }

    @Override
    public void onLeftClicked() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Single exit used by both back paths, so result code 103 is always set before finish.
     */
    private void finishWithResult() {
        setResult(103);
        finish();
    }
}
