/*
 * Robolectric tests that drive the app's settings screens, feedback, update notice, answer-cache
 * cleaning, whiteboard recording and upload, smart-pen input and board video playback, mostly with
 * the open, click, type, nextStarted, waitUntil and loginAs helpers and the test server inherited
 * from JobTest. Each test opens an activity, follows the intents it starts into the next screen,
 * and checks views, toasts, notifications, content-provider rows or what the server stored. Static
 * state that outlives a test (the update flag, libGDX graphics and the recording service
 * singleton) is reset after every test. A synthetic microphone is installed before each one so
 * recording works without audio hardware.
 */
package com.calsazo.education;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.calsazo.education.activity.FAQActivity;
import com.calsazo.education.activity.VideoViewActivity;
import com.calsazo.education.model.ImageCache;
import com.calsazo.education.preference.PreferenceUtil;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.UpdateUtil;
import com.calsazo.education.widget.UpdateDialog;
import com.calsazo.education.xmpp.PushService;
import com.melravan.WhiteBoardActivity;
import com.melravan.service.WBWritingFileService;
import com.melravan.utils.Utils;
import com.melravan.wb20.DrawFragment2;
import com.melravan.wb20.DrawingGame;
import com.melravan.wb20.board.PenController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mobi.icef1timu511.souti.R;
import yf.ble.smart.yfblesmartpen.config.PenConfig;

public class SettingsBoardJobsTest extends JobTest {

	/**
	 * Pen board activity built by openPenBoard; both pen fields are null until that helper runs,
	 * so penData and the pen tests depend on calling it first.
	 */
	private DrawFragment2 penBoard;
	private PenController pen;

