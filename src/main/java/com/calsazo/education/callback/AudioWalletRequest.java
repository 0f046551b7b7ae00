/*
 * Builds form parameters for the audio-wallet list and detail endpoints and posts them through
 * ActivityHelper. Each call wraps a fresh AudioWalletListHandler or AudioWalletDetailHandler, both
 * given this object, inside an XXBHttpResponseHandler, so replies come back to this request's
 * listener. The sync flag picks SyncHttpClient, which runs the request on the calling thread, or
 * AsyncHttpClient.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.XXBHttpResponseHandler;

public class AudioWalletRequest extends BaseController {

    static final String TAG = AudioWalletRequest.class.getSimpleName();

    public AudioWalletRequest(Context context) {
        super(context);
    }

    public final void fetchWalletList(boolean sync, int paytype, int pageNo) {
        RequestParams rq = new RequestParams();
        // Page size is fixed at 10; pageNo picks which page the server returns.
        rq.put("count", 10);
        rq.put("pageno", pageNo);
        rq.put("paytype", paytype);
        XXBHttpResponseHandler rs = new XXBHttpResponseHandler(context, new AudioWalletListHandler(this));
        if (sync) {
            ActivityHelper.post(new SyncHttpClient(false, 80, 443), context, "https://pay.service.example/payment/api/audiowalletlist",
                    rq, rs);
        } else {
            ActivityHelper.post(new AsyncHttpClient(false, 80, 443), context, "https://pay.service.example/payment/api/audiowalletlist",
                    rq, rs);
        }
    }


    public final void fetchWalletDetail(boolean sync, int paytype, long month, int pageNo) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("month", month);
        requestParams.put("paytype", paytype);
        // pageNo is not sent to the server here; it is only handed to the detail handler.
        XXBHttpResponseHandler phi = new XXBHttpResponseHandler(context, new AudioWalletDetailHandler(this, pageNo));

        if (sync) {
            ActivityHelper.post(new SyncHttpClient(false, 80, 443), context,
                    "https://pay.service.example/payment/api/audiowalletdetail", requestParams, phi);
        } else {
            ActivityHelper.post(new AsyncHttpClient(false, 80, 443), context,
                    "https://pay.service.example/payment/api/audiowalletdetail", requestParams, phi);
        }
    }

}
