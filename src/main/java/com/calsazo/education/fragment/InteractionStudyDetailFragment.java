/*
 * Shows one teacher's interaction item: a text, audio, whiteboard or courseware header above a
 * pull-to-refresh message thread with an input bar. createView copies the item's ids from
 * InteractionStudyDetailActivity, picks a header layout from the numeric media type and sets up
 * the thread adapter; loadData then fetches older messages. Every network reply comes back to
 * onSuccess, which tells them apart by type: thread pages, a follow, a sent message, or the
 * question that holds the audio URL. loadMode is shared state telling onSuccess whether a thread
 * page is prepended or merged, and audio or whiteboard downloads pass a Wi-Fi check first.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.QuestionDetailActivity;
import com.calsazo.education.activity.InteractionStudyDetailActivity;
import com.calsazo.education.adapter.InteractionDetailAdapter;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.InteractionStudyApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.FollowModel;
import com.calsazo.education.model.InteractionMessage;
import com.calsazo.education.model.InteractionStudyDetailWhole;
import com.calsazo.education.model.QuestionWhole;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.player.AudioPlayerController;
import com.calsazo.education.util.DownloadHelper;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.InputActionListener;
import com.calsazo.education.widget.InputView;
import com.calsazo.education.widget.PublishDialog;
import com.calsazo.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class InteractionStudyDetailFragment extends FrameFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ResultCallback, InputActionListener {
	private PullToRefreshListView listView;
	private CommentLoader sendLoader;
	private InteractionStudyDetailActivity activity;
	private InteractionDetailAdapter messageAdapter;
	private InteractionStudyApi messageLoader;
	private EmptyViewHelper pageHelper = null;

	private RelativeLayout topContainer;//根容器
	public RelativeLayout inputBar;//底部编辑栏
	public InputView inputView;//编辑框
	private LinearLayout noStarTip;//底部提示

	private TextView detailView;//问题内容
	private TextView audioOriginalView;//原题
	private TextView whiteboardOriginalView;//原题

	private ImageView playButton;//播放控制按钮
	private SeekBar seekBar;//滑动进度条
	private TextView playerTimeView;//时间显示

	private ImageView whiteboardPlayer;//白板播放按钮

	private AudioPlayerController audioPlayer;//音频播放控制
	private int seekPosition;
	private ArrayList<InteractionMessage> messages;//消息列表
	private RelativeLayout playerBackground;

	/**
	 * Filled from the activity's teacherOfferDesc and sent with each message.
	 */
	public String courseId = "";
	public String sourceId = "";

	private String coursewareId;//栏目id
	private String mediaTypeText;//文本、音频、白板、PPT
	private int mediaType;//文本、音频、白板、PPT
	private String userId;//当前用户 ID
	private String interactionId;//栏目 id
	public int learnStatus;//当前教师身份
	public int learnStage;//当前教师星级
	private String audioUrl;//音频播放地址
	private String originalViewFlag;//原题查看权限
	/**
	 * 1 means newer messages and 2 older. The two load methods set it just before a request and
	 * onSuccess reads it back, so the most recent request decides how any thread reply is applied.
	 */
	private int loadMode = 1;//拉取数据加载方式
	public String imageId;//获取问题所需
	public String questionId;//获取问题所需

	@Override
	protected View createView(LayoutInflater inflater) {
		activity = (InteractionStudyDetailActivity) getActivity();
		// The activity keeps a reference back to this fragment. The fields below are copied from
		// it once, so later changes on the activity are not seen here.
		activity.fragment = this;
		userId = activity.studentId;
		interactionId = activity.teacherId;
		coursewareId = activity.teacherOfferId;
		mediaTypeText = activity.teacherOfferType;
		courseId = activity.teacherOfferDesc;
		learnStatus = activity.teacherIdentify;
		learnStage = activity.teacherStar;
		originalViewFlag = activity.type;
		imageId = activity.imageId;
		View v = inflater.inflate(R.layout.interaction_study_detail_fragment, null);
		listView = (PullToRefreshListView) v.findViewById(R.id.interaction_study_detail);
		pageHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_ASK_TEACHER);
		topContainer = (RelativeLayout) v.findViewById(R.id.interaction_study_top_container);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		//底部编辑栏
		inputBar = (RelativeLayout) v.findViewById(R.id.interaction_study_detail_input_bar);
		inputView = new InputView(getActivity(), inputBar, "4", listView, interactionId);
		//no star tips
		noStarTip = (LinearLayout) v.findViewById(R.id.nostar_tip);

		// A stored user replaces the activity's studentId as the sender id, falling back to the
		// stored user id when the user record has an empty one.
		UserInfo user_info = PreferenceStore.getUserInfo(getActivity());
		if(user_info != null) {
			userId = user_info.getUser_id();
			if(StringUtils2.isEmpty(userId)) {
				userId = PreferenceStore.getUserId(getActivity());
			}
		}

		inputView.setListener(this);
		inputView.setHintAndButtonText("我要提问...", "发送");
		listView.setOnRefreshListener(new InteractionRefreshListener(this));
		listView.setOnScrollListener(new InteractionScrollListener(this));
		View view = null;
		// mediaType stays 0 when the text is empty; 0 matches no case below and leaves no header
		// view.
		if(!StringUtils2.isEmpty(mediaTypeText)){
			mediaType = Integer.parseInt(mediaTypeText);
		}
		// 1 builds the audio player header, 2 the whiteboard header with its download button, and
		// 3 a courseware layout with no wired controls.
		switch(mediaType) {
			case 1:
				view = inflater.inflate(R.layout.interaction_study_audio, null);
				playButton = (ImageView) view.findViewById(R.id.audio_player);
				seekBar = (SeekBar) view.findViewById(R.id.audio_play_progress);
				playerTimeView = (TextView) view.findViewById(R.id.audio_player_time);
				detailView = (TextView) view.findViewById(R.id.audio_detail);
				audioOriginalView = (TextView) view.findViewById(R.id.audio_view_original_subject);

				seekBar.setOnSeekBarChangeListener(this);
				playButton.setOnClickListener(this);
				audioOriginalView.setOnClickListener(this);
				playerBackground = (RelativeLayout) view.findViewById(R.id.audio_player_background);
				audioPlayer = new AudioPlayerController(seekBar, playerTimeView, playButton);
				// The original-question link is hidden for flag "2", shown for "1", and left as
				// the layout has it for any other value.
				if("2".equals(originalViewFlag)) {
					audioOriginalView.setVisibility(View.GONE);
				} else if("1".equals(originalViewFlag)) {
					audioOriginalView.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				view = inflater.inflate(R.layout.interaction_study_whiteboard, null);
				whiteboardPlayer = (ImageView) view.findViewById(R.id.whiteboard_player_player);
				whiteboardOriginalView = (TextView) view.findViewById(R.id.whiteboard_view_original_subject);
				detailView = (TextView) view.findViewById(R.id.audio_detail);
				playerBackground = (RelativeLayout) view.findViewById(R.id.whiteboard_player_background);

				whiteboardOriginalView.setOnClickListener(this);
				whiteboardPlayer.setOnClickListener(this);

				if("2".equals(originalViewFlag)) {
					whiteboardOriginalView.setVisibility(View.GONE);
				} else if("1".equals(originalViewFlag)) {
					whiteboardOriginalView.setVisibility(View.VISIBLE);
				}

				break;
			case 3:
				view = inflater.inflate(R.layout.interaction_study_courseware, null);
				break;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		if(view != null) {
			topContainer.addView(view, layoutParams);
		}
		// A learnStatus of 2 with learnStage below 3 replaces the input bar with the no-star tip.
		// For example, status 2 with stage 2 hides the bar, while stage 3 shows it.
		if(learnStatus == 2 && learnStage < 3) {
			inputBar.setVisibility(View.GONE);
			noStarTip.setVisibility(View.VISIBLE);
		} else {
			noStarTip.setVisibility(View.GONE);
			inputBar.setVisibility(View.VISIBLE);
		}

		// The thread starts empty; loadData fills it through loadOlderMessages.
		messages = new ArrayList<InteractionMessage>();
		messageAdapter = new InteractionDetailAdapter(getActivity(), messages);
		listView.setAdapter(messageAdapter);
		messageLoader = new InteractionStudyApi(activity);
		messageLoader.setCallback(this);
		return v;
	}

	@Override
	public void onSubmit() {
		// Text and any pending image come from the input view. The reply arrives as
		// StudentSendMessageWhole, which resets the input and pulls newer messages.
		String mContent = inputView.answer;
		String mImage = inputView.pendingImage;

		messageLoader.sendMessage(userId, mContent, mImage, coursewareId, mediaTypeText, courseId, interactionId, imageId, originalViewFlag);

	}

	/**
	 * fetch the messages
	 *
	 * @param coursewareId   栏目ID
	 * @param mediaType      文本，PPT,音频，白板
	 * @param whoId          栏目所属人ID（老师TeacherID）
	 * @param groupType      1:内容加载方式，1表示，刷新后，提交addTime之后的数据2表示，刷新前，提交addTime之前的数据
	 */
	private void fetchMessages(String coursewareId, String mediaType, String whoId, String addTime, String groupType, String boardAuthority) {
		// Each fetch gets a new CommentLoader that reports to this fragment.
		sendLoader = new CommentLoader(getActivity());
		sendLoader.setCallback(this);
		sendLoader.load(coursewareId, mediaType, whoId, addTime, groupType, boardAuthority);
	}

	public void loadOlderMessages() {
		loadingMore = false;
		// Shows the MODE_FOUR state while loading; onFailure later switches to state 1, and an
		// empty older page switches to state 2.
		pageHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
		// With an empty thread the cursor is the current time in milliseconds, so the request asks
		// for messages before now; otherwise it is the createTime of the adapter's first message.
		String firstCreateTime = String.valueOf(System.currentTimeMillis());
		int size = messageAdapter.getMessages().size();
		if(size > 0) {
			InteractionMessage firstMessage = messageAdapter.getMessages().get(0);
			firstCreateTime = firstMessage.createTime;
		}
		loadMode = 2;
		fetchMessages(coursewareId, mediaTypeText, interactionId, firstCreateTime, loadMode + "", originalViewFlag);
	}

	private boolean loadingMore = false;

	public void loadNewerMessages() {
		loadingMore = true;
		loadMode = 1;
		if(messageAdapter != null) {
			ArrayList<InteractionMessage> messages = messageAdapter.getMessages();
			// With no messages the cursor is "0"; otherwise it is the createTime of the last
			// message, so only messages added after it are asked for.
			String firstId = "0";
			if(messages != null) {
				int l = messages.size();
				if(l != 0) {
					InteractionMessage lastMessage = messages.get(l - 1);
					firstId = lastMessage.createTime;
				}
			}
			fetchMessages(coursewareId, mediaTypeText, interactionId, firstId, loadMode + "", originalViewFlag);
		}
	}

	@Override
	protected void loadData() {
		loadOlderMessages();
	}

	@Override
	public void onReload() {

	}

	@Override
	public void onSuccess(Object loadResult) {
		listView.onRefreshComplete();
		if(loadResult instanceof InteractionStudyDetailWhole) {
			InteractionStudyDetailWhole interactionStudyDetailWhole = (InteractionStudyDetailWhole) loadResult;
			// The whole reply is ignored unless result, teacher and teacherOffer are all present.
			if(interactionStudyDetailWhole != null
					&& interactionStudyDetailWhole.result != null
					&& interactionStudyDetailWhole.result.teacher != null
					&& interactionStudyDetailWhole.result.teacherOffer != null) {

				String teacherName = interactionStudyDetailWhole.result.teacher.teacherName;
				String theTitle;
				if(!StringUtils2.isEmpty(teacherName)) {
					// The title is the teacher name followed by the teacher suffix, or the suffix
					// alone when the name is empty.
					theTitle = teacherName += "老师";
				} else {
					theTitle = "老师";
				}
				activity.mTitleTv.setText(theTitle);
				String teacherIsFollowed = interactionStudyDetailWhole.result.isFollowed;
				String imageIdWhole = interactionStudyDetailWhole.result.teacherOffer.imageId;
				String questionIdWhole = interactionStudyDetailWhole.result.teacherOffer.questionId;
				// An empty imageId in the reply keeps the one from the activity, while questionId
				// is always replaced, even by null.
				if(!StringUtils2.isEmpty(imageIdWhole)){
					imageId = imageIdWhole;
				}
				questionId = questionIdWhole;
				// The follow button is shown in both cases. Followed gives a gray, non-clickable
				// label; otherwise a red label whose click reaches onClick, which sends
				// followTeacher.
				if("true".equals(teacherIsFollowed)) {
					activity.rightTvNew.setVisibility(View.VISIBLE);
					activity.rightTvNew.setText("已关注");
					activity.rightTvNew.setClickable(false);
					int color_gray = activity.getResources().getColor(R.color.b3);
					activity.rightTvNew.setTextColor(color_gray);
				} else {
					activity.rightTvNew.setVisibility(View.VISIBLE);
					activity.rightTvNew.setText("+ 关注");
					int color_red = activity.getResources().getColor(R.color.W1);
					activity.rightTvNew.setTextColor(color_red);
					activity.rightTvNew.setOnClickListener(this);
				}

				if(2 == loadMode) {//load older messages
					String teacherOfferDesc = interactionStudyDetailWhole.result.teacherOffer.teacherOfferDesc;
					if(detailView != null) {
						detailView.setText(teacherOfferDesc);
					}
					// Older messages go in front and the list is moved to the count just added, so
					// the view lands just after the new rows; for example, 10 prepended rows
					// select position 10.
					if(interactionStudyDetailWhole.result.learnMessages.size() != 0) {
						messageAdapter.setStudyDetail(interactionStudyDetailWhole);
						messageAdapter.prependMessages(interactionStudyDetailWhole.result.learnMessages);
						messageAdapter.notifyDataSetChanged();
						int last = interactionStudyDetailWhole.result.learnMessages.size();
						((ListView) listView.getRefreshableView()).setSelection(last);
					} else {
						// An empty older page shows empty state 2 and leaves the thread unchanged.
						pageHelper.showEmpty(2);

					}


				} else { //load new messages
					// Newer messages are merged instead of appended, and the study detail is
					// refreshed with them.
					messageAdapter.mergeMessages(interactionStudyDetailWhole.result.learnMessages);
					messageAdapter.setStudyDetail(interactionStudyDetailWhole);
					messageAdapter.notifyDataSetChanged();
				}

			}
		} else if(loadResult instanceof FollowModel) {
			// A follow reply turns the button into the gray, non-clickable followed state and
			// opens the follow-success dialog.
			activity.rightTvNew.setText("已关注");
			activity.rightTvNew.setClickable(false);
			int color_gray = activity.getResources().getColor(R.color.b3);
			activity.rightTvNew.setTextColor(color_gray);
			new PublishDialog(getActivity(), 52, interactionId, "关注成功", "保存到“学习圈-我的老师”", new FollowDialogCallback(this)).show();

		} else if(loadResult instanceof StudentSendMessageWhole) {
			inputView.reset(true);
			loadNewerMessages();
		} else if(loadResult instanceof QuestionWhole){
			// The question reply carries the audio URL. Once it is stored, later play taps start
			// the existing player instead of fetching again.
			audioUrl = ((QuestionWhole)loadResult).result.url;
			try {
				// The player is reset before a new source; it starts once the stream is prepared
				// (AudioPlayerController.onPrepared).
				audioPlayer.player.reset();
				audioPlayer.player.setDataSource(audioUrl);
				audioPlayer.player.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stops the loading spin started by the play tap; the button shows pause even before
			// the stream is prepared.
			playButton.clearAnimation();
			playButton.setBackgroundResource(R.drawable.pause);
		}
	}

	@Override
	public void onFailure(Object loadResult) {
		// Any failure shows empty state 1, ends the refresh and resets the input with false; a
		// String payload is shown as a toast.
		pageHelper.showEmpty(1);
		listView.onRefreshComplete();
		inputView.reset(false);
		if(loadResult instanceof String) {
			String errorMessage = (String) loadResult;
			ToastUtil.show(getActivity(), errorMessage);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
		// Releasing and clearing the player makes the null checks in onPause and onClick skip it
		// afterwards.
		if(audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	//下载挂图相关
	private static final int DOWNLOAD_AUDIO = 1;
	private static final int DOWNLOAD_BOARD = 2;

	/**
	 * Audio requests the question for coursewareId, whose reply sets audioUrl in onSuccess; board
	 * downloads the file through DownloadHelper. The loader is recreated if it is absent.
	 */
	private void performAction(int downloadBoard) {
		switch(downloadBoard) {
			case DOWNLOAD_AUDIO:
				String audioId = coursewareId;
				if(messageLoader == null){
					messageLoader = new InteractionStudyApi(activity);
					messageLoader.setCallback(this);
				}
				messageLoader.loadQuestion(audioId);
				break;
			case DOWNLOAD_BOARD:
				DownloadHelper.download(getActivity(), coursewareId);
				break;
			default:
				break;
		}
	}

	/**
	 * Wi-Fi runs the action directly. Another network first asks the user to accept data charges,
	 * and the dialog's confirm runs the same action through AudioWarnClickCallBack; with no
	 * network only a toast appears.
	 */
	private void runWithNetworkCheck(int action) {
		ConnectivityManager conMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
		NetworkInfo wifiInf = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean connWifi = false;
		if(wifiInf != null) {
			connWifi = wifiInf.getState() == NetworkInfo.State.CONNECTED;
		}
		if(connWifi) {
			performAction(action);
		} else if(NetworkUtil.isNetworkAvailable(activity)) {//check the network
			ConfirmDialog2.ClickCallBack callback = new AudioWarnClickCallBack(action);
			String message = "<p>当前不是WIFI网络:</p>可能造成流量资费消耗";
			new ConfirmDialog2(activity, "取消", "确定", message, callback).show();
		} else {
			ToastUtil.show(activity, "没有网络了，检查一下吧！");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(audioPlayer != null) {
			// Playback is paused when the fragment pauses so audio does not keep playing, and the
			// button returns to play.
			if(audioPlayer.isPlaying()) {
				audioPlayer.pause();
				playButton.setBackgroundResource(R.drawable.play);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(playButton == v) {
			if(audioPlayer != null) {
				if(audioPlayer.isPlaying()) {
					audioPlayer.pause();
					playButton.setBackgroundResource(R.drawable.play);
				} else {
					// No URL yet means the audio has not been fetched: the button spins while the
					// question is requested, and playback starts once the stream is prepared.
					if(StringUtils2.isEmpty(audioUrl)){
						playButton.setBackgroundResource(R.drawable.loading);
						Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
						playButton.startAnimation(animation);
						runWithNetworkCheck(DOWNLOAD_AUDIO);

					}else{
						playButton.setBackgroundResource(R.drawable.pause);
						if(audioPlayer.player != null) {
							audioPlayer.player.start();
						}
					}

				}
			}

		} else if(whiteboardPlayer == v) {//把电子挂图搞下来
			// A download id other than -1 means DownloadHelper already knows the board file, so it
			// is opened; otherwise it is downloaded after the network check.
			int downloadId = DownloadHelper.getDownloadId(coursewareId);
			String audioPath = DownloadHelper.getFilePath(coursewareId);
			if(downloadId != -1) {
				DownloadHelper.open(getActivity(), audioPath, downloadId);
			} else {
				runWithNetworkCheck(DOWNLOAD_BOARD);
			}
		} else if(audioOriginalView == v || whiteboardOriginalView == v) {
			// Audio is paused before the question screen opens so it does not play behind it.
			if(audioPlayer != null) {
				if(audioPlayer.isPlaying()) {
					audioPlayer.pause();
					playButton.setBackgroundResource(R.drawable.play);
				}
			}
			Intent intent = new Intent(activity,QuestionDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("image_id",imageId);
			bundle.putString("question_id",questionId);
			bundle.putInt("from",2);
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(activity.rightTvNew == v){
			TeacherApi api = new TeacherApi(activity);
			api.setCallback(this);
			api.followTeacher(interactionId, 1);
		}
	}

	/**
	 * Keeps the chosen action id so confirming the data-charge dialog runs that same action.
	 */
	private class AudioWarnClickCallBack implements ConfirmDialog2.ClickCallBack {
		private int id;

		public AudioWarnClickCallBack(int id) {
			this.id = id;
		}

		@Override
		public void onSubmit() {
			performAction(id);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Maps the bar position to milliseconds of the track: with a 200000 ms duration, progress
		// 50 of max 100 gives 100000. The value is only stored here; the seek happens when the
		// touch ends.
		seekPosition = audioPlayer.player.getDuration() * progress / seekBar.getMax();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking once when the touch is released means a drag causes one seek instead of one for
		// every progress step.
		audioPlayer.player.seekTo(seekPosition);
	}
}
