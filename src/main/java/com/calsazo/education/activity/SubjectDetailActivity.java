/*
 * Hosts a SubjectDetailFragment for one item whose id and author flag come from the launching
 * intent, and passes activity results on to the fragment's input view. A result for request code
 * 999 that comes back OK with the extra "accept" equal to "true" makes the fragment reload its
 * replies from page 1. Back and the left button both hide the input before finishing.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.SubjectDetailFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SubjectDetailActivity extends BaseFragmentActivity implements ResultCallback {
    public String detailId;
    public SubjectDetailFragment fragment;
    /**
     * Because this is static, one value is shared by every instance; it decides which of two
     * titles titleRes returns.
     */
    public static boolean isAskMode = false;
    public boolean hasAnswered = false;
    public String  author      = "false";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.subject_detail);
        fragment = new SubjectDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.subject_detail, fragment)
                                   .commitAllowingStateLoss();

        Intent intent = getIntent();
        author = intent.getStringExtra("author");
        detailId = intent.getStringExtra("_id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the input view first, whatever its request code.
        fragment.inputView.onActivityResult(requestCode, resultCode, data);
        if (999 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String offered = data.getExtras().getString("accept");
                // Comparing from the literal side means an absent "accept" string just skips the
                // reload.
                if ("true".equals(offered)) {
                    fragment.currentPage = 1;
                    fragment.loadReplies(1, fragment.currentPage, detailId);
                }
            }
        }
    }

    @Override
    public int titleRes() {
        if (isAskMode)
            return R.string.ask_detail;
        return R.string.subject_detail;
    }

    @Override
    public final void onSuccess(Object object) {

    }

    @Override
    public final void onFailure(Object object) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClicked() {
        closeDetail();
    }

    @Override
    public void onBackPressed() {
        closeDetail();
    }

    private void closeDetail() {
        // Hides the input before finishing, for both the back key and the left button.
        fragment.inputView.hideInput();
        finish();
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
