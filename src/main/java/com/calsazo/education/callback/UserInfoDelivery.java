/*
 * Runs after being posted through api.post and reports a parsed user-info reply to the API's
 * listener. A null model sends the raw body to onFailure. Status 0 with a result stores the
 * profile, mobile, login flag, VIP type and expiry in PreferenceStore and UserStore, then calls
 * onSuccess. A non-zero status sends the server msg to onFailure.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.data.user.UserStore;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.education.exercise.PreferenceStore;

final class UserInfoDelivery implements Runnable {
    final UserInfoModel model;
    final String body;
    final UserInfoResponseHandler responseHandler;

    UserInfoDelivery(UserInfoResponseHandler responseHandler, UserInfoModel model, String body) {
        this.responseHandler = responseHandler;
        this.model = model;
        this.body = body;
    }

    @Override
    public final void run() {
        if (model == null) {
            responseHandler.api.listener.onFailure(body);
        } else {

            if (model.status == 0) {
                // If the result or the context is null, neither onSuccess nor onFailure is called
                // in this run.
                if (model.result != null) {
                    Context c = responseHandler.api.context;
                    if (c != null) {
                        PreferenceStore.setUserInfo(c, model.result);
                        // 用户资料保存之后，更新手机号
                        PreferenceStore.setUserMobile(c, model.result.getMobile());
                        PreferenceStore.setLoggedIn(c, true);
                        PreferenceStore.setVipType(c, model.result.getVipType());
                        PreferenceStore.setVipExpireTime(c, model.result.vip_expire_time);
                        UserStore.saveUserInfo(c, model.result);
                        responseHandler.api.listener.onSuccess(model);
                    }
                }
            } else {
                responseHandler.api.listener.onFailure(model.msg);
            }
        }
    }
}
