/*
 * Plays audio through one MediaPlayer and reflects its state on a seek bar, a time label and a
 * play button passed in by the caller. The constructor wires this object in as the player's
 * buffering, prepared and completion listener, and starts a timer that runs PlayerTimerTask every
 * second from construction. Playback starts as soon as the player reports it is prepared, and
 * completion rewinds to the start. release must be called when done, since it is the only place
 * the player and the timer thread are stopped.
 */
package com.calsazo.education.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import mobi.icef1timu511.souti.R;

public final class AudioPlayerController implements OnBufferingUpdateListener, OnCompletionListener,
		OnPreparedListener {
	public MediaPlayer player;
	private Timer timer = new Timer();
	TimerTask timerTask = new PlayerTimerTask(this);
	Handler handler = new PlayerHandler(this);
	SeekBar seekBar;
	TextView timeText;
	private ImageView playButton;


	public AudioPlayerController(SeekBar bar, TextView text, ImageView imageView) {
		seekBar = bar;
		timeText = text;
		playButton = imageView;
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		// The timer starts immediately with a one-second period and is scheduled even if the
		// player setup above threw.
		timer.schedule(timerTask, 0, 1000);
	}

	public final boolean isPlaying(){
		try {
			// A player in an invalid state throws IllegalStateException here, which is caught and
			// reported as not playing.
			return player != null && player.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	public final void pause() {
		if(player != null){
			player.pause();
		}
	}
	
	public final void release() {
		if(player != null){
			// The fields are set to null after release, so later isPlaying and pause calls find
			// nothing and do nothing.
			player.release();
			player = null;
		}
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		Log.e("mediaPlayer", "onCompletion");
		// Rewinds to the start and resets the bar and button so the next play begins from zero.
		mediaPlayer.seekTo(0);
		seekBar.setProgress(0);
		playButton.setBackgroundResource(R.drawable.play);
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		seekBar.setSecondaryProgress(percent);
		// Scales the position to the bar's range, for example max 100, position 30000 ms and
		// duration 120000 ms gives 25.
		int currentProgress = seekBar.getMax() * player.getCurrentPosition() / player.getDuration(); 
		Log.e(currentProgress + "% play", percent + "% buffer"); 
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
		Log.e("mediaPlayer", "onPrepared");
	}

}
