/*
 * Entry activity that receives WeChat SDK payment responses and passes the outcome to the static
 * mHandler. It registers with an IWXAPI and feeds the launching intent, and any later intent, to
 * handleIntent, which calls onResp. For a response of type 5 with a known lastOrderNo, it saves
 * the order number through PreferenceStore and sends mHandler a message with what 3 and an Intent
 * holding the order and an err string. Other cases only show a toast. Every response ends by
 * finishing the activity.
 */
package com.calsazo.education.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mobi.icef1timu511.souti.R;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    private static WXPayEntryActivity _activity;

    /**
     * Must hold a non-empty order number before a type-5 response arrives; otherwise onResp only
     * shows get_orderno_fail.
     */
    public static String lastOrderNo = "";

    /**
     * Must be non-null whenever a type-5 response with an order number arrives, because
     * sendMessage is called on it directly.
     */
    public static Handler mHandler = null;

    private IWXAPI api;

    private Boolean isok = false;

    private Boolean isfirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        setContentView(R.layout.activity_wxpay);
        HandleIntent(getIntent());

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        // The first resume only clears isfirst; a later resume with no new intent in between
        // finishes the activity.
        if ((!isfirst) && (!isok)) {
            finish();
        }
        super.onResume();
        isfirst = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        isfirst = false;
        isok = true;
        new com.tencent.mm.sdk.modelmsg.f(intent.getExtras());
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent,
                this);
        HandleIntent(intent);
    }

    private void HandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {
            new StringBuilder().append(lastOrderNo).append("   RechargeTCActivity   ").append(resp.errCode);
            if (!TextUtils.isEmpty(lastOrderNo)) {
                Intent intent = new Intent();
                intent.putExtra("order", lastOrderNo);
                // The order number is saved before errCode is checked, so it is stored for failed
                // payments as well.
                PreferenceStore.setOrderNo(this, lastOrderNo);
                if (0 == resp.errCode) {
                    // err is empty on success and the decimal errCode otherwise, so the receiver
                    // tells the outcomes apart by this string; for example, errCode -2 gives "-2".
                    intent.putExtra("err", "");
                    Message message = Message.obtain(mHandler, 3, intent);
                    mHandler.sendMessage(message);
                } else {

                    ToastUtil.showToast((Context) this, getResources().getString(R.string.paid_failed));
                    intent.putExtra("err", new StringBuilder().append("").append(resp.errCode).toString());
                    Message message = Message.obtain(mHandler, 3, intent);
                    mHandler.sendMessage(message);
                }
            } else {
                ToastUtil.showToast((Context) this, getResources().getString(R.string.get_orderno_fail));
            }

        } else {
            ToastUtil.showToast((Context) this, getResources().getString(R.string.paid_failed));
        }
        // On every path, finishes the last-created instance held in _activity.
        _activity.finish();
    }

}
