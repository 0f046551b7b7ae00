package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.calsazo.education.event.BoardClosedEvent;
import com.calsazo.education.event.BoardPlaybackEvent;
import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.Logger;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

/**
 * Full-screen player for a board video, opened with the video URL, board id, start time in seconds
 * and a paused flag as intent extras. onCreate reads these and starts playback. The prepared,
 * completion and error listeners then take over, and the shared fields let them update the views.
 * Tapping the video area shows or hides the controls and schedules a delayed handler message. The
 * full-screen button and back/cancel decide, through returnToBoard, whether onDestroy posts a
 * playback event carrying the current position or whether a closed event is posted and a delayed
 * exit message is sent.
 */
public class VideoViewActivity extends Activity implements View.OnClickListener {
    private final String tag = "main";
    private String boardUrl = "";
    /**
     * Start time in seconds as sent with the intent. It is converted to milliseconds before
     * seeking.
     */
    private double currentTime = 0;
    private String boardId = "";
    VideoView videoView;
    ImageView playButton;
    LinearLayout controllerLayout;
    SeekBar seekBar;
    TextView currentTimeView;
    View backgroundView;
    ProgressBar loadingBar;
    private ImageView fullScreenButton;
    private RelativeLayout videoViewLayout;
    RelativeLayout topLayout;
    private ImageView cancelPlayView;
    /**
     * True while the video should be playing. VideoPreparedListener reads it to decide whether to
     * pause right after preparation.
     */
    boolean playing;
    /**
     * Built only by the full-screen button; onDestroy sends it inside the playback event.
     */
    private Intent resultIntent;
    private int playType = 0;
    private boolean pendingPlay = true;
    private boolean skipNextResume = true;

    /**
     * Handler message codes. Every send of msgHideControls first removes any pending one and then
     * re-posts it 3000 ms later, so taps and seek changes push the delay back.
     */
    private final int msgHideControls = 1;
    private final int msgResume = 2;
    private final int msgExit = 3;
    Handler handler = new VideoHandler(this);
    /**
     * Set true only by the full-screen button. Back and cancel set it false, so onDestroy then
     * posts no playback event.
     */
    boolean returnToBoard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so the no-title and
        // fullscreen setup comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        videoView = (VideoView) findViewById(R.id.vv_videoview);
        controllerLayout = (LinearLayout) findViewById(R.id.layout_video_controller);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        backgroundView = findViewById(R.id.view_bg);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        videoViewLayout = (RelativeLayout) findViewById(R.id.layout_video_view);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        fullScreenButton.setOnClickListener(this);
        cancelPlayView = (ImageView) findViewById(R.id.iv_cancel_play);
        cancelPlayView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        Intent i = getIntent();
        boardUrl = i.getStringExtra("board_url");
        boardId = i.getStringExtra("board_id");

        // The intent carries "paused", so playing is its negation and defaults to true when the
        // extra is absent.
        playing = !i.getBooleanExtra("paused", false);
        currentTime = i.getDoubleExtra("board_current_time", 0);
        playType = i.getIntExtra("mp4_play_type", 0);
        Logger.error("mVideoView", "currentTime js send to java : " + currentTime);
        // A missing or empty URL shows a toast and finishes without starting playback.
        if (TextUtils.isEmpty(boardUrl)) {
            ToastUtil.show((Context)this, "白板网址为空");
            returnToBoard = false;
            finish();
        } else {
            // Seconds are turned into milliseconds for the player: 12.5 becomes 12500.
            startPlayback((int)(currentTime * 1000));
        }

