package com.calsazo.education;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.exercise.PreferenceStore;

/**
 * The balance of the wallet ({status, result:{totalGold}}): it is stored and the wallet page is
 * shown again with it.
 */
final class WalletLoadCallback implements AccountApi.AccountReceiveInterface {
    final AudioWalletActivity activity;

    WalletLoadCallback(AudioWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void get(String result) {
        PreferenceStore.setTotalGold(activity, AccountApi.parseBalance(result));
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new WalletFragmentRunnable(this));
        }
    }
}
