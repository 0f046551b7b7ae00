/*
 * Replaces the content frame of the activity that owns the CollectionLoader with an audio
 * collection fragment built from that activity's audioIds.
 */
package com.calsazo.education;

import com.calsazo.education.fragment.AudioCollectionFragment;

import mobi.icef1timu511.souti.R;

final class AudioCollectionRunnable implements Runnable {
    AudioCollectionRunnable(CollectionLoader callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        AudioCollectionFragment fragment = AudioCollectionFragment.newInstance(owner.activity.audioIds);
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state, where a plain commit would throw.
        owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    final CollectionLoader owner;
}
