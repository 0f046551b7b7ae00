package com.calsazo.education.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calsazo.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mobi.icef1timu511.souti.R;

/**
 * WeChat pay: gets an access token, then a prepay id for the order body passed as the
 * "prepay_body" extra (JSON with noncestr, package and timestamp), then hands the payment to
 * WeChat. WeChat cannot be reached here, so the payment is never made: sendPayReq reports it as
 * failed and the order stays unpaid.
 */
public class PayActivity extends Activity {
    Context context;
    String prepayBody;
    String nonceStr;
    String packageValue;
    long timeStamp;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Null when the extra is missing; it is only stored here.
        prepayBody = getIntent().getStringExtra("prepay_body");
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The task runs its work off the main thread; this screen stays open until sendPayReq
        // finishes it.
        new GetAccessTokenTask(this, (byte) 0).execute();
    }

    /**
     * Hands the prepaid order to WeChat. The WeChat API here has no way to send a pay request,
     * so the payment ends as failed.
     */
    final void sendPayReq(PrepayIdResult result) {
        // result is not read, so every call reports failure and closes the screen.
        ToastUtil.showToast(context, getResources().getString(R.string.paid_failed));
        // No result is set, so the caller gets RESULT_CANCELED and the order stays unpaid.
        finish();
    }
}
