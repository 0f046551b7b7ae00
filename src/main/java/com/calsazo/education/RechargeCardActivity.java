/*
 * Lets the user type a recharge card password and post it to the card recharge endpoint. The
 * activity is both the button's click listener and the request's result listener, so a successful
 * reply reaches onSuccess, which confirms and closes.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.education.callback.BaseController;
import com.calsazo.education.callback.JsonResponseHandler;
import com.calsazo.net.ActivityHelper;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import mobi.icef1timu511.souti.R;

/**
 * Recharges the wallet with a recharge card: its password (letters and digits only, at least 10)
 * is sent, and the gold it holds is added.
 */
public class RechargeCardActivity extends FormActivity {
    /**
     * Endpoint that receives the card password as the cardPwd parameter.
     */
    static final String CARD_RECHARGE_URL = "https://pay.edu-service.example/payment/api/cardRecharge";

    EditText cardPwdEdit;
    Button rechargeButton;

    /**
     * The text without anything but ASCII letters and digits.
     */
    static String stripNonAlphanumeric(String text) {
        // Example: "ab-12 3" becomes "ab123"; letters outside ASCII are removed too.
        return text.replaceAll("[^a-zA-Z0-9]", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_card);
        cardPwdEdit = (EditText) findViewById(R.id.et_card_pwd);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        cardPwdEdit.addTextChangedListener(new RechargeCardWatcher(this));
        rechargeButton.setOnClickListener(this);
        // Starts unclickable, so a fresh screen cannot send an empty password.
        rechargeButton.setClickable(false);
        rechargeButton.setBackgroundResource(R.drawable.textview_unpress);
    }

    @Override
    public int titleRes() {
        return R.string.recharge_card;
    }

    @Override
    void submit(View v) {
        RequestParams params = new RequestParams();
        // Sent exactly as typed, without trimming.
        params.put("cardPwd", cardPwdEdit.getText().toString());
        BaseController controller = new BaseController(this);
        // The controller reports back to this activity, which is how onSuccess below is reached.
        controller.setListener(this);
        ActivityHelper.post(this, false, CARD_RECHARGE_URL, params, new JsonResponseHandler(controller));
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.show(this, "充值成功");
        finishOk();
    }
}
