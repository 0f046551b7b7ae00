/*
 * Redeems a member card against the plan passed in the intent: the trimmed password goes to
 * ChargeLoader with chargeCateId, and the activity receives its result as callback. Success
 * confirms and closes; failure keeps the screen open and writes the reason under the field.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

/**
 * Pays a membership ("chargeCateId") with a member card: its password is redeemed as the plan's
 * code (ChargeLoader.submit, the server's inviteCharge), and a refused card shows the server's
 * reason under the field.
 */
public class RechargeCardPayActivity extends FormActivity {
    EditText cardPwdInput;
    TextView errorTip;
    Button goPayButton;
    String chargeCateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_card_pay);
        // Read once; a missing extra leaves it null and it is passed on as is.
        chargeCateId = getIntent().getStringExtra("chargeCateId");
        cardPwdInput = (EditText) findViewById(R.id.et_card_pwd);
        errorTip = (TextView) findViewById(R.id.tv_error_tip);
        goPayButton = (Button) findViewById(R.id.btn_go_pay);
        cardPwdInput.addTextChangedListener(new RechargeCardTextWatcher(this));
        goPayButton.setOnClickListener(this);
        // Disabled at first and the error tip hidden, so a fresh screen shows no old error and
        // cannot submit an empty password.
        goPayButton.setEnabled(false);
        goPayButton.setBackgroundResource(R.drawable.textview_unpress);
        errorTip.setVisibility(View.GONE);
    }

    @Override
    public int titleRes() {
        return R.string.recharge_card_new;
    }

    @Override
    void submit(View v) {
        ChargeLoader loader = new ChargeLoader(this);
        loader.setCallback(this);
        loader.submit(chargeCateId, cardPwdInput.getText().toString().trim());
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.show(this, "开通成功");
        finishOk();
    }

    @Override
    public final void onFailure(Object result) {
        // A non-string failure, null included, falls back to the network error text.
        errorTip.setText(result instanceof String ? (String) result : getString(R.string.network_error));
        errorTip.setVisibility(View.VISIBLE);
    }
}
