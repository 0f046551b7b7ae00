/*
 * Handles the server reply to the salt code request during registration without a phone. The reply
 * is read as JSON and branched on its status. Status 0 stores the returned salt code and opens the
 * verification code dialog. Status -7 shows the server's message and clears the inputs, and any
 * other status shows a dialog built from the already-registered layout.
 */
package com.calsazo.education;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.VerifyCodeDialog;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

final class SaltCodeCallback implements ResultCallback {
    final Register_NoMobile activity;

    SaltCodeCallback(Register_NoMobile register_NoMobile) {
        this.activity = register_NoMobile;
    }

    @Override // com.calsazo.education.callback.ResultCallback
    public final void onSuccess(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        int status;
        try {
            status = jsonObject.getInt("status");
            if (status == 0) {
                // Stored on the activity as referCode before the dialog is opened with the phone
                // number.
                this.activity.referCode = jsonObject.getJSONObject("result").getString("salt_code");
                VerifyCodeCallback verifyCodeCallback = new VerifyCodeCallback(this);
                new VerifyCodeDialog(this.activity, verifyCodeCallback, this.activity.phoneNumber, 1).show();
                return;
            }
            String errorMessage;
            if (status == -7) {
                // A missing msg falls back to a fixed toast text; the three inputs are cleared in
                // both cases.
                try {
                    errorMessage = jsonObject.getString("msg");
                    ToastUtil.show((Context) this.activity.activityContext, errorMessage);
                } catch (Exception e) {
                    Logger.e("Register_noMobile saltCode onSuccess", "exception e");
                    ToastUtil.show((Context) this.activity.activityContext, "手机号非法");
                }
                this.activity.phoneInput.setText("");
                this.activity.codeInput.setText("");
                this.activity.passwordInput.setText("");
                return;
            }
            // Any status other than 0 and -7 reaches this dialog. Its cancel listener receives the
            // dialog instance, and its submit listener receives this callback.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            View inflate = this.activity.getLayoutInflater().inflate(R.layout.phone_already_registerd, null);
            builder.setView(inflate);
            AlertDialog alertDialog = builder.show();
            inflate.findViewById(R.id.btn_cancel).setOnClickListener(new AlreadyRegisteredCancelListener(this, alertDialog));
            inflate.findViewById(R.id.btn_sub).setOnClickListener(new AlreadyRegisteredSubmitListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // com.calsazo.education.callback.ResultCallback
    public final void onFailure(Object object) {
        ClickGuard.showToast((Activity) this.activity.activityContext, "注册失败");
    }
}
