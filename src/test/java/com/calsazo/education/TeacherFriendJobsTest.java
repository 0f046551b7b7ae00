/*
 * Robolectric journeys through the teacher and friend screens, run against the local server that
 * JobTest starts. Each test logs in seeded accounts or drives the app's request classes directly,
 * opens activities by hand, and then polls with waitUntil until the server's answer appears on
 * screen. shown flattens the visible text of a view tree, including every adapter row, into one
 * '|'-separated string, and most assertions are substring checks on it. clickRow finds and clicks
 * a row by its text. PhoneContacts answers contact queries. Started activities, the latest dialog,
 * the latest popup and the latest toast are read from Robolectric's shadows, so each step acts on
 * whatever the previous step produced.
 */
package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.activity.InteractionStudyDetailActivity;
import com.calsazo.education.activity.InteractionStudyListActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.api.TeacherRequestApi;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.FollowModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.HasFocusDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.icef1timu511.souti.R;

/**
 * Robolectric does not launch activities that the app starts. A test therefore takes each started
 * Intent with nextStarted and opens it itself.
 */
public class TeacherFriendJobsTest extends JobTest {

	/** J43: view a teacher's profile (summary, photo album, exercise sets, dynamics, messages) and follow/unfollow */
	@Test
	public void viewsTeacherProfileAndFollowsThenUnfollows() {
		// Seeded account; loginAs types the shared password and waits until PreferenceStore
		// reports a login.
		loginAs("13800000001");
		TeacherDetailNewActivity detail = openTeacher("101");
		AdapterView<?> album = (AdapterView<?>) detail.findViewById(R.id.teacher_poster_girdview);
		// Every tab loads asynchronously, so the wait covers all of their texts and requires the
		// photo album adapter to hold 2 items.
		waitUntil("the tabs", () -> shown(detail).contains("初中数学教师") && shown(detail).contains("七年级数学·有理数与方程")
				&& shown(detail).contains("新习题集上线") && shown(detail).contains("王老师讲得太清楚了")
				&& album.getAdapter().getCount() == 2);
		// Clicking the badge of a teacher not yet followed follows them and shows a dialog, and
		// the next line asserts that dialog's text.
		click(detail, R.id.follow_state);
		waitUntil("the follow dialog", () -> ShadowDialog.getLatestDialog() != null);
		assertTrue(shown(dialog()).contains("关注成功"));
		// menuOf opens a fresh detail screen and its "more" popup. The first item's text comes
		// first in shown, so a leading "取消关注|" means the server now reports a follow.
		assertTrue(menuOf("101").startsWith("取消关注|"));
		// This acts on the popup that menuOf has just opened.
		assertTrue(clickRow(shadowOf(app).getLatestPopupWindow().getContentView(), "取消关注"));
		// Each poll opens a new detail screen, so the check rereads the follow state from the
		// server.
		waitUntil("the unfollow", () -> menuOf("101").startsWith("关注|"));
	}

	/** J44: post on / reply to a teacher's message board */
	@Test
	public void postsAndRepliesOnTeacherMessageBoard() {
		loginAs("13800000001");
		// The teacher_id extra selects whose board is loaded.
		TeacherMessageActivity board = open(TeacherMessageActivity.class,
				new Intent(app, TeacherMessageActivity.class).putExtra("teacher_id", "101"));
		waitUntil("the board", () -> shown(board).contains("王老师讲得太清楚了"));
		type(board, R.id.input_answer, "老师什么时候讲二次函数？");
		click(board, R.id.answer);
		waitUntil("my message", () -> shown(board).contains("老师什么时候讲二次函数？"));
		// Tapping an existing message starts another TeacherMessageActivity for that message's
		// thread.
		assertTrue(clickRow(board.getWindow().getDecorView(), "王老师讲得太清楚了"));
		TeacherMessageActivity thread = open(TeacherMessageActivity.class, nextStarted(TeacherMessageActivity.class));
		waitUntil("the thread", () -> shown(thread).contains("王老师讲得太清楚了"));
		type(thread, R.id.input_answer, "我也这么觉得");
		click(thread, R.id.answer);
		waitUntil("my reply", () -> shown(thread).contains("我也这么觉得"));
	}

