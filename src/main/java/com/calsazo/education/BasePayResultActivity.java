package com.calsazo.education;

import android.content.Context;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.RechargeManager;

/**
 * Base of the screens that buy with the wallet and show the result of a payment.
 */
public abstract class BasePayResultActivity extends BaseFragmentActivity {

    /** 充值/购买请求 */
    protected RechargeManager rechargeManager;

    /**
     * Buys productId for price.
     */
    public abstract void purchase(String productId, int price);

    /**
     * Called once a payment has succeeded.
     */
    protected abstract void onPaySuccess(Context context);
}
