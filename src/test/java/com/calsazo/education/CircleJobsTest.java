/*
 * Runs the learn-circle, circle-post and question-answering screens end to end under Robolectric,
 * logging in as fixture accounts, opening activities, tapping views and then checking both the
 * rendered list rows and the JSON the test server returns. Tests mix UI steps with direct form
 * posts through call, which sends the stored login cookie, so server state is seeded or checked as
 * whichever account is logged in at that moment. The private helpers turn adapter-backed lists
 * into searchable text: texts flattens visible TextViews, rows joins every row's texts, and row
 * and pick act on the first row containing a string. Checks on loaded data are polled through
 * waitUntil, and switchTo waits until the stored profile and the server agree on the new account
 * before a test goes on.
 */
package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.activity.AnswerEarnScoresActivity;
import com.calsazo.education.activity.DynamicTeacherDetailActivity;
import com.calsazo.education.activity.DynamicTeacherListActivity;
import com.calsazo.education.activity.LearnCircleActivity;
import com.calsazo.education.activity.PublishDynamicCommonActivity;
import com.calsazo.education.activity.SelectKnowledgePointActivity;
import com.calsazo.education.activity.SubjectDetailActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.LearnCircleDynamicFragment;
import com.calsazo.education.fragment.LearnCircleRecommemndFragment;
import com.calsazo.education.model.CircleModel;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import mobi.icef1timu511.souti.R;
import song.image.crop.CropImageActivity;

/**
 * The tests rely on app, server and the inherited helpers loginAs, open, waitUntil, click, type,
 * nextStarted and withText; fixture ids such as question 1501 and posts 1301 and 1302 refer to
 * data the server already holds.
 */
public class CircleJobsTest extends JobTest {

	/** J31: browse the learn-circle feed (recommended / my teachers / friends) */
	@Test
	public void browsesLearnCircleFeed() {
		loginAs("13800000001");
		LearnCircleActivity circle = open(LearnCircleActivity.class);
		// The grade label is read only after the recommended list has loaded, so the screen has
		// received its data by then.
		waitUntil("recommended specials", () -> rows(circle, R.id.learn_circle_dynamic_list).contains("勾股定理的证明和应用"));
		assertEquals("初二", ((TextView) circle.findViewById(R.id.grade)).getText().toString());
		// Following teacher 102 on the server before the teacher tab is opened means that tab's
		// first load already includes this teacher's dynamics.
		call("/teacher/api/follow/add", "teacherId=102");
		click(circle, R.id.teacher);
		// fragment throws an AssertionError if no LearnCircleDynamicFragment is attached, so a
		// missing tab fails here rather than with a null view.
		View teachers = fragment(circle, LearnCircleDynamicFragment.class).getView();
		waitUntil("my teachers' dynamics", () -> rows(teachers, R.id.learn_circle_dynamic_list).contains("串联电流处处相等"));
		ListView list = ((PullToRefreshListView) teachers.findViewById(R.id.learn_circle_dynamic_list)).getRefreshableView();
		// getLocationInWindow fills at with x then y; only at[1] is compared with the decor view
		// height, which proves the list starts inside the visible window and is not merely laid
		// out below it.
		int[] at = new int[2];
		waitUntil("the dynamics within the window", () -> {
			list.getLocationInWindow(at);
			return list.getChildCount() > 0 && list.getHeight() > 0 && at[1] < circle.getWindow().getDecorView().getHeight();
		});
		// A dynamic that is not from a followed teacher must not leak into the my-teachers tab.
		assertFalse(rows(teachers, R.id.learn_circle_dynamic_list).contains("一般现在时习题集"));
	}

