package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * How to recharge the wallet: online (the wallet pay page) or with a recharge card. A card
 * recharge that went through answers 1001 to the wallet.
 */
public class RechargeOptionActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_option);
        findViewById(R.id.rl_recharge_online).setOnClickListener(new WalletTermsClickListener(this));
        findViewById(R.id.rl_recharge_card).setOnClickListener(new RechargeCardClickListener(this));
    }

    @Override
    public int titleRes() {
        return R.string.recharge_choose;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the recharge card screen
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only a card recharge that came back OK answers 1001 and closes this screen; leaving
            // the card screen any other way keeps this screen open with no result.
            setResult(1001);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session opened here is closed by the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
