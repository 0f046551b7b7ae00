/*
 * Robolectric tests for the exercise-book, special (专题), comment, chapter-video, courseware and
 * hot-lesson screens, run against the EduServer that JobTest starts for each test. Most tests log
 * in through loginAs, open screens with open, and let the main looper run with waitUntil until the
 * list, toast or flag they check appears. The list helpers unwrap PullToRefreshListView and
 * HeaderViewListAdapter, so positions and getItem refer to the app's own rows. Web pages get no
 * script run, so handler and attribute stand in for a page's buttons. handler reads
 * BridgeWebView's registered handlers by reflection, and attribute takes a button's data from
 * fetched HTML, so tests can call the Java side of a bridge call directly.
 */
package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.education.activity.VideoCommentActivity;
import com.calsazo.education.activity.VideoListActivity;
import com.calsazo.education.adapter.MyCollectionAdapter;
import com.calsazo.education.model.BdExerciseBookItem;
import com.calsazo.education.model.HotLessonDbModel;
import com.calsazo.education.model.MySubjectBookModel;
import com.calsazo.education.model.SpecialCommentItem;
import com.calsazo.education.widget.PublishDialog;
import com.calsazo.education.widget.ShareDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.icef1timu511.souti.R;

public class ExerciseJobsTest extends JobTest {

	/**
	 * Returns the AdapterView behind the id. A PullToRefreshListView only wraps the real list, so
	 * its refreshable view is used; any other view is cast as is, and one that is not an
	 * AdapterView fails with ClassCastException.
	 */
	private static AdapterView<?> list(Activity activity, int id) {
		View view = activity.findViewById(id);
		return (AdapterView<?>) (view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : view);
	}

