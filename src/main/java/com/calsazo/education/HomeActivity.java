/*
 * Drives the app's home screen. It wires the bottom icons, history link and camera button to other
 * screens, sending logged-out users to login for several of them. Two repeating timers, started in
 * onResume and torn down in onPause, animate the camera lens and shutter. It also routes
 * notification intents: onCreate and onNewIntent both call handleIntentExtras, which switches on
 * the "type" extra to open question details, message lists, topics or other screens, resetting
 * PushService counters as it goes. A static instance reference, set in onCreate and cleared in
 * onDestroy, lets static helpers start activities. EventBus events turn search results into system
 * notifications and publish events into sequential image uploads followed by one answer
 * submission.
 */
package com.calsazo.education;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eguan.drivermonitor.manager.ServiceManager;
import com.google.gson.Gson;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.activity.AnswerEarnScoresActivity;
import com.calsazo.education.activity.InteractionStudyDetailActivity;
import com.calsazo.education.activity.InteractionStudyListActivity;
import com.calsazo.education.activity.LearnCircleActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.api.ApiManager;
import com.calsazo.education.callback.HistoryFetchTask;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.data.DataCleaner;
import com.calsazo.education.data.DataLoader;
import com.calsazo.education.data.ImageCacheTable;
import com.calsazo.education.data.ReadRecord;
import com.calsazo.education.event.PublishEvent;
import com.calsazo.education.event.SearchResultEvent;
import com.calsazo.education.model.ClassModel;
import com.calsazo.education.model.ImageCache;
import com.calsazo.education.model.LearnCircleNewsCountModel;
import com.calsazo.education.model.PASingleModel;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.UseSystemCameraModel;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.preference.PreferenceUtil;
import com.calsazo.education.util.AppStatus;
import com.calsazo.education.util.AppUtil;
import com.calsazo.education.util.LogUtil;
import com.calsazo.education.util.UpdateUtil;
import com.calsazo.education.xmpp.PushService;
import com.calsazo.util.UiUtil;
import com.calsazo.util.Util;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import mobi.icef1timu511.souti.R;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the five home controls, and as a ResultCallback whose success
 * handler only reacts to LearnCircleNewsCountModel results.
 */
public class HomeActivity extends BaseFragmentActivity implements OnClickListener, ResultCallback {

	/**
	 * Returns null before onCreate has run and after onDestroy, so callers must check the result.
	 */
	public static HomeActivity getInstance() {
		return instance;
	}

	/**
	 * Set in onCreate and cleared in onDestroy; the static helpers below start activities through
	 * it, so they depend on the home screen being alive.
	 */
	static HomeActivity instance;
	public static final String TAG = HomeActivity.class.getName();

	/**
	 * Both timers are recreated on each resume, because onPause cancels them and a cancelled Timer
	 * cannot schedule again.
	 */
	private Timer  shutterTimer, lensTimer;
	private TimerTask shutterTask, lensTask;

	private ImageView cameraLens, cameraShutter;
	ImageView newPrompt;
	AnimationDrawable shutterAnim, lensAnim;

	private ImageView meLogo, knowledgeLogo, learnCircleLogo, cameraButton;
	private TextView historyButton;
	/**
	 * These request codes go to startLoginForResult, and onActivityResult uses them to resume the
	 * navigation the user tapped once login succeeds.
	 */
	private final int knowledgeRequestCode = 10001;
	private final int learnCircleRequestCode = 10002;
	private final int meRequestCode = 10003;
	/**
	 * True only between onCreate and the first onResume, so that first resume skips
	 * ApiManager.refresh, since onCreate already called ApiManager.start.
	 */
	boolean justCreated                = false;
	/**
	 * Action string that GetAudioOrBroadReceiver is registered for in onCreate; the receiver also
	 * compares against it before acting.
	 */
	public static String               audioBroadAction = "com.bc.audio.broad";
	private HomeActivity.GetAudioOrBroadReceiver audioBroadReceiver;

	boolean active = false;
	/**
	 * Launched once when a result arrives for request code 101, then reset to null so a later
	 * result with that code does nothing.
	 */
	public ComponentName pendingComponent = null;
	// 使用系统照相机的机型列表
	private static HashSet<String> systemCameraModels = new HashSet<String>();

	/**
	 * onCreate replaces this with the online config value and falls back to a fixed URL when that
	 * value is empty.
	 */
	public static String sinaRedirectUrl = "";
	/**
	 * onCreate overwrites both of these with whatever the online config returns, without the empty
	 * check applied to sinaRedirectUrl.
	 */
	public static String reqTeacherPrice = "1";
	public static String reqTeacherExpireTime = "2";
	// 剩余可请老师讲解次数
	public static String remainingCount = "1";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// Registration lets the two onEventMainThread methods receive SearchResultEvent and
		// PublishEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);

