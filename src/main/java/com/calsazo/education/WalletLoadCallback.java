package com.calsazo.education;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.exercise.PreferenceStore;

/**
 * The balance of the wallet ({status, result:{totalGold}}): it is stored and the shown wallet page
 * shows it (a page not yet built reads the stored value). The page is not built again, as its
 * record tabs would stay with the first page's pager.
 */
final class WalletLoadCallback implements AccountApi.AccountReceiveInterface {
    final AudioWalletActivity activity;

    WalletLoadCallback(AudioWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void get(String result) {
        // The balance is stored before the UI update, so a page built later still reads it.
        final int gold = AccountApi.parseBalance(result);
        PreferenceStore.setTotalGold(activity, gold);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioWalletFragment page = activity.walletFragment;
                // A closing screen, an unbuilt page or a page without its view is skipped. The
                // stored value covers these cases.
                if (!activity.isFinishing() && page != null && page.getView() != null) {
                    page.setCoinsText(gold);
                }
            }
        });
    }
}
