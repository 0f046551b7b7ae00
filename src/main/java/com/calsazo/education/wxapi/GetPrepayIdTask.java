/*
 * Second step of the payment chain. Using the access token from GetAccessTokenTask, it posts the
 * activity's prepayBody JSON to the prepay endpoint and, on success, hands the parsed
 * PrepayIdResult to PayActivity.sendPayReq. Before posting, it copies noncestr, package and
 * timestamp from prepayBody into fields on the activity, so they are already set when sendPayReq
 * runs. Any failure shows a get_payid_error toast instead.
 */
package com.calsazo.education.wxapi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

final class GetPrepayIdTask extends AsyncTask {

    final PayActivity activity;
    private String accessToken;

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestPrepayId();
    }

    @Override
    protected final void onPostExecute(Object o) {
        PrepayIdResult result = (PrepayIdResult) o;
        if (result.resultCode == PayResultCode.SUCCESS) {
            // Runs on the main thread after doInBackground has filled the activity's nonce,
            // package and timestamp fields.
            activity.sendPayReq(result);
        } else {
            ToastUtil.showToast((Context) activity.context,
                    activity.context.getResources().getString(R.string.get_payid_error));
        }
    }

    public GetPrepayIdTask(PayActivity payActivity, String accessToken) {
        super();
        activity = payActivity;
        this.accessToken = accessToken;
    }

    @Override
    protected final void onPreExecute() {}

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    private PrepayIdResult requestPrepayId() {
        String url = String.format("https://api.weixin.qq.com/pay/genprepay?access_token=%s", accessToken);
        String entity = activity.prepayBody;
        PrepayIdResult result = new PrepayIdResult((byte) 0);
        try {
            // prepayBody is parsed first, so if it is not valid JSON or lacks noncestr, package or
            // timestamp, the outer catch returns FAIL before any network call is made.
            JSONObject json = new JSONObject(activity.prepayBody);
            activity.nonceStr = json.getString("noncestr");
            activity.packageValue = json.getString("package");
            activity.timeStamp = json.getLong("timestamp");

            byte[] buf = ClickGuard.httpPost(url, entity);
            // As in the token step, an empty body gives NETWORK_ERROR, while a body that cannot be
            // read as JSON gives FAIL.
            if (buf == null || buf.length == 0) {
                result.resultCode = PayResultCode.NETWORK_ERROR;
                return result;
            }
            String content = new String(buf);
            if (content.length() <= 0) {
                Log.e("MicroMsg.SDKSample.PayActivity.GetPrepayIdResult", "parseFrom fail, content is null");
                result.resultCode = PayResultCode.FAIL;
                return result;
            } else {
                try {
                    JSONObject json2 = new JSONObject(content);
                    // Whether the reply counts as success depends on whether it contains prepayid.
                    if (json2.has("prepayid")) {
                        result.prepayId = json2.getString("prepayid");
                        result.resultCode = PayResultCode.SUCCESS;
                    } else {
                        result.resultCode = PayResultCode.FAIL;
                    }
                    result.errCode = json2.getInt("errcode");
                    result.errMsg = json2.getString("errmsg");
                } catch(Exception e2) {
                    result.resultCode = PayResultCode.FAIL;
                }
            }
        } catch (JSONException e) {
            result.resultCode = PayResultCode.FAIL;
        }
        return result;
    }
}
