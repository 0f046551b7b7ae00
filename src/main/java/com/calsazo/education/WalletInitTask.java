package com.calsazo.education;

import com.calsazo.education.callback.AccountApi;

/**
 * Sets the wallet screen up once its window is attached: recharge results go to the screen, the
 * wallet page is shown, and the balance is asked for (the page then shows it).
 */
final class WalletInitTask implements Runnable {
    final AudioWalletActivity activity;

    WalletInitTask(AudioWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A posted task can run after the screen has started closing. In that case nothing is set
        // up.
        if (activity.isFinishing()) {
            return;
        }
        activity.rechargeManager.setCallback(activity);
        // One callback object serves both the page runnable and the balance request.
        WalletLoadCallback callback = new WalletLoadCallback(activity);
        // This runs inline, before the request is sent, so the page normally exists when the
        // balance arrives. If not, the page reads the stored value.
        new WalletFragmentRunnable(callback).run();
        AccountApi api = new AccountApi(activity);
        api.setListener(callback);
        api.request(activity);
    }
}
