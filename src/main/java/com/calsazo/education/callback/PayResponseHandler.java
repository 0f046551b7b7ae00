/*
 * Handles the server reply to a recharge order for pay types 1 and 3; on success any other type
 * does nothing. A non-zero status shows the server msg as a toast. A usable result goes to
 * PayOrderTask on a new thread for type 1, or to controller.startWxPay for type 3. Anything else
 * posts a parse-error message to the Handler, with what 2 for type 1 and what 4 for type 3. On
 * transport failure the listener gets the throwable text and the Handler gets a network-error
 * message using the same what codes.
 */
package com.calsazo.education.callback;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calsazo.education.model.PayModel;
import com.calsazo.education.model.WXPayModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class PayResponseHandler extends AsyncHttpResponseHandler {
    final int payType;
    final Handler handler;
    final PayController controller;

    PayResponseHandler(PayController controller, int payType, Handler handler) {
        this.controller = controller;
        this.payType = payType;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] responseHeader, byte[] response) {
        String responseStr = response == null ? "" : new String(response);

        Gson gson = new Gson();
        if (payType == 1) {
            PayModel model = gson.fromJson(responseStr, PayModel.class);
            if (model != null && model.status != 0) {
                ToastUtil.show(controller.context, model.msg);
            } else if (model != null && model.result != null) {
                // 在新线程中处理订单
                new Thread(new PayOrderTask(controller, model.result, model, handler)).start();
            } else {
                Message m = Message.obtain(handler, 2, controller.context.getString(R.string.recharge_parse_error));
                handler.sendMessage(m);
            }
        } else if (payType == 3) { // handle wx pay
            WXPayModel model = gson.fromJson(responseStr, WXPayModel.class);
            if (model != null && model.status != 0) {
                ToastUtil.show(controller.context, model.msg);
            } else if (model != null && model.result != null && model.status == 0) {
                controller.startWxPay(model, handler);
            } else {
                Message m = Message.obtain(handler, 4, controller.context.getString(R.string.recharge_parse_error));
                handler.sendMessage(m);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] responseHeader, byte[] error, Throwable throwable) {
        if (controller.listener != null) {
            controller.listener.onFailure(throwable.toString());
        }
        // The default of 2 means every type except 3 is reported with what 2.
        int msgId = 2;
        if (payType == 3) {
            msgId = 4;
        } else if (payType == 1) {
            msgId = 2;
        }
        Message m = Message.obtain(handler, msgId, controller.context.getString(R.string.network_error));
        handler.sendMessage(m);
    }
}