		cameraLens          = (ImageView) findViewById(R.id.camera_lens);
		cameraShutter       = (ImageView) findViewById(R.id.camera_shutter);
		cameraButton        = (ImageView) findViewById(R.id.camera);
		historyButton       = (TextView) findViewById(R.id.histroy);
		learnCircleLogo     = (ImageView) findViewById(R.id.learn_circle_logo);
		meLogo              = (ImageView) findViewById(R.id.me_logo);
		knowledgeLogo = (ImageView) findViewById(R.id.knowledge_logo);
		newPrompt = (ImageView) findViewById(R.id.new_prompt);

		learnCircleLogo.setOnClickListener(this);
		meLogo.setOnClickListener(this);
		knowledgeLogo.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		String channel = PreferenceUtil.getChannel(this);

		// Hands the install channel read from preferences to the ServiceManager singleton at
		// startup.
		ServiceManager.getInstance().startProgress(this, "YOUR_EGUAN_APP_KEY", channel);

		HomeActivity.instance = this;
		MobclickAgent.updateOnlineConfig(this);
		String policy = MobclickAgent.getConfigParams(this, "update_policy_new");

		// Unless the channel flag reads "true", the use_system_camera_list JSON is parsed and each
		// model name is added to systemCameraModels. A parse error is printed and leaves the set
		// as it stood.
		if(!MobclickAgent.getConfigParams(this, "isxiaomichannel").equals("true")) {
			String cameralist = MobclickAgent.getConfigParams(this, "use_system_camera_list");
			if(cameralist != null) {
				try {
					Gson gson = new Gson();
					UseSystemCameraModel models = gson.fromJson(cameralist, UseSystemCameraModel.class);
					// The loop condition re-checks models for null, so a JSON string that parses
					// to null adds nothing.
					for(int i = 0; (models != null) && i < models.models.size(); ++i) {
						systemCameraModels.add(models.models.get(i));
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		// olconfig
		reqTeacherPrice = MobclickAgent.getConfigParams(EDUApplication.getInstance(), "olconfig_reqteacher_price");
		reqTeacherExpireTime = MobclickAgent.getConfigParams(EDUApplication.getInstance(), "olconfig_reqteacher_expiretime");
		sinaRedirectUrl = MobclickAgent.getConfigParams(this, "sina_redirect_url");
		if(TextUtils.isEmpty(sinaRedirectUrl))
			sinaRedirectUrl = "http://home.example";

		// Uses the update_policy_new value read above to drive the update check.
		UpdateUtil.check(this, policy);

		// prepare runs before the launch intent is handled, and start only runs after
		// handleIntentExtras and checkBalance.
		ApiManager.prepare(this);
		handleIntentExtras();
		// Makes the first onResume skip ApiManager.refresh.
		justCreated = true;

		// check for balance
		checkBalance();
		ApiManager.start(this);
		if (swipeBackLayout != null) {
			swipeBackLayout.a(false);
		}

		// Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two calls must stay together.
		IntentFilter intentFilter = new IntentFilter(HomeActivity.audioBroadAction);
		audioBroadReceiver = new HomeActivity.GetAudioOrBroadReceiver();
		registerReceiver(audioBroadReceiver, intentFilter);

		new TeacherApi(this).loadGradeList();

		DataLoader.load(HomeActivity.instance);

		// The clean time is stored only after DataCleaner runs, so the next shouldCleanData check
		// measures from this run.
		long cur_timestamp = System.currentTimeMillis();
		if (PreferenceUtil.shouldCleanData(this, cur_timestamp)) {
			DataCleaner.clean(this);
			PreferenceUtil.setCleanTime(this, cur_timestamp);
		}

		EDUApplication.getInstance().loadGrades(0);
		// For logged-in users, message 4 is posted one second later so the handler can run the
		// private question sync check; onDestroy removes it if it is still pending.
		if (PreferenceUtil.isLoggedIn(this.getApplicationContext())) {
			long questionTimestamp = PreferenceUtil.getQuestionTimestamp(this.getApplicationContext());
			Message message = Message.obtain();
			message.what = 4;
			handler.sendMessageDelayed(message, 1000L);
		}
	}

	/**
	 * Only asks the server when the cached balance is zero or negative. The response is parsed and
	 * pushed into the application object from the listener callback.
	 */
	public final void checkBalance() {
		int balance = AccountApi.getBalance();
		if(balance <= 0) {
			AccountApi mApi = new AccountApi(this);
			mApi.setListener(new AccountApi.AccountReceiveInterface() {
				@Override
				public void get(String result) {
					EDUApplication.getInstance().update(AccountApi.parseBalance(result));
				}
			});
			mApi.request((Context) HomeActivity.instance);
		}
	}

	@Override
	public void onDestroy() {
		// Cleared first so static helpers stop reaching this activity, and pending message 4 is
		// dropped so no sync runs after destruction.
		HomeActivity.instance = null;
		EventBus.getDefault().unregister(this);
		handler.removeMessages(4);
		this.unregisterReceiver(this.audioBroadReceiver);
		super.onDestroy();
	}

	@Override
	public boolean showActionBarLayout() {
		return false;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The resultCode is not examined; each login case instead re-checks the saved login state.
		// For example, a logged-out tap on the me icon starts login with meRequestCode, and on
		// return openPersonalSettings runs only if the user is now logged in.
		switch (requestCode) {
		case knowledgeRequestCode:
			if (PreferenceUtil.isLoggedIn(HomeActivity.instance))
				openKnowledgePoints();
			break;

		case learnCircleRequestCode:
			if (PreferenceUtil.isLoggedIn(HomeActivity.instance))
				LearnCircleActivity.start(HomeActivity.instance);
			break;

		case meRequestCode:
			if (PreferenceUtil.isLoggedIn(HomeActivity.instance))
				openPersonalSettings();
			break;

		case 101:
			if (pendingComponent != null) {
				Intent intent = new Intent();
				intent.setComponent(pendingComponent);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				pendingComponent = null;
			}
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, because handleIntentExtras reads getIntent and would
		// otherwise see the original launch extras again.
		setIntent(intent);
		handleIntentExtras();
	}

	/**
	 * Checks each known "type" value in its own if block; a single type string can match at most
	 * one of them. Missing int extras read as 0. Any exception in any branch ends up at the single
	 * toast in the catch block.
	 */
	private void handleIntentExtras() {

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String type = extras.getString("type");
			String json = extras.getString("json");
			int direction = extras.getInt("direction");
			try {

				if ("showResult".equals(type)) {
					Gson gson = new Gson();
					PASingleModel model = gson.fromJson(json, PASingleModel.class);
					// Guards the whole chain down to image_id, so a malformed or partial JSON
					// payload opens nothing.
					if (model != null && model.result != null && model.result.question != null && model.result.question.image_id != null) {
						// Counter 10010 is the one onEventMainThread increments for found-answer
						// notifications, so opening the notification restarts that count.
						PushService.setPushCount(10010, 0);
						int pushCount = extras.getInt("pushCount");
						// A count above one means several results were folded into one
						// notification, so the history list opens instead of one question. For
						// example, the third result carries pushCount 3 and lands on
						// HistoryActivity.
						if (pushCount <= 1) {
							openProblem(model.result.question.image_id, model.result.question.image_path, model.result.question.update_time, type);
						} else {
							Intent historyIntent = new Intent(this, HistoryActivity.class);
							startIntentWithTransition(historyIntent);
						}
					}
				}

				// Uses the current time as the problem's update time and looks up the cached image
				// path for image_id. Only a pushCount of exactly 1 opens the question; a missing
				// count reads as 0 and opens history.
				if ("showNewAudio".equals(type)) {

					int notifyId = extras.getInt("notifyId");
					PushService.setPushCount(notifyId, 0);
					long updateTime = System.currentTimeMillis();
					String imgUuid = extras.getString("image_id");
					String imgPath = ImageCacheTable.getImagePath(HomeActivity.instance, imgUuid);
					ApiManager.clear();
					PushService.setPushCount(notifyId, 0);
					int pushCount = extras.getInt("pushCount");

					if (pushCount == 1) {
						openProblem(imgUuid, imgPath, updateTime, "showNewAudio");
					} else {
						Intent historyIntent = new Intent(this, HistoryActivity.class);
						startIntentWithTransition(historyIntent);
					}
				}

				// 处理打开摄像头事件
				if ("openCamera".equals(type)) {
					MobclickAgent.onEvent(this, "openShortcut");
					AppUtil.openCamera(HomeActivity.instance);
				}

				if("search_question".equals(type)) {

				}

				// Push type 3040 maps to section 2 and counter 10040, and 3010 maps to section 1
				// and counter 10041. Any other type leaves both at 0. A count above one opens the
				// message list; otherwise the counter is reset and AnswerDetailActivity opens with
				// the topic and user ids.
				if ("competion".equals(type)) {

					int pushType = extras.getInt("pushType");
					int pushCount = 0;
					int section = 0;

					if (3040 == pushType) {
						section = 2;
						pushCount = 10040;
					} else if (3010 == pushType) {
						section = 1;
						pushCount = 10041;
					}

					if (PushService.getPushCount(pushCount) > 1) {
						Intent msg = new Intent(this, MessageListActivity.class);
						msg.putExtra("section", section);
						startIntentWithTransition(msg);
					} else {
						PushService.setPushCount(pushCount, 0);

						String topicId = extras.getString("topicId");
						String author_id = extras.getString("userId");
						LogUtil.e("topicId", topicId);
						LogUtil.e("userId", author_id);
						Intent msg = new Intent(this, AnswerDetailActivity.class);
						msg.putExtra("type", pushType);
						msg.putExtra("_id", topicId);
						msg.putExtra("author_id", author_id);
						msg.putExtra("topic_author_id", author_id);
						startIntentWithTransition(msg);
					}
				}

				// 红包消息push
				if ("redPacket".equals(type)) {
					Intent msg = new Intent(this, AudioWalletActivity.class);
					startActivity(msg);
				}

				if("hottopic".equals(type)) {
					String topicId = extras.getString("topicId");
					openHotTopic(topicId);
				}

				// Decrements counter 10050 by one but never below zero before opening the banner
				// screen.
				if("openGG".equals(type)) {
					int num = PushService.getPushCount(10050);
					if(num > 0)
						PushService.setPushCount(10050, num - 1);
					Intent msg = new Intent(this, OpsActivity.class);
					MobclickAgent.onEvent(this, "Stroll_OpenBanner");
					TCAgent.onEvent(this, "Stroll_OpenBanner");
					startIntentWithTransition(msg);
				}

				if("pushUpdate".equals(type)) {
					Intent msg = new Intent(this, SettingActivity.class);
					// show_dlg 1 is passed through to SettingActivity.
					msg.putExtra("show_dlg", 1);
					startIntentWithTransition(msg);
				}

				// Clears the stored chat notice. "detail" opens the detail screen with the
				// teacher, student and offer extras, "list" opens the list, and any other chatType
				// value opens nothing.
				if("pushChat".equals(type)) {
					PreferenceUtil.setChatNotice(this, "");
					String reqType = extras.getString("chatType");
					if(reqType.equals("detail")) {

						String teacherId = extras.getString("teacherId");
						String studentId = extras.getString("studentId");
						String teacherOfferId = extras.getString("teacherOfferId");
						String teacherOfferType = extras.getString("teacherOfferType");
						String teacherOfferDesc = extras.getString("teacherOfferDesc");

						Intent msg = new Intent(this, InteractionStudyDetailActivity.class);
						msg.putExtra("teacherId", teacherId);
						msg.putExtra("studentId", studentId);
						msg.putExtra("teacherOfferId", teacherOfferId);
						msg.putExtra("teacherOfferType", teacherOfferType);
						msg.putExtra("teacherOfferDesc", teacherOfferDesc);
						startIntentWithTransition(msg);
					}
					else if(reqType.equals("list")) {
						Intent msg = new Intent(this, InteractionStudyListActivity.class);
						startIntentWithTransition(msg);
					}
				}

				// 被进入回答
				if("pushEnterReply".equals(type)) {
					// Logged-in users get counter 10070 reset and go to the single topic when
					// isOneReply is set, or to message section 3 when it is not; logged-out users
					// go to login.
					if(PreferenceUtil.isLoggedIn(this)) {
						PushService.setPushCount(10070, 0);
						boolean isOneReply = extras.getBoolean("isOneReply");
						if(isOneReply) {
							String topicId = extras.getString("topicId");
							openHotTopic(topicId);
						} else {
							Intent msg = new Intent(this, MessageListActivity.class);
							msg.putExtra("section", 3);
							startIntentWithTransition(msg);
						}
					}
					else {
						UiUtil.startLogin(this);
					}
				}

				if("pushSeminar".equals(type)) {

					String spec_id = extras.getString("specialId");
					String target_id = extras.getString("otherId");
					String url = extras.getString("description");
					String game_name = extras.getString("title");
					String img_url = extras.getString("banner");

					// Forwards five string extras to JsBridgeActivity along with -1 as the first
					// argument.
					JsBridgeActivity.start(this, -1, spec_id, target_id, url, game_name, img_url);
				}

			} catch (Exception e) {
				UiUtil.showToast(this, "解析格式出现问题");
			}
		}
	}

	/**
	 * Builds a Problem with only uuid, timestamp and image path set, and always passes 4 as the
	 * "from" value.
	 */
	private static void openProblem(String imgUuid, String imgPath, long updateTime, String type) {
		Problem problem = new Problem();
		problem.imgUuid = imgUuid;
		problem.timeStamp = updateTime;
		problem.img_url = imgPath;

		openQuestionDetail(problem, type, 4);
	}

	/**
	 * Returns silently when no home instance exists. If the cached audio flag is 1, the cache
	 * column is cleared and type is forced to showNewAudio; otherwise type is passed through only
	 * when it is non-empty. The problem is then marked read, its image state set to 3 and its
	 * reason column cleared before the detail screen starts.
	 */
	public static void openQuestionDetail(Problem problem, String type, int from) {
		if (HomeActivity.instance == null)
			return;

		Intent intent = new Intent(HomeActivity.instance, QuestionDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putParcelable("problem", problem);
		// 如果有新音频/新回答
		if (ImageCacheTable.getAudioFlag(HomeActivity.instance, problem.imgUuid) == 1) {
			Context context = HomeActivity.instance;
			ContentValues cacheValues = new ContentValues();
			cacheValues.put("cache", "");
			context.getContentResolver().update(ImageCache.Columns.URI, cacheValues, "image_uuid = ?", new String[]{String.valueOf(problem.imgUuid)});
			extras.putString("type", "showNewAudio");
		} else {
			if (!TextUtils.isEmpty(type))
				extras.putString("type", type);
		}
		extras.putInt("from", from);
		ReadRecord.markRead(HomeActivity.instance, problem.imgUuid);
		ImageCacheTable.setState(HomeActivity.instance, problem.imgUuid, 3);
		Context context = HomeActivity.instance;
		// Single quotes are stripped before the reason update, but the cache update above uses the
		// raw uuid. imgUuid must be non-null, since replaceAll is called on it.
		String uuid = problem.imgUuid.replaceAll("'", "");
		ContentValues reasonValues = new ContentValues();
		reasonValues.put("reason", "");
		context.getContentResolver().update(Problem.Columns.URI, reasonValues, "image_uuid = ?", new String[]{String.valueOf(uuid)});
		// With CLEAR_TOP, an existing QuestionDetailActivity in the task is brought forward and
		// the activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(extras);
		startIntentWithTransition(intent);
	}

	/**
	 * Depends on the static instance, so it may only be called while the home screen exists.
	 */
	private static void startIntentWithTransition(Intent intent) {
		HomeActivity.instance.startActivity(intent);
		HomeActivity.instance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		if(lensTimer == null) {
			lensTimer = new Timer();
		}

		if(shutterTimer == null) {
			shutterTimer = new Timer();
		}

		// A fresh drawable is loaded on each resume so the lens view gets its own animation
		// object.
		lensAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_lens_anim);
		cameraLens.setBackgroundDrawable(lensAnim);
		// A cancelled TimerTask cannot be scheduled again, so any previous task is cancelled and a
		// new one built.
		if(lensTask != null) {
			lensTask.cancel();
			lensTask = null;
		}
		if(lensTask == null) {
			lensTask = new TimerTask() {
				@Override
				public void run() {
					// The task is scheduled on the Timer thread and restarts the frame animation on
					// the main thread every 2750 ms.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Reloads the drawable if the field was nulled, so stop and start
							// always have an object to act on.
							if(lensAnim == null) {
								lensAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_lens_anim);
								cameraLens.setBackgroundDrawable(lensAnim);
							}
							lensAnim.stop();
							lensAnim.start();
						}
					});
				}
			};
		}

