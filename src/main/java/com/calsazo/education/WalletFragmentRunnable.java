/*
 * Puts a new AudioWalletFragment into the my_wallet_activity container each time it runs. It
 * replaces the fragment that was there and keeps a reference to it on the activity.
 */
package com.calsazo.education;

import mobi.icef1timu511.souti.R;

final class WalletFragmentRunnable implements Runnable {
    WalletFragmentRunnable(WalletLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        owner.activity.walletFragment = new AudioWalletFragment();
        owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.my_wallet_activity, owner.activity.walletFragment).commitAllowingStateLoss();
    }

    final WalletLoadCallback owner;
}