	/**
	 * A ListView with headers wraps its adapter in a HeaderViewListAdapter. Unwrapping gives the
	 * app's own adapter, so getItem can be cast to model types and positions do not count header
	 * rows.
	 */
	private static ListAdapter adapterOf(Activity activity, int id) {
		ListAdapter adapter = (ListAdapter) list(activity, id).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/**
	 * A list whose adapter is not set yet counts as 0 rows, so a waitUntil condition polled before
	 * loading finishes stays false instead of throwing.
	 */
	private static int count(Activity activity, int id) {
		ListAdapter adapter = adapterOf(activity, id);
		return adapter == null ? 0 : adapter.getCount();
	}

	private static void pick(Activity activity, int id, int position) {
		AdapterView<?> list = list(activity, id);
		// position counts data rows, but the list's own adapter and ids include headers. With one
		// header, position 0 becomes row 1 for getView, performItemClick and getItemIdAtPosition.
		int row = position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		list.performItemClick(((ListAdapter) list.getAdapter()).getView(row, null, list), row, list.getItemIdAtPosition(row));
	}

	/**
	 * Logs in as the third seeded account and opens the subject's book list with subject id 7 and
	 * grade id 9. It waits for exactly one book and returns the buy button from a newly built row
	 * view, so clicking it runs the listener the adapter set for row 0.
	 */
	private View freePhysicsBookButton() {
		loginAs("13800000003");
		Intent subject = new Intent(app, ExerciseSubjectListActivity.class).putExtra("grade", "初三").putExtra("subject", "物理")
				.putExtra("subjectId", 7).putExtra("gradeId", 9);
		ExerciseSubjectListActivity books = open(ExerciseSubjectListActivity.class, subject);
		waitUntil("the exercise books", () -> count(books, R.id.ptrlv_exercise_book) == 1);
		return adapterOf(books, R.id.ptrlv_exercise_book).getView(0, null, null).findViewById(R.id.btn_buy);
	}

	/**
	 * A fixed 1.5 s pause that still runs the main looper through waitUntil. It is used before
	 * asserting that something did not happen, where there is no condition to wait for.
	 */
	private static void idle() {
		long end = System.currentTimeMillis() + 1500;
		waitUntil("a pause", () -> System.currentTimeMillis() > end);
	}

	/**
	 * The app's toasts may carry a custom layout with text_only_tv. In that case the text comes
	 * from that view, otherwise from the shadow's recorded text.
	 */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast == null ? null : toast.getView();
		return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text_only_tv)).getText().toString();
	}

	/**
	 * The view must be a TextView or a subclass such as Button, or the cast fails.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * BridgeWebView keeps its handlers in a private map keyed by handler name, read here by
	 * reflection. An unknown name gives null, and calling that result throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	private static BridgeHandler handler(BridgeWebView view, String name) throws ReflectiveOperationException {
		Field field = BridgeWebView.class.getDeclaredField("handlers");
		field.setAccessible(true);
		return ((Map<String, BridgeHandler>) field.get(view)).get(name);
	}

	/** An attribute of the page's button for the bridge handler */
	private static String attribute(String page, String handler, String name) {
		// Finds the tag whose data-handler equals handler, then the attribute name later in the
		// same tag: [^>]*? cannot pass the tag's end, and \1 closes with the same quote that
		// opened. For data-handler="share" data-args='{"a":1}', group 2 is {"a":1}. handler and
		// name go into the pattern unquoted, and only &amp; is unescaped.
		Matcher m = Pattern.compile("data-handler=\"" + handler + "\"[^>]*? " + name + "=(['\"])(.*?)\\1").matcher(page);
		assertTrue("a button for " + handler, m.find());
		return m.group(2).replace("&amp;", "&");
	}

	/** What the special page's button for the handler does in the app: calls it with the button's data */
	private static void tap(JsBridgeActivity special, String page, String handler) throws ReflectiveOperationException {
		// Calls the handler with the button's data-args, as the page script would, and drops any
		// reply with an empty callback.
		handler((BridgeWebView) special.findViewById(R.id.bridge_webview_special_detail), handler).handler(attribute(page, handler, "data-args"), data -> { });
	}

	/** Collects a special from its page's menu */
	private void collect(String specialId) {
		// Clicks the first menu item (position 0), which these tests use to collect, and waits for
		// the PublishDialog confirmation. ShadowDialog.reset clears that dialog so the next
		// collect cannot pass its wait on a stale one.
		JsBridgeActivity special = open(JsBridgeActivity.class, new Intent(app, JsBridgeActivity.class).putExtra("specialId", specialId));
		special.onItemClickListener.onItemClick(null, null, 0, 0);
		waitUntil("the collect confirmation", () -> ShadowDialog.getLatestDialog() instanceof PublishDialog);
		ShadowDialog.reset();
	}

	/** 讲解宝典's 专题收藏 tab, once its list is in */
	private static KnowledgePointActivity collectionsTab(KnowledgePointActivity points, int rows) {
		// The tabs exist only after tabPageView is set, so the click on the teacher tab waits for
		// it. The row count must match exactly, not just be nonzero.
		waitUntil("the tabs", () -> points.tabPageView != null);
		click(points, R.id.teacher);
		waitUntil(rows + " collected specials", () -> count(points, R.id.lv_collection) == rows);
		return points;
	}

	/** J21: Browse exercise sets by grade and subject (讲解宝典) */
	@Test
	public void browsesExerciseSetsByGradeAndSubject() {
		loginAs("13800000001");
		KnowledgePointActivity points = open(KnowledgePointActivity.class);
		// Waits for any subject, then requires exactly one, so an extra subject fails the
		// assertion instead of timing out.
		waitUntil("the subjects of the user's grade", () -> count(points, R.id.subject_gv) > 0);
		assertEquals(1, count(points, R.id.subject_gv));
		pick(points, R.id.subject_gv, 0);
		Intent next = nextStarted(ExerciseSubjectListActivity.class);
		// The chosen subject's ids travel to the book list in the intent: subject 1 and grade 8
		// for this user.
		assertEquals(1, next.getIntExtra("subjectId", 0));
		assertEquals(8, next.getIntExtra("gradeId", 0));
		ExerciseSubjectListActivity books = open(ExerciseSubjectListActivity.class, next);
		waitUntil("the exercise books", () -> count(books, R.id.ptrlv_exercise_book) > 0);
		// getItem is called on the unwrapped adapter, so index 0 is the first book and not a
		// header.
		BdExerciseBookItem book = (BdExerciseBookItem) adapterOf(books, R.id.ptrlv_exercise_book).getItem(0);
		assertEquals("八年级数学·勾股定理", book.name);
	}

	/** J22: View an exercise book, preview its video, read comments, buy it */
	@Test
	public void viewsExerciseBookAndPreviewsItsVideo() {
		loginAs("13800000001");
		Intent intent = new Intent(app, ExerciseBookDetailActivity.class).putExtra("item_id", "402");
		ExerciseBookDetailActivity detail = open(ExerciseBookDetailActivity.class, intent);
		// Waits on the title text, because the detail loads asynchronously after setup.
		waitUntil("the book detail", () -> "八年级数学·勾股定理".equals(text(detail, R.id.tv_title)));
		waitUntil("the book's questions", () -> count(detail, R.id.exercises) == 1);
		// Book 402 has no comments yet, so the empty-comment hint shows.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_comment).getVisibility());
		assertEquals("¥20 购买", text(detail, R.id.btn_buy));
		// The preview button shows the inline video view, and the full-screen button starts
		// VideoViewActivity with the board id.
		click(detail, R.id.play_wb_profile);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.wb_profile_videoview).getVisibility());
		click(detail, R.id.iv_full_screen);
		Intent full = nextStarted(com.calsazo.education.activity.VideoViewActivity.class);
		assertEquals("303", full.getStringExtra("board_id"));
	}

	/** J23: Study a single exercise item (web-rendered question, whiteboard explanation video, comments) */
	@Test
	public void studiesSingleExerciseItemPage() throws Exception {
		loginAs("13800000001");
		Intent intent = new Intent(app, SpotQuestionDetailActivity.class).putExtra("item_id", "402");
		SpotQuestionDetailActivity spot = open(SpotQuestionDetailActivity.class, intent);
		String[] answer = new String[1];
		// Calls getPageData with null data. The callback stores the reply in a one-element array,
		// because a lambda cannot assign a local variable.
		handler(spot.webView, "getPageData").handler(null, data -> answer[0] = data);
		waitUntil("the page data", () -> answer[0] != null);
		JSONObject page = new JSONObject(answer[0]);
		assertEquals("203", page.getJSONArray("questions").getJSONObject(0).getString("id"));
		// This account has not bought book 402, so hasPay is false and the buy button is visible.
		assertFalse(page.getBoolean("hasPay"));
		assertEquals("八年级数学·勾股定理", text(spot, R.id.tv_title));
		assertEquals(View.VISIBLE, spot.findViewById(R.id.btn_buy_spot_question).getVisibility());
		click(spot, R.id.play_wb_profile);
		click(spot, R.id.iv_full_screen);
		assertEquals("303", nextStarted(com.calsazo.education.activity.VideoViewActivity.class).getStringExtra("board_id"));
	}

	/** J24: Read, write and edit comments/ratings on exercise books and coursewares */
	@Test
	public void writesReadsAndEditsExerciseBookComment() {
		loginAs("13800000003");
		// from_type names the exercise list as the caller, and the rating goes to exercise book
		// 403 of teacher 102.
		Intent rate = new Intent(app, EvaluateAudioActivity.class).putExtra("exercises_id", "403")
				.putExtra("teacher_id", "102").putExtra("from_type", "ExercisesListActivity");
		EvaluateAudioActivity evaluate = open(EvaluateAudioActivity.class, rate);
		type(evaluate, R.id.evaluate_content, "讲得很清楚");
		click(evaluate, R.id.evaluate_confirm);
		waitUntil("the comment to be sent", evaluate::isFinishing);
		// A comment that is sent closes the screen with result code 1.
		assertEquals(1, shadowOf(evaluate).getResultCode());
		Intent list = new Intent(app, ExerciseEvaluateDetailActivity.class).putExtra("exercises_id", "403").putExtra("buy_status", true);
		ExerciseEvaluateDetailActivity comments = open(ExerciseEvaluateDetailActivity.class, list);
		waitUntil("the comments", () -> count(comments, R.id.evaluate_ptr_listview) == 1);
		assertEquals("讲得很清楚", comments.adapter.getItems().get(0).comment);
		ListAdapter rows = adapterOf(comments, R.id.evaluate_ptr_listview);
		// Clicks the edit button on a separately built row 0 view. The started intent must carry
		// the current comment text.
		rows.getView(0, null, null).findViewById(R.id.btn_edit_evaluate).performClick();
		Intent edit = nextStarted(ExerciseEvaluateModifyActivity.class);
		assertEquals("讲得很清楚", edit.getStringExtra("comment"));
		ExerciseEvaluateModifyActivity modify = open(ExerciseEvaluateModifyActivity.class, edit);
		type(modify, R.id.evaluate_content, "讲得很清楚，例题也好");
		click(modify, R.id.evaluate_confirm);
		waitUntil("the edit to be saved", modify::isFinishing);
		// Reopening with the same intent loads the comments from the server again, so the edited
		// text must have been stored there.
		ExerciseEvaluateDetailActivity again = open(ExerciseEvaluateDetailActivity.class, list);
		// adapter is only set once the list loads, so it is checked for null before its count.
		waitUntil("the edited comment", () -> again.adapter != null && again.adapter.getCount() == 1);
		assertEquals("讲得很清楚，例题也好", again.adapter.getItems().get(0).comment);
	}

	/** J25: My exercises, my textbooks and exercise books I own */
	@Test
	public void addsFreeBookToMyExercises() throws Exception {
		freePhysicsBookButton().performClick();
		// The free book is added at once on the click, and the server's confirmation comes back as
		// a toast.
		waitUntil("the book to be added", () -> "已加入我的习题集".equals(toast()));
		MyExerciseActivity mine = open(MyExerciseActivity.class);
		waitUntil("my exercise books", () -> count(mine, R.id.subjectBook) == 1);
		MySubjectBookModel.MySubjectBookItemModel item = (MySubjectBookModel.MySubjectBookItemModel) adapterOf(mine, R.id.subjectBook).getItem(0);
		assertEquals("初中物理·电学与压强", item.name);
		// the photo is matched to question 206, explained by teacher 李 and part of that book
		QuestionDetailActivity question = searchPhoto(25);
		waitUntil("the answer page", () -> question.currentFragment != null && question.currentFragment.getView() != null);
		View page = question.currentFragment.getView().findViewById(R.id.bridge_webview_answer_detail);
		// getPageData with no data or callback only starts loading the explanation. The wait then
		// holds until audioExerciseMap holds the books tied to it.
		handler((BridgeWebView) page, "getPageData").handler(null, null);
		waitUntil("the books of the explanation", () -> !question.audioExerciseMap.isEmpty());
		// showRelateExercises starts the owned-books screen, which is then opened from the started
		// intent.
		handler((BridgeWebView) page, "showRelateExercises").handler(null, null);
		AudioOwnedExerciseBookActivity owned = open(AudioOwnedExerciseBookActivity.class, nextStarted(AudioOwnedExerciseBookActivity.class));
		waitUntil("the books", () -> count(owned, R.id.pull_refresh_list) == 1);
		View row = adapterOf(owned, R.id.pull_refresh_list).getView(0, null, null);
		assertEquals("李老师", ((TextView) row.findViewById(R.id.tv_teacher_name)).getText().toString());
		assertEquals("初中物理·电学与压强(初三)", ((TextView) row.findViewById(R.id.tv_exercise_set_title)).getText().toString());
		row.findViewById(R.id.layout_exercise_set_item).performClick();
		// Clicking the row opens the book's detail for item 403.
		assertEquals("403", nextStarted(ExerciseBookDetailActivity.class).getStringExtra("item_id"));
	}

	/** J26: Browse and manage collected specials / related specials for an audio */
	@Test
	public void cancelsOfflineCollectedSpecialAndListsRelatedOnes() {
		loginAs("13800000001");
		// Collects two specials through their pages. The collection tab must then list both, and
		// the second row is marked offline.
		collect("501");
		collect("505");
		KnowledgePointActivity points = collectionsTab(open(KnowledgePointActivity.class), 2);
		ListAdapter rows = adapterOf(points, R.id.lv_collection);
		assertEquals(View.GONE, rows.getView(0, null, null).findViewById(R.id.offline_img).getVisibility());
		View offline = rows.getView(1, null, null);
		assertEquals(View.VISIBLE, offline.findViewById(R.id.offline_img).getVisibility());
		// Cancels the offline row via its collect icon and the dialog's ok button. The list must
		// drop to one row at once, and after a reopen only 501 must remain.
		offline.findViewById(R.id.collection_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitUntil("the cancelled row to go", () -> count(points, R.id.lv_collection) == 1);
		MyCollectionAdapter kept = (MyCollectionAdapter) adapterOf(collectionsTab(open(KnowledgePointActivity.class), 1), R.id.lv_collection);
		assertEquals(501, kept.getItems().get(0).id);
		// Lists the specials related to audio 303. idle lets any further loading settle before the
		// adapter is checked for exactly special 502.
		AudioCollectionActivity specials = open(AudioCollectionActivity.class, new Intent(app, AudioCollectionActivity.class).putExtra("audioIds", "303"));
		waitUntil("the related specials", () -> count(specials, R.id.pull_refresh_list) > 0);
		idle();
		MyCollectionAdapter adapter = (MyCollectionAdapter) adapterOf(specials, R.id.pull_refresh_list);
		assertEquals(1, adapter.getCount());
		assertEquals(502, adapter.getItems().get(0).id);
	}

	/** J27: Read a special (专题) page: like, collect, buy, share, comment on its video */
	@Test
	public void collectsSpecialAndCommentsOnItsVideo() throws Exception {
		loginAs("13800000001");
		Intent intent = new Intent(app, JsBridgeActivity.class).putExtra("specialId", "501");
		JsBridgeActivity special = open(JsBridgeActivity.class, intent);
		// The page URL is the one the activity last loaded into its WebView. fetch reads it with
		// the same cookie, so the HTML matches what this user would see.
		String url = shadowOf((WebView) special.findViewById(R.id.bridge_webview_special_detail)).getLastLoadedUrl();
		String page = fetch(url);
		assertTrue(page.contains("<p>有理数加减乘除一次讲清。</p>"));
		// the like button's script: its request, then its bridge call
		fetch(new URL(new URL(url), attribute(page, "praiseChange", "data-url")).toString());
		tap(special, page, "praiseChange");
		assertTrue(fetch(url).contains(">已赞 1</button>"));
		tap(special, page, "buyExercises");
		// The buy handler shows a confirm dialog with this special's price, 30.
		assertEquals("确定支付30元购买吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
		tap(special, page, "share");
		waitUntil("the share menu", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
		// The share handler opens a ShareDialog and sets shareText to the special's description.
		assertEquals("有理数加减乘除一次讲清。", special.shareText);
		special.onItemClickListener.onItemClick(null, null, 0, 0);
		waitUntil("the collect confirmation", () -> ShadowDialog.getLatestDialog() instanceof PublishDialog);
		JsBridgeActivity reopened = open(JsBridgeActivity.class, intent);
		// A newly opened activity for the same special reads the collected state back, so
		// collecting must have been stored.
		waitUntil("the stored collect state", () -> reopened.isCollected);
		// The evaluate handler starts VideoCommentActivity. A sent comment must then be the list's
		// only row.
		tap(special, page, "evaluate");
		VideoCommentActivity comment = open(VideoCommentActivity.class, nextStarted(VideoCommentActivity.class));
		type(comment, R.id.et_comment_video, "这个专题讲得好");
		click(comment, R.id.btn_comment_video);
		waitUntil("the comment in the list", () -> count(comment, R.id.pull_refresh_list) == 1);
		assertEquals("这个专题讲得好", ((SpecialCommentItem) adapterOf(comment, R.id.pull_refresh_list).getItem(0)).content);
	}

	/** J28: Watch knowledge-point chapter videos (grade -> subject -> press -> book -> chapter) */
	@Test
	public void listsVideosOfAChapter() {
		// Needs no login: the chapter id and name arrive as extras, and the name is shown
		// directly.
		Intent intent = new Intent(app, VideoListActivity.class).putExtra("chapter_id", 822).putExtra("chapter_name", "1.1 正数和负数");
		VideoListActivity videos = open(VideoListActivity.class, intent);
		assertEquals("1.1 正数和负数", text(videos, R.id.tv_chapter_name));
		waitUntil("the chapter's videos", () -> count(videos, R.id.pull_refresh_list) == 1);
		// This list is Cursor-backed: getItem returns the cursor moved to row 0, read by column
		// name.
		Cursor row = (Cursor) adapterOf(videos, R.id.pull_refresh_list).getItem(0);
		assertEquals("正数和负数", row.getString(row.getColumnIndexOrThrow("videoName")));
	}

	/** J29: Browse purchased coursewares and open one */
	@Test
	public void opensCoursewareFromPurchaseList() {
		CoursewarePurchaseListActivity purchases = open(CoursewarePurchaseListActivity.class);
		// Checked right after setup without waiting, so the six purchases must already be in the
		// list once the activity is set up.
		assertEquals(6, count(purchases, R.id.courseware_purchase_list_fragment));
		pick(purchases, R.id.courseware_purchase_list_fragment, 0);
		CoursewareDetailActivity detail = open(CoursewareDetailActivity.class, nextStarted(CoursewareDetailActivity.class));
		// The detail is shown if its container has at least one child view.
		assertTrue(((ViewGroup) detail.findViewById(R.id.courseware_detail)).getChildCount() > 0);
	}

	/** J30: View a hot lesson and sign up / buy lesson audio */
	@Test
	public void signsUpForHotLessonByPhone() {
		// The lesson is built in the test and passed as an extra, so no server call is needed to
		// show it.
		HotLessonDbModel lesson = new HotLessonDbModel();
		lesson.lessonName = "中考数学冲刺";
		lesson.lessonDesc = "函数与几何综合题。";
		lesson.reserveNum = "12";
		lesson.limit = "300";
		lesson.reserveTelNum = "01012345678";
		LessonDetailActivity detail = open(LessonDetailActivity.class, new Intent(app, LessonDetailActivity.class).putExtra("hot_lesson_model", lesson));
		assertEquals("中考数学冲刺", text(detail, R.id.tv_lesson_name));
		assertEquals("人已预约/300人", text(detail, R.id.tv_gray_text));
		click(detail, R.id.courseware_purchase);
		// Sign-up by phone starts an ACTION_DIAL intent with a tel: URI of the lesson's
		// reservation number.
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01012345678", dial.getDataString());
	}

	/** Buying an exercise book without gold is refused by the server and the book stays locked. */
	@Test
	public void buyingExerciseBookWithoutGoldIsRefused() {
		loginAs("13800000001");
		Intent intent = new Intent(app, ExerciseBookDetailActivity.class).putExtra("item_id", "401");
		ExerciseBookDetailActivity detail = open(ExerciseBookDetailActivity.class, intent);
		// detailModel is set once the detail loads, and the buy button only works after that.
		waitUntil("the book detail", () -> detail.detailModel != null);
		click(detail, R.id.btn_buy);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok_btn).performClick();
		// The first account lacks gold for the 30 price, so the server refuses and the app shows
		// that message.
		waitUntil("the refusal", () -> "金币不足，请先充值".equals(toast()));
		assertFalse(detail.chargePaid);
		assertEquals("¥30 购买", text(detail, R.id.btn_buy));
		// A newly opened detail reads isPay from the server again, proving the refusal stored no
		// purchase.
		ExerciseBookDetailActivity again = open(ExerciseBookDetailActivity.class, intent);
		waitUntil("the book detail", () -> again.detailModel != null);
		assertFalse(again.detailModel.isPay);
	}

	/** Commenting needs a bought book: the server's refusal is shown and the rating screen stays open. */
	@Test
	public void commentingOnUnboughtBookIsRefused() {
		loginAs("13800000002");
		Intent rate = new Intent(app, EvaluateAudioActivity.class).putExtra("exercises_id", "401")
				.putExtra("teacher_id", "101").putExtra("from_type", "ExercisesListActivity");
		EvaluateAudioActivity evaluate = open(EvaluateAudioActivity.class, rate);
		// Confirms without writing anything. The refusal for an unbought book comes as a toast,
		// and the screen stays open.
		click(evaluate, R.id.evaluate_confirm);
		waitUntil("the refusal", () -> "购买后才能评价".equals(toast()));
		assertFalse(evaluate.isFinishing());
	}

	/** A book already in my exercises is not added twice: the server's message is shown. */
	@Test
	public void addingBookTwiceShowsServerMessage() {
		View buy = freePhysicsBookButton();
		// The same button view is clicked twice. Each wait compares the latest toast, so the
		// second passes only once the new message has replaced the first.
		buy.performClick();
		waitUntil("the book to be added", () -> "已加入我的习题集".equals(toast()));
		buy.performClick();
		waitUntil("the second add refused", () -> "已经在我的习题集里了".equals(toast()));
	}

	/** Collecting a special needs a login; a collected special can be cancelled again. */
	@Test
	public void collectNeedsLoginAndCanBeCancelled() {
		Intent intent = new Intent(app, JsBridgeActivity.class).putExtra("specialId", "502");
		// No loginAs before this point, so the collect click runs as a guest. After the pause the
		// activity is still not collected.
		JsBridgeActivity guest = open(JsBridgeActivity.class, intent);
		guest.onItemClickListener.onItemClick(null, null, 0, 0);
		idle();
		assertFalse(guest.isCollected);
		loginAs("13800000001");
		// After logging in, a reopened page is still not collected, so the guest's click stored
		// nothing.
		JsBridgeActivity special = open(JsBridgeActivity.class, intent);
		idle();
		assertFalse(special.isCollected);
		special.onItemClickListener.onItemClick(null, null, 0, 0);
		waitUntil("the collect confirmation", () -> ShadowDialog.getLatestDialog() instanceof PublishDialog);
		JsBridgeActivity collected = open(JsBridgeActivity.class, intent);
		waitUntil("the stored collect state", () -> collected.isCollected);
		// Clicking collect on a collected special cancels it. The cancel toast must show, and a
		// reopened page must read as not collected.
		collected.onItemClickListener.onItemClick(null, null, 0, 0);
		waitUntil("the cancel", () -> "取消收藏".equals(toast()));
		JsBridgeActivity cancelled = open(JsBridgeActivity.class, intent);
		idle();
		assertFalse(cancelled.isCollected);
	}
}