	/** J32: open a dynamic: like, comment, delete comment, share; list one teacher's dynamics */
	@Test
	public void opensDynamicLikesCommentsAndDeletesComment() {
		loginAs("13800000001");
		// The teacher_id extra selects whose dynamics the list shows.
		DynamicTeacherListActivity list = open(DynamicTeacherListActivity.class,
				new Intent(app, DynamicTeacherListActivity.class).putExtra("teacher_id", "102"));
		waitUntil("the teacher's dynamics", () -> rows(list, R.id.learn_circle_dynamic_list).contains("串联电流处处相等"));
		// row returns a view freshly built by the adapter, so this click reaches the detail screen
		// only through the listener the adapter sets on the teacher_post child.
		row(list, R.id.learn_circle_dynamic_list, "串联电流").findViewById(R.id.teacher_post).performClick();
		// nextStarted hands back the intent the click started, and open launches the detail screen
		// with it.
		DynamicTeacherDetailActivity detail = open(DynamicTeacherDetailActivity.class, nextStarted(DynamicTeacherDetailActivity.class));
		waitUntil("the dynamic", () -> texts(detail.getWindow().getDecorView()).contains("串联电流处处相等"));
		click(detail, R.id.ll_up_vote);
		// The counter is trimmed before comparing; one like from this account must make it exactly
		// 1.
		waitUntil("the like", () -> ((TextView) detail.findViewById(R.id.tv_dynamic_up_vote)).getText().toString().trim().equals("1"));
		type(detail, R.id.et_comment_input, "并联呢？");
		click(detail, R.id.btn_comment_send);
		waitUntil("the comment", () -> rows(detail, R.id.lv_dynamic_detail).contains("并联呢？"));
		// A plain comment must not be rendered as a reply.
		assertFalse(rows(detail, R.id.lv_dynamic_detail).contains("回复"));
		row(detail, R.id.lv_dynamic_detail, "并联呢？").findViewById(R.id.ll_dynamic_detail_delete).performClick();
		// The right button of the confirmation dialog confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		waitUntil("the comment removed", () -> !rows(detail, R.id.lv_dynamic_detail).contains("并联呢？"));
		// The server must show the comment gone and the like kept, so the UI change was not only
		// local.
		String state = call("/api/dynamic/detail", "dynamic_id=1702");
		assertTrue(state, state.contains("\"countComment\":0") && state.contains("\"countUpVote\":1"));
	}

	/** J33: publish a dynamic (after following a teacher, buying an exercise set, adding a friend) */
	@Test
	public void publishesDynamicAfterFollowingTeacher() {
		loginAs("13800000001");
		// Teacher 101 is followed first; the refusal test sends the same kind of dynamic for
		// teacher 102 without following and expects a refusal.
		call("/teacher/api/follow/add", "teacherId=101");
		PublishDynamicCommonActivity publish = open(PublishDynamicCommonActivity.class, new Intent(app, PublishDynamicCommonActivity.class)
				.putExtra("item_type", 52).putExtra("item_id", "101"));
		// The button label is checked before typing, as the screen shows it for this item_type and
		// item_id.
		assertEquals("发布动态，让小伙伴们认识他", ((TextView) publish.findViewById(R.id.btn_publish)).getText().toString());
		type(publish, R.id.et_dynamic_content, "我关注了王老师");
		click(publish, R.id.btn_publish);
		// The screen finishes itself on success, so isFinishing is the signal that publishing
		// completed.
		waitUntil("published", publish::isFinishing);
		assertTrue(toast().contains("发布成功"));
		String mine = call("/api/dynamic/list", "type=0");
		// The own-dynamics list must carry both the typed text and the name of the teacher the
		// dynamic is about.
		assertTrue(mine, mine.contains("我关注了王老师") && mine.contains("王老师"));
	}

	/** J34: choose subject and knowledge point for recommendations */
	@Test
	public void choosesSubjectAndKnowledgePoint() {
		loginAs("13800000001");
		// Grade id and name are written straight into PreferenceStore so the subject list loads
		// for that grade without a grade screen.
		PreferenceStore.setGradeId(app, 8);
		PreferenceStore.setGradeName(app, "初二");
		SelectKnowledgePointActivity select = open(SelectKnowledgePointActivity.class);
		waitUntil("the subjects", () -> rows(select, R.id.pull_refresh_list).contains("物理"));
		pick(select, R.id.pull_refresh_list, "数学");
		// Picking a subject stores a default knowledge point on its own; it is polled because it
		// is not set at the moment of the click.
		waitUntil("the default knowledge point", () -> "全等三角形".equals(PreferenceStore.getKnowledgeName(app)));
		// The id is spelled as in the resources.
		click(select, R.id.select_knoewledgepoint);
		waitUntil("the knowledge points", () -> rows(select, R.id.pull_refresh_list).contains("勾股定理"));
		pick(select, R.id.pull_refresh_list, "勾股定理");
		// mRightBtn confirms the choice, and the screen finishes within the same click, so no wait
		// is needed.
		select.mRightBtn.performClick();
		assertTrue(select.isFinishing());
		assertEquals("数学", PreferenceStore.getSubjectName(app));
		// Subject id 1 and knowledge id 1004 are the fixture ids behind the picked names.
		assertEquals(1, PreferenceStore.getSubjectId(app));
		assertEquals("勾股定理", PreferenceStore.getKnowledgeName(app));
		assertEquals(1004, PreferenceStore.getKnowledgeId(app));
	}