	/** The microphone: a tone, at the pace a real one gives its 16000 samples a second */
	@Before
	public void microphone() {
		// Every AudioRecord read in these tests is answered by this source instead of a real
		// microphone.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					// Sleeps as long as the requested samples would take at 16000 a second, so
					// recording time advances as on a device; for example 1600 samples take 1600 *
					// 1000 / 16000 = 100 ms.
					Thread.sleep(size * 1000L / 16000);
				} catch (InterruptedException e) {
					// When interrupted, it returns zero samples instead of waiting, so a recording
					// thread being stopped is not held up.
					return 0;
				}
				for (int i = 0; i < size; i++) {
					// Amplitude 8000 sine with a period of 8π, about 25 samples, which is about
					// 637 Hz at 16000 samples a second; the phase starts again at each buffer
					// because i begins at zero.
					data[offset + i] = (short) (8000 * Math.sin(i / 4.0));
				}
				return size;
			}
		});
	}

	@After
	public void cleanUp() {
		// Static flag set by UpdateUtil.check; left true, it would show the update badge in later
		// tests.
		AppConfig.hasNewVersion = false;
		// Clears the proxy set by openPenBoard so no other test sees a fake graphics object.
		Gdx.graphics = null;
		WBWritingFileService recorder = WBWritingFileService.getInstance();
		if (recorder != null) {
			recorder.release();
			// Waiting for the singleton to clear keeps the next test's startRecording from seeing
			// this test's service as already running.
			waitUntil("the recording to stop", () -> WBWritingFileService.getInstance() == null);
		}
	}

	/** J63: read product intro, FAQ, user agreement / copyright */
	@Test
	public void readsIntroFaqAgreementAndCopyright() {
		SettingActivity settings = open(SettingActivity.class);
		click(settings, R.id.introduction);
		// The introduction page is checked by fetching the URL its web view loaded and looking for
		// a known heading.
		assertTrue(fetch(loadedUrl(open(FeaturesActivity.class, nextStarted(FeaturesActivity.class)))).contains("<h3>拍照搜题</h3>"));
		click(settings, R.id.cell_copyright_rl);
		CopyrightActivity copyright = open(CopyrightActivity.class, nextStarted(CopyrightActivity.class));
		assertEquals("版本 V1.0", text(copyright, R.id.ver_tv));
		click(copyright, R.id.use_claim);
		WebUtilsActivity agreement = open(WebUtilsActivity.class, nextStarted(WebUtilsActivity.class));
		assertEquals("用户协议", agreement.mTitleTv.getText().toString());
		assertEquals("file:///android_asset/userClaim.html", loadedUrl(agreement));
		FAQActivity.start(copyright);
		assertTrue(fetch(loadedUrl(open(FAQActivity.class, nextStarted(FAQActivity.class)))).contains("<h3>怎样请老师讲解？</h3>"));
		// The agreement screen is also opened directly, and its page must contain the first
		// section heading.
		assertTrue(fetch(loadedUrl(open(UserClaimActivity.class))).contains("<h3>一、账号</h3>"));
	}

	/** J64: send feedback */
	@Test
	public void sendsFeedback() {
		loginAs("13800000001");
		SettingActivity settings = open(SettingActivity.class);
		click(settings, R.id.ider_rl);
		FeedbackActivity feedback = open(FeedbackActivity.class, nextStarted(FeedbackActivity.class));
		type(feedback, R.id.content_et, "拍照搜题很好用");
		type(feedback, R.id.msg_con, "13800000001");
		click(feedback, R.id.send_btn);
		// The feedback screen finishing is the sign that the send completed; the thank-you toast
		// is checked only after that.
		waitUntil("the feedback to be sent", feedback::isFinishing);
		assertEquals("感谢您的反馈", lastToast());
	}

	/** J65: check for and install an app update */
	@Test
	public void announcesNewVersionAndOffersInstall() {
		loginAs("13800000001");
		// Cleared first so the assertion below can only pass if the check with version code "2"
		// raised the flag.
		AppConfig.hasNewVersion = false;
		UpdateUtil.check(app, "2");
		assertTrue(AppConfig.hasNewVersion);
		PersonalSettingActivity personal = open(PersonalSettingActivity.class);
		waitUntil("the settings grid", () -> personal.findViewById(R.id.gridview) != null);
		ListView grid = (ListView) personal.findViewById(R.id.gridview);
		// With the flag set, the row at position 7 shows its new-version badge while the row at
		// position 3 does not.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(7, null, grid).findViewById(R.id.ivNewLable).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.ivNewLable).getVisibility());
		Intent push = new Intent(app, PushService.class).setAction("com.calsazo.education.xmpp.NOTIFICATION_COMMAND")
				.putExtra("type", 1060).putExtra("body", "{\"content\":\"新版本大幅优化了拍题流程\"}");
		// Delivers an update push (type 1060) straight to the push service, since no XMPP
		// connection runs in the test.
		Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil("the update notice", () -> shadowOf(manager).getNotification(10030) != null);
		// The notification's content intent is the way into the app, so it is replayed as if the
		// user tapped the notice.
		Intent opened = shadowOf(shadowOf(manager).getNotification(10030).contentIntent).getSavedIntent();
		Robolectric.buildActivity(HomeActivity.class, opened).setup().destroy();
		// The home screen must forward to settings with show_dlg set to 1, which is what makes
		// settings open the update dialog.
		Intent settings = nextStarted(SettingActivity.class);
		assertEquals(1, settings.getIntExtra("show_dlg", 0));
		open(SettingActivity.class, settings);
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.ok_btn)).getText().toString());
		dialog.findViewById(R.id.ok_btn).performClick();
		// Pressing the install button must dismiss the dialog.
		assertFalse(dialog.isShowing());
	}

	/** J66: manage storage / clear cache */
	@Test
	public void clearsExpiredAnswerCache() {
		SettingActivity settings = open(SettingActivity.class);
		click(settings, R.id.cache_rl);
		ClearCaseActivity storage = open(ClearCaseActivity.class, nextStarted(ClearCaseActivity.class));
		// The storage screen's list has 20 entries.
		assertEquals(20, ((ListView) storage.findViewById(R.id.listview)).getAdapter().getCount());
		long now = System.currentTimeMillis();
		// Eight days old, which is beyond the weekly cleaning interval; "fresh" has the current
		// time and must survive.
		cacheAnswer("old", now - 8L * 24 * 60 * 60 * 1000);
		cacheAnswer("fresh", now);
		// Cleaning is triggered by opening the home screen, with no earlier clean time recorded.
		open(HomeActivity.class);
		assertEquals(List.of("fresh"), cachedImages());
		// Once cleaning has run, the clean time is recorded, so no new clean is due at the same
		// moment.
		assertFalse(PreferenceUtil.shouldCleanData(app, now));
	}

	/** J67: record a whiteboard explanation (draw on the question + voice) and upload it */
	@Test
	public void recordsWhiteboardAndUploadsIt() throws Exception {
		loginAs("13800000001");
		WhiteBoardActivity board = open(WhiteBoardActivity.class);
		startRecording(WBWritingFileService.class);
		// The countdown text showing nine minutes and some seconds means the recording clock has
		// started.
		waitUntil("the clock", () -> text(board, R.id.clock).startsWith("距离提交还剩09:"));
		click(board, R.id.help);
		View canvas = board.findViewById(R.id.canvas);
		stroke(canvas, 100, 100, 200, 150);
		// Makes the recorded file report an 8000 ms mp3, which the upload checks read through the
		// metadata retriever.
		writeAudio(8000);
		waitUntil("the screenshot", () -> new File(Utils.getScreenShotFilePath()).length() > 0);
		waitUntil("the voice", () -> new File(Utils.getMp3FilePath()).length() > 0);
		byte[] voice = Files.readAllBytes(Paths.get(Utils.getMp3FilePath()));
		// An MPEG audio frame begins with 11 set bits of frame sync, all of the first byte and the
		// top three bits of the second.
		assertTrue("an mp3 frame header", (voice[0] & 0xFF) == 0xFF && (voice[1] & 0xE0) == 0xE0);
		click(board, R.id.upload);
		waitUntil("the upload", board::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		JSONObject uploaded = uploadedBoard();
		// The 8000 ms reported by writeAudio reaches the server as a duration of 8 seconds.
		assertEquals(8, uploaded.getInt("duration"));
		// The board's file list on the server points to a zip archive whose board.txt holds the
		// drawing record.
		String index = zipEntries(uploaded.getJSONArray("wbUrls").getJSONObject(0).getString("fileUrl")).get("board.txt");
		// The record must be one D line with five numbers, then any number of M lines, then a U
		// line, matching the single stroke drawn above.
		assertTrue(index, index.matches("(?s)D,\\d+,\\d+,\\d+,-13421773,30\\n(M,.*\\n)*U,.*"));
	}

	/** J68: write on the whiteboard with the BLE smart pen */
	@Test
	public void turnsPenDataIntoStrokes() throws Exception {
		openPenBoard();
		// Pen bytes sent in two broadcasts, 20 bytes and then the last 4, so the stroke is only
		// complete if the controller keeps unfinished input between broadcasts.
		byte[] packets = { (byte) 0x80, (byte) 0x81, 0, 0, (byte) 0xE8, 3, (byte) 0x80, (byte) 0x81, 100, 0, (byte) 0xE8, 3,
				(byte) 0x80, (byte) 0x81, (byte) 200, 0, (byte) 0xD0, 7, (byte) 0x80, (byte) 0x88, (byte) 200, 0, (byte) 0xD0, 7 };
		penData(Arrays.copyOfRange(packets, 0, 20));
		penData(Arrays.copyOfRange(packets, 20, 24));
		assertEquals(1, pen.currentStrokes().size());
		PenController.Stroke stroke = pen.currentStrokes().get(0);
		assertFalse(stroke.eraser);
		assertEquals(1f, stroke.width, 0.01f);
		// Every point is checked against the values expected under the 0.05 scales set in
		// openPenBoard.
		assertArrayEquals(new float[] { 250, 50, 255, 50, 260, 100, 260, 100 }, stroke.points.toArray(), 0.01f);
	}

	/** J69: play back a whiteboard / video explanation full screen */
	@Test
	public void playsBoardVideoFullScreenAndBack() {
		ExerciseBookDetailActivity book = open(ExerciseBookDetailActivity.class,
				new Intent(app, ExerciseBookDetailActivity.class).putExtra("item_id", "402"));
		waitUntil("the board preview", () -> book.findViewById(R.id.show_profile_img).getVisibility() == View.VISIBLE && book.hasVideo);
		click(book, R.id.play_wb_profile);
		// Robolectric's VideoView knows no duration, so the test sets three minutes and calls the
		// prepared listener itself to start playback.
		shadowOf(book.videoView).setDuration(180000);
		shadowOf(book.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
		click(book, R.id.iv_play);
		book.videoView.seekTo(12000);
		// Lets a second of posted main-thread work run so the seek position is in place before
		// going full screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(book, R.id.iv_full_screen);
		Intent full = nextStarted(VideoViewActivity.class);
		// The full-screen player is handed the board's media address.
		assertTrue(full.getStringExtra("board_url").endsWith("/media/b303.wav"));
		ActivityController<VideoViewActivity> player = Robolectric.buildActivity(VideoViewActivity.class, full).setup();
		VideoView video = (VideoView) player.get().findViewById(R.id.vv_videoview);
		shadowOf(video).setDuration(180000);
		shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The full-screen player must resume where the inline player was, 12000 ms, shown as
		// 00:12.
		assertEquals(12000, video.getCurrentPosition());
		assertEquals("00:12", text(player.get(), R.id.tv_current_time));
		assertTrue(video.isPlaying());
		// Moves to 20000 ms before leaving full screen, so the check below shows the position is
		// handed back.
		video.seekTo(20000);
		click(player.get(), R.id.iv_full_screen);
		assertTrue(player.get().isFinishing());
		player.pause().stop().destroy();
		// The inline player is prepared again by hand, after which it must continue at 20000 ms
		// and be playing.
		shadowOf(book.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(20000, book.videoView.getCurrentPosition());
		assertTrue(book.videoView.isPlaying());
	}

	/** Blank feedback is not sent: the screen asks for it and stays open */
	@Test
	public void blankFeedbackIsNotSent() {
		FeedbackActivity feedback = open(FeedbackActivity.class);
		// Whitespace-only text must count as blank.
		type(feedback, R.id.content_et, "   ");
		click(feedback, R.id.send_btn);
		// Two seconds of main-thread work run so any delayed send or close would have happened
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("您还没有输入反馈哦，请写上您宝贵的意见吧", lastToast());
		assertFalse(feedback.isFinishing());
	}

	/** The update badge is raised only by a newer version code; an empty or unreadable policy changes nothing; settings opened without the update push show no dialog */
	@Test
	public void updatePolicyComparesVersionCodes() {
		// Started true so the next check proves a version code of "1" clears it instead of leaving
		// it alone.
		AppConfig.hasNewVersion = true;
		UpdateUtil.check(app, "1");
		assertFalse(AppConfig.hasNewVersion);
		// Padded digits still count as a newer version, so the policy text is read after trimming.
		UpdateUtil.check(app, " 2 ");
		assertTrue(AppConfig.hasNewVersion);
		UpdateUtil.check(app, "");
		// An empty or non-numeric policy leaves the flag as it was, here still true.
		UpdateUtil.check(app, "v3");
		assertTrue(AppConfig.hasNewVersion);
		open(SettingActivity.class);
		// Settings opened without show_dlg must show no dialog even though the flag is set.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Cached answers are cleaned at most once a week */
	@Test
	public void cacheCleaningWaitsForItsInterval() {
		long now = System.currentTimeMillis();
		// Last cleaned an hour ago, well inside the weekly interval, so the eight-day-old entry
		// must survive.
		PreferenceUtil.setCleanTime(app, now - 60 * 60 * 1000);
		cacheAnswer("old", now - 8L * 24 * 60 * 60 * 1000);
		open(HomeActivity.class);
		assertEquals(List.of("old"), cachedImages());
	}

	/** Upload is refused until the screenshot exists and the voice is an mp3 over 5 s, and needs a session */
	@Test
	public void whiteboardUploadChecksItsFilesAndSession() throws Exception {
		WhiteBoardActivity board = open(WhiteBoardActivity.class);
		startRecording(WBWritingFileService.class);
		click(board, R.id.help);
		// Upload before anything was drawn is refused while the screenshot is still being made.
		click(board, R.id.upload);
		assertEquals("截图生成中，请稍候", ShadowToast.getTextOfLatestToast());
		stroke(board.findViewById(R.id.canvas), 100, 100, 300, 300);
		waitUntil("the screenshot", () -> new File(Utils.getScreenShotFilePath()).length() > 0);
		// Exactly 5000 ms is refused, so the voice must be longer than five seconds.
		writeAudio(5000);
		click(board, R.id.upload);
		assertEquals("录音不足5秒", ShadowToast.getTextOfLatestToast());
		// Replacing the reported type with AAC must make the upload refuse the file as not mp3.
		ShadowMediaMetadataRetriever.addMetadata(Utils.getMp3FilePath(), MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/aac");
		click(board, R.id.upload);
		assertEquals("非法格式，必须是mp3", ShadowToast.getTextOfLatestToast());
		writeAudio(9000);
		click(board, R.id.upload);
		// No loginAs was called, so the local checks pass and the server's login-required answer
		// is what stops the upload.
		waitUntil("the server's answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(board.isFinishing());
	}

	/** Hovering and stray bytes draw nothing, and the next whole packets still make a stroke */
	@Test
	public void penHoverAndNoiseDrawNothing() throws Exception {
		openPenBoard();
		// A hover packet followed by loose bytes must add no stroke but still move the hover
		// position.
		penData(new byte[] { (byte) 0x80, (byte) 0x88, 0, 0, 100, 0, 1, 2, 3, 4, 5, 6, 7 });
		assertTrue(pen.currentStrokes().isEmpty());
		assertEquals(250f, pen.hoverX, 0.01f);
		// Bytes that form no packet must be skipped without breaking the packets that follow.
		penData(new byte[] { 9, 9, 9, 9, 9, 9 });
		penData(new byte[] { (byte) 0x80, (byte) 0x81, 0, 0, 100, 0, (byte) 0x80, (byte) 0x88, 0, 0, 100, 0 });
		assertEquals(1, pen.currentStrokes().size());
		assertArrayEquals(new float[] { 250, 5, 250, 5 }, pen.currentStrokes().get(0).points.toArray(), 0.01f);
	}

	/** Without a video address the player closes; cancelling it closes the inline board instead of resuming it */
	@Test
	public void cancelledFullScreenPlaybackClosesTheBoard() {
		// Opened with no extras, the player shows the empty-address toast and closes.
		VideoViewActivity empty = open(VideoViewActivity.class);
		assertEquals("白板网址为空", lastToast());
		assertTrue(empty.isFinishing());
		ExerciseBookDetailActivity book = open(ExerciseBookDetailActivity.class,
				new Intent(app, ExerciseBookDetailActivity.class).putExtra("item_id", "402"));
		waitUntil("the board preview", () -> book.hasVideo);
		click(book, R.id.play_wb_profile);
		click(book, R.id.iv_full_screen);
		VideoViewActivity player = open(VideoViewActivity.class, nextStarted(VideoViewActivity.class));
		click(player, R.id.iv_cancel_play);
		// The cancel goes through delayed main-thread work, so 600 ms of it is run before
		// checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(player.isFinishing());
		// After cancelling, the inline video is hidden and the preview image is back instead of
		// playback resuming.
		assertEquals(View.GONE, book.findViewById(R.id.wb_profile_videoview).getVisibility());
		assertEquals(View.VISIBLE, book.findViewById(R.id.show_profile_img).getVisibility());
	}

	private static String loadedUrl(Activity activity) {
		// The FAQ screen keeps its page in a web view with a different id from the other web
		// screens.
		return shadowOf((WebView) activity.findViewById(activity instanceof FAQActivity ? R.id.bridge_webview_special_detail : R.id.webview)).getLastLoadedUrl();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Toasts built with a custom view carry their text in text_only_tv; others fall back to
		// Robolectric's recorded toast text.
		if (toast != null && toast.getView() != null) {
			return ((TextView) toast.getView().findViewById(R.id.text_only_tv)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private void openPenBoard() throws Exception {
		// Stops libGDX from loading native libraries, which the JVM test runtime cannot load.
		GdxNativesLoader.disableNativesLoading = true;
		// Only constructs the activity without running its lifecycle, so the game and receiver are
		// wired up by hand below.
		penBoard = Robolectric.buildActivity(DrawFragment2.class, new Intent(app, DrawFragment2.class)).get();
		pen = new PenController(penBoard);
		setField(penBoard, "drawingGame", new DrawingGame(pen, 4, app));
		// Every Graphics call on this proxy returns null, so only methods with object results can
		// be reached without a NullPointerException.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class }, (p, m, a) -> null);
		// Scales shared by every board, used to turn pen coordinates into the asserted stroke
		// points.
		DrawFragment2.scaleX = DrawFragment2.scaleY = 0.05f;
		// Registers the board's private receiver so broadcasts sent by penData reach it.
		app.registerReceiver((BroadcastReceiver) getField(penBoard, "penReceiver"), new IntentFilter(PenConfig.ACTION_DATA_AVAILABLE));
	}

	private void penData(byte[] bytes) {
		app.sendBroadcast(new Intent(PenConfig.ACTION_DATA_AVAILABLE).putExtra("yf.ble.smart.yfblesmartpen.EXTRA_DATA", bytes));
		// Runs the receiver, which is delivered on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// No render loop runs, so the work the board queued is run here by hand, then cleared so
		// the next call does not repeat it.
		penBoard.getRunnables().forEach(Runnable::run);
		penBoard.getRunnables().clear();
	}

	private static Field field(String name) throws Exception {
		// getDeclaredField only finds fields declared on DrawFragment2 itself and throws for any
		// other name.
		Field field = DrawFragment2.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object getField(DrawFragment2 board, String name) throws Exception {
		return field(name).get(board);
	}

	private static void setField(DrawFragment2 board, String name, Object value) throws Exception {
		field(name).set(board, value);
	}

	private void startRecording(Class<? extends Service> type) {
		// The board must already have asked to start a service; Robolectric only records that
		// request, so the test checks its class and creates and starts the service itself.
		Intent record = shadowOf(app).getNextStartedService();
		assertEquals(type.getName(), record.getComponent().getClassName());
		Robolectric.buildService(type, record).create().startCommand(0, 1);
		waitUntil("the recording", () -> WBWritingFileService.getInstance() != null);
	}

	/**
	 * Takes x, y pairs: down at the first pair, a move at each later pair, and up at the last, so
	 * stroke(v, 100, 100, 200, 150) gives down (100,100), move (200,150), up (200,150); at least
	 * one pair is required.
	 */
	private static void stroke(View view, float... xy) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	/** What the platform's retriever would read from the recorded file (Robolectric's reads nothing) */
	private static void writeAudio(int millis) throws Exception {
		// Both values are stored under the mp3 path, so the upload checks read this type and
		// duration.
		ShadowMediaMetadataRetriever.addMetadata(Utils.getMp3FilePath(), MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/mpeg");
		ShadowMediaMetadataRetriever.addMetadata(Utils.getMp3FilePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
	}

	private JSONObject get(String path) throws Exception {
		// Reads the whole response from the test server as UTF-8 JSON; a body that is not JSON
		// fails with a JSONException.
		try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private JSONObject uploadedBoard() throws Exception {
		// Tries media ids 100000 to 100299 and returns the first successful answer whose media
		// text is the whiteboard recording label.
		for (int id = 100000; id < 100300; id++) {
			JSONObject answer = get("/api/question/mediaDetail?media_id=" + id);
			if (answer.getInt("status") == 0 && "白板录制".equals(answer.getJSONObject("result").getString("media_text"))) {
				return answer.getJSONObject("result");
			}
		}
		throw new AssertionError("no uploaded board on the server");
	}

	private static Map<String, String> zipEntries(String url) throws Exception {
		Map<String, String> entries = new HashMap<>();
		// Reads every entry of the downloaded archive as UTF-8 text; if a name repeats, the last
		// entry wins.
		try (ZipInputStream zip = new ZipInputStream(new URL(url).openStream())) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				entries.put(e.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return entries;
	}

	private void cacheAnswer(String image, long time) {
		ContentValues values = new ContentValues();
		values.put(ImageCache.Columns.IMAGE_UUID, image);
		// Stored with an empty JSON array as its cached answers, because only the age of the row
		// matters to cleaning.
		values.put(ImageCache.Columns.CACHE, "[]");
		values.put(ImageCache.Columns.TIME_STAMP, time);
		app.getContentResolver().insert(ImageCache.Columns.URI, values);
	}

	private List<String> cachedImages() {
		List<String> images = new ArrayList<>();
		// Reads every cached row, in cursor order, so the tests see exactly which entries survived
		// cleaning.
		try (Cursor c = app.getContentResolver().query(ImageCache.Columns.URI, null, null, null, null)) {
			while (c.moveToNext()) {
				images.add(c.getString(c.getColumnIndexOrThrow(ImageCache.Columns.IMAGE_UUID)));
			}
		}
		return images;
	}
}