	/** J45: see the teachers I follow (and those a friend follows) */
	@Test
	public void listsTeachersIFollowAndThoseAFriendFollows() {
		// The first account follows 102, then the test switches to the second account, which
		// follows 101. Each list below should then show only its own account's teacher.
		loginAs("13800000002");
		follow("102");
		switchTo("13800000001");
		follow("101");
		MyTeacherActivity mine = open(MyTeacherActivity.class);
		waitUntil("my teachers", () -> shown(mine).contains("王老师"));
		assertFalse(shown(mine).contains("李老师"));
		FriendDetailNewActivity profile = open(FriendDetailNewActivity.class,
				new Intent(app, FriendDetailNewActivity.class).putExtra("friend_id", "10002"));
		waitUntil("the profile", () -> shown(profile).contains("小红"));
		click(profile, R.id.teacher);
		waitUntil("the teachers row", () -> shown(profile).contains("关注的名师"));
		View row = profile.findViewById(R.id.followed_teacher);
		// The row must have a height and end within the window, so it is laid out on screen rather
		// than pushed below the visible area.
		int[] at = new int[2];
		row.getLocationInWindow(at);
		assertTrue(row.getHeight() > 0 && at[1] + row.getHeight() <= profile.getWindow().getDecorView().getHeight());
		assertTrue(clickRow(profile.getWindow().getDecorView(), "关注的名师"));
		FriendFollowedTeacherActivity friends = open(FriendFollowedTeacherActivity.class,
				nextStarted(FriendFollowedTeacherActivity.class));
		waitUntil("the friend's teachers", () -> shown(friends).contains("李老师"));
		assertFalse(shown(friends).contains("王老师"));
	}

	/** J46: find teachers: recommended ranking, search by name */
	@Test
	public void ranksAndSearchesTeachers() {
		loginAs("13800000001");
		TeacherRankActivity rank = open(TeacherRankActivity.class);
		waitUntil("the ranking", () -> shown(rank).contains("赵老师"));
		String ranking = shown(rank);
		// The rank number and the name are adjacent TextViews. "1|王老师|" at the start means 王老师 is
		// ranked first, and "|4|李老师|" puts 李老师 fourth.
		assertTrue(ranking.startsWith("1|王老师|") && ranking.contains("|4|李老师|"));
		// The title bar's right button starts the search screen.
		rank.mRightBtn.performClick();
		SearchTeacherActivity search = open(SearchTeacherActivity.class, nextStarted(SearchTeacherActivity.class));
		search.searchEdit.setText("李");
		search.rightTv.performClick();
		waitUntil("the result", () -> shown(search).contains("李老师"));
		assertFalse(shown(search).contains("王老师"));
		// The history is stored as the keyword followed by a comma, in the "search_history"
		// preferences.
		assertEquals("李,", app.getSharedPreferences("search_history", 0).getString("history", ""));
	}

	/** J46: find teachers: batch follow, then filter the rest by grade */
	@Test
	public void followsSeveralTeachersAtOnceThenFiltersByGrade() {
		loginAs("13800000001");
		RecommendTeacherActivity find = open(RecommendTeacherActivity.class);
		waitUntil("the teachers", () -> shown(find).contains("李老师"));
		// childId clicks the select icon inside the row, not the row itself. After two selections
		// the right button becomes visible.
		assertTrue(clickRow(find.getWindow().getDecorView(), "王老师", R.id.iv_teacher_select));
		assertTrue(clickRow(find.getWindow().getDecorView(), "李老师", R.id.iv_teacher_select));
		assertEquals(View.VISIBLE, find.rightTv.getVisibility());
		find.rightTv.performClick();
		// The screen finishes once the batch follow has been sent and answered.
		waitUntil("the batch follow", find::isFinishing);
		RecommendTeacherActivity rest = open(RecommendTeacherActivity.class);
		// The grade filter popup is built from the grade list, so the wait also requires
		// ClickGuard to report at least one grade.
		waitUntil("the rest and the grades", () -> shown(rest).contains("张老师") && ClickGuard.getGradeCount(app) > 0);
		// Teachers already followed drop out of the recommendations.
		assertFalse(shown(rest).contains("王老师"));
		click(rest, R.id.layout_select);
		View filter = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(clickRow(filter, "初二"));
		// The grade choice takes effect only after the confirm button is pressed.
		filter.findViewById(R.id.make_sure).performClick();
		waitUntil("the filtered list", () -> !shown(rest).contains("张老师"));
		// The filter keeps 刘老师 and removes 张老师; 李老师 stays absent because that teacher was followed
		// earlier.
		assertTrue(shown(rest).contains("刘老师"));
		assertFalse(shown(rest).contains("李老师"));
	}

