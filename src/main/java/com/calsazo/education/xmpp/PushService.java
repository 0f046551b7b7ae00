/*
 * Receives command intents on a worker thread, keeps an XMPP connection going through
 * XmppController, and turns server push payloads into Android notifications that open HomeActivity
 * with extras describing the push. onHandleIntent dispatches on the intent action; for
 * NOTIFICATION_COMMAND it switches on the integer "type" extra and parses the JSON "body" extra
 * into notification text, ids and launch extras. Repeat counts per notification id and a rolling
 * PendingIntent index are kept in the "service" SharedPreferences, which are loaded in onCreate
 * and shared through static fields. onCreate must run before the static helpers do any work,
 * because before that they see a null preferences object and return 0 or do nothing. onDestroy
 * restarts the service unless a STOP_SERVICE command set stopRequested first.
 */
package com.calsazo.education.xmpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calsazo.education.HomeActivity;
import com.calsazo.education.MessageListActivity;
import com.calsazo.education.callback.LoginRedirector;
import com.calsazo.education.data.AudioCacheStore;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.Answer;
import com.calsazo.education.model.ClassModel;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.UnReadModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.calsazo.util.ActivityChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mobi.icef1timu511.souti.R;

import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

/** 处理推送消息并显示通知 */
public class PushService extends BasePushService {

    /**
     * The "XMPP" name is handed to BasePushService; nothing else here reads it.
     */
    public PushService() { super("XMPP"); }

    private static final String TAG = PushService.class.getName();
    /**
     * Every field marked static is shared by all instances and by the static helpers. It is
     * assigned in onCreate, so it stays null until the first instance is created.
     */
    private static PowerManager powerManager = null;
    /**
     * Backing store for "intent_index" and every "push_count_<id>" counter. While it is null,
     * getPushCount returns 0 and setPushCount and nextIntentIndex persist nothing.
     */
    private static SharedPreferences preferences = null;
    /**
     * Each writer below reassigns this from preferences.edit() before using it. It is kept only as
     * the most recently created editor.
     */
    private static SharedPreferences.Editor editor = null;
    /**
     * A partial wake lock created once per process, because the null check in onCreate stops later
     * instances from replacing it. It is held only while a NOTIFICATION_COMMAND is being handled.
     */
    private static PowerManager.WakeLock wakeLock = null;
    /**
     * Request code and notification id for one-shot notifications. It is loaded from
     * "intent_index" in onCreate and advanced only by nextIntentIndex. The starting value of 1
     * applies only until onCreate reads the stored value, which defaults to 0.
     */
    static int intentIndex = 1;
    static NotificationManager notificationManager = null;
    /**
     * Overwritten by each notification branch. It holds only the builder of the most recent
     * notification and carries nothing from one push to the next.
     */
    NotificationCompat.Builder notificationBuilder;
    private Context context;
    private XmppController xmppController;
    private SmackAndroid smackAndroid;
    /**
     * Set on the worker thread when STOP_SERVICE is handled and read in onDestroy on the main
     * thread; volatile makes the write visible across those threads. It is never reset.
     */
    private volatile boolean stopRequested;
    /**
     * Like notificationBuilder, this is scratch state that each branch overwrites before calling
     * notify.
     */
    Notification notification = null;
    /**
     * Ids of the notifications built for types 1040 and 2040, collected so that
     * cancelAllNotifications can remove them. onCreate replaces the list, so ids recorded by an
     * earlier instance are dropped. The same id can appear more than once.
     */
    private static ArrayList<Integer> notifyIds = null;