	/** J34: on 推荐 with no knowledge point, a subject pick replaces the list with that subject's recommendations */
	@Test
	public void subjectPickReplacesRecommendations() {
		loginAs("13800000001");
		LearnCircleActivity circle = open(LearnCircleActivity.class);
		waitUntil("recommended specials", () -> rows(circle, R.id.learn_circle_dynamic_list).contains("勾股定理的证明和应用"));
		// The subject picker lives inside the recommend fragment's view, so all lookups go through
		// that view rather than the activity.
		View recommend = fragment(circle, LearnCircleRecommemndFragment.class).getView();
		recommend.findViewById(R.id.select_subject).performClick();
		waitUntil("the subjects", () -> rows(recommend, R.id.pull_refresh_list).contains("物理"));
		pick(recommend, R.id.pull_refresh_list, "物理");
		// Waiting for the old special to vanish proves the list was replaced, not appended to.
		waitUntil("the physics recommendations", () -> !rows(recommend, R.id.learn_circle_dynamic_list).contains("勾股定理的证明和应用"));
		assertEquals("物理", PreferenceStore.getSubjectName(app));
	}

	/** J35: browse the circle: hot / fresh posts with banners */
	@Test
	public void browsesCircleHotAndFreshPostsWithBanners() {
		// No login here, so the entry and circle screens are browsed as a logged-out user.
		EnterActivity enter = open(EnterActivity.class);
		// viewPager stays null until the banners arrive; two pages is the fixture's banner count.
		waitUntil("the banners", () -> enter.viewPager != null && enter.viewPager.getAdapter().getCount() == 2);
		click(enter, R.id.ming_rl);
		EnterCircleActivity circle = open(EnterCircleActivity.class, nextStarted(EnterCircleActivity.class));
		// Feed type 1 is the hot feed, which must list both fixture posts.
		waitUntil("hot posts", () -> circleRows(circle, 1).contains("勾股定理的逆定理怎么用") && circleRows(circle, 1).contains("欧姆定律的口诀"));
		// btn_right switches to the fresh feed, type 2, which circleRows finds once its fragment
		// has a view.
		click(circle, R.id.btn_right);
		waitUntil("fresh posts", () -> circleRows(circle, 2).contains("欧姆定律的口诀"));
	}

	/** J36: publish a post with a photo from the album to the circle, with words or the photo alone; another user sees it among the fresh posts */
	@Test
	public void publishesPostWithPhoto() throws IOException {
		loginAs("13800000001");
		open(HomeActivity.class);
		// A 40 by 30 PNG written to the cache directory serves as the album photo;
		// try-with-resources closes the stream before the photo is read.
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		EnterCircleActivityNew circle = open(EnterCircleActivityNew.class);
		// The loop publishes twice: once with words and once with an empty string, which yields a
		// photo-only post.
		for (String words : new String[] {"今天的错题整理", ""}) {
			click(circle, R.id.post_iv);
			// The photo source chooser is a dialog, so its row is picked from the dialog's decor
			// view.
			pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_lv, "从相册选择");
			Intent albumIntent = nextStarted(AlbumPickActivity.class);
			AlbumPickActivity album = open(AlbumPickActivity.class, albumIntent);
			// The album screen starts a picker of its own; that start is answered with RESULT_OK
			// and the photo's file URI.
			shadowOf(album).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			// Robolectric does not route one activity's result back to its caller here, so the
			// album's result code and intent are handed to circle under the intent circle started.
			shadowOf(circle).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
			Intent cropIntent = nextStarted(CropImageActivity.class);
			CropImageActivity crop = open(CropImageActivity.class, cropIntent);
			// Tapping the done label makes the crop screen set its result, which is then passed
			// back to circle the same way.
			withText(crop.getWindow().getDecorView(), "完成").performClick();
			shadowOf(circle).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
			NewPostActivity post = open(NewPostActivity.class, nextStarted(NewPostActivity.class));
			AdapterView<?> photos = (AdapterView<?>) post.findViewById(R.id.gvPhotoList);
			// The chooser dialog is captured first so the next assertion can tell whether tapping
			// the grid opened a new one.
			Dialog chooser = ShadowDialog.getLatestDialog();
			// The last grid cell sits after the added photo; tapping it must open another chooser,
			// which is then dismissed.
			photos.performItemClick(null, photos.getCount() - 1, 0);
			assertNotSame("the cell after the photo adds another", chooser, ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().dismiss();
			type(post, R.id.postEdit, words);
			click(post, R.id.publish);
			// Publishing finishes the screen within the click, and the loop then starts over from
			// post_iv.
			assertTrue(post.isFinishing());
		}
		// Waits until the topics fetched with mode=1 number exactly two.
		waitUntil("both posts on the server", () -> JsonParser.parseString(call("/api/circle/topics", "mode=1"))
				.getAsJsonObject().getAsJsonObject("result").getAsJsonArray("topics").size() == 2);
		// The server itself refuses a post with empty content and no images, whatever the UI
		// allows.
		assertTrue(call("/api/circle/createPost", "tag_id=0&content=&images=").contains("内容不能为空"));
		// show_tip opens the popup menu whose action_lv holds the own-list entries.
		circle.findViewById(R.id.show_tip).performClick();
		pick(menu(), R.id.action_lv, "我发布的帖子");
		MyPostActivity posts = open(MyPostActivity.class, nextStarted(MyPostActivity.class));
		// Exactly one of this account's posts must render with its photo shown and its text
		// hidden.
		waitUntil("the photo-only post among my posts", () -> photoOnlyRows(posts.getWindow().getDecorView()) == 1);
		switchTo("13800000002");
		EnterCircleActivity other = open(EnterCircleActivity.class);
		click(other, R.id.btn_right);
		waitUntil("the post among another user's fresh posts", () -> circleRows(other, 2).contains("今天的错题整理"));
		// createFragment(false) is cast to CircleFragment so the fresh feed's rows can be checked
		// for the photo-only post too.
		CircleFragment fresh = (CircleFragment) other.createFragment(false);
		waitUntil("the photo-only post among another user's fresh posts", () -> photoOnlyRows(fresh.getView()) == 1);
	}

