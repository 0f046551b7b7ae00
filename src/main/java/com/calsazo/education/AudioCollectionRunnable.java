package com.calsazo.education;

import com.calsazo.education.fragment.AudioCollectionFragment;

import mobi.icef1timu511.souti.R;

/**
 * Swaps in the collection fragment. Using commitAllowingStateLoss lets it run even after the
 * activity state has been saved.
 */
final class AudioCollectionRunnable implements Runnable {
    AudioCollectionRunnable(AudioCollectionLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        AudioCollectionFragment fragment = AudioCollectionFragment.newInstance(owner.activity.fragmentParam);
        owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    final AudioCollectionLoadCallback owner;
}