	/** J47: find nearby teachers and classmates */
	@Test
	public void findsNearbyTeachersAndClassmates() {
		loginAs("13800000001");
		// The arguments are longitude, then latitude. locateAt grants permission and sets a GPS
		// last-known fix.
		locateAt(116.312, 39.992);
		NearbyTeacherActivity teachers = open(NearbyTeacherActivity.class);
		// The refresh button sends the located query for nearby teachers.
		click(teachers, R.id.iv_nearby_teacher_refresh_location);
		waitUntil("the nearby teachers", () -> shown(teachers).contains("赵老师"));
		assertTrue(shown(teachers).contains("李老师"));
		assertFalse(shown(teachers).contains("张老师"));
		NearbyPeopleActivity people = open(NearbyPeopleActivity.class);
		// The right button starts the classmate search.
		click(people, R.id.btn_right);
		waitUntil("the nearby classmates", () -> shown(people).contains("小红"));
		assertFalse(shown(people).contains("小刚"));
	}

	/** J48: scan a teacher's QR code (a picture decoded through the gallery path) to open the profile */
	@Test
	public void scansTeacherQrPictureToOpenProfile() throws Exception {
		// The picture goes through the gallery route, so no camera is needed. The teacherId query
		// parameter should become the started screen's teacher_id.
		QRCodeActivity scan = scanPicture(qrPicture("http://qrsite.example/app/teacherCode.html?teacherId=102"));
		waitUntil("the teacher page", scan::isFinishing);
		assertEquals("102", nextStarted(TeacherDetailNewActivity.class).getStringExtra("teacher_id"));
	}

	/** J49: chat with a teacher about an explanation (interaction list and detail) */
	@Test
	public void chatsWithTeacherInInteraction() {
		loginAs("13800000001");
		// A one-element array is a holder that the callback can write and the waitUntil lambda can
		// read. onFailure also fills it, so this wait ends on failure too.
		Object[] sent = new Object[1];
		TeacherRequestApi request = new TeacherRequestApi(app);
		request.setCallback(callback(sent));
		request.sendRequest("101", 1, true);
		waitUntil("the request", () -> sent[0] != null);
		InteractionStudyListActivity list = open(InteractionStudyListActivity.class);
		waitUntil("the interaction", () -> shown(list).contains("请王建国讲解"));
		assertTrue(clickRow(list.getWindow().getDecorView(), "请王建国讲解"));
		InteractionStudyDetailActivity chat = open(InteractionStudyDetailActivity.class,
				nextStarted(InteractionStudyDetailActivity.class));
		waitUntil("the conversation", () -> shown(chat).contains("老师您好，请帮我讲解"));
		type(chat, R.id.input_answer, "第二步没看懂");
		click(chat, R.id.answer);
		// Matching only the fragment's message list keeps the input box's text out of the check.
		// "小明|第二步没看懂" requires the sender name just before the text.
		View rows = chat.fragment.getView().findViewById(R.id.interaction_study_detail);
		waitUntil("my message", () -> shown(rows).contains("小明|第二步没看懂"));
	}