    /** 显示带图片的专题推送通知 */
    void showSeminarNotification(String specialId, String otherId, String description, String title, String banner, int pushType,
        Bitmap bitmap) {
        // Builds a notification whose tap opens HomeActivity, with CLEAR_TOP and SINGLE_TOP
        // reusing any existing instance. Most values go in as individual extras, while "type" and
        // "pushType" go in through a Bundle merged by putExtras.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle seminarBundle = new Bundle();
        seminarBundle.putString("type", "pushSeminar");
        intent.putExtra("specialId", specialId);
        intent.putExtra("otherId", otherId);
        // A list position of -1 is passed with every push of this kind; no list position is known
        // at this point.
        intent.putExtra("specialListPos", -1);
        intent.putExtra("description", description);
        intent.putExtra("title", title);
        intent.putExtra("banner", banner);
        seminarBundle.putInt("pushType", pushType);
        intent.putExtras(seminarBundle);
        // nextIntentIndex advances intentIndex before it is returned, so the request code here
        // equals the id that notify uses below. Each call therefore gets a distinct PendingIntent
        // and a new notification rather than replacing the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, nextIntentIndex(), intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder =
            new NotificationCompat.Builder(this).setContentTitle(title).setContentText(description).setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_push_logo_small).setWhen(System.currentTimeMillis()).setAutoCancel(true).setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        // The caller's bitmap becomes the large icon when present; a null bitmap falls back to the
        // bundled chat icon.
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        } else {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_push_chat));
        }
        notification = notificationBuilder.build();
        // The id is the intentIndex value just produced by nextIntentIndex, so it matches this
        // notification's request code.
        notificationManager.notify(intentIndex, notification);
    }

    /**
     * Returning null means the service cannot be bound; it is driven only through startService
     * intents.
     */
    @Override public IBinder onBind(Intent intent) { return null; }

    /**
     * Sets up the shared statics that the rest of the class reads. The notification manager and
     * notifyIds are set on every create, while the wake lock is created only when none exists yet.
     */
    @Override public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
        context = getApplicationContext();
        if (context != null) {
            // A missing "intent_index" entry restarts the counter at 0, so the first
            // nextIntentIndex call returns 1.
            preferences = context.getSharedPreferences("service", Context.MODE_PRIVATE);
            if (preferences != null) {
                intentIndex = preferences.getInt("intent_index", 0);
            }
        }
        // SmackAndroid is initialised here and released in onDestroy, so Smack setup and teardown
        // follow this service instance.
        smackAndroid = SmackAndroid.init(this);
        powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
        if (wakeLock == null) wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xuexibao WakeLock");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notifyIds = new ArrayList<Integer>();
    }

    /**
     * Releases Smack and drops the controller reference. Unless STOP_SERVICE was handled first, it
     * then schedules a fresh start of the service.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        Logger.error(TAG, "onDestroy");
        if (preferences != null) editor = preferences.edit();
        if (editor != null) editor.putInt("intent_index", intentIndex);
        // Only this instance's reference is cleared; the next onHandleIntent obtains a controller
        // again through XmppController.getInstance.
        if (xmppController != null) xmppController = null;
        if (smackAndroid != null) smackAndroid.onDestroy();
        if (stopRequested) return;
        Intent intent = new Intent(getApplicationContext(), PushService.class);
        intent.setAction("com.calsazo.education.xmpp.START_SERVICE");
        // A destroy that no STOP_SERVICE asked for starts this service again with START_SERVICE,
        // which reconnects in onHandleIntent.
        getApplicationContext().startService(intent);
    }

    /**
     * Runs one command intent on the worker thread. The controller is obtained lazily before the
     * null check, so even a null intent creates it. Every action string not listed throws
     * IllegalStateException. After any branch that does not return early, the connection is
     * re-established when shouldConnect() holds and the controller reports no connection.
     */
    @Override public final void onHandleIntent(Intent intent) {
        if (xmppController == null) xmppController = XmppController.getInstance(this);
        if (intent == null) return;
        // Compares the current thread with workerThreadId from BasePushService and throws
        // IllegalThreadStateException when the method is called on any other thread.
        if (Thread.currentThread().getId() != workerThreadId) throw new IllegalThreadStateException();
        String action = "";
        if (intent != null) action = intent.getAction();
        Logger.debug(TAG, "onHandleIntent: " + action);
        if ("com.calsazo.education.xmpp.START_SERVICE".equals(action)) {
            // Connection work is started only when the controller exists; the null checks in each
            // branch guard against getInstance returning null.
            if (xmppController != null) xmppController.connect();
        } else if ("com.calsazo.education.xmpp.RESTART_SERVICE".equals(action)) {
            if (xmppController != null) {
                // Disconnecting before connecting forces a new session even when the current one
                // still reports connected.
                xmppController.disconnect();
                xmppController.connect();
            }
        } else if ("com.calsazo.education.xmpp.STOP_SERVICE".equals(action)) {
            if (xmppController != null) {
                xmppController.disconnect();
                // The flag is set before stopSelf so that onDestroy sees it and skips its
                // self-restart.
                stopRequested = true;
                stopSelf();
            }
        } else if ("com.calsazo.education.xmpp.SET_STATUS".equals(action)) {
        } else if ("com.calsazo.education.xmpp.REQUEST_TRANSPORT_STATUS".equals(action)) {
            if (xmppController != null) {
                // The controller is asked for its transport status first, and then
                // TransportStatusReporter is told to report.
                xmppController.requestTransportStatus();
                TransportStatusReporter.report();
            }
        } else if ("com.calsazo.education.xmpp.SEND_AS_MESSAGE".equals(action) || "com.calsazo.education.xmpp.SEND_AS_IQ".equals(action)) {
        } else if ("com.calsazo.education.xmpp.NETWORK_STATUS_CHANGED".equals(action)) {
            if (xmppController == null) return;
            // When shouldConnect() is false and a connection already exists, the change is
            // ignored. Every other combination, including a lost connection, is passed on to the
            // controller.
            if (!shouldConnect() && xmppController.isConnected()) return;
            // Both extras default to false, so an intent without them reports "not connected, type
            // unchanged".
            boolean connected = intent.getBooleanExtra("com.calsazo.education.xmpp.EXTRANETWORK_CONNECTED", false);
            boolean networkTypeChanged = intent.getBooleanExtra("com.calsazo.education.xmpp.EXTRANETWORK_TYPE_CHANGED", false);
            xmppController.onNetworkChanged(connected, networkTypeChanged);
        } else if ("com.calsazo.education.xmpp.UNLOCK_SCREEN".equals(action)) {
            // UNLOCK_SCREEN and PACKAGE_RESTARTED act in the same way: connect only when
            // shouldConnect() allows it and the controller is not already connected.
            if (!shouldConnect()) return;
            if (xmppController != null && !xmppController.isConnected()) xmppController.connect();
        } else if ("com.calsazo.education.xmpp.PACKAGE_RESTARTED".equals(action)) {
            if (!shouldConnect()) return;
            if (xmppController != null && !xmppController.isConnected()) xmppController.connect();
        } else if ("com.calsazo.education.xmpp.NOTIFICATION_COMMAND".equals(action)) {
            // The wake lock is held until the release after the switch, keeping the CPU awake
            // while the payload is parsed and the notification is posted.
            if (wakeLock != null) wakeLock.acquire();
            // A missing "type" extra gives -1, which reaches the default branch and posts nothing.
            int type = intent.getIntExtra("type", -1);
            String body = intent.getStringExtra("body");
            switch (type) {
            case 10:
                Logger.error("push到", "push到");
                JSONObject searchJson;
                try {
                    searchJson = new JSONObject(body);
                    HomeActivity homeActivity = HomeActivity.getInstance();
                    // Single quotes are stripped from the id before it is passed on, so a value
                    // such as 'abc' is sent as abc.
                    String image_id = searchJson.getString("image_id").replaceAll("'", "");
                    // With no running HomeActivity, the search screen is opened directly. NEW_TASK
                    // is required because a service context starts it. Otherwise the running app
                    // loads the answers and is told of the result.
                    if (homeActivity == null) { // App未运行时
                        // With no running HomeActivity, the search screen is opened directly.
                        // NEW_TASK is needed because the activity is started from a service
                        // context.
                        Intent intent_search = new Intent(getApplicationContext(), HomeActivity.class);
                        intent_search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_search.putExtra("type", "search_question");
                        intent_search.putExtra("image_id", image_id);
                        getApplicationContext().startActivity(intent_search);
                    } else {
                        // The running app is told about the new id through LoginRedirector rather
                        // than a new activity.
                        LoginRedirector.refresh(image_id);
                    }

                } catch (Exception e) {
                    // Any JSON error, including a missing "image_id", is printed and the push is
                    // dropped without a notification.
                    e.printStackTrace();
                }
                break;
            case 30:
                try {
                    // Type 30 reports a new audio or board answer. It marks the local problem row
                    // as having new audio, stores the cache index on the unread row, and flags the
                    // matching answer. It then posts a notification that is counted per teacher
                    // and kind. Each field is optional and defaults to the empty string.
                    if (!TextUtils.isEmpty(body)) {
                        String image_id = "";
                        String question_id = "";
                        String teacherName = "";
                        String audioType = "";
                        String subjectStr = "";
                        JSONObject getAudioJson = new JSONObject(body);
                        if (getAudioJson.has("image_id")) image_id = getAudioJson.getString("image_id");
                        if (getAudioJson.has("qid")) question_id = getAudioJson.getString("qid");
                        if (getAudioJson.has("teacher")) teacherName = getAudioJson.getString("teacher");
                        if (getAudioJson.has("subjectId")) {
                            int subjectId = getAudioJson.getInt("subjectId");
                            if (subjectId > 0) {
                                // subjectId is 1-based, so it is shifted to the zero-based index
                                // that ClickGuard.getClassModel takes; subjectId 3 looks up index
                                // 2. A null model leaves the subject text empty.
                                ClassModel Subjectmodel = ClickGuard.getClassModel(subjectId - 1);
                                subjectStr = (Subjectmodel != null) ? Subjectmodel.getClassName() : "";
                            } else {
                                // A subjectId of 0 or less gets a fixed label. When the key is
                                // absent, subjectStr stays empty.
                                subjectStr = "未知学科";
                            }
                        }
                        if (getAudioJson.has("audioType")) audioType = getAudioJson.getString("audioType");
                        int voiceType = -1;
                        // getString never returns null here, so parseInt always runs. An absent or
                        // non-numeric audioType therefore throws NumberFormatException, which the
                        // outer catch absorbs, and no rows are updated and no notification is
                        // posted.
                        if (audioType != null) voiceType = Integer.parseInt(audioType);
                        // 本地数据变更
                        String image_uuid = image_id.replaceAll("'", "");
                        ContentValues audioUpdateValues = new ContentValues();
                        audioUpdateValues.put("hasAudio", 1);
                        audioUpdateValues.put("hasNewAudio", 1);
                        audioUpdateValues.put("audioType", voiceType);
                        audioUpdateValues.put("newAudioQuestionId", question_id);
                        String[] conditionUpdateValues = {String.valueOf(image_uuid) };
                        // Marks the problem row as having audio and new audio, and records the
                        // audio type and the question that produced it.
                        this.getContentResolver().update(Problem.Columns.URI, audioUpdateValues, "image_uuid = ?", conditionUpdateValues);
                        // A returned index of -1 means no cache entry. The unread row still
                        // receives -1, but the answer row update below is skipped.
                        int cache_index = AudioCacheStore.getCacheIndex(PushService.this, image_id, question_id);
                        String unread_udd = image_id.replaceAll("'", "");
                        ContentValues unreadValues = new ContentValues();
                        unreadValues.put("cache_index", cache_index);
                        String[] condition_unreadValues = {String.valueOf(unread_udd) };
                        this.getContentResolver().update(UnReadModel.Columns.URI, unreadValues, "image_id = ?", condition_unreadValues);

                        // 消息中心处理
                        if (cache_index != -1) {
                            String msg_img_uuid = image_id.replaceAll("'", "");
                            ContentValues msg_values = new ContentValues();
                            msg_values.put("audio_status", 2);
                            String[] condition_msg = {msg_img_uuid, String.valueOf(cache_index) };
                            // The answer is located by image id together with its question index.
                            // Its audio status is set to 2.
                            getContentResolver().update(Answer.Columns.URI, msg_values, "image_id = ? and question_index= ?", condition_msg);
                        }

                        // notify
                        int pushType = teacherName.hashCode();
                        // Only an audioType of exactly "2" counts as a board answer; every other
                        // value is treated as audio.
                        boolean isBoard = audioType.equals("2");
                        boolean isHasName = StringUtils.isNotEmpty(teacherName);
                        int pushid;
                        String audioformat_name;
                        if (isBoard) {
                            if (isHasName) {// 按老师区分通知id
                                pushid = pushType + 10023;
                                audioformat_name = PushService.this.context.getString(R.string.push_teacher_find_board);
                            } else {
                                pushid = 10022;
                                audioformat_name = PushService.this.context.getString(R.string.push_find_board);
                            }
                        } else {
                            if (isHasName) {// 按老师区分通知id
                                pushid = pushType + 10021;
                                audioformat_name = PushService.this.context.getString(R.string.push_teacher_find_audio);
                            } else {
                                pushid = 10020;
                                audioformat_name = PushService.this.context.getString(R.string.push_find_audio);
                            }
                        }

                        // The stored count for this id is incremented and saved before formatting,
                        // so the first push reads 1 and the third reads 3.
                        int pushCount = getPushCount(pushid);
                        pushCount += 1;
                        setPushCount(pushid, pushCount);
                        String grade = "";
                        if (isHasName) {
                            // The format resource takes the teacher name, count and subject in
                            // that order; the nameless variant takes only the count and subject.
                            grade = String.format(audioformat_name, teacherName, pushCount, subjectStr);
                        } else {
                            grade = String.format(audioformat_name, pushCount, subjectStr);
                        }

                        if (pushCount == 1) {
                            // On the first push every '1' in the formatted text is replaced,
                            // including any '1' in the teacher name or subject.
                            grade = grade.replace("1", "一");
                        }
                        // broadcast
                        Intent browser_intent = new Intent();
                        browser_intent.setAction(HomeActivity.audioBroadAction);
                        // The broadcast lets a running HomeActivity react to the new audio whether
                        // or not the notification is tapped.
                        PushService.this.sendBroadcast(browser_intent);
                        // open activity
                        Intent msg_intent = new Intent(getApplicationContext(), HomeActivity.class);
                        msg_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle audioBundle = new Bundle();
                        audioBundle.putString("type", "showNewAudio");
                        audioBundle.putString("image_id", image_id);
                        audioBundle.putString("qid", question_id);
                        audioBundle.putString("audioType", audioType);
                        // notifyId and pushCount travel with the tap, so the receiving screen
                        // knows which notification and counter this is.
                        audioBundle.putInt("notifyId", pushid);
                        audioBundle.putInt("pushCount", pushCount);
                        msg_intent.putExtras(audioBundle);
                        PendingIntent contentIntent =
                            PendingIntent.getActivity(PushService.this, pushid, msg_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder =
                            new NotificationCompat.Builder(PushService.this).setContentTitle(PushService.this.getString(R.string.app_name))
                                .setContentText(grade).setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).setTicker(grade)
                                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE);
                        notification = notificationBuilder.build();
                        notificationManager.notify(pushid, notification);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The refresh runs after every type 30 push, including one that failed to parse or
                // had an empty body.
                LoginRedirector.refresh();
                break;
            case 1010:
            case 1020:
                try {
                    // A break inside the try leaves the switch, so an empty body skips all
                    // handling, the HomeActivity callback included.
                    if (TextUtils.isEmpty(body)) break;
                    HomeActivity homeActivity = HomeActivity.getInstance();
                    if (homeActivity != null) {
                        // Both 1010 and 1020 are forwarded to a running HomeActivity; only 1010
                        // goes on to post a notification.
                        homeActivity.handleTypeEvent(type);
                    }
                    if (type != 1020) {
                        boolean isOneReplay = false;
                        String summary = "";
                        String userId = "";
                        String topicId = "";
                        JSONObject studyJson = new JSONObject(body);
                        if (studyJson.has("ud")) userId = studyJson.getString("ud");
                        if (studyJson.has("td")) topicId = studyJson.getString("td");
                        if (studyJson.has("ct")) summary = studyJson.getString("ct");
                        Logger.error("topicId_push", topicId);
                        Logger.error("userId_push", userId);
                        Intent intent_talk;
                        intent_talk = new Intent(getApplicationContext(), HomeActivity.class);
                        intent_talk.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Bundle studyBundle = new Bundle();
                        studyBundle.putString("type", "pushEnterReply");
                        studyBundle.putString("topicId", topicId);
                        studyBundle.putInt("pushType", type);
                        Logger.error(TAG, "type is competion");
                        String content = PushService.this.getString(R.string.push_guangguang);
                        // All 1010 pushes share id 10070 and one counter. From the second push on,
                        // the summary and title are rebuilt with the count; the first push keeps
                        // the server's "ct" text and is marked as a single reply.
                        int index = getPushCount(10070);
                        index += 1;
                        setPushCount(10070, index);
                        if (index > 1) {
                            summary = String.format(PushService.this.context.getString(R.string.push_guangguang_tip), index);
                            content = String.format(content + getString(R.string.push_guangguang_tail), index);
                        } else {
                            isOneReplay = true;
                        }
                        studyBundle.putBoolean("isOneReply", isOneReplay);
                        intent_talk.putExtras(studyBundle);
                        PendingIntent contentIntent =
                            PendingIntent.getActivity(PushService.this, 10070, intent_talk, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder =
                            new NotificationCompat.Builder(PushService.this).setContentTitle(content).setContentText(summary).setContentIntent(contentIntent)
                                .setSmallIcon(R.drawable.ic_push_logo_small)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_push_circle))
                                .setWhen(System.currentTimeMillis()).setTicker(summary).setAutoCancel(true)
                                .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE);
                        notification = notificationBuilder.build();
                        notificationManager.notify(10070, notification);

                        ActivityChecker checker = new ActivityChecker();
                        if (checker.isActivityRunning(PushService.this, "MessageListActivity")) {
                            // When ActivityChecker reports the message list as running and
                            // MessageListActivity.section is 3, the user is already looking at
                            // these replies. The notification is then removed at once and the
                            // counter is reset, so the next push starts at 1 again.
                            if (MessageListActivity.section == 3) {
                                notificationManager.cancel(10070);
                                setPushCount(10070, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1030:
                // Type 1030 posts nothing; it only asks HomeActivity to refresh when the app is
                // running and the body is not empty.
                if (!TextUtils.isEmpty(body) && HomeActivity.getInstance() != null) {
                    HomeActivity.refreshStore(type);
                }
                break;
            case 1040:
            case 2040:
                try {
                    if (TextUtils.isEmpty(body)) break;
                    HomeActivity homeActivity = HomeActivity.getInstance();
                    if (homeActivity != null) {
                        homeActivity.handleTypeEvent(type);
                    }
                    int ggid = 10050;
                    // Counter 10050 is incremented once for each 1040 or 2040 push.
                    setPushCount(ggid, (getPushCount(ggid) + 1));
                    String title = "";
                    String content = "";
                    String contentUrl = "";
                    JSONObject moreGGJson = new JSONObject(body);
                    // A failure reading any field here empties content, so the fallback text below
                    // is used; title and contentUrl keep whatever was read before the failure.
                    try {
                        if (moreGGJson.has("ct")) title = moreGGJson.getString("ct");
                        if (moreGGJson.has("content")) content = moreGGJson.getString("content");
                        if (moreGGJson.has("url")) contentUrl = moreGGJson.getString("url");
                    } catch (Exception e) {
                        content = "";
                    }
                    Intent intent_moreggs = new Intent(getApplicationContext(), HomeActivity.class);
                    intent_moreggs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle showGGBudle = new Bundle();
                    showGGBudle.putString("type", "openGG");
                    showGGBudle.putString("imageUrl", contentUrl);
                    showGGBudle.putString("title", title);

                    intent_moreggs.putExtras(showGGBudle);
                    // The id comes from the URL, so a second push with the same URL replaces the
                    // first notification, and every push without a URL shares id 0 because
                    // "".hashCode() is 0.
                    int pushId = contentUrl.hashCode();

                    notifyIds.add(pushId);

                    // With flags 0, an existing PendingIntent that matches this request code and
                    // intent is returned unchanged, so its first extras stay in place for later
                    // pushes with the same URL.
                    PendingIntent moreContentIntent = PendingIntent.getActivity(PushService.this, pushId, intent_moreggs, 0);
                    // An empty title or content is replaced with a fixed placeholder string, so
                    // the custom layout never shows blank text.
                    if (!StringUtils.isNotEmpty(title)) title = "热门活动标题";
                    if (!StringUtils.isNotEmpty(content))
                        content =
                            "热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊热门活动好热啊";
                    // The time shown in the custom layout is the local time when the push arrived,
                    // in 24-hour form.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    String time = format.format(new Date(System.currentTimeMillis()));
                    // The layout is filled through RemoteViews because the notification is drawn
                    // in another process; only the view ids set here are updated.
                    RemoteViews moregg_view = new RemoteViews(getPackageName(), R.layout.custom_notification_more_msg);
                    moregg_view.setImageViewResource(R.id.secondary_icon, R.drawable.ic_launcher);
                    moregg_view.setImageViewResource(R.id.icon, R.drawable.ic_push_circle);// 改icon
                    moregg_view.setTextViewText(R.id.title, title);// 改标题
                    moregg_view.setTextViewText(R.id.time, time);// 改时间
                    moregg_view.setTextViewText(R.id.message, content);// 改内容
                    notificationBuilder =
                        new NotificationCompat.Builder(PushService.this).setContent(moregg_view).setContentIntent(moreContentIntent)
                            .setWhen(System.currentTimeMillis()).setTicker(content).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
                            .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE);
                    notification = notificationBuilder.build();
                    notificationManager.notify(pushId, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1050:
                try {
                    if (TextUtils.isEmpty(body)) break;
                    String topicId = "";
                    String title = "";
                    String content = "";
                    JSONObject hotTopicJson = new JSONObject(body);
                    if (hotTopicJson.has("td")) topicId = hotTopicJson.getString("td");
                    if (hotTopicJson.has("ct")) title = hotTopicJson.getString("ct");
                    if (hotTopicJson.has("content")) content = hotTopicJson.getString("content");
                    Logger.error("topicId_push", topicId);
                    Intent intent_topic = new Intent(getApplicationContext(), HomeActivity.class);
                    intent_topic.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle topicBundle = new Bundle();
                    topicBundle.putString("type", "hottopic");
                    topicBundle.putString("topicId", topicId);
                    intent_topic.putExtras(topicBundle);
                    PendingIntent topicContentIntent =
                        PendingIntent.getActivity(PushService.this, nextIntentIndex(), intent_topic, PendingIntent.FLAG_ONE_SHOT);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    String time = format.format(new Date(System.currentTimeMillis()));
                    RemoteViews topic_view = new RemoteViews(getPackageName(), R.layout.custom_notification_more_msg);
                    topic_view.setImageViewResource(R.id.secondary_icon, R.drawable.ic_launcher);
                    topic_view.setImageViewResource(R.id.icon, R.drawable.ic_push_circle);
                    topic_view.setTextViewText(R.id.title, title);
                    topic_view.setTextViewText(R.id.time, time);
                    topic_view.setTextViewText(R.id.message, content);
                    notificationBuilder =
                        new NotificationCompat.Builder(PushService.this).setContent(topic_view).setContentIntent(topicContentIntent)
                            .setTicker(content).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
                            .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE);
                    notification = notificationBuilder.build();
                    // intentIndex was just advanced, so every hot-topic push keeps its own
                    // notification instead of replacing an earlier one.
                    notificationManager.notify(intentIndex, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2010:
            case 2020:
            case 2030:
                try {
                    if (TextUtils.isEmpty(body)) break;
                    String updateContent = "";
                    JSONObject updateJson = new JSONObject(body);
                    try {
                        // An unreadable "ct" is ignored, leaving the message text empty.
                        if (updateJson.has("ct")) updateContent = updateJson.getString("ct");
                    } catch (Exception e) {

                    }
                    Intent intentUpdate = new Intent(getApplicationContext(), HomeActivity.class);
                    intentUpdate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle updateBundle = new Bundle();
                    updateBundle.putString("type", "openGG");
                    intentUpdate.putExtras(updateBundle);

                    // All three types share request code 1100 and notification id 200 below, so
                    // each system message replaces the previous one.
                    PendingIntent updateContentIntent = PendingIntent.getActivity(PushService.this, 1100, intentUpdate, 0);
                    // Uses the Notification constructor and setLatestEventInfo directly instead of
                    // the compat builder, with auto-cancel and vibration set by hand.
                    notification = new Notification(R.drawable.ic_launcher, "您有一条系统消息", System.currentTimeMillis());
                    notification.number = 1;
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
                    notification.setLatestEventInfo(PushService.this, "学习宝", updateContent, updateContentIntent);
                    notificationManager.notify(200, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1060:
                try {
                    if (TextUtils.isEmpty(body)) break;
                    String push_content = "";
                    JSONObject updateJson = new JSONObject(body);
                    if (updateJson.has("content")) push_content = updateJson.getString("content");

                    Intent intent_update = new Intent(getApplicationContext(), HomeActivity.class);
                    intent_update.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle updateBundle = new Bundle();
                    updateBundle.putString("type", "pushUpdate");
                    intent_update.putExtras(updateBundle);
                    // Version-update pushes share request code and notification id 10030, so only
                    // the latest update notice is shown.
                    PendingIntent updateContentIntent = PendingIntent.getActivity(PushService.this, 10030, intent_update, PendingIntent.FLAG_ONE_SHOT);

                    String push_update_title = getString(R.string.push_new_version);
                    String push_update_tip = getString(R.string.push_update_version);

                    // An empty or missing "content" is replaced with a fixed default message.
                    if (StringUtils.isNullOrEmpty(push_content)) {
                        push_content = "新版本大幅优化了拍题流程>>";
                    }

                    RemoteViews updateRemoteView = new RemoteViews(getPackageName(), R.layout.custom_notification);
                    updateRemoteView.setImageViewResource(R.id.update_icon, R.drawable.ic_update);
                    updateRemoteView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
                    updateRemoteView.setTextViewText(R.id.title, push_update_title);
                    updateRemoteView.setTextViewText(R.id.update, push_update_tip);
                    updateRemoteView.setTextViewText(R.id.message, push_content);
                    notificationBuilder =
                        new NotificationCompat.Builder(PushService.this).setContent(updateRemoteView).setContentIntent(updateContentIntent)
                            .setTicker(push_update_title).setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                            .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE);
                    notification = notificationBuilder.build();
                    notificationManager.notify(10030, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1070:
                try {
                    if (TextUtils.isEmpty(body)) break;
                    String topicId = "";
                    String summary = "";
                    String title = "";
                    String iamgeUrl = "";
                    JSONObject GGImageJson = new JSONObject(body);
                    if (GGImageJson.has("td")) topicId = GGImageJson.getString("td");
                    if (GGImageJson.has("content")) summary = GGImageJson.getString("content");
                    if (GGImageJson.has("ct")) title = GGImageJson.getString("ct");
                    if (GGImageJson.has("url")) iamgeUrl = GGImageJson.getString("url");
                    // The image URL is given to the task both as a constructor argument and as its
                    // execute parameter. An empty string is passed in the second argument
                    // position. No notification is posted here.
                    new PushImageTask(PushService.this, topicId, "", summary, title, iamgeUrl, type).execute(iamgeUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3010:
            case 3020:
            case 3030:
            case 3040:
                try {
                    // Types 3010 and 3040 get fixed ids, a stored counter, a localised tip that
                    // replaces the server's "ct" text, and a large icon. Types 3020 and 3030 show
                    // the server's text under a fresh one-shot id.
                    if (TextUtils.isEmpty(body)) break;
                    String fid = "";
                    String topicId = "";
                    String tip = "";
                    JSONObject friendJson = new JSONObject(body);
                    if (friendJson.has("ud")) fid = friendJson.getString("ud");
                    if (friendJson.has("td")) topicId = friendJson.getString("td");
                    if (friendJson.has("ct")) tip = friendJson.getString("ct");
                    Logger.error("PushService", "topicId_push is " + topicId + " , userId_push is" + fid);
                    Intent intent_add_fri = new Intent(getApplicationContext(), HomeActivity.class);
                    intent_add_fri.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle friendBundle = new Bundle();
                    friendBundle.putString("type", "competion");
                    friendBundle.putString("userId", fid);
                    friendBundle.putString("topicId", topicId);
                    friendBundle.putInt("pushType", type);
                    intent_add_fri.putExtras(friendBundle);
                    PendingIntent contentIntent;
                    int pushid = -1;
                    int id = -1;
                    int section = 0;
                    if (type == 3040 || type == 3010) {
                        // 单独设置通知
                        if (type == 3040) {
                            pushid = 10040;
                            tip = context.getString(R.string.push_my_answer_tip);
                            id = R.drawable.ic_push_answer;
                            // section is compared with MessageListActivity.section below: 2 for
                            // 3040, 1 for 3010, and 0 for the other types.
                            section = 2;
                        } else { // 3010
                            pushid = 10041;
                            tip = context.getString(R.string.push_my_ask_tip);
                            id = R.drawable.ic_push_ask;
                            section = 1;
                        }
                        contentIntent = PendingIntent.getActivity(PushService.this, pushid, intent_add_fri, PendingIntent.FLAG_UPDATE_CURRENT);
                        int pushCount = getPushCount(pushid);
                        pushCount += 1;
                        setPushCount(pushid, pushCount);
                        // The tip resource takes the stored count, which is incremented first, so
                        // the first 3040 push formats with 1 and then has that digit replaced.
                        tip = String.format(tip, pushCount);
                        if (type == 3040 && pushCount == 1) {
                            tip = tip.replace("1", "一");
                        }
                    } else {
                        // Each 3020 or 3030 push takes a new index as both request code and
                        // notification id, so these notifications pile up rather than replace each
                        // other.
                        pushid = nextIntentIndex();
                        contentIntent = PendingIntent.getActivity(PushService.this, pushid, intent_add_fri, PendingIntent.FLAG_ONE_SHOT);
                    }
                    notificationBuilder =
                        new NotificationCompat.Builder(PushService.this).setSmallIcon(R.drawable.ic_launcher).setContentText(tip)
                            .setWhen(System.currentTimeMillis()).setTicker(tip).setContentIntent(contentIntent)
                            .setContentTitle(getString(R.string.app_name));
                    if (type == 3040 || type == 3010) {
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), id);
                        notificationBuilder.setLargeIcon(bm);
                        notificationBuilder.setSmallIcon(R.drawable.ic_push_logo_small);
                    }
                    notification = notificationBuilder.build();
                    // Assigning rather than OR-ing leaves FLAG_AUTO_CANCEL as the only flag on the
                    // built notification.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
                    notificationManager.notify(pushid, notification);
                    ActivityChecker checker = new ActivityChecker();
                    // If ActivityChecker reports the message list as running and its section
                    // matches, the notification is removed straight away and its counter reset.
                    // For 3020 and 3030 the match is against section 0.
                    if (checker.isActivityRunning(PushService.this, "MessageListActivity")) {
                        if (MessageListActivity.section == section) {
                            notificationManager.cancel(pushid);
                            setPushCount(pushid, 0);
                        }
                    }
                    HomeActivity homeActivity = HomeActivity.getInstance();
                    if (homeActivity != null) {
                        homeActivity.handleTypeEvent(type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /******** 好友聊天 **********/
            case 4020:
                try {
                    // Chat pushes share notification id 10060. Counter 10061 holds how many
                    // distinct teachers have written, 10060 holds the total messages, and the
                    // comma-terminated teacher id list in PreferenceStore records who has written.
                    if (TextUtils.isEmpty(body)) break;
                    String teacherId = "";
                    String teacherName = "";
                    String msg = "";
                    String teacherOfferId = "";
                    String teacherOfferType = "";
                    String teacherOfferDesc = "";
                    JSONObject friendJson = new JSONObject(body);
                    if (friendJson.has("teacherId")) teacherId = friendJson.getString("teacherId");
                    if (friendJson.has("teacherName")) teacherName = friendJson.getString("teacherName");
                    if (friendJson.has("msg")) msg = friendJson.getString("msg");
                    if (friendJson.has("teacherOfferId")) teacherOfferId = friendJson.getString("teacherOfferId");
                    if (friendJson.has("teacherOfferType")) teacherOfferType = friendJson.getString("teacherOfferType");
                    if (friendJson.has("teacherOfferDesc")) teacherOfferDesc = friendJson.getString("teacherOfferDesc");
                    Logger.error("teacherId_push", teacherId);
                    Intent intent_add_fri = new Intent(getApplicationContext(), HomeActivity.class);
                    intent_add_fri.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle friendBundle = new Bundle();
                    friendBundle.putString("type", "pushChat");
                    friendBundle.putString("teacherId", teacherId);
                    friendBundle.putString("teacherName", teacherName);
                    friendBundle.putString("teacherOfferId", teacherOfferId);
                    friendBundle.putString("teacherOfferType", teacherOfferType);
                    friendBundle.putString("teacherOfferDesc", teacherOfferDesc);
                    friendBundle.putInt("pushType", type);
                    Logger.error(TAG, "type is pushChat");
                    int pushId = 10060;
                    String title = teacherName;
                    String ticker = teacherName + ":" + msg;
                    String friendsStr = PreferenceStore.getChatFriends(context);
                    // An empty friend list is taken to mean a fresh start, so both counters are
                    // reset before this message is counted.
                    if (StringUtils.isNullOrEmpty(friendsStr)) {
                        setPushCount(10061, 0);
                        setPushCount(10060, 0);
                    }
                    int friendCount = getPushCount(10061);
                    // A teacher is added to the list and counted only the first time their id
                    // appears.
                    if (!friendsStr.contains(teacherId + ",")) {
                        friendsStr += (teacherId + ",");
                        PreferenceStore.setChatFriends(context, friendsStr);
                        setPushCount(10061, ++friendCount);
                    }
                    int count = getPushCount(10060);
                    count += 1;
                    setPushCount(10060, count);
                    // The first message opens a detail view. Later messages switch to a list view.
                    // With one teacher and 3 messages, the title becomes the name formatted with
                    // 3. With 2 teachers and 3 messages, the title becomes the app name and the
                    // text is formatted with 2 and 3.
                    if (count > 1) {
                        friendBundle.putString("chatType", "list");
                        if (friendCount == 1) {
                            title = String.format(title + getString(R.string.push_chat_tail), count);
                        } else if (friendCount > 1) {
                            title = context.getString(R.string.app_name);
                            msg =
                                String.format(context.getString(R.string.push_chat_msgs_tip), friendCount, count);
                        }
                    } else {
                        friendBundle.putString("chatType", "detail");
                    }
                    intent_add_fri.putExtras(friendBundle);
                    PendingIntent contentIntent =
                        PendingIntent.getActivity(PushService.this, pushId, intent_add_fri, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder =
                        new NotificationCompat.Builder(PushService.this).setContentTitle(title).setContentText(msg).setContentIntent(contentIntent)
                            .setSmallIcon(R.drawable.ic_push_logo_small)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_push_chat))
                            .setWhen(System.currentTimeMillis()).setTicker(ticker).setAutoCancel(true).setOngoing(false)
                            .setDefaults(Notification.DEFAULT_VIBRATE);
                    notification = notificationBuilder.build();
                    notificationManager.notify(pushId, notification);
                    ActivityChecker checker = new ActivityChecker();
                    // While the interaction list is running, the chat notification is removed and
                    // the message counter is reset. The teacher count and friend list are left as
                    // they are.
                    if (checker.isActivityRunning(PushService.this, "InteractionStudyListActivity")) {
                        notificationManager.cancel(pushId);
                        setPushCount(pushId, 0);
                    }
                    HomeActivity homeActivity = HomeActivity.getInstance();
                    if (homeActivity != null) {
                        homeActivity.handleTypeEvent(type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
            // The release pairs with the acquire at the start of this branch and runs after each
            // case, including those that ended early through break.
            if (wakeLock != null) wakeLock.release();
        } else {
            // Any action not matched above is rejected, so new actions need a branch here.
            throw new IllegalStateException("Unkown intent action: " + action);
        }

        // Runs after every branch that did not return, including the branches that do no work, so
        // most commands also restore a dropped connection when shouldConnect() allows.
        if (shouldConnect() && xmppController != null && !xmppController.isConnected()) {
            xmppController.connect();
        }
    }

    /** 取消所有已记录的活动通知 */
    public static void cancelAllNotifications() {
        // Only ids recorded by the 1040 and 2040 branch are cancelled. Before onCreate the list is
        // null and the call does nothing.
        if (notifyIds != null) {
            for (int id : notifyIds) {
                notificationManager.cancel(id);
            }
        }
    }

    /** 获取下一个有效的 Intent 索引值 */
    static int nextIntentIndex() {
        // The index wraps before it is incremented, so results run from 1 to Integer.MAX_VALUE;
        // from Integer.MAX_VALUE the next value is 1.
        if (Integer.MAX_VALUE == intentIndex) {
            intentIndex = 0;
        }
        intentIndex += 1;
        if (preferences != null) {
            editor = preferences.edit();
        }
        if (editor != null) {
            // commit writes synchronously, so the new index survives the process being killed
            // straight after the notification is posted.
            editor.putInt("intent_index", intentIndex).commit();
        }
        return intentIndex;
    }

    /** 获取指定通知的重复推送次数 */
    public static int getPushCount(int notificationId) {
        String sNotificationId = String.valueOf(notificationId);
        if (preferences != null) {

            // The key is built from the id, so id 10070 reads "push_count_10070". Ids never
            // written read as 0.
            return preferences.getInt("push_count_" + sNotificationId, 0);
        }
        return 0;
    }

    /** 设置指定通知的重复推送次数 */
    public static void setPushCount(int notificationId, int count) {
        String sNotificationId = String.valueOf(notificationId);
        if (preferences != null) {
            editor = preferences.edit();
            // Writes the count synchronously. A count of 0 is how the branches above reset a
            // notification's counter after cancelling it.
            editor.putInt("push_count_" + sNotificationId, count).commit();
        }
    }
}
