package com.calsazo.education;

import mobi.icef1timu511.souti.R;

/**
 * Puts the wallet page into the screen once its window is attached.
 */
final class WalletInitTask implements Runnable {
    final AudioWalletActivity activity;

    WalletInitTask(AudioWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.walletFragment = new AudioWalletFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_wallet_activity, activity.walletFragment).commitAllowingStateLoss();
    }
}