	/** J50: find friends: who wants to add me, accept the request, then my friends; 通讯录 lists the contacts who use the app, a request goes from a row */
	@Test
	public void acceptsFriendRequestAndListsFriends() {
		loginAs("13800000001");
		// Registering under ContactsContract.AUTHORITY routes the app's contact queries to
		// PhoneContacts.
		PhoneContacts phones = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		// This number has spaces, yet it is expected later as "13800000003", so the contacts list
		// shows it without spaces.
		phones.add(8, "刚子", "138 0000 0003");
		phones.add(9, "红红", "13800000002");
		FindFriendActivity find = open(FindFriendActivity.class);
		// This tab lists the people who asked to add this account.
		click(find, R.id.teacher);
		waitUntil("who wants to add me", () -> shown(find).contains("小红"));
		// This presses the row's accept button, which is found by id inside the row for 小红.
		assertTrue(clickRow(find.getWindow().getDecorView(), "小红", R.id.accept));
		waitUntil("the friend dialog", () -> ShadowDialog.getLatestDialog() != null && shown(dialog()).contains("加好友成功"));
		MyFriendListActivity friends = open(MyFriendListActivity.class);
		waitUntil("my friends", () -> shown(friends).contains("小红"));
		assertFalse(shown(friends).contains("小刚"));
		// This returns to the still-open find screen and switches it to the contacts tab.
		click(find, R.id.address_list);
		waitUntil("the contacts who use the app", () -> shown(find).contains("刚子|13800000003|")
				&& shown(find).contains("已安装学习宝\n点击头像加好友") && shown(find).contains("已加好友"));
		// Tapping the contact's avatar opens the classmate card dialog, whose add button sends a
		// request.
		assertTrue(clickRow(find.getWindow().getDecorView(), "刚子", R.id.iv_invite_avatar));
		waitUntil("the classmate card", () -> shown(dialog()).contains("徐汇中学"));
		dialog().findViewById(R.id.add_friend).performClick();
		waitUntil("the request", () -> shown(dialog()).contains(app.getString(R.string.wait_to_accept)));
		// The contact row itself then changes to the requested state.
		waitUntil("the requested contact", () -> shown(find).contains("已请求加好友"));
	}

	/** J51: popularity ranking: support a classmate, send a friend request */
	@Test
	public void supportsClassmateAndSendsFriendRequestFromRanking() throws InterruptedException {
		loginAs("13800000001");
		RankListActivity rank = open(RankListActivity.class);
		click(rank, R.id.btn_right);
		waitUntil("the ranking", () -> shown(rank).contains("小刚"));
		String ranking = shown(rank);
		// 小明 appears before 小刚 in the flattened text, so 小明 is ranked higher.
		assertTrue(ranking.indexOf("小明") < ranking.indexOf("小刚"));
		assertTrue(clickRow(rank.getWindow().getDecorView(), "小刚"));
		waitUntil("the classmate card", () -> shown(dialog()).contains("徐汇中学"));
		// This is a real-time pause, and the main looper is not idled during it.
		Thread.sleep(600);
		dialog().findViewById(R.id.support).performClick();
		waitUntil("the support", () -> shown(dialog()).contains("今天已加"));
		dialog().findViewById(R.id.add_friend).performClick();
		waitUntil("the request", () -> shown(dialog()).contains(app.getString(R.string.wait_to_accept)));
	}

