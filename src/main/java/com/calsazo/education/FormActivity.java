/*
 * Base for screens that send one form request: each click is first gated on network availability,
 * subclasses send through submit, and request failures show the server's message. Page resume and
 * pause are also reported to the Umeng analytics agent.
 */
package com.calsazo.education;

import android.app.Activity;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 提交一个表单的页面：点击时先查网络（没有网络时 noNetwork()），有网络才 submit；失败时提示服务器给出的文字；
 * 友盟统计页面时长。
 */
public abstract class FormActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            noNetwork();
            return;
        }
        // The clicked view is passed on so a subclass can tell several buttons apart.
        submit(v);
    }

    /** 有网络时提交 */
    abstract void submit(View v);

    void noNetwork() {
        ToastUtil.show(this, getString(R.string.network_error));
    }

    /** 返回 RESULT_OK 并关闭 */
    final void finishOk() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.show(this, (String) result);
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