		// The lens repeats at 0 ms and the shutter at 1100 ms, both every 2750 ms, so the shutter
		// trails the lens by 1100 ms each cycle. For example, the lens plays at 0, 2750 and 5500,
		// and the shutter at 1100, 3850 and 6600.
		if(lensTimer != null)
			lensTimer.schedule(lensTask, 0, 2750);

		shutterAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_shutter_anim);
		cameraShutter.setBackgroundDrawable(shutterAnim);
		if(shutterTask != null) {
			shutterTask.cancel();
			shutterTask = null;
		}
		if(shutterTask == null) {
			shutterTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(shutterAnim == null) {
								shutterAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_shutter_anim);
								cameraShutter.setBackgroundDrawable(shutterAnim);
							}
							shutterAnim.stop();
							shutterAnim.start();
						}
					});
				}
			};
		}

		if(shutterTimer != null)
			shutterTimer.schedule(shutterTask, 1100, 2750);

		// Reloads grade and subject names whenever the static arrays are missing, for example
		// after they were never loaded.
		EDUApplication application = EDUApplication.getInstance();
		if (EDUApplication.gradeNames == null)
			application.loadGrades(1);

		if (EDUApplication.subjectNames == null)
			application.loadSubjects();

		// Refreshes on every resume except the one straight after onCreate, then clears the flag
		// so later resumes refresh.
		if (!justCreated)
			ApiManager.refresh(this, false);
		justCreated = false;
		AppStatus.homeHidden = false;

		// For logged-in users, fetches history and checks for new audio once the fetch reports
		// back.
		if (PreferenceUtil.isLoggedIn(this)) {
			HistoryFetchTask task = new HistoryFetchTask(this);
			task.setListener(new HistoryFetchTask.ResultReceiveInterface() {
				@Override
				public void get() {
					HistoryActivity.checkAudioNow();
				}
			});
			task.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		active = false;
		MobclickAgent.onPause(this);

		// Cancels tasks and timers so their threads stop while the screen is hidden; onResume
		// rebuilds all four objects.
		if(lensTask != null) {
			lensTask.cancel();
			lensTask = null;
		}

		if(shutterTask != null) {
			shutterTask.cancel();
			shutterTask = null;
		}

		if(lensTimer != null) {
			lensTimer.cancel();
			lensTimer = null;
		}

		if(shutterTimer != null) {
			shutterTimer.cancel();
			shutterTimer = null;
		}
	}

	/**
	 * Only PASingleModel results with notifySound set produce a notification. Search type 200
	 * increments counter 10010 and uses id 10010; any other type uses id 10011, a fixed text and a
	 * pushCount of 0. The tap intent returns to HomeActivity with type showResult, the model JSON
	 * and that count, which handleIntentExtras reads.
	 */
	public void onEventMainThread(SearchResultEvent event) {

		if (event.model instanceof PASingleModel) {
			PASingleModel model = (PASingleModel) event.model;

			if(!model.notifySound)
				return;

			int id = 0;
			if (PreferenceUtil.isLoggedIn(this))
				newPrompt.setVisibility(View.VISIBLE);

			String tickerText="";

			Gson gson = new Gson();
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			Bundle extras = new Bundle();

			extras.putString("type", "showResult");
			extras.putString("json", gson.toJson(model));

			NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			// model.result.question is dereferenced here without a null check, so events must
			// carry it.
			int searchType = model.result.question.search_type;
			int pushCount = 0;

			if (searchType == 200) {
				pushCount = PushService.getPushCount(10010) + 1;
				PushService.setPushCount(10010, pushCount);

				String subjectName = "";
				if (model.result.answers != null && model.result.answers.size() > 0) {
					// The subject value is treated as one-based; for example, subject 3 reads
					// class model index 2.
					ClassModel classModel = AppUtil.getClassModel(model.result.answers.get(0).subject - 1);
					if (classModel != null)
						subjectName = classModel.getClassName();
				}
				if (StringUtils.isNullOrEmpty(subjectName))
					subjectName = "未知学科";
				tickerText = String.format(getString(R.string.push_find_answer), pushCount, subjectName);
				id = 10010;
				// For the first result, every "1" in the text is replaced with the character 一.
				if (pushCount == 1)
					tickerText = tickerText.replace("1", "一");
			} else {
				tickerText = getString(R.string.push_no_answer);
				id = 10011;
			}

			extras.putInt("pushCount", pushCount);
			intent.putExtras(extras);

			// Using the notification id as the request code keeps the two kinds of PendingIntent
			// apart. FLAG_UPDATE_CURRENT swaps in the newest extras, so the latest count and JSON
			// are what a tap delivers.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification mNotification = new NotificationCompat.Builder(this)
					.setContentTitle(getString(R.string.app_name)).setContentText(tickerText)
					.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher)
					.setTicker(tickerText).setWhen(System.currentTimeMillis())
					.setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
					.build();

			// 设置声音
			UserInfo userInfo = PreferenceUtil.getUserInfo(this);
			if(userInfo != null && userInfo.isQuestion_answer_voice_config())
				mNotification.sound = Uri.parse("android.resource://" + getPackageName() + "/2131099648");

			Util util = new Util();
			// When HistoryActivity is on top, the notification is cancelled instead of shown. For
			// found-answer results the counter is also reset, so the next notification counts from
			// 1.
			if(util.isActivityOnTop(this, "HistoryActivity")) {
				mNotificationManager.cancel(id);
				if (searchType == 200)
					PushService.setPushCount(id, 0);
			}
			else
				mNotificationManager.notify(id, mNotification);
			LogUtil.e("HomeAc", "id : " + id);
		}
	}

	private long lastBackPressTime = 0;
	/**
	 * The back key is always consumed. A second press within 2000 ms finishes the activity;
	 * otherwise the time is recorded and a hint is shown. For example, presses at 0 and 1500 ms
	 * exit, while a press at 2500 ms only shows the hint again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				long curTime = System.currentTimeMillis();
				if (curTime - lastBackPressTime < 2000)
					finish();
				else {
					lastBackPressTime = curTime;
					UiUtil.showToast(this, "再按一次返回键退出");
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public static void clearSessionData() {
		ApiManager.clear();
	}


	/**
	 * Types 3030, 3040, 3020 and 3010 reload an open AnswerEarnScoresActivity on the calling
	 * thread and touch nothing else. Type 1040 stores the gift flag and refreshes scores and store
	 * page 1, types 1010 and 1020 refresh the store, and type 4020 refreshes store page 2. The
	 * store and scores updates are posted to the UI thread.
	 */
	public final void handleTypeEvent(int type) {
		if(3030 == type ||
				3040 == type ||
				3020 == type ||
				3010 == type){
			AnswerEarnScoresActivity activity = AnswerEarnScoresActivity.getInstance();
			if(activity != null)
				activity.reload(false);
		}

		if(1040 == type) {
			PreferenceUtil.setGiftReceived(this, true);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final StudyScoresActivity activity = StudyScoresActivity.instance;
					if(activity != null)
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.refreshScores();
							}
						});
					StoreActivity own = StoreActivity.getInstance();
					if(own != null)
						own.refresh(1);
				}
			});
		} else if(1010 == type || 1020 == type) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StoreActivity activity = StoreActivity.getInstance();
					if(activity != null) {
						activity.onRefresh();
					}
				}
			});
		} else if(4020 == type) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StoreActivity own = StoreActivity.getInstance();
					if(own != null) {
						own.refresh(2);
					}
				}
			});
		}
	}

	/**
	 * Only types 3030 and 2030 refresh an open store, and that refresh is posted to the store's
	 * own UI thread.
	 */
	public static void refreshStore(int type) {
		if(3030 == type || 2030 == type) {
			final StoreActivity activity = StoreActivity.getInstance();
			if(activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.onRefresh();
					}
				});
			}
		}
	}

	/**
	 * Marks the topic as opened from a notification and logs the hot-post event to both analytics
	 * agents before opening the topic.
	 */
	private void openHotTopic(String topicId) {
		Intent intent = new Intent(instance, CircleDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("topic_id", topicId);
		bundle.putBoolean("fromNotification", true);
		MobclickAgent.onEvent(instance, "PushEnter_HotPost");
		TCAgent.onEvent(instance, "PushEnter_HotPost");
		intent.putExtras(bundle);
		startIntentWithTransition(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.camera: {
				if(!AppUtil.isCameraClickBlocked()) {
					Intent intent1 = new Intent(this, HistoryActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
					MobclickAgent.onEvent(instance, "Sub_Cam_Open");
					TCAgent.onEvent(instance, "Sub_Cam_Open");
					AppUtil.openCamera(HomeActivity.instance);
				}
				break;
			}
			case R.id.histroy:
				if(!AppUtil.isFastClick()) {
					Intent intent = new Intent(this, HistoryActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				break;
			case R.id.me_logo:
				if(!AppUtil.isFastClick()) {
				if (PreferenceUtil.isLoggedIn(HomeActivity.instance))
					openPersonalSettings();
				else
					UiUtil.startLoginForResult(HomeActivity.instance, meRequestCode);
				}
				break;
			case R.id.knowledge_logo:
				if(!AppUtil.isFastClick()) {
					openKnowledgePoints();
				}
				break;
			case R.id.learn_circle_logo:
				if(!AppUtil.isFastClick()) {
					if (PreferenceUtil.isLoggedIn(HomeActivity.instance))
						LearnCircleActivity.start(HomeActivity.instance);
					else
						UiUtil.startLoginForResult(HomeActivity.instance, learnCircleRequestCode);
				}
				break;

		}
	}

	/**
	 * Login is checked here rather than in onClick, so the knowledge icon and the login result
	 * path share one gate.
	 */
	private void openKnowledgePoints() {
		if (PreferenceUtil.isLoggedIn(HomeActivity.instance)) {
			Intent intent = new Intent(this, KnowledgePointActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else
			UiUtil.startLoginForResult(HomeActivity.instance, knowledgeRequestCode);
	}

	private void openPersonalSettings() {
		Intent intent = new Intent(this, PersonalSettingActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Uploads images one at a time. It compresses the image at uploadIndex in place, uploads it,
	 * appends "fid.type;" to uploadedIds on success, then recurses for the next image or submits
	 * after the last one. For two images the ids end up like "a.jpg;b.png;". Any failure shows a
	 * toast and stops the chain, so the answer is not submitted.
	 */
	private void processPendingImage(final int size, final PublishEvent event) {

		if(size > event.uploadIndex) {
			// The stored path is replaced by the compressed file's path before the upload reads
			// it.
			event.imagePaths.set(event.uploadIndex, AppUtil.compressImage(event.imagePaths.get(event.uploadIndex)));
			final Context context = HomeActivity.instance;
			String imagePath = event.imagePaths.get(event.uploadIndex);
			KnowledgeRequest request = new KnowledgeRequest(this);
			request.setListener(new ResultCallback() {
				@Override
				public void onSuccess(Object o) {
					if (o == null || !(o instanceof String)) {
						UiUtil.showToast(context, context.getString(R.string.network_error));
						return;
					}

					String s = (String) o;
					LogUtil.d("compress", "onSuccess : result = " + s);
					if (!TextUtils.isEmpty(s)) {
						try {
							JSONObject jsonObject = new JSONObject(s);
							// Success needs status 200 and result.error 0; any other response or a
							// parse exception falls through to the network error toast.
							if (200 == jsonObject.optInt("status")) {
								JSONObject jsonResult = jsonObject.getJSONObject("result");
								if (jsonResult.getInt("error") == 0) {
									event.uploadedIds += jsonResult.getString("fid") + "." + jsonResult.getString("type") + ";";
									LogUtil.d("compress", "compress id --> " + jsonResult.getString("fid") + "." + jsonResult.getString("type") + ";");
									event.uploadIndex++;
									if (size > event.uploadIndex)
										processPendingImage(size, event);
									else
										submitAnswer(context, event);
									return;
								}
							}
						} catch (Exception e) {
							// 解析失败时按网络错误提示
						}
					}
					UiUtil.showToast(context, context.getString(R.string.network_error));
				}

				@Override
				public void onFailure(Object o) {
					UiUtil.showToast(context, context.getString(R.string.network_error));
				}
			});
			request.uploadImage(imagePath, "3");
		}
	}

	private void submitAnswer(final Context context, PublishEvent event) {

		KnowledgeRequest request = new KnowledgeRequest(this);
		request.setListener(new ResultCallback() {
			@Override
			public void onSuccess(Object o) {
				UiUtil.showToast(context, context.getString(R.string.question_submitted));
			}

			@Override
			public void onFailure(Object o) {

			}
		});
		// Sends the text, the joined upload ids and "1" or "0" for the public flag.
		request.submit(event.content, "1", event.uploadedIds, event.isPublic ? "1" : "0");
	}

	/**
	 * Resets the upload index and id list so an event object that is reused starts from the first
	 * image. A null or empty image list skips uploading and submits directly.
	 */
	public void onEventMainThread(PublishEvent event) {
		final Context context = HomeActivity.instance;
		if(event.imagePaths != null) {
			int size = event.imagePaths.size();
			event.uploadIndex = 0;
			event.uploadedIds = "";
			if(size > 0)
				processPendingImage(size, event);
			else
				submitAnswer(context, event);
		} else
			submitAnswer(context, event);
	}

	@Override
	public final void onSuccess(Object o) {
		// Only reads and logs newTrendCount; other result types are ignored.
		if(o instanceof LearnCircleNewsCountModel) {
			LearnCircleNewsCountModel model = (LearnCircleNewsCountModel) o;
			String count = model.result.newTrendCount;
			LogUtil.e("", count);
		}
	}

	@Override
	public final void onFailure(Object o) {

	}

	public class GetAudioOrBroadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// muteOrPlay true loads grades with 2, while false or a missing extra loads them with
			// 1.
			if(intent.getAction().equals(HomeActivity.audioBroadAction)) {

				EDUApplication application = EDUApplication.getInstance();
				boolean muteOrPlay = intent.getBooleanExtra("muteOrPlay", false);
				if(muteOrPlay) {
					application.loadGrades(2);
				} else{
					application.loadGrades(1);
				}
			}
		}
	}

	/**
	 * Created on the main thread, so messages run there. Message 4 re-checks login and syncs
	 * private questions only when more than 24 hours (86,400,000 ms) have passed since the stored
	 * timestamp. On success it shows a toast and broadcasts SYNC_ACTION.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					if(!PreferenceUtil.isLoggedIn(HomeActivity.this))
						return;
					Long startTime = PreferenceUtil.getQuestionTimestamp(HomeActivity.this);
					boolean success = false;
					Long now = System.currentTimeMillis();
					if(now - startTime > 24 * 60 * 60 * 1000L) {
						success = PreferenceUtil.syncPrivateQuestions(HomeActivity.this, null, null, "0", null);
					}
					if(success) {
						UiUtil.showToast(HomeActivity.getInstance(), getString(R.string.private_question_sync_success));
						Intent intent = new Intent(PrivateQuestionManageActivity.SYNC_ACTION);
						sendBroadcast(intent);
					}
					break;
			}
		}
	};
}
