package com.calsazo.education;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.network.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * Pays a membership ("chargeCateId") with a member card: its password is redeemed as the plan's
 * code (ChargeLoader.submit, the server's inviteCharge), and a refused card shows the server's
 * reason under the field.
 */
public class RechargeCardPayActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {
    EditText cardPwdInput;
    TextView errorTip;
    Button goPayButton;
    String chargeCateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_card_pay);
        chargeCateId = getIntent().getStringExtra("chargeCateId");
        cardPwdInput = (EditText) findViewById(R.id.et_card_pwd);
        errorTip = (TextView) findViewById(R.id.tv_error_tip);
        goPayButton = (Button) findViewById(R.id.btn_go_pay);
        cardPwdInput.addTextChangedListener(new RechargeCardTextWatcher(this));
        goPayButton.setOnClickListener(this);
        goPayButton.setEnabled(false);
        goPayButton.setBackgroundResource(R.drawable.textview_unpress);
        errorTip.setVisibility(View.GONE);
    }

    @Override
    public int titleRes() {
        return R.string.recharge_card_new;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getString(R.string.network_error));
            return;
        }
        ChargeLoader loader = new ChargeLoader(this);
        loader.setCallback(this);
        loader.submit(chargeCateId, cardPwdInput.getText().toString().trim());
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.show(this, "开通成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onFailure(Object result) {
        errorTip.setText(result instanceof String ? (String) result : getString(R.string.network_error));
        errorTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
