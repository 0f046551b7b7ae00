/*
 * Hosts a bridged web view that loads a bundled question page and lets that page reach native
 * features: the handlers registered in onCreateView take the page's requests (user info, page
 * data, payments, media, navigation), and the public methods send results back by calling named
 * JavaScript handlers. The host QuestionDetailActivity supplies the data. setData picks one
 * question object and its index, refreshCurrentInfo adds the activity's loaded medias for that
 * index, and loadAudios fetches exercise info and special lists for the question's audios.
 * onExerciseInfoLoaded writes the grouped exercises back into the activity's per-question lists.
 * Payment goes through requestPay, then either a confirm dialog or checkPayment, and ends in
 * notifyPaid. Deferred refresh work is posted to a Handler that onPause clears.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.ExerciseStats;
import com.calsazo.education.QuestionDetailActivity;
import com.calsazo.education.activity.InteractionStudyDetailActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.LoginHelper;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.AudioCacheStore;
import com.calsazo.education.event.CommentResultEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.Answer;
import com.calsazo.education.model.AudioExerciseModel;
import com.calsazo.education.model.MediaV2DataModel;
import com.calsazo.education.model.QuestionDetailUserInfo;
import com.calsazo.education.util.AppUtil;
import com.calsazo.education.util.DownloadHelper;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.util.ToastUtil;
import com.calsazo.util.WebViewDebugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnswerFragment extends Fragment implements ResultCallback {
	/**
	 * Logging tag taken from the runtime class's simple name.
	 */
	private final String tag = this.getClass().getSimpleName();
	/**
	 * active activity of the fragment
	 */
	QuestionDetailActivity activity;

	/**
	 * container of web resource
	 */
	BridgeWebView webView;

	/**
	 * ready question info to show
	 */
	JSONObject currentInfo;

	private String url;
	EDUApplication app;
	/**
	 * Created on the thread that builds the fragment, so posted tasks run there; onPause drops
	 * everything still queued on it.
	 */
	Handler handler = new Handler();
	/**
	 * Index into the activity's per-question lists (mediaModels, audioExercises) and into
	 * AudioCacheStore lookups; only setData changes it.
	 */
	int questionIndex = 0;
	boolean scrollReady = false;
	final Runnable refreshTask = new PageDataReadyTask(AnswerFragment.this);
	/**
	 * Counts from the latest onExerciseInfoLoaded call; each call replaces the whole object.
	 */
	ExerciseStats exerciseStats;

	/**
	 * Rebuilds the exercise list at index from model.result, which maps an audio id to that
	 * audio's exercises, walked in key-set order. audioIndex advances for every key, even empty
	 * ones. Example: A has 2 exercises, B has 0, C has 1. A's first exercise gets auidio_index 0,
	 * C's gets 2, and exerciseCount ends at 3.
	 */
	void onExerciseInfoLoaded(int audioCount, AudioExerciseModel model, HashMap map, int index) {
		Set<String> audioKeys = model.result.keySet();
		ArrayList<AudioExerciseModel.AudioExercise> exercises = activity.audioExercises.get(index);
		// The list is cleared in place, so any other holder of this same list object sees the
		// rebuilt contents.
		exercises.clear();
		int audioIndex = 0;
		int commentCount = 0;
		int exerciseCount = 0;
		for (String audioKey : audioKeys) {
			ArrayList<AudioExerciseModel.AudioExercise> audioExercises = model.result.get(audioKey);
			if (audioExercises != null && audioExercises.size() > 0) {
				exerciseCount += audioExercises.size();
				for (int position = 0; position < audioExercises.size(); position++) {
					AudioExerciseModel.AudioExercise exercise = audioExercises.get(position);
					// the first exercise of each audio carries the audio's media type, the rest are plain exercises
					if (position == 0) {
						exercise.auidio_index = audioIndex;
						if (map != null) {
							// Map values are the AudioMediaInfo objects loadAudios keys by audio
							// id; only types 1 and 2 are copied, and any other type leaves
							// media_type as it was.
							AudioMediaInfo audioMediaInfo = (AudioMediaInfo) map.get(audioKey);
							if (audioMediaInfo.type == 1) {
								exercise.media_type = 1;
							} else if (audioMediaInfo.type == 2) {
								exercise.media_type = 2;
							}
						} else {
							// With no map, every audio's first exercise defaults to media type 1.
							exercise.media_type = 1;
						}
					} else {
						exercise.media_type = 3;
					}
					exercises.add(exercise);
					// Comment counts are summed over every exercise, not just the first of each
					// audio.
					commentCount += exercise.comment_count;
				}
			}
			audioIndex++;
		}
		// The same rebuilt list becomes the activity's current list and is stored back at index.
		activity.audioExerciseList = exercises;
		activity.audioExercises.set(index, exercises);
		// The question id comes from the cached answer for the activity's image and this index;
		// with no cached answer it stays empty and audioExerciseMap is left untouched.
		Answer answer = AudioCacheStore.getAnswer(activity, activity.imageId, index);
		String questionId = "";
		if (answer != null) {
			questionId = answer.questionId;
			activity.audioExerciseMap.put(questionId, exercises);
		}
		ExerciseStats stats = new ExerciseStats();
		stats.audioCount = audioCount;
		stats.commentCount = commentCount;
		stats.exerciseCount = exerciseCount;
		stats.index = index;
		stats.questionId = questionId;
		exerciseStats = stats;
		// Only the exercise and comment totals reach the page; errors are logged, not rethrown,
		// and nothing is sent before the web view exists.
		JSONObject object = new JSONObject();
		try {
			object.put("exerciseNum", exerciseStats.exerciseCount);
			object.put("commentNum", exerciseStats.commentCount);
			if (webView != null) {
				webView.callHandler("postRelateExercise", object.toString(), null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.e("postRelateExercise throwable", e.toString());
		}
	}

	/**
	 * Types 1, 2 and 3 are forwarded to notifyPaid; any other type is ignored.
	 */
	void onMediaPaid(int type, String id) {
		if (type == 1) {
			notifyPaid(type, id);
		} else if (type == 2) {
			notifyPaid(type, id);
		} else if (type == 3) {
			notifyPaid(type, id);
		}
	}

	void showExerciseChargeDialog(String id, int gold) {
		// The charge dialog is only shown while the activity is alive; 3 is the type notifyPaid
		// treats as an exercise.
		if (activity != null && !activity.isFinishing()) {
			AppUtil.showChargeDialog(activity, gold, 3, new ExerciseChargeListener(AnswerFragment.this, id), id);
		}
	}

	/**
	 * Reads httpStatus first, so if it is missing the exception skips dataStatus and both stay 0.
	 * Only the pair 401 and -3 flags loggedOutRefresh and opens login. Example:
	 * {"httpStatus":401,"dataStatus":-3} triggers it, but {"httpStatus":401} alone does not.
	 */
	void checkTokenExpired(JSONObject status) {
		int dataStatus = 0;
		int httpStatus = 0;
		try {
			httpStatus = status.getInt("httpStatus");
			dataStatus = status.getInt("dataStatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpStatus == 401 && dataStatus == -3) {
			activity.loggedOutRefresh = true;
			LoginHelper.showLogin(activity);
		}
	}

	/**
	 * Parses the page's JSON. Type 1 reads audioId and type 2 reads boardId; other types keep an
	 * empty media id. A missing key stops parsing there, and later fields keep their defaults.
	 */
	void requestPay(String data, int type) {
		if (!PreferenceStore.isLoggedIn(app)) {
			ToastUtil.showToast(activity, true, -1);
		} else {
			int gold = 0;
			String mediaId = "";
			String teacherName = "星辰名师";
			try {
				JSONObject object = new JSONObject(data);
				if (type == 1) {
					mediaId = object.getString("audioId");
				} else if (type == 2) {
					mediaId = object.getString("boardId");
				}
				gold = object.getInt("gold");
				teacherName = object.getString("teacherName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Normalizes the display name: "Wang" becomes "Wang老师", a name already containing 老师
			// is kept, and an empty one falls back to the default label.
			if (!TextUtils.isEmpty(teacherName)) {
				if (!teacherName.contains("老师")) {
					teacherName = teacherName + "老师";
				}
			} else {
				teacherName = "星辰名师";
			}
			// The login state read through the activity chooses between the local confirm dialog
			// and a server-side charge check.
			if (!PreferenceStore.isLoggedIn(activity)) {
				showPayDialog(teacherName, gold, type, mediaId);
			} else {
				checkPayment(activity, mediaId, type, new MediaPayCallback(AnswerFragment.this, type, mediaId, teacherName, gold));
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, null);
		webView = (BridgeWebView) view.findViewById(R.id.bridge_webview_answer_detail);
		webView.setDefaultHandler(new DefaultHandler());
		webView.setIDebug(new WebViewDebugger());
		activity = (QuestionDetailActivity) getActivity();
		app = EDUApplication.getInstance();

		url = "file:///android_asset/www/html/question/index.html";
		webView.loadUrl(url);

		webView.registerHandler("log", new LogHandler(AnswerFragment.this));

		webView.registerHandler("getUserInfo", new UserInfoHandler(AnswerFragment.this));

		webView.registerHandler("getPageData", new PageDataHandler(AnswerFragment.this));

		webView.registerHandler("payAudio", new PayAudioHandler(AnswerFragment.this));

		webView.registerHandler("payBoard", new PayBoardHandler(AnswerFragment.this));

		webView.registerHandler("payExercise", new PayExerciseHandler(AnswerFragment.this));

		webView.registerHandler("requestMediaFail", new MediaFailHandler(AnswerFragment.this));

		webView.registerHandler("playNoVideo", new AnswerJsMessageHandler(AnswerFragment.this));

		webView.registerHandler("fullScreenBoard", new FullScreenHandler(AnswerFragment.this));

		webView.registerHandler("showTeacher", new ShowTeacherHandler(AnswerFragment.this));

		webView.registerHandler("evaluateMedia", new AnswerJsBridgeHandler(AnswerFragment.this));

		webView.registerHandler("interactive", new InteractiveHandler(AnswerFragment.this));

		webView.registerHandler("seekHelp", new SeekHelpHandler(AnswerFragment.this));

		webView.registerHandler("showDiscuss", new ShowDiscussHandler(AnswerFragment.this));

		webView.registerHandler("showRelateExercises", new ShowRelateExercisesHandler(AnswerFragment.this));

		webView.registerHandler("showRelateSpecials", new ShowRelateSpecialsHandler(AnswerFragment.this));

		return view;
	}

	/**
	 * Adds the medias loaded for this page's question to currentInfo before it is sent.
	 */
	static void refreshCurrentInfo(AnswerFragment fragment) {
		if (fragment.currentInfo == null) {
			fragment.currentInfo = new JSONObject();
		}
		QuestionDetailActivity activity = fragment.activity;
		// currentInfo is created empty even when setData never ran, but medias is only added when
		// the activity exists and has a model at questionIndex.
		if (activity == null || fragment.questionIndex >= activity.mediaModels.size()) {
			return;
		}
		MediaV2DataModel model = activity.mediaModels.get(fragment.questionIndex);
		if (model != null && model.result != null) {
			try {
				// The result is serialized with Gson and re-parsed so it can sit inside the
				// org.json object, replacing any earlier "medias" entry.
				fragment.currentInfo.put("medias", new JSONObject(new Gson().toJson(model.result)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static AnswerFragment newInstance() {
		AnswerFragment answerFragment = new AnswerFragment();
		return answerFragment;
	}

	public final int getWebViewScrollY() {
		// Returns 0 before the view has been created.
		return webView == null ? 0 : webView.getScrollY();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// A null token removes every pending callback and message, so queued refresh tasks do not
		// run while the fragment is paused.
		handler.removeCallbacksAndMessages(null);

		super.onPause();
	}

	public final void scheduleRefresh() {
		if (webView != null) {
			// Posting defers the refresh to the handler's queue instead of running it inline;
			// nothing is queued until the web view exists.
			handler.post(new ScheduleRefreshTask(AnswerFragment.this));
		}
	}

	public final void setData(ArrayList<JSONObject> data, final int index) {
		// Rejects a null list or an index past the end, for example index 3 of a 3-item list, and
		// keeps the previous currentInfo and questionIndex.
		if (data == null || data.size() <= index) {
			Logger.e(tag, "setData data is null or index out of bounds");
			return;
		}
		currentInfo = data.get(index);
		questionIndex = index;
	}

	public final void notifyHelpSuccess() {
		if (webView != null) {
			webView.callHandler("helpSuccess", null, new HelpSuccessCallback(AnswerFragment.this));
		}
	}

	/**
	 * Payload is {"id": id} for audio and board, while the exercise handler gets no payload at
	 * all.
	 */
	private void notifyPaid(final int type, String id) {
		// 1 音频 2 白板 3 练习
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String toJs = object.toString();
		if (webView != null) {
			if (type == 1) {
				webView.callHandler("audioPaid", toJs, null);
			} else if (type == 2) {
				webView.callHandler("boardPaid", toJs, null);
			} else if (type == 3) {
				webView.callHandler("exercisePaid", null, null);
			}
		}
	}

	private void checkPayment(Context context, String id, final int type, final PayCallback callback) {
		int temp;
		// Maps the media type to the charge API's type: 1, 2, 4 and any unknown type become 1, and
		// only 3 becomes 2.
		if (type == 1 || type == 2 || type == 4) {
			temp = 1;
		} else if (type == 3) {
			temp = 2;
		} else {
			temp = 1;
		}
		final int payType = temp;
		ChargeLoader chargeLoader = new ChargeLoader(context);
		// Offline, no request is made and onFailed fires only while the activity is alive.
		if (!AppUtil.isNetworkConnected(context)) {
			if (callback != null) {
				if (activity != null && !activity.isFinishing()) {
					callback.onFailed();
				}
			}
		} else {
			// The callback is set even when a fast double click suppresses the request, in which
			// case it is never invoked.
			chargeLoader.setCallback(new ChargeCallback(AnswerFragment.this, callback, payType, id));
			if (!AppUtil.isFastDoubleClick()) {
				chargeLoader.requestCharge(id, payType, false);
			}
		}
	}

	void showPayDialog(String title, final int freePrice, final int type, final String id) {
		int restMoney = PreferenceStore.getTotalGold(app);
		String msg = "";

		if (activity != null && !activity.isFinishing()) {
			// The price is shown as integer division by 10, so 25 displays as 2, while the balance
			// is shown as stored.
			String bottom = "消费<font color='#3689d5'>" + (freePrice / 10) + "</font>元(钱包余额<font color='#3689d5'>" + restMoney + "</font>元)";
			if (type == 1) {
				String top = "<p>" + title + "音频讲解" + "</p>";
				msg = top + bottom;

				// A zero price replaces the cost line with a free notice. Types outside 1 to 4
				// leave msg empty.
				if (freePrice == 0) {
					msg = "<p>" + title + "音频讲解" + "</p>" + "此讲解免费";
				}
			} else if (type == 2) {
				String top = "<p>" + title + "白板讲解" + "</p>";

				msg = top + bottom;
				if (freePrice == 0) {
					msg = "<p>" + title + "白板讲解" + "</p>" + "此讲解免费";
				}
			} else if (type == 3) {
				msg = "<p>" + activity.getResources().getString(R.string.buy_exercisebook_now) + "</p>" + bottom;
				if (freePrice == 0) {
					msg = "免费购买该习题集？";
				}
			} else if (type == 4) {
				msg = "<p>现在购买该讲解？</p>" + bottom;
				if (freePrice == 0) {
					msg = "<p>现在购买该讲解？</p>" + "此讲解免费";
				}
			}

			PayConfirmListener inputListener = new PayConfirmListener(AnswerFragment.this, freePrice, type, id);

			if (activity != null && !activity.isFinishing()) {
				ConfirmDialog2 dialog = new ConfirmDialog2(activity, "取消", "确定", msg, inputListener);
				dialog.show();
			}
		}
	}

	/**
	 * All four keys must be present; a missing one aborts playback and only prints the stack
	 * trace.
	 */
	public final void playAudio(JSONObject data) {
		try {
			String mediaId = data.getString("id");
			String url = data.getString("url");
			double currentTime = data.getDouble("currentTime");
			boolean paused = data.getBoolean("paused");
			DownloadHelper.startPlayback(activity, url, mediaId, paused, currentTime, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void loadAudios(int lessonCount, MediaV2DataModel mediaV2DataModel) {
		// Does nothing unless the user is logged in and the model has at least one audio.
		if (mediaV2DataModel != null && mediaV2DataModel.result != null && mediaV2DataModel.result.audios != null && mediaV2DataModel.result.audios.size() != 0) {
			if (PreferenceStore.isLoggedIn(activity)) {
				StringBuilder audioIdAppend = new StringBuilder();
				ArrayList<MediaV2DataModel.AudioItem> audios = mediaV2DataModel.result.audios;
				int listSize = audios.size();
				HashMap<String, AudioMediaInfo> audioMediaInfoMap = new HashMap<>();
				for (int index = 0; index < listSize; index++) {
					MediaV2DataModel.AudioItem audioItem = audios.get(index);
					// Null items are skipped, but listSize still counts them and is passed on as
					// the audio count.
					if (audioItem != null) {
						AudioMediaInfo audioMediaInfo = new AudioMediaInfo(AnswerFragment.this);
						audioMediaInfo.type = audioItem.type;
						audioIdAppend.append(audioItem.id);
						audioIdAppend.append(",");

						audioMediaInfo.id = audioItem.id;
						audioMediaInfo.teacherName = audioItem.teachItem == null ? "星辰名师" : audioItem.teachItem.name;
						audioMediaInfoMap.put(audioItem.id, audioMediaInfo);
					}
				}

				// Drops the trailing comma: ids "a" and "b" give "a,b". If every item was null,
				// audioIds keeps its previous value.
				if (audioIdAppend.length() > 0) {
					audioIds = audioIdAppend.substring(0, audioIdAppend.length() - 1);
				}

				String ids = audioIds;
				AudioApi exerciseInfoApi = new AudioApi(activity);
				// Two independent requests share the same id string: exercise info, with
				// lessonCount handed to its callback, and the special list.
				exerciseInfoApi.setCallback(new ExerciseInfoCallback(AnswerFragment.this, listSize, audioMediaInfoMap, lessonCount));
				exerciseInfoApi.loadExerciseInfosOfAudios(ids);

				ids = audioIds;
				AudioApi specialListApi = new AudioApi(activity);
				specialListApi.setCallback(new SpecialListCallback(AnswerFragment.this));
				specialListApi.loadSpecialList(ids);
			}
		}
	}

	public final void openInteraction(JSONObject info) {
		if (!PreferenceStore.isLoggedIn(activity)) {
			ToastUtil.showToast(activity, true, -1);
		} else {
			String teacherId = "";
			String mediaId = "";
			int mediaType = 0;
			Integer questionId = 0;

			try {
				teacherId = info.getString("teacherId");
				mediaId = info.getString("mediaId");
				mediaType = info.getInt("mediaType");
				questionId = info.getInt("questionId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String questionIdResultString = "";
			// A questionId of -1 means the page has none; it is resolved from the cached answer
			// only when fromType is 1 or 4, and is empty otherwise. Missing keys keep the
			// defaults, so a missing questionId counts as 0, not -1.
			if (questionId == -1) {
				if (activity.fromType == 1 || activity.fromType == 4) {
					Answer answer = AudioCacheStore.getAnswer(activity, activity.imageId, questionIndex);
					questionIdResultString = answer != null ? answer.questionId : "";
				}
			} else {
				questionIdResultString = String.valueOf(questionId);
			}

			String studentId = PreferenceStore.getUserId(activity);

			Intent intent = new Intent(activity, InteractionStudyDetailActivity.class);
			intent.putExtra("teacherId", teacherId);
			intent.putExtra("teacherOfferId", mediaId);
			intent.putExtra("studentId", studentId);
			intent.putExtra("question_id", questionIdResultString);
			// fromType 1 or 4 maps to 1, fromType 3 maps to 2, and everything else maps to 1.
			intent.putExtra("type", activity.fromType == 1 || activity.fromType == 4 ? 1 : activity.fromType == 3 ? 2 : 1);
			intent.putExtra("teacherOfferType", String.valueOf(mediaType));
			if (activity.imageId != null) {
				intent.putExtra("image_id", activity.imageId);
			}
			startActivity(intent);
		}
	}

	public final void refreshMedia() {
		try {
			JSONObject object = new JSONObject();
			object.put("isFirstLoad", false);
			if (webView != null) {
				// Asks the page to refresh its media and the activity to reload this question's
				// answer; any exception is logged, not thrown.
				webView.callHandler("updateMedia", null, new UpdateMediaCallback(AnswerFragment.this));
			}
			if (activity != null) {
				activity.loadAnswer(questionIndex, true);
			}
		} catch (Throwable e) {
			Logger.e("updateMedia", "isFirstLoad false " + e.toString());
		}
	}

	public final void pauseMedia() {
		if (webView != null) {
			webView.callHandler("mediaPause", null, new MediaPauseCallback(AnswerFragment.this));
		}
	}

	/**
	 * Dereferences activity before the web view check, so it must run after onCreateView has set
	 * activity.
	 */
	public final void sendUserInfo() {
		QuestionDetailUserInfo questionCallbackModel = new QuestionDetailUserInfo();

		String userAgent = PreferenceStore.getSysInfoJson(app);
		String token = PreferenceStore.getHttpToken(app);
		String cookie = PreferenceStore.getCookieTag(app);
		String mobile = PreferenceStore.getUserMobile(app);


		questionCallbackModel.userAgent = userAgent;
		questionCallbackModel.token = token;
		questionCallbackModel.cookie = cookie;
		questionCallbackModel.mobile = mobile;
		questionCallbackModel.isMember = activity.isVip;

		if (webView != null) {
			// The stored agent, token, cookie and mobile plus the activity's VIP flag are sent to
			// the page as one Gson-serialized object.
			webView.callHandler("userInfoReady", new Gson().toJson(questionCallbackModel), new UserInfoCallback(AnswerFragment.this));
		}
	}

	public final void cancelFullScreen(Intent intent) {
		if (intent == null || webView == null) {
			return;
		}
		JSONObject object = new JSONObject();
		String url = intent.getStringExtra("board_url");
		String id = intent.getStringExtra("board_id");
		boolean paused = intent.getBooleanExtra("paused", false);
		// Missing extras fall back to paused false and time 0.
		double time = intent.getDoubleExtra("board_current_time", 0);
		try {
			object.put("id", id);
			object.put("currentTime", time);
			object.put("paused", paused);
			webView.callHandler("cancelFullScreenBoard", object.toString(), null);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.e("cancelFullScreenBoard throwable", e.toString());
		}
	}

	public final void closeBoard(String url) {
		if (url == null || webView == null) {
			return;
		}
		JSONObject object = new JSONObject();
		try {
			// The url argument is sent to the page under "id".
			object.put("id", url);
			if (webView != null) {
				webView.callHandler("closeBoard", object.toString(), null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.e("closeBoard throwable", e.toString());
		}
	}

	/**
	 * One-shot guard: loadQuestion clears it only when a request is actually sent, and nothing in
	 * this class sets it back to true.
	 */
	boolean canLoadQuestion = true;

	public final void loadQuestion() {
		if (canLoadQuestion) {
			AccountApi accountApi = new AccountApi(activity);
			accountApi.setCallback(new AccountCallback(AnswerFragment.this));
			// With no image id a toast is shown and the guard stays open, so a later call can
			// retry.
			if (!TextUtils.isEmpty(activity.imageId)) {
				canLoadQuestion = false;
				accountApi.request();
			} else {
				ToastUtil.showToast(activity, "题目不存在。");
			}
		}
	}

	/**
	 * Last comma-joined audio id list built by loadAudios.
	 */
	String audioIds = "";

	@Override
	public final void onSuccess(Object response) {
	}

	@Override
	public final void onFailure(Object message) {
	}

	public final void onEvaluated(CommentResultEvent evaluatedEvet) {
		// Only successful evaluations reach the page, carrying the comment id.
		if (evaluatedEvet.success) {
			JSONObject object = new JSONObject();
			try {
				object.put("id", evaluatedEvet.commentId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (webView != null) {
				webView.callHandler("evaluateSuccess", object.toString(), new EvaluateCallback(AnswerFragment.this));
			}
		}
	}
}
