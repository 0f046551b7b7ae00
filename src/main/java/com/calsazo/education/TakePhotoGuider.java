/*
 * Full-screen hint screen shown without the action bar. Tapping its root view closes it with a
 * fade, and analytics session tracking follows resume and pause.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * How to photograph a question, shown over the camera; a tap anywhere goes back to the camera.
 */
public class TakePhotoGuider extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_guider);
        // The activity is its own click listener, and only this view is registered, so every click
        // closes it.
        findViewById(R.id.take_photo_guider).setOnClickListener(this);
    }

    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    @Override
    public void onClick(View v) {
        finish();
        // Runs right after finish to replace the default closing animation with a fade over a held
        // screen.
        overridePendingTransition(R.anim.fade, R.anim.hold);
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
