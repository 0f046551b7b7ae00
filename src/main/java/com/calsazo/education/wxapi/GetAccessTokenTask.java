/*
 * First step of a two-step payment chain that runs off the main thread. doInBackground fetches a
 * client-credential access token with an HTTP GET and parses the JSON reply into an
 * AccessTokenResult. On success, onPostExecute starts a GetPrepayIdTask with that token; on any
 * failure it shows a get_access_token_error toast instead. The PayActivity passed in supplies the
 * context for the toast and is handed on to the next task.
 */
package com.calsazo.education.wxapi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

import org.json.JSONObject;

final class GetAccessTokenTask extends AsyncTask {

    final PayActivity activity;

    private GetAccessTokenTask(PayActivity payActivity) {
        activity = payActivity;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    GetAccessTokenTask(PayActivity payActivity, byte ignored) {
        this(payActivity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestAccessToken();
    }


    private static AccessTokenResult requestAccessToken() {
        // Every path below sets resultCode to NETWORK_ERROR, FAIL or SUCCESS before the result is
        // returned.
        AccessTokenResult result = new AccessTokenResult((byte) 0);
        String url = String.format(
                "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s",
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        byte[] buf = ClickGuard.httpGet(url);
        // A null or zero-length body counts as a network error, which keeps it apart from FAIL,
        // the code for an unreadable reply or an error reply.
        if (buf == null || buf.length == 0) {
            result.resultCode = PayResultCode.NETWORK_ERROR;
            return result;
        } else {
            String content = new String(buf);
            if(content.length() <= 0) {
                Log.e("MicroMsg.SDKSample.PayActivity.GetAccessTokenResult", "parseFrom fail, content is null");
                result.resultCode = PayResultCode.FAIL;
                return result;
            } else {
                try {
                    JSONObject json = new JSONObject(content);
                    // A reply with access_token means success; any other reply is read as an error
                    // object with errcode and errmsg, and any JSON exception, including a missing
                    // key, ends in FAIL.
                    if (json.has("access_token")) {
                        result.accessToken = json.getString("access_token");
                        result.expiresIn = json.getInt("expires_in");
                        result.resultCode = PayResultCode.SUCCESS;
                    } else {
                        result.errCode = json.getInt("errcode");
                        result.errMsg = json.getString("errmsg");
                        result.resultCode = PayResultCode.FAIL;
                    }
                } catch(Exception e) {
                    result.resultCode = PayResultCode.FAIL;
                }
            }
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object o) {
        AccessTokenResult result = (AccessTokenResult) o;
        if (result.resultCode == PayResultCode.SUCCESS) {
            (new GetPrepayIdTask(activity, result.accessToken)).execute(new Void[0]);
        } else {
            ToastUtil.showToast((Context) activity.context,
                    activity.context.getResources().getString(R.string.get_access_token_error));
        }
    }

    @Override
    protected final void onPreExecute() {}
}