	/** J37: read a post: like, reply, delete own post, save image, share */
	@Test
	public void readsPostLikesAndReplies() {
		loginAs("13800000001");
		EnterCircleActivity circle = open(EnterCircleActivity.class);
		waitUntil("hot posts", () -> circleRows(circle, 1).contains("欧姆定律的口诀"));
		// createFragment(true) gives the hot feed's CircleFragment, whose list holds the post to
		// open.
		CircleFragment hot = (CircleFragment) circle.createFragment(true);
		pick(hot.getView(), R.id.pull_refresh_list, "欧姆定律的口诀");
		CircleDetailActivity detail = open(CircleDetailActivity.class, nextStarted(CircleDetailActivity.class));
		// A non-null inputView together with the post's row marks the detail screen as ready.
		waitUntil("the post", () -> detail.inputView != null && rows(detail, R.id.pull_refresh_list).contains("欧姆定律的口诀"));
		View header = row(detail, R.id.pull_refresh_list, "欧姆定律的口诀");
		// a tap on the post itself (row 1, under the pull header) is no reply and opens nothing
		((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(header, 1, 0);
		// No dialog has been shown in this test, so null proves the tap opened nothing.
		assertNull(ShadowDialog.getLatestDialog());
		header.findViewById(R.id.love).performClick();
		// The like counter updates within the click, so it is read without polling.
		assertEquals("1", ((TextView) header.findViewById(R.id.up_count)).getText().toString());
		type(detail, R.id.input_answer, "这个口诀好记");
		click(detail, R.id.answer);
		// The reply is awaited on the server first, then in the list, which reloads after the
		// server accepts it.
		waitUntil("the reply on the server", () -> call("/api/circle/topic", "topic_id=1302").contains("\"reply_count\":1"));
		waitUntil("the reply", () -> rows(detail, R.id.pull_refresh_list).contains("这个口诀好记"));
		String topic = call("/api/circle/topic", "topic_id=1302");
		// support true means this account's like is recorded, beside one like and one reply.
		assertTrue(topic, topic.contains("\"support_count\":1") && topic.contains("\"reply_count\":1") && topic.contains("\"support\":true"));
		// a post handed over that is no longer stored closes its page
		CircleModel gone = new CircleModel();
		// Post 9999 is not stored, so the screen must finish while opening.
		gone.postId = "9999";
		assertTrue(open(CircleDetailActivity.class, new Intent(app, CircleDetailActivity.class).putExtra("object", gone)).isFinishing());
	}

	/** J38: see my posts, the posts I replied to (with my reply) and my circle messages */
	@Test
	public void seesMyPostsAndCircleMessages() {
		loginAs("13800000001");
		// The first account replies to post 1301 so the second account, which owns it, later finds
		// that reply among its messages.
		call("/api/circle/reply", "topic_id=1301&content=" + URLEncoder.encode("先比较平方和", StandardCharsets.UTF_8));
		switchTo("13800000002");
		EnterCircleActivity circle = open(EnterCircleActivity.class);
		// mRightBtn opens the popup menu that menu() reads from the latest popup window.
		circle.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "我发布的帖子");
		MyPostActivity posts = open(MyPostActivity.class, nextStarted(MyPostActivity.class));
		waitUntil("my posts", () -> rows(posts, R.id.pull_refresh_list).contains("勾股定理的逆定理怎么用"));
		// A post owned by another account must not appear under my posts.
		assertFalse(rows(posts, R.id.pull_refresh_list).contains("欧姆定律的口诀"));
		assertTrue(texts(posts.getWindow().getDecorView()).contains("我发布的帖子"));
		// The second account replies to post 1302 so it shows under the posts it replied to, with
		// the reply text.
		call("/api/circle/reply", "topic_id=1302&content=" + URLEncoder.encode("我也这样记", StandardCharsets.UTF_8));
		circle.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "我评论的帖子");
		MyPostActivity replied = open(MyPostActivity.class, nextStarted(MyPostActivity.class));
		waitUntil("my reply", () -> rows(replied, R.id.pull_refresh_list).contains("我也这样记"));
		circle.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "我的消息");
		MessageListActivity messages = open(MessageListActivity.class, nextStarted(MessageListActivity.class));
		waitUntil("my messages", () -> rows(messages, R.id.message_list).contains("先比较平方和"));
	}

	/** J39: browse other students' questions (filter by grade/subject) and answer them to earn points; one row per answerer */
	@Test
	public void answersOtherStudentsQuestion() {
		loginAs("13800000002");
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("用顶点公式", StandardCharsets.UTF_8));
		// A second answer from the same account to the same question; the detail must still show
		// one row for this answerer.
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("顶点是(2,-1)", StandardCharsets.UTF_8));
		switchTo("13800000001");
		AnswerEarnScoresActivity asks = open(AnswerEarnScoresActivity.class);
		waitUntil("the questions", () -> rows(asks, R.id.post_list).contains("二次函数题求顶点"));
		pick(asks, R.id.post_list, "二次函数题求顶点");
		SubjectDetailActivity detail = open(SubjectDetailActivity.class, nextStarted(SubjectDetailActivity.class));
		waitUntil("the question and its answer", () -> rows(detail, R.id.subject_detail_list).contains("用顶点公式"));
		// The second answer from the same account must not appear as its own row.
		assertFalse(rows(detail, R.id.subject_detail_list).contains("顶点是(2,-1)"));
		type(detail, R.id.input_answer, "先配方：y=(x-2)²-1");
		click(detail, R.id.answer);
		// The answer screen starts the thread only after the server answers, so the start is
		// polled rather than taken at once.
		Intent thread = nextStartedSoon(AnswerDetailActivity.class);
		assertEquals("1501", thread.getStringExtra("_id"));
		String mine = call("/api/answer/myAnswers", "");
		assertTrue(mine, mine.contains("二次函数题求顶点"));
		// asks is still alive, so picking from it again opens a second detail screen that reloads
		// the answers.
		pick(asks, R.id.post_list, "二次函数题求顶点");
		SubjectDetailActivity again = open(SubjectDetailActivity.class, nextStarted(SubjectDetailActivity.class));
		waitUntil("both answers", () -> rows(again, R.id.subject_detail_list).contains("用顶点公式")
				&& rows(again, R.id.subject_detail_list).contains("先配方：y=(x-2)²-1"));
	}

	/** J40: follow an answer thread: reply, accept an answer; the thread holds that answerer's answer and the follow-ups only */
	@Test
	public void asksFollowUpAndAcceptsAnswer() {
		loginAs("13800000001");
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("先配方", StandardCharsets.UTF_8));
		switchTo("13800000002");
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("用顶点公式", StandardCharsets.UTF_8));
		switchTo("13800000003");
		// The author extra marks the viewer as the asker of question 1501.
		SubjectDetailActivity question = open(SubjectDetailActivity.class, new Intent(app, SubjectDetailActivity.class)
				.putExtra("_id", "1501").putExtra("author", "true"));
		waitUntil("the answers", () -> rows(question, R.id.subject_detail_list).contains("先配方")
				&& rows(question, R.id.subject_detail_list).contains("用顶点公式"));
		// Picking the second account's answer opens that answerer's thread.
		pick(question, R.id.subject_detail_list, "用顶点公式");
		AnswerDetailActivity thread = open(AnswerDetailActivity.class, nextStarted(AnswerDetailActivity.class));
		waitUntil("the thread", () -> rows(thread, R.id.answer_detail_list_new).contains("用顶点公式"));
		type(thread, R.id.input_answer, "为什么要配方？");
		click(thread, R.id.answer);
		waitUntil("the follow-up", () -> rows(thread, R.id.answer_detail_list_new).contains("为什么要配方？"));
		String talk = rows(thread, R.id.answer_detail_list_new);
		// The thread must list the chosen answer before the follow-up and leave out the other
		// answerer's answer.
		assertTrue(talk, talk.indexOf("用顶点公式") < talk.indexOf("为什么要配方？") && !talk.contains("先配方"));
		// mRightBtn asks to accept the answer, and the dialog's right button confirms.
		thread.mRightBtn.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		waitUntil("the acceptance", () -> ((TextView) thread.findViewById(R.id.be_accept_hint)).getText().toString().equals("回答被采纳，获得5积分"));
		assertEquals(View.VISIBLE, thread.findViewById(R.id.be_accept_hint).getVisibility());
		String state = call("/api/answer/detail", "post_id=1501");
		// best_reply_userid must be the account that wrote the accepted answer.
		assertTrue(state, state.contains("\"is_accept\":\"true\"") && state.contains("\"best_reply_userid\":\"10002\""));
		// The asker's own answer list stays without the question.
		assertFalse(call("/api/answer/myAnswers", "").contains("二次函数题求顶点"));
		SubjectDetailActivity again = open(SubjectDetailActivity.class, new Intent(app, SubjectDetailActivity.class)
				.putExtra("_id", "1501").putExtra("author", "true"));
		waitUntil("the answers again", () -> rows(again, R.id.subject_detail_list).contains("用顶点公式"));
		// Follow-ups belong to the thread only and must not show in the question's answer list.
		assertFalse(rows(again, R.id.subject_detail_list).contains("为什么要配方？"));
	}

	/** J41: review my asked questions and my answers */
	@Test
	public void reviewsMyQuestionsAndAnswers() {
		loginAs("13800000001");
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("先配方", StandardCharsets.UTF_8));
		AnswerEarnScoresActivity asks = open(AnswerEarnScoresActivity.class);
		asks.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "我参与的抢答");
		MyAnswerListActivity answers = open(MyAnswerListActivity.class, nextStarted(MyAnswerListActivity.class));
		waitUntil("my answers", () -> rows(answers, R.id.post_list).contains("二次函数题求顶点"));
		// the question stays among my answers when the list of questions to answer, which holds it too, loads again
		AnswerEarnScoresActivity again = open(AnswerEarnScoresActivity.class);
		waitUntil("the questions again", () -> rows(again, R.id.post_list).contains("二次函数题求顶点"));
		assertTrue(rows(answers, R.id.post_list).contains("二次函数题求顶点"));
		switchTo("13800000003");
		// The menu of the first question screen is reused after switching accounts.
		asks.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "我求助的题目");
		MyAskListActivity mine = open(MyAskListActivity.class, nextStarted(MyAskListActivity.class));
		waitUntil("my questions", () -> rows(mine, R.id.post_list).contains("二次函数题求顶点"));
	}

	/** J42: read my message center (ask messages / answer messages / my messages); two answers to one question are two rows */
	@Test
	public void readsAskAndAnswerMessages() {
		loginAs("13800000001");
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("先配方", StandardCharsets.UTF_8));
		switchTo("13800000002");
		call("/api/answer/answer", "topic_id=1501&content=" + URLEncoder.encode("用顶点公式", StandardCharsets.UTF_8));
		switchTo("13800000003");
		// reply_user_id 10001 aims the follow-up at the first account's answer, so that account
		// receives it as an answer message.
		call("/api/answer/reply", "post_id=1501&reply_user_id=10001&content=" + URLEncoder.encode("为什么要配方？", StandardCharsets.UTF_8));
		AnswerEarnScoresActivity asks = open(AnswerEarnScoresActivity.class);
		asks.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "求助的消息");
		MessageListActivity askMessages = open(MessageListActivity.class, nextStarted(MessageListActivity.class));
		waitUntil("the ask messages", () -> rows(askMessages, R.id.message_list).contains("先配方")
				&& rows(askMessages, R.id.message_list).contains("用顶点公式"));
		switchTo("13800000001");
		// The section extra of 2 opens the message list on answer messages.
		MessageListActivity answerMessages = open(MessageListActivity.class, new Intent(app, MessageListActivity.class).putExtra("section", 2));
		waitUntil("the answer messages", () -> rows(answerMessages, R.id.message_list).contains("为什么要配方？"));
	}

	/** J33: a dynamic about a teacher one does not follow is refused with the server's message and the screen stays */
	@Test
	public void refusesDynamicAboutTeacherNotFollowed() {
		loginAs("13800000001");
		PublishDynamicCommonActivity publish = open(PublishDynamicCommonActivity.class, new Intent(app, PublishDynamicCommonActivity.class)
				.putExtra("item_type", 52).putExtra("item_id", "102"));
		type(publish, R.id.et_dynamic_content, "我关注了李老师");
		click(publish, R.id.btn_publish);
		// The null check comes first because toast() reads the latest toast's view and would fail
		// when none exists.
		waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null && toast().contains("还没有关注这位老师"));
		// On refusal the screen must stay open so the text can be changed.
		assertFalse(publish.isFinishing());
		assertFalse(call("/api/dynamic/list", "type=0").contains("我关注了李老师"));
	}

	/** J37: a praise tapped twice is taken back; only one's own post offers deletion, which removes it */
	@Test
	public void praiseTogglesAndOnlyOwnPostIsDeleted() {
		loginAs("13800000001");
		CircleDetailActivity other = openPost("1302");
		View header = row(other, R.id.pull_refresh_list, "欧姆定律的口诀");
		header.findViewById(R.id.love).performClick();
		// Each praise is awaited on the server before the next tap, so the second tap toggles a
		// recorded praise.
		waitUntil("the praise", () -> call("/api/circle/topic", "topic_id=1302").contains("\"support_count\":1"));
		header.findViewById(R.id.love).performClick();
		waitUntil("the praise taken back", () -> call("/api/circle/topic", "topic_id=1302").contains("\"support_count\":0"));
		assertEquals("0", ((TextView) header.findViewById(R.id.up_count)).getText().toString());
		click(other, R.id.my_message);
		// On another account's post the first menu entry opens no dialog, since deletion is
		// offered only on one's own post.
		pickFirst(menu());
		assertNull(ShadowDialog.getLatestDialog());
		String created = call("/api/circle/createPost", "tag_id=2&content=" + URLEncoder.encode("我的错题", StandardCharsets.UTF_8));
		// The new post's id is read from result._id of the server's reply.
		CircleDetailActivity own = openPost(JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("result").get("_id").getAsString());
		click(own, R.id.my_message);
		pickFirst(menu());
		// Confirming deletion finishes the screen and removes the post from the topics list.
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		waitUntil("the post deleted", own::isFinishing);
		assertFalse(call("/api/circle/topics", "mode=1").contains("我的错题"));
	}

	/** J39: the grade filter keeps only that grade's questions, and the asker gets no answer bar on their own question */
	@Test
	public void filtersQuestionsByGradeAndHidesAnswerBarForAsker() {
		// gradeNames is static, so a value left by an earlier test would be seen; it is cleared
		// before the screen is built.
		EDUApplication.gradeNames = null;
		switchTo("13800000003");
		// A controller is kept so the same activity can later be paused and resumed.
		ActivityController<AnswerEarnScoresActivity> controller = Robolectric.buildActivity(AnswerEarnScoresActivity.class).setup();
		AnswerEarnScoresActivity asks = controller.get();
		waitUntil("the questions", () -> rows(asks, R.id.post_list).contains("二次函数题求顶点"));
		pick(asks, R.id.post_list, "二次函数题求顶点");
		Intent own = nextStarted(SubjectDetailActivity.class);
		// The asker's own question is opened with author set to true, which hides the answer bar.
		assertEquals("true", own.getStringExtra("author"));
		SubjectDetailActivity detail = open(SubjectDetailActivity.class, own);
		waitUntil("the question", () -> rows(detail, R.id.subject_detail_list).contains("二次函数题求顶点"));
		assertEquals(View.GONE, detail.findViewById(R.id.subject_detail_input_bar).getVisibility());
		asks.mRightInnerBtn.performClick();
		GradeSubjectActivity filter = open(GradeSubjectActivity.class, nextStarted(GradeSubjectActivity.class));
		pick(filter, R.id.gridview_grade, "初二");
		click(filter, R.id.btn_ok);
		// Pausing and resuming the same activity makes it pick up the grade chosen on the filter
		// screen.
		controller.pause().resume();
		waitUntil("the filtered list", () -> !rows(asks, R.id.post_list).contains("二次函数题求顶点"));
		// The question still exists under grade 9, so its absence above comes from the grade
		// filter alone.
		assertTrue(call("/api/answer/topics", "grade=9").contains("二次函数题求顶点"));
	}

	/** J38, J42: the circle's own lists and messages ask a logged-out user to log in first */
	@Test
	public void circleMenuAsksLoggedOutUserToLogIn() {
		EnterCircleActivity circle = open(EnterCircleActivity.class);
		circle.mRightBtn.performClick();
		// Each own-list entry must start the mobile login screen while no one is logged in;
		// nextStarted fails otherwise.
		pick(menu(), R.id.action_lv, "我的消息");
		nextStarted(LoginActivity_InputMobile.class);
		circle.mRightBtn.performClick();
		pick(menu(), R.id.action_lv, "我发布的帖子");
		nextStarted(LoginActivity_InputMobile.class);
	}

	/**
	 * Opens a post by id through the notification path instead of passing a CircleModel, and waits
	 * until the input view exists and the list has at least one row.
	 */
	private CircleDetailActivity openPost(String topicId) {
		CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent(app, CircleDetailActivity.class)
				.putExtra("fromNotification", true).putExtra("topic_id", topicId));
		waitUntil("the post", () -> detail.inputView != null && !rows(detail, R.id.pull_refresh_list).isEmpty());
		return detail;
	}

	/**
	 * Clicks menu entry 0 with a freshly built row view and id 0, for menus whose labels are not
	 * matched by text.
	 */
	private static void pickFirst(View menu) {
		ListView list = menu.findViewById(R.id.action_lv);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	/**
	 * Polls getNextStartedActivity, which removes each intent it returns; the one-element array
	 * lets the lambda keep the intent, and the class check fails the test if an unexpected screen
	 * started first.
	 */
	private Intent nextStartedSoon(Class<? extends Activity> expected) {
		Intent[] next = new Intent[1];
		waitUntil(expected.getSimpleName(), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/**
	 * Returns the rows of the first attached CircleFragment with the wanted feed type and a view,
	 * or an empty string when there is none, so contains checks fail and waitUntil keeps polling.
	 */
	private static String circleRows(FragmentActivity activity, int feedType) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof CircleFragment && ((CircleFragment) f).feedType == feedType && f.getView() != null) {
				return rows(f.getView(), R.id.pull_refresh_list);
			}
		}
		return "";
	}

	/**
	 * Counts rows that show a photo and hide their text; each row is built fresh by the adapter,
	 * and no adapter yields 0.
	 */
	private static int photoOnlyRows(View root) {
		ListAdapter adapter = adapter(root, R.id.pull_refresh_list);
		int count = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, new FrameLayout(root.getContext()));
			View photo = row.findViewById(R.id.photo), content = row.findViewById(R.id.content);
			if (photo != null && photo.getVisibility() == View.VISIBLE && content.getVisibility() != View.VISIBLE) count++;
		}
		return count;
	}

	/**
	 * Walks the tree depth first, taking only visible TextViews and descending only into visible
	 * groups, so hidden text is never matched. Each text gets a trailing bar, so two views holding
	 * A and B give A|B| and cannot merge into a false match.
	 */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/**
	 * Returns the first attached fragment of the type, or fails the test if none is attached.
	 */
	private <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Posts the form, since setDoOutput switches HttpURLConnection to POST, with the stored cookie
	 * so the server acts for the logged-in account. The body is sent as given, so callers
	 * URL-encode Chinese content. The reply is parsed and reserialized by Gson into compact JSON,
	 * which is why checks such as "countComment":0 carry no spaces. Any IOException becomes an
	 * AssertionError that fails the test.
	 */
	private String call(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
			c.setRequestProperty("Cookie", PreferenceStore.getCookieTag(app));
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).toString();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Builds each row fresh and returns the first whose visible text contains the string; it fails
	 * when the list has no adapter or no row matches.
	 */
	private static View row(Activity activity, int id, String text) {
		ListAdapter adapter = adapter(activity.getWindow().getDecorView(), id);
		if (adapter == null) throw new AssertionError("no list");
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, new FrameLayout(activity));
			if (texts(row).contains(text)) return row;
		}
		throw new AssertionError("no row with " + text);
	}

	/**
	 * Logs in, then waits until both the stored profile and the server's user info report the new
	 * mobile, so later calls run as that account.
	 */
	private void switchTo(String mobile) {
		loginAs(mobile);
		waitUntil("the new login", () -> mobile.equals(PreferenceStore.getUserInfo(app).getMobile()) && call("/api/user/info", "").contains(mobile));
	}

	/**
	 * Menus here are popup windows; the latest one's content view holds action_lv.
	 */
	private View menu() {
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}

	/**
	 * Assumes a toast has been shown; its text is flattened like any other view.
	 */
	private static String toast() {
		return texts(ShadowToast.getLatestToast().getView());
	}

	private static void pick(Activity activity, int id, String text) {
		pick(activity.getWindow().getDecorView(), id, text);
	}

	/**
	 * A PullToRefreshListView is unwrapped to its inner list. That list's own adapter includes any
	 * header rows, so index i is the same position performItemClick expects. Only the first
	 * matching row is clicked.
	 */
	private static void pick(View root, int id, String text) {
		View view = root.findViewById(id);
		AbsListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (AbsListView) view;
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/**
	 * Returns null when the list has no adapter, which rows and photoOnlyRows treat as an empty
	 * list.
	 */
	private static ListAdapter adapter(View root, int id) {
		View view = root.findViewById(id);
		AdapterView<?> list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (AdapterView<?>) view;
		return (ListAdapter) list.getAdapter();
	}

	private static String rows(Activity activity, int id) {
		return rows(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Appends each row's texts and a newline, so two rows A and B give A|\nB|\n; with no adapter
	 * the result is empty.
	 */
	private static String rows(View root, int id) {
		ListAdapter adapter = adapter(root, id);
		StringBuilder out = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.append(texts(adapter.getView(i, null, new FrameLayout(root.getContext())))).append('\n');
		}
		return out.toString();
	}
}