	/** J52: view a classmate's profile (the 逛逛 tab lists the friend's posts, not mine), support or remove the friend */
	@Test
	public void supportsThenRemovesFriendOnProfile() {
		loginAs("13800000001");
		Object[] accepted = new Object[1];
		// Accepting request "1101" through the API sets up a friendship before the profile is
		// opened.
		CountLoader loader = new CountLoader(app, 0);
		loader.setCallback(callback(accepted));
		loader.acceptFriendRequest("1101");
		waitUntil("the friendship", () -> accepted[0] != null);
		Object[] posted = new Object[1];
		KnowledgeRequest request = new KnowledgeRequest(app);
		request.setCallback(callback(posted));
		// This posts an item as the logged-in account, which the friend's post list must not
		// contain.
		request.submit("我的错题整理", "2", "", "1");
		waitUntil("my post", () -> posted[0] != null);
		MyPostActivity mine = open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("isMine", 1));
		waitUntil("my posts", () -> shown(mine).contains("我的错题整理"));
		FriendDetailNewActivity profile = open(FriendDetailNewActivity.class,
				new Intent(app, FriendDetailNewActivity.class).putExtra("friend_id", "10002"));
		waitUntil("the profile", () -> shown(profile).contains("小红") && shown(profile).contains("海淀实验中学"));
		// This tab loads the friend's posts into the pull-to-refresh list, and the checks run on
		// that list alone.
		click(profile, R.id.student);
		View posts = profile.findViewById(R.id.pull_refresh_list);
		waitUntil("the friend's posts", () -> shown(posts).contains("勾股定理的逆定理怎么用"));
		assertFalse(shown(posts).contains("我的错题整理"));
		// The popularity text is captured first, and the support counts as done once that text
		// changes.
		String before = ((TextView) profile.findViewById(R.id.popularity)).getText().toString();
		click(profile, R.id.add_popularity);
		waitUntil("the support", () -> !before.equals(((TextView) profile.findViewById(R.id.popularity)).getText().toString()));
		click(profile, R.id.more);
		// Choosing the remove entry opens a confirm dialog, whose right button confirms. The
		// profile then finishes.
		assertTrue(clickRow(shadowOf(app).getLatestPopupWindow().getContentView(), "解除好友"));
		dialog().findViewById(R.id.right).performClick();
		waitUntil("the removal", profile::isFinishing);
		MyFriendListActivity friends = open(MyFriendListActivity.class);
		waitUntil("my friends", () -> shown(friends).contains("小明"));
		assertFalse(shown(friends).contains("小红"));
	}

	/** J53: invite friends from contacts (SMS with the download link) */
	@Test
	public void invitesContactBySmsWithDownloadLink() {
		// No login is needed, because the invite list reads the device contacts.
		PhoneContacts phones = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		phones.add(7, "张三", "13911112222");
		InviteFriendsActivity invite = open(InviteFriendsActivity.class);
		waitUntil("the contact", () -> shown(invite).contains("张三"));
		assertTrue(clickRow(invite.getWindow().getDecorView(), "张三", R.id.btn_invite));
		Intent sms = shadowOf(app).getNextStartedActivity();
		// Tapping invite starts an smsto intent for that contact's number, with the download page
		// path in sms_body.
		assertEquals("smsto:13911112222", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("/html/download.html"));
	}

	/** The follow badge of a followed teacher only tells so (unfollowing goes through the menu); a guest cannot follow */
	@Test
	public void followBadgeNeverUnfollowsAndGuestCannotFollow() {
		// While not logged in, the badge only shows a toast and opens no dialog.
		TeacherDetailNewActivity guest = openTeacher("101");
		click(guest, R.id.follow_state);
		waitUntil("the refusal", () -> toast().contains("请先登录"));
		assertNull(ShadowDialog.getLatestDialog());
		loginAs("13800000001");
		follow("101");
		// Once followed, tapping the badge opens a HasFocusDialog and leaves the follow in place.
		click(openTeacher("101"), R.id.follow_state);
		assertTrue(ShadowDialog.getLatestDialog() instanceof HasFocusDialog);
		assertTrue(menuOf("101").startsWith("取消关注|"));
	}

	/** An empty message is refused before it reaches the board; a longer one is cut to 60 characters */
	@Test
	public void messageBoardRefusesEmptyAndCutsLongMessages() {
		loginAs("13800000001");
		TeacherMessageActivity board = open(TeacherMessageActivity.class,
				new Intent(app, TeacherMessageActivity.class).putExtra("teacher_id", "102"));
		waitUntil("the empty board", () -> shown(board).contains("还没有留言") && !shown(board).contains("还没有回复"));
		click(board, R.id.answer);
		// This check runs without waiting, so the empty-input refusal shows its toast at once.
		assertTrue(toast().contains("输入内容后才能留言"));
		// 61 characters are sent, and only the first 60 may appear on the board.
		type(board, R.id.input_answer, "问".repeat(61));
		click(board, R.id.answer);
		waitUntil("the message", () -> shown(board).contains("问".repeat(60)));
		assertFalse(shown(board).contains("问".repeat(61)));
	}

	/** A blank search is refused and leaves no history */
	@Test
	public void blankTeacherSearchIsRefused() {
		SearchTeacherActivity search = open(SearchTeacherActivity.class);
		// The input holds only spaces, so it counts as blank.
		search.searchEdit.setText("   ");
		search.rightTv.performClick();
		assertTrue(toast().contains("请输入关键词"));
		// The preference key must stay absent, not merely empty.
		assertFalse(app.getSharedPreferences("search_history", 0).contains("history"));
	}

	/** A QR code that is not a teacher's link shows the decode failure and opens nothing */
	@Test
	public void otherQrCodeShowsDecodeFailure() throws Exception {
		// This URL lacks the teacher page form, so the decode-result view is shown and no screen
		// starts.
		QRCodeActivity scan = scanPicture(qrPicture("http://www.example.com/teacherId=101"));
		waitUntil("the failure", () -> scan.findViewById(R.id.qr_decoding_result_view).getVisibility() == View.VISIBLE);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(scan.isFinishing());
	}

	/** Nearby teachers need a location: without one nothing is asked and the user is told */
	@Test
	public void nearbyTeachersNeedALocation() {
		loginAs("13800000001");
		NearbyTeacherActivity teachers = open(NearbyTeacherActivity.class);
		// No location is set up here, so only the hint toast appears.
		waitUntil("the hint", () -> toast().contains("未能获取到位置"));
		assertFalse(shown(teachers).contains("赵老师"));
	}

	/** Friend relations: a classmate who asked me is accepted from the ranking card; my own profile has no remove menu */
	@Test
	public void acceptsRequestFromRankingCardAndOwnProfileCannotBeRemoved() throws InterruptedException {
		loginAs("13800000001");
		RankListActivity rank = open(RankListActivity.class);
		click(rank, R.id.btn_right);
		waitUntil("the ranking", () -> shown(rank).contains("小红"));
		assertTrue(clickRow(rank.getWindow().getDecorView(), "小红"));
		// 小红 asked first, so the card shows the accept_friend text, and its add button accepts the
		// request.
		waitUntil("the card", () -> shown(dialog()).contains(app.getString(R.string.accept_friend)));
		Thread.sleep(600);
		dialog().findViewById(R.id.add_friend).performClick();
		waitUntil("the friendship", () -> shown(dialog()).contains("加好友成功"));
		FriendDetailNewActivity me = open(FriendDetailNewActivity.class,
				new Intent(app, FriendDetailNewActivity.class).putExtra("friend_id", PreferenceStore.getUserId(app)));
		waitUntil("my profile", () -> shown(me).contains("小明"));
		assertEquals(View.GONE, me.findViewById(R.id.more).getVisibility());
	}

	/** The device's contacts: their numbers (ContactsContract's phone rows); any other query gets a photo */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Each entry holds contact id, name and number, in the order that query writes them.
		 */
		final List<Object[]> phones = new ArrayList<>();
		void add(long id, String name, String number) { phones.add(new Object[] { id, name, number }); }
		@Override public boolean onCreate() { return true; }
		/**
		 * Phone rows are returned under the caller's projection; MatrixCursor keeps only the
		 * columns the projection names. Any other URI gets a one-column row holding an 8×8 black
		 * PNG, which the app reads as a photo.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			if (uri.equals(Phone.CONTENT_URI)) {
				MatrixCursor rows = new MatrixCursor(columns);
				for (Object[] p : phones) rows.newRow().add(Phone.CONTACT_ID, p[0]).add(Phone.DISPLAY_NAME, p[1]).add(Phone.NUMBER, p[2]);
				return rows;
			}
			MatrixCursor photo = new MatrixCursor(columns);
			try {
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
				photo.addRow(new Object[] { png.toByteArray() });
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			return photo;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/**
	 * This gives "" when no toast has been shown. Otherwise it flattens a custom toast view, or
	 * falls back to the plain toast text.
	 */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) return "";
		return toast.getView() != null ? shown(toast.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * This assumes a dialog has been shown, and it returns the latest dialog's root view for shown
	 * and findViewById.
	 */
	private View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * onSuccess stores the result object, and onFailure stores a "failed …" string. A wait using
	 * != null ends either way, while follow's instanceof FollowModel wait ends only on success.
	 */
	private static ResultCallback callback(Object[] result) {
		return new ResultCallback() {
			public void onSuccess(Object r) { result[0] = r; }
			public void onFailure(Object r) { result[0] = "failed " + r; }
		};
	}

	/**
	 * Both location permissions are granted, GPS is enabled, and a fix timestamped now is set as
	 * the last known location, which the nearby screens read.
	 */
	private void locateAt(double longitude, double latitude) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(longitude);
		fix.setLatitude(latitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * The right button starts a picker intent. That intent is answered with RESULT_OK and the
	 * picture's file URI, so the activity decodes the file.
	 */
	private QRCodeActivity scanPicture(File picture) {
		QRCodeActivity scan = open(QRCodeActivity.class);
		scan.mRightBtn.performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return scan;
	}

	private File qrPicture(String text) throws Exception {
		// This encodes the text into a 300×300 module matrix; a set bit is painted black and an
		// unset bit white.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
		}
		// The file name is fixed, so each call overwrites the previous picture.
		File file = new File(app.getCacheDir(), "qr.png");
		ImageIO.write(image, "png", file);
		return file;
	}

	/**
	 * The old cookie tag is kept so the wait can confirm that the new login has replaced the
	 * session. Requests sent afterwards then belong to the new account.
	 */
	private void switchTo(String mobile) {
		String session = PreferenceStore.getCookieTag(app);
		loginAs(mobile);
		waitUntil("the new session", () -> !session.equals(PreferenceStore.getCookieTag(app)));
	}

	/**
	 * The follow is done through TeacherApi directly rather than through the screens. The wait
	 * ends only when a FollowModel arrives.
	 */
	private void follow(String teacherId) {
		Object[] result = new Object[1];
		TeacherApi api = new TeacherApi(app);
		api.setCallback(callback(result));
		api.followTeacher(teacherId, 1);
		waitUntil("the follow", () -> result[0] instanceof FollowModel);
	}

	/**
	 * Each call opens a new detail screen and clicks "more", then returns the popup's flattened
	 * text.
	 */
	private String menuOf(String teacherId) {
		click(openTeacher(teacherId), R.id.more);
		return shown(shadowOf(app).getLatestPopupWindow().getContentView());
	}

	private TeacherDetailNewActivity openTeacher(String id) {
		TeacherDetailNewActivity detail = open(TeacherDetailNewActivity.class,
				new Intent(app, TeacherDetailNewActivity.class).putExtra("teacher_id", id));
		// The screen counts as loaded once teacherDetail is set and "王老师" is visible; the text
		// check is the same for every id.
		waitUntil("the teacher", () -> detail.teacherDetail != null && shown(detail).contains("王老师"));
		return detail;
	}

	private static String shown(Activity activity) {
		return shown(activity.getWindow().getDecorView());
	}

	/**
	 * Example: a visible layout with TextViews "1" and "王老师" gives "1|王老师|".
	 */
	private static String shown(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	/**
	 * A view that is not VISIBLE is skipped together with its subtree. Every TextView subclass
	 * adds its text and a '|'. An AdapterView is read by building each row anew through getView,
	 * so rows off screen are included and the list's own child views are not walked.
	 */
	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/**
	 * Id 0 means no child id, so the matching row itself is clicked.
	 */
	private static boolean clickRow(View root, String text) {
		return clickRow(root, text, 0);
	}

	/**
	 * The search is depth-first and stops at the first row whose flattened text contains text.
	 * Within an AdapterView it clicks the given child, or else the row's own listener, or else
	 * fires the list's item click with that position and id. It returns false when nothing
	 * matches; an AdapterView with no matching row is not searched through its child views.
	 */
	private static boolean clickRow(View root, String text, int childId) {
		if (root == null || root.getVisibility() != View.VISIBLE) return false;
		if (root instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) root;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (!shown(row).contains(text)) continue;
				if (childId != 0) row.findViewById(childId).performClick();
				else if (row.hasOnClickListeners()) row.performClick();
				else list.performItemClick(row, i, adapter.getItemId(i));
				return true;
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickRow(((ViewGroup) root).getChildAt(i), text, childId)) return true;
			}
		}
		return false;
	}
}
