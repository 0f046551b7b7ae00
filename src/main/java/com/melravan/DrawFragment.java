/*
 * Runs the drawing-board screen. It inflates the layout, binds the canvas and the tool views, and
 * gives each button a listener object that holds this fragment. When the view is created, it
 * starts WBWritingFileService with the write action, the mp3 path and a parcelled
 * ReadingMsgReceiver built on the fragment's DrawHandler. Listeners such as UploadClickListener
 * call back into the fragment through checkAudioFile, recordedDuration and its package fields.
 * onDestroy releases the running service and clears the handler's queue.
 */
package com.melravan;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravan.service.WBWritingFileService;
import com.melravan.utils.PrefAppStore;
import com.melravan.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawFragment extends Fragment {
	DrawingCanvas canvas;

	ImageView blackPenButton;
	ImageView bluePenButton;
	ImageView redPenButton;
	ImageView eraserButton;
	ImageView controllerButton;

	private ImageView previewButton;
	private ImageView uploadButton;
	private ImageView cancelButton;
	LinearLayout controlPad;
	RelativeLayout helpLayout;

	private TextView clockView;

	private RelativeLayout toolBar;
	private LinearLayout timerLayout;

	private AlertDialog.Builder exitDialogBuilder;
	private AlertDialog.Builder remindDialogBuilder;
	private AlertDialog.Builder timeUpDialogBuilder;

	/**
	 * Only minutes and seconds are formatted, so updateClock(125000) shows 02:05, and an hour or
	 * more loses its hours.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	/**
	 * One retriever is shared by every checkAudioFile call, and each call points it at a new data
	 * source.
	 */
	MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
	/**
	 * UploadClickListener sets this just before it starts an upload, once the audio check has
	 * returned a duration.
	 */
	long recordedDuration = 0;
	public DrawHandler handler = new DrawHandler(this);
	/**
	 * The receiver is built from the handler at field initialisation, so both exist before
	 * onCreateView parcels the receiver for the service.
	 */
	private ReadingMsgReceiver receiver = new ReadingMsgReceiver(handler);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.draw_board, container, false);
		canvas = (DrawingCanvas) view.findViewById(R.id.canvas);
		toolBar = (RelativeLayout) view.findViewById(R.id.toolBar);
		cancelButton = (ImageView) view.findViewById(R.id.cancelBtn);
		blackPenButton = (ImageView) view.findViewById(R.id.blackPen);
		bluePenButton = (ImageView) view.findViewById(R.id.bluePen);
		redPenButton = (ImageView) view.findViewById(R.id.redPen);
		eraserButton = (ImageView) view.findViewById(R.id.eraser);
		controllerButton = (ImageView) view.findViewById(R.id.controller);
		controlPad = (LinearLayout) view.findViewById(R.id.controlPad);
		previewButton = (ImageView) view.findViewById(R.id.preview);
		uploadButton = (ImageView) view.findViewById(R.id.upload);

		timerLayout = (LinearLayout) view.findViewById(R.id.timerLayout);
		clockView = (TextView) view.findViewById(R.id.clock);
		helpLayout = (RelativeLayout) view.findViewById(R.id.help);

		// setOnClickListener makes a view clickable even when the listener is null, so taps on the
		// timer and toolbar are consumed there and do not fall through to views behind them.
		timerLayout.setOnClickListener(null);
		toolBar.setOnClickListener(null);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		blackPenButton.setOnClickListener(new BlackPenClickListener(this));
		bluePenButton.setOnClickListener(new BluePenClickListener(this));
		redPenButton.setOnClickListener(new RedPenClickListener(this));
		eraserButton.setOnClickListener(new EraserClickListener(this));
		controllerButton.setOnClickListener(new ControllerClickListener(this));
		previewButton.setOnClickListener(new PreviewClickListener(this));
		uploadButton.setOnClickListener(new UploadClickListener(this));

		// The service is started again each time the view is created, with the receiver parcelled
		// so it can carry results back toward the handler.
		Intent i = new Intent(getActivity(), WBWritingFileService.class);
		i.setAction("com.melravan.service.action.write");
		Bundle b = new Bundle();
		b.putParcelable("receiver", receiver);
		b.putString("audio", Utils.getMp3FilePath());
		i.putExtras(b);
		getActivity().startService(i);

		// The help overlay stays visible until PrefAppStore.GuideRead reports true, and while it
		// is visible its taps go to HelpClickListener.
		if (PrefAppStore.GuideRead(getActivity()))
			helpLayout.setVisibility(View.GONE);
		else {
			helpLayout.setVisibility(View.VISIBLE);
			helpLayout.setOnClickListener(new HelpClickListener(this));
		}

		return view;
	}

	/**
	 * Opens WhiteBoardActivity in viewMode 1 with the same four file paths that the upload path
	 * checks.
	 */
	static void openPreview(DrawFragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), WhiteBoardActivity.class);
		intent.putExtra("viewMode", 1);
		intent.putExtra("index", Utils.getWBFilePath());
		intent.putExtra("audio", Utils.getMp3FilePath());
		intent.putExtra("screen", Utils.getScreenShotFilePath());
		intent.putExtra("image", Utils.getQimgFilePath());
		fragment.getActivity().startActivity(intent);
	}

	// Returns the duration in ms for an mp3 longer than 5 seconds, -1 if it is shorter,
	// -2 if it is not an mp3 and -3 if no path is given.
	int checkAudioFile(String path) {
		if (TextUtils.isEmpty(path))
			return -3;

		try {
			metadataRetriever.setDataSource(path);
		} catch (RuntimeException e) {
			// a missing or unreadable file cannot be checked as an mp3
			return -2;
		}
		// The constant is compared first, so a null MIME type gives -2 rather than an exception.
		if (!"audio/mpeg".equals(metadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)))
			return -2;

		Long duration = 0L;
		try {
			// A missing duration key also lands in the catch, because parseLong throws
			// NumberFormatException on null, and it then yields -1.
			duration = Long.parseLong(metadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (NumberFormatException e) {
			// an unreadable duration counts as 0
		}
		// The threshold is strict: exactly 5000 ms returns -1, while 5001 ms returns 5001.
		return duration > 5000 ? duration.intValue() : -1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The canvas resumes after the fragment and pauses before it, so it runs only inside the
		// fragment's resumed span.
		canvas.onResume();
	}

	@Override
	public void onPause() {
		canvas.onPause();
		super.onPause();
	}

	public final void updateClock(long time) {
		// Negative times are skipped, so the clock keeps its last text.
		if (time >= 0)
			clockView.setText("距离提交还剩" + timeFormat.format(new Date(time)));
	}

	@Override
	public void onDestroy() {
		// getInstance can return null when no service instance is held, so release is guarded.
		WBWritingFileService service = WBWritingFileService.getInstance();
		if (service != null)
			service.release();

		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public final DrawingCanvas getCanvas() {
		return canvas;
	}

	public final void showExitDialog() {
		// The builder is made once, lazily, and only while the activity is attached and not
		// finishing. Later calls reuse it, and each show() creates a new dialog. If the first call
		// finds no usable activity, nothing is shown.
		if (exitDialogBuilder == null && getActivity() != null
				&& !getActivity().isFinishing()) {
			exitDialogBuilder = new AlertDialog.Builder(getActivity());
			exitDialogBuilder
					.setNegativeButton("取消录制",
							new CancelRecordingListener(this))
					.setPositiveButton("继续录制",
							new ContinueRecordingListener(this))
					.setMessage("确认离开当前页面?您录制的白版将丢失");
		}

		if (exitDialogBuilder != null)
			exitDialogBuilder.show();
	}

	public final void showRemindDialog() {
		if (remindDialogBuilder == null && getActivity() != null
				&& !getActivity().isFinishing()) {
			remindDialogBuilder = new AlertDialog.Builder(getActivity());
			remindDialogBuilder.setMessage("请在2分钟内提交讲解").setPositiveButton(
					"我知道了", new RemindConfirmListener(this));
		}

		if (remindDialogBuilder != null)
			remindDialogBuilder.show();
	}

	public final void showTimeUpDialog() {
		if (timeUpDialogBuilder == null && getActivity() != null
				&& !getActivity().isFinishing()) {
			timeUpDialogBuilder = new AlertDialog.Builder(getActivity());
			timeUpDialogBuilder.setMessage("时间到!").setPositiveButton("关闭",
					new TimeUpCloseListener(this));

			// The time-up dialog cannot be dismissed with back or an outside tap, so it closes
			// only through its button.
			timeUpDialogBuilder.setCancelable(false);
		}

		if (timeUpDialogBuilder != null)
			timeUpDialogBuilder.show();
	}
}
