/*
 * Robolectric tests for photo search: cropping a picked picture, seeing answers, history, push
 * notifications, teacher explanations, asking for help, rating and sharing. The test class posts
 * messages the answer page would send by calling the bridge's __bridgeNative interface, and
 * records the app's replies through BridgeWebView's debug hook. server() queries EduServer
 * directly with the logged-in session cookie to check what was stored. questionId holds the id of
 * the first matched answer for helpers and server checks within one test. The class runs in
 * Robolectric's native graphics mode.
 */
package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.education.activity.VideoViewActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.AudioCacheStore;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.Problem;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.AnswerMenuDialog;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.ShareDialog;
import com.calsazo.education.xmpp.PushService;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.icef1timu511.souti.R;
import server.EduServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSearchJobsTest extends JobTest {

	/**
	 * Set from the first cached answer of a search. It stays null in tests that never set it.
	 */
	private String questionId;

	@Before
	public void mountCard() {
		// Runs before each test, so app code that checks the external storage state finds it
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void unplugPush() {
		// The push sink is static on EduServer. Clearing it after each test keeps one test's
		// listener from receiving another test's pushes.
		EduServer.setPushSink(null);
	}

	/** J12: photograph a question and see matching answers */
	@Test
	public void photographsQuestionAndSeesAnswers() throws Exception {
		// Seed 7 gives a sharp striped picture, so the crop passes to search and three answers
		// come back.
		CWACCameraActivity camera = cropPicked(picture(7, true));
		click(camera, R.id.crop_image_find_answer);
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, nextStarted(QuestionDetailActivity.class));
		waitUntil("the answers", () -> detail.answerAdapter != null);
		assertEquals(3, detail.answerAdapter.getCount());
		assertFalse(detail.findViewById(R.id.dog).isShown());
		for (int i = 0; i < 3; i++) {
			// Each of the three answers is cached locally under the image id with a non-empty
			// question body.
			assertFalse(AudioCacheStore.getAnswer(app, detail.imageId, i).questionBody.isEmpty());
		}
	}

	/** J13: browse my photo-search history and reopen a question */
	@Test
	public void reopensQuestionFromHistory() throws Exception {
		loginAs("13800000001");
		String imageId = searchPhoto(3).imageId;
		open(HomeActivity.class);
		HistoryActivity history = open(HistoryActivity.class);
		ListView list = (ListView) history.historyFragment.listView.getRefreshableView();
		// The row count leaves out header views, so exactly one search must be in the history.
		waitUntil("the history row", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
		row(list, 0).performClick();
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, nextStarted(QuestionDetailActivity.class));
		assertEquals(imageId, detail.imageId);
		waitUntil("the answers", () -> detail.answerAdapter != null);
		assertEquals(3, detail.answerAdapter.getCount());
	}

	/** J14: delete questions from my history */
	@Test
	public void deletesQuestionFromHistory() throws Exception {
		loginAs("13800000001");
		String imageId = searchPhoto(4).imageId;
		open(HomeActivity.class);
		HistoryActivity history = open(HistoryActivity.class);
		ListView list = (ListView) history.historyFragment.listView.getRefreshableView();
		waitUntil("the history row", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
		// Opens the right-button popup and picks its first item, then selects row 0 and deletes
		// it. The image must leave both the local store and the server's history.
		history.mRightBtn.performClick();
		popupItem(0);
		row(list, 0).performClick();
		click(history, R.id.delete_bt);
		waitUntil("the delete", () -> ImageDataStore.getImageCount(app) == 0);
		assertFalse(server("/api/question/history").contains(imageId));
	}

	/** J15: open a question from a new-explanation push notification; its answer page plays the new board full screen (J16, J69) */
	@Test
	public void opensQuestionFromNewExplanationNotification() throws Exception {
		loginAs("13800000001");
		QuestionDetailActivity searched = searchPhoto(5);
		questionId = AudioCacheStore.getAnswer(app, searched.imageId, 0).questionId;
		// Asks the server for this question from this image before any explanation exists.
		server("/api/audio/quest?question_id=" + questionId + "&image_id=" + searched.imageId);
		List<String> pushes = new CopyOnWriteArrayList<>();
		// Pushes are collected in a thread-safe list. pushes.get(0) is read right after
		// addTeacherAudio without waiting, so that call must already have pushed.
		EduServer.setPushSink((user, message) -> pushes.add(message));
		String mediaId = EduServer.addTeacherAudio(questionId, "106", 2);
		JSONObject push = new JSONObject(pushes.get(0));
		// Sends the push's type and body to PushService as a notification command, as the push
		// connection would, then waits for the single notification it posts.
		Intent command = new Intent(app, PushService.class).setAction("com.calsazo.education.xmpp.NOTIFICATION_COMMAND")
				.putExtra("type", push.getInt("type")).putExtra("body", push.getString("body"));
		Robolectric.buildService(PushService.class, command).create().startCommand(0, 1);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		waitUntil("the notification", () -> shadowOf(notifications).size() == 1);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("赵丽老师录制了一个物理讲解板书", shadowOf(notification).getContentText().toString());
		// The notification's content intent opens HomeActivity, which must in turn start
		// QuestionDetailActivity for the same image.
		open(HomeActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, nextStarted(QuestionDetailActivity.class));
		assertEquals(searched.imageId, detail.imageId);
		// The cached first answer is refreshed until it names the new media. The kind 2 passed to
		// addTeacherAudio appears again as audio_status and as the media's type.
		waitUntil("the new explanation", () -> mediaId.equals(AudioCacheStore.getAnswer(app, detail.imageId, 0).audio_id));
		assertEquals(2, AudioCacheStore.getAnswer(app, detail.imageId, 0).audio_status);
		WebView page = page(detail);
		JSONObject shown = pageData(page);
		JSONObject board = shown.getJSONObject("question");
		assertEquals(mediaId, board.getString("audioId"));
		assertTrue(shown.getJSONObject("medias").toString().contains("{\"id\":\"" + mediaId + "\",\"type\":2"));
		// Sends fullScreenBoard for the new board with its URL, starting at 0 and not paused. It
		// must start VideoViewActivity, and that activity must stay open.
		pageSends(page, "fullScreenBoard", new JSONObject().put("id", mediaId).put("url", board.getString("audioUrl"))
				.put("currentTime", 0).put("paused", false));
		assertFalse(open(VideoViewActivity.class, nextStarted(VideoViewActivity.class)).isFinishing());
	}

	/** J16: get a teacher's audio / whiteboard explanation of an answer (VIP or paid) */
	@Test
	public void vipGetsTeacherExplanation() throws Exception {
		loginAs("13800000001");
		becomeVip();
		QuestionDetailActivity detail = searchPhoto(6);
		String mediaId = EduServer.addTeacherAudio(AudioCacheStore.getAnswer(app, detail.imageId, 0).questionId, "102", 1);
		WebView page = page(detail);
		// For a VIP, payAudio needs no confirm dialog. The wait watches the last script the app
		// ran for audioPaid; String.valueOf guards against no script yet.
		pageSends(page, "payAudio", new JSONObject().put("audioId", mediaId).put("gold", 6).put("teacherName", "李秀英"));
		waitUntil("the explanation unlocked", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("audioPaid"));
		assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains(mediaId));
	}

	/** J17: ask teachers to explain a question (pick a teacher, pay, send request) */
	@Test
	public void asksFollowedTeacherToExplain() throws Exception {
		ListView teachers = followedTeachersFor(searchPhotoAsVipFollowing("106", "104", "102"));
		// Requests the first followed teacher, confirms both dialogs, then checks on the server:
		// one teacher counted for the question, teacher 106 listed.
		row(teachers, 0).findViewById(R.id.btn_teacher_request).performClick();
		waitUntil("the request dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
		dialogClick(R.id.right);
		dialogClick(R.id.ok_btn);
		waitUntil("the request sent", () -> server("/teacher/api/feud/feudRequestTeacherCount?questRealId=" + questionId).contains("\"teacherCount\":1"));
		assertTrue(server("/teacher/api/follow/getFeudQuestListByFollow?requestionId=" + questionId).contains("\"teacherId\":\"106\",\"name"));
	}

	/** A followed teacher is offered as having recorded the question only when they recorded this one */
	@Test
	public void teacherListShowsRecordingsOfThisQuestionOnly() throws Exception {
		ListView teachers = followedTeachersFor(searchPhotoAsVipFollowing("102"));
		TextView tips = row(teachers, 0).findViewById(R.id.is_record_tips);
		// The recorded tip must show exactly when seed 8 matched question 205 or 206, and must be
		// absent for any other match.
		assertEquals(List.of("205", "206").contains(questionId), "己录制该题".equals(tips.getText().toString()));
	}

	/** J18: ask top students for help with a photographed question */
	@Test
	public void asksTopStudentsForHelp() throws Exception {
		loginAs("13800000001");
		// Loads grades and subjects into the app, so the target chooser has items. The wait then
		// checks their counts in the grade_subject preferences.
		EDUApplication.getInstance().loadGrades(1);
		EDUApplication.getInstance().loadSubjects();
		QuestionDetailActivity searched = searchPhoto(9);
		// Reopens the search as from 4 with a Problem built from the first answer's image, so
		// seekHelp on that page starts SendHelpActivity.
		Problem problem = new Problem();
		problem.imgUuid = searched.imageId;
		problem.img_url = AudioCacheStore.getAnswer(app, searched.imageId, 0).imgUrl;
		QuestionDetailActivity detail = open(QuestionDetailActivity.class,
				new Intent(app, QuestionDetailActivity.class).putExtra("from", 4).putExtra("problem", problem));
		waitUntil("the answers", () -> detail.answerAdapter != null);
		pageSends(page(detail), "seekHelp", new JSONObject());
		SendHelpActivity help = open(SendHelpActivity.class, nextStarted(SendHelpActivity.class));
		waitUntil("grades and subjects", () -> app.getSharedPreferences("grade_subject", 0).getInt("subject_name_count", 0) > 0
				&& app.getSharedPreferences("grade_subject", 0).getInt("grade_count", 0) > 0);
		type(help, R.id.content_discription, "这道题的第二步看不懂");
		click(help, R.id.layout_select_object);
		View choose = help.view;
		// Picks grade item 2 and subject item 0 in the chooser, confirms, and sends. The
		// description must reach the server's list of this user's questions.
		gridItem((GridView) choose.findViewById(R.id.gridview_grade), 2);
		gridItem((GridView) choose.findViewById(R.id.gridview_science), 0);
		choose.findViewById(R.id.button_affirm).performClick();
		click(help, R.id.send_help);
		waitUntil("the help request", () -> "求助成功".equals(toast()));
		nextStarted(MyAskListActivity.class);
		assertTrue(server("/api/answer/myQuestions").contains("这道题的第二步看不懂"));
	}

	/** J19: rate a teacher's explanation (good / ok / bad + comment) */
	@Test
	public void ratesTeacherExplanation() throws Exception {
		loginAs("13800000001");
		QuestionDetailActivity detail = searchPhoto(10);
		questionId = AudioCacheStore.getAnswer(app, detail.imageId, 0).questionId;
		String mediaId = EduServer.addTeacherAudio(questionId, "101", 1);
		pageSends(page(detail), "evaluateMedia", new JSONObject().put("id", mediaId));
		EvaluateAudioActivity rate = open(EvaluateAudioActivity.class, nextStarted(EvaluateAudioActivity.class));
		// Gives the middle rating with a comment. The cached answer must then have
		// audio_has_comment 1.
		click(rate, R.id.evaluate_soso_layout_1);
		type(rate, R.id.evaluate_content, "讲得有点快");
		click(rate, R.id.evaluate_confirm);
		waitUntil("the rating saved", rate::isFinishing);
		assertEquals(1, AudioCacheStore.getAnswer(app, detail.imageId, 0).audio_has_comment);
		// [^}]* keeps the match inside the media's own JSON object, so comment_rate must belong to
		// the rated media.
		assertTrue(server("/api/question/moreMedias?audio_ids=&question_id=" + questionId)
				.matches(".*\"id\":\"" + mediaId + "\"[^}]*\"comment_rate\":\"0%\".*"));
	}

	/** J20: share a solved question */
	@Test
	public void sharesSolvedQuestionBySms() throws Exception {
		// Registers Contacts under the com.android.contacts authority, so the app's contact lookup
		// after the pick is answered by it.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		QuestionDetailActivity detail = searchPhoto(11);
		detail.mRightBtn.performClick();
		popupItem(0);
		ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
		assertEquals("将题目分享到", ((TextView) share.findViewById(R.id.title)).getText().toString());
		GridView targets = (GridView) share.findViewById(R.id.grid);
		// Share target 5 starts a contact picker. The result names contact 7, and the app looks up
		// its phone and starts an SMS intent whose body ends with the image id.
		gridItem(targets, 5);
		Intent pick = shadowOf(app).getNextStartedActivity();
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals("smsto:13912345678", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(detail.imageId));
	}

	/** A blurry crop asks to retake, and retaking goes back to the camera without searching */
	@Test
	public void blurryPhotoOffersRetake() throws Exception {
		// Seed 1 with sharp false gives a plain grey picture, so the crop is judged blurry and a
		// dialog whose title mentions blur appears.
		CWACCameraActivity camera = cropPicked(picture(1, false));
		click(camera, R.id.crop_image_find_answer);
		Dialog blurry = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) blurry.findViewById(R.id.title)).getText().toString().contains("模糊"));
		dialogClick(R.id.right);
		// The right button retakes: the crop fragment is removed and no screen is started, so no
		// search runs.
		assertFalse(camera.cropFragment.isAdded());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** A non-VIP asking a teacher goes to membership, and a paid explanation stays locked without gold */
	@Test
	public void nonVipWithoutGoldCannotGetPaidExplanation() throws Exception {
		loginAs("13800000002");
		QuestionDetailActivity detail = searchPhoto(12);
		// For a non-VIP, the request button starts BasePayActivity with the membership title
		// instead of the teacher menu.
		click(detail, R.id.request_teacher);
		assertFalse(ShadowDialog.getLatestDialog() instanceof AnswerMenuDialog);
		assertEquals(R.string.xxb_memenber, nextStarted(BasePayActivity.class).getIntExtra("titleResId", 0));
		String mediaId = EduServer.addTeacherAudio(AudioCacheStore.getAnswer(app, detail.imageId, 0).questionId, "102", 1);
		WebView page = page(detail);
		// Without VIP, payAudio first shows a pay dialog. Confirming it gets the gold refusal, no
		// audioPaid script, and status -4 from the server's charge record.
		pageSends(page, "payAudio", new JSONObject().put("audioId", mediaId).put("gold", 6).put("teacherName", "李秀英"));
		waitUntil("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.right) != null);
		dialogClick(R.id.right);
		waitUntil("the refusal", () -> "金币不足，请先充值".equals(toast()));
		assertFalse(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("audioPaid"));
		assertTrue(server("/payment/api/mediaCharge?media_id=" + mediaId).contains("\"status\":-4"));
	}

	/** A bad rating only counts once its warning is confirmed, and then needs a written reason */
	@Test
	public void badRatingNeedsConfirmationAndReason() {
		Intent intent = new Intent(app, EvaluateAudioActivity.class).putExtra("audio_id", "301").putExtra("image_id", "1");
		EvaluateAudioActivity rate = open(EvaluateAudioActivity.class, intent);
		// The first bad click is declined with right and leaves evaluateLevel at 1. The second is
		// confirmed with left and sets it to 3.
		click(rate, R.id.evaluate_bad_layout);
		dialogClick(R.id.right);
		assertEquals(1, rate.evaluateLevel);
		click(rate, R.id.evaluate_bad_layout);
		dialogClick(R.id.left);
		assertEquals(3, rate.evaluateLevel);
		// After a confirmed bad rating, the confirm button only becomes clickable once a reason is
		// typed.
		assertFalse(rate.confirmButton.isClickable());
		type(rate, R.id.evaluate_content, "答案算错了");
		assertTrue(rate.confirmButton.isClickable());
	}

	/**
	 * Follows each teacher on the server, becomes VIP and searches seed 8. It keeps the first
	 * answer's question id in questionId for later server checks.
	 */
	private QuestionDetailActivity searchPhotoAsVipFollowing(String... teachers) throws Exception {
		loginAs("13800000001");
		for (String teacher : teachers) {
			server("/teacher/api/follow/add?teacherId=" + teacher);
		}
		becomeVip();
		QuestionDetailActivity detail = searchPhoto(8);
		questionId = AudioCacheStore.getAnswer(app, detail.imageId, 0).questionId;
		return detail;
	}

	private ListView followedTeachersFor(QuestionDetailActivity detail) {
		click(detail, R.id.request_teacher);
		// Chooses followed teachers from the answer menu and waits until the list has a row beyond
		// its headers.
		waitUntil("the teacher menu", () -> ShadowDialog.getLatestDialog() instanceof AnswerMenuDialog);
		dialogClick(R.id.tv_request_my_followed_teacher);
		RequestTeacherActivity request = open(RequestTeacherActivity.class, nextStarted(RequestTeacherActivity.class));
		ListView list = (ListView) ((PullToRefreshListView) request.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil("the followed teachers", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		return list;
	}

	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown, so equals checks in waitUntil stay false
		// instead of failing.
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.text_only_tv)).getText().toString();
	}

	private CWACCameraActivity cropPicked(File picture) {
		CWACCameraActivity camera = open(CWACCameraActivity.class);
		// The album button starts a picker. Its result is fed back with the picture's file URI,
		// and the method waits until the crop fragment has its crop area.
		click(camera, R.id.camera_album);
		Intent pick = shadowOf(app).getNextStartedActivity();
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitUntil("the crop view", () -> camera.cropFragment.cropArea != null);
		return camera;
	}

	private void becomeVip() {
		// Redeems a code issued by the server through the invite charge, so membership is bought
		// without gold.
		server("/payment/api/inviteCharge?code=1&invite_code=" + EduServer.issueRedeemCode(30));
		AccountApi account = new AccountApi(app);
		// The callback is set before requestUserInfo; both methods are left empty, and the wait
		// checks the refreshed VIP flag instead.
		account.setCallback(new ResultCallback() {
			public void onSuccess(Object result) {
			}

			public void onFailure(Object result) {
			}
		});
		account.requestUserInfo();
		waitUntil("the membership", () -> ClickGuard.isVip(app));
	}

	private static WebView page(QuestionDetailActivity detail) {
		waitUntil("the answer page", () -> detail.currentFragment != null && detail.currentFragment.getView() != null);
		WebView web = detail.currentFragment.getView().findViewById(R.id.bridge_webview_answer_detail);
		// Calls the WebViewClient's onPageFinished with the answer page's asset URL, so whatever
		// the app does when the page finishes loading runs before messages are sent.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/www/html/question/index.html");
		return web;
	}

	/** What the app hands the answer page (pageDataReady) once the question's explanations are loaded */
	private static JSONObject pageData(WebView web) throws Exception {
		List<String> sent = new CopyOnWriteArrayList<>();
		((BridgeWebView) web).setIDebug((direction, message) -> sent.add(message));
		pageSends(web, "getPageData", new JSONObject());
		waitUntil("the page data", () -> sent.stream().anyMatch(m -> m.contains("pageDataReady") && m.contains("medias")));
		for (String message : sent) {
			// Each message's data is itself a JSON string, parsed a second time. Messages without
			// data parse as {}, and the first data with medias is returned.
			JSONObject data = new JSONObject(new JSONObject(message).optString("data", "{}"));
			if (data.has("medias")) {
				return data;
			}
		}
		throw new AssertionError();
	}

	private static void pageSends(WebView web, String handler, JSONObject data) throws Exception {
		// Gets the object the bridge registered as __bridgeNative and calls its send method by
		// reflection. setAccessible allows the call even when the object's class is not public.
		Object bridge = shadowOf(web).getJavascriptInterface("__bridgeNative");
		Method send = bridge.getClass().getMethod("send", String.class);
		send.setAccessible(true);
		// The payload is {"handlerName": handler, "data": data as a string}. Idling the main
		// looper afterwards runs the work the handler posted.
		send.invoke(bridge, new JSONObject().put("handlerName", handler).put("data", data.toString()).toString());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ListView list, int index) {
		// index counts data rows; header views are added back before getView.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static void gridItem(GridView grid, int position) {
		// The position is also passed as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private void popupItem(int position) {
		// Reads the app's latest popup window and clicks the item at position in its action list.
		ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.action_lv);
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
	}

	private static void dialogClick(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		// Idles the main looper after the click, so the dialog's follow-up work runs before the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String server(String pathAndQuery) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
			// Sends the app's stored cookie tag, so the server answers as the logged-in user.
			c.setRequestProperty("Cookie", PreferenceStore.getCookieTag(app));
			try (InputStream in = c.getInputStream()) {
				// Parsing and printing the JSON again gives compact output, such as
				// "teacherCount":1 with no spaces, which the contains and matches checks rely on.
				// A non-JSON reply or error fails the test.
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// URIs whose path contains phones or starts with /data are phone lookups and get one
			// phone number. Any other URI gets contact 7 with has_phone_number 1.
			boolean phones = uri.getPath().contains("phones") || uri.getPath().startsWith("/data");
			MatrixCursor cursor = new MatrixCursor(phones ? new String[] { "data1" } : new String[] { "_id", "has_phone_number" });
			cursor.addRow(phones ? new Object[] { "13912345678" } : new Object[] { "7", "1" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