        videoViewLayout.setOnClickListener(this);
        handler.sendEmptyMessageDelayed(msgHideControls, 3000);
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            togglePlayback();
        } else if (v == videoViewLayout) {
            // A tap on the video area flips both the bottom controller and the top bar together.
            if (controllerLayout.getVisibility() != View.VISIBLE) {
                controllerLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
            } else {
                controllerLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            }
            // The delayed message is re-armed only when the controls have just been shown and the
            // video is playing, so paused video keeps its controls on screen.
            if (controllerLayout.getVisibility() == View.VISIBLE && videoView != null && videoView.isPlaying()) {
                if (handler.hasMessages(msgHideControls)) {
                    handler.removeMessages(msgHideControls);
                }
                handler.sendEmptyMessageDelayed(msgHideControls, 3000);
            }
        } else if (v == fullScreenButton) {
            resultIntent = new Intent();
            resultIntent.putExtra("board_url", boardUrl);
            resultIntent.putExtra("board_id", boardId);
            // The paused flag is the inverse of playing, the same convention onCreate reads.
            resultIntent.putExtra("paused", !playing ? true : false);
            if (videoView != null) {
                // getCurrentPosition is in milliseconds and is stored as seconds, so 75400 ms
                // becomes 75.4, matching the board_current_time extra onCreate reads.
                resultIntent.putExtra("board_current_time", videoView.getCurrentPosition() / 1000.0);
            }
            returnToBoard = true;
            finish();
        } else if (v == cancelPlayView) {
            returnToBoard = false;
            // Cancel and the back key both post the closed event with the board id and send the
            // exit message 500 ms later, rather than finishing directly here.
            EventBus.getDefault().post(
                new BoardClosedEvent(boardId));
            handler.sendEmptyMessageDelayed(msgExit, 500);
        }
    }

    /**
     * The start position is not applied here. It is handed to VideoPreparedListener, which seeks
     * once the media is prepared.
     */
    protected final void startPlayback(int seekTo) {
        videoView.setVideoPath(boardUrl);
        videoView.start();
        videoView.setOnPreparedListener(new VideoPreparedListener(this, seekTo));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // togglePlayback is called here only when the video is playing, so a paused video stays
        // paused; pendingPlay records whether onResume should start it again.
        pendingPlay = videoView != null && videoView.isPlaying();
        if (pendingPlay) {
            togglePlayback();
        }
        // Drops a pending resume message so it cannot be delivered while the activity is paused;
        // onResume posts a fresh one.
        handler.removeMessages(msgResume);
        Logger.debug("VideoView", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // The first onResume after onCreate is skipped, because startPlayback already started the
        // video; later resumes turn playback back on only if onPause paused it.
        if (!skipNextResume) {
            if (pendingPlay) {
                togglePlayback();
            }
        } else {
            skipNextResume = false;
        }

        handler.sendEmptyMessage(msgResume);
        Logger.debug("VideoView", "onResume");
        super.onResume();
    }

    /**
     * Pausing cancels the pending delayed message, so the controls stay up while paused. Starting
     * re-arms it for 3000 ms and shows the pause icon. When videoView is null, nothing changes.
     */
    private void togglePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            playButton.setBackgroundResource(R.drawable.play_normal);
            videoView.pause();
            playing = false;
            if (handler.hasMessages(msgHideControls)) {
                handler.removeMessages(msgHideControls);
            }
        } else if (videoView != null) {
            videoView.start();
            playing = true;
            if (handler.hasMessages(msgHideControls)) {
                handler.removeMessages(msgHideControls);
            }
            handler.sendEmptyMessageDelayed(msgHideControls, 3000);
            playButton.setBackgroundResource(R.drawable.pause);
        }
    }

    @Override
    protected void onStop() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        Logger.debug("VideoView", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("zt", "videoveiw-onDestroy");
        // Only the full-screen path sets returnToBoard, so the event carrying resultIntent is
        // posted only then.
        if (returnToBoard) {
            BoardPlaybackEvent bpe = new BoardPlaybackEvent();
            bpe.intent = resultIntent;
            EventBus.getDefault().post(bpe);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.debug("zt", "当前为竖向");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.debug("zt", "当前为横向");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToBoard = false;
            EventBus.getDefault().post(
                    new BoardClosedEvent(boardId));
            handler.sendEmptyMessageDelayed(msgExit, 500);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Seek bar units are milliseconds, because VideoPreparedListener sets the maximum to the
     * video's duration.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoView != null) {
                // The seek is applied only when the user lets go, not on every progress change.
                videoView.seekTo(seekBar.getProgress());
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Reaching the maximum, meaning the end of the video, switches the button to the play
            // icon.
            if (progress >= seekBar.getMax()) {
                playButton.setBackgroundResource(R.drawable.play);
            }
            if (handler.hasMessages(msgHideControls)) {
                handler.removeMessages(msgHideControls);
            }
            if (currentTimeView != null && videoView != null) {
                // Progress 75400 shows as 75 seconds after integer division.
                currentTimeView.setText(DateUtils.formatDuration(progress / 1000));
            }
            // Each progress change, from the user or from playback, re-posts the hide-controls
            // message 3000 ms out.
            handler.sendEmptyMessageDelayed(msgHideControls, 3000);
        }
    };
}
