/*
 * Entry activity that receives WeChat SDK responses. It registers the app with an IWXAPI and
 * passes the launching intent, and any later intent, to handleIntent, which reports back through
 * onReq and onResp. On a zero error code, the static shareType picks the EventBus event to post: a
 * CountUpdateEvent for 1 and a ShareEvent for 2. The activity then finishes in every case.
 */
package com.calsazo.education.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.event.CountUpdateEvent;
import com.calsazo.education.event.ShareEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    /**
     * Static, so it keeps the last value assigned to it across instances; a value other than 1 or
     * 2 posts no event.
     */
    public static int shareType;

    /**
     * Holds the most recently created instance; onResp finishes this one rather than the receiver,
     * and the two differ only if another instance was created later.
     */
    private static WXEntryActivity instance;

    public static String orderNo = "";

    public static Handler handler = null;

    private IWXAPI api;

    private Boolean isOk = false;

    private Boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_wxpay);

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
        // The first resume only clears isFirst; a later resume with no new intent in between
        // finishes the activity, so returning to it without a response closes it.
        if ((!isFirst) && (!isOk)) {
            finish();
        }
        super.onResume();
        isFirst = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        isFirst = false;
        isOk = true;
        new com.tencent.mm.sdk.modelmsg.f(intent.getExtras());
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent,
                this);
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
        switch (resp.errCode) {
            case 0:
                switch (shareType) {
                    case 1:
                        CountUpdateEvent countUpdateEvent = new CountUpdateEvent();
                        countUpdateEvent.position = -1;
                        // The share count rises by one and the reply count is left unchanged.
                        countUpdateEvent.shareDelta = 1;
                        countUpdateEvent.praiseState = -1;
                        countUpdateEvent.replyDelta = 0;
                        EventBus.getDefault().post(countUpdateEvent);
                        instance.finish();
                        return;
                    case 2:
                        EventBus.getDefault().post(new ShareEvent());
                        instance.finish();
                        return;
                }
                break;
            default:
                break;
        }
        // Non-zero error codes, and success with any other shareType, fall through to here and
        // also finish.
        instance.finish();
    }


}
