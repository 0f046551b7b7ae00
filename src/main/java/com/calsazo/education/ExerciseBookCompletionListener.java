package com.calsazo.education;

import android.media.MediaPlayer;
import android.view.View;

import mobi.icef1timu511.souti.R;

/**
 * At the end of the whiteboard video the play icon comes back and the controls stay shown.
 */
final class ExerciseBookCompletionListener implements MediaPlayer.OnCompletionListener {
    final ExerciseBookDetailActivity activity;

    ExerciseBookCompletionListener(ExerciseBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The flag is cleared together with the icon change, so state and icon agree.
        activity.playing = false;
        activity.playView.setBackgroundResource(R.drawable.play);
        // Pending what=1 messages are removed before the controls are shown, so none of them runs
        // after the end.
        activity.handler.removeMessages(1);
        activity.videoControllerLayout.setVisibility(View.VISIBLE);
        activity.topLayout.setVisibility(View.VISIBLE);
    }
}
