/*
 * Opens the recharge card screen from the recharge options screen.
 */
package com.calsazo.education;

import android.content.Intent;
import android.view.View;

/**
 * "充值卡充值": opens the recharge card screen (request code 1).
 */
final class RechargeCardClickListener implements View.OnClickListener {
    final RechargeOptionActivity activity;

    RechargeCardClickListener(RechargeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Request code 1 marks this screen's result when it returns to onActivityResult of the
        // options activity.
        activity.startActivityForResult(new Intent(activity, RechargeCardActivity.class), 1);
    }
}
