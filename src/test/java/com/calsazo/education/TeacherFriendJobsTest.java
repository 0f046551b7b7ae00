package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.FollowModel;
import com.calsazo.education.util.ClickGuard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mobi.icef1timu511.souti.R;

public class TeacherFriendJobsTest extends JobTest {

	/** J43: view a teacher's profile (summary, photo album, exercise sets, dynamics, messages) and follow/unfollow */
	@Test
	public void viewsTeacherProfileAndFollowsThenUnfollows() {
		loginAs("13800000001");
		TeacherDetailNewActivity detail = openTeacher("101");
		waitUntil("the tabs", () -> shown(detail).contains("初中数学教师") && shown(detail).contains("七年级数学·有理数与方程")
				&& shown(detail).contains("新习题集上线") && shown(detail).contains("王老师讲得太清楚了"));
		click(detail, R.id.follow_state);
		waitUntil("the follow dialog", () -> ShadowDialog.getLatestDialog() != null);
		assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("关注成功"));
		TeacherDetailNewActivity again = openTeacher("101");
		click(again, R.id.more);
		assertTrue(clickRow(shadowOf(app).getLatestPopupWindow().getContentView(), "取消关注"));
		waitUntil("the unfollow", () -> { click(openTeacher("101"), R.id.more);
			return shown(shadowOf(app).getLatestPopupWindow().getContentView()).startsWith("关注|"); });
	}

	/** J44: post on / reply to a teacher's message board */
	@Test
	public void postsAndRepliesOnTeacherMessageBoard() {
		loginAs("13800000001");
		TeacherMessageActivity board = open(TeacherMessageActivity.class,
				new Intent(app, TeacherMessageActivity.class).putExtra("teacher_id", "101"));
		waitUntil("the board", () -> shown(board).contains("王老师讲得太清楚了"));
		type(board, R.id.input_answer, "老师什么时候讲二次函数？");
		click(board, R.id.answer);
		waitUntil("my message", () -> shown(board).contains("老师什么时候讲二次函数？"));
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
		loginAs("13800000002");
		follow("102");
		switchTo("13800000001");
		follow("101");
		MyTeacherActivity mine = open(MyTeacherActivity.class);
		waitUntil("my teachers", () -> shown(mine).contains("王老师"));
		assertFalse(shown(mine).contains("李老师"));
		FriendFollowedTeacherActivity friends = open(FriendFollowedTeacherActivity.class,
				new Intent(app, FriendFollowedTeacherActivity.class).putExtra("studentId", "10002"));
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
		assertTrue(ranking.indexOf("王老师") < ranking.indexOf("李老师"));
		rank.onRightClicked();
		SearchTeacherActivity search = open(SearchTeacherActivity.class, nextStarted(SearchTeacherActivity.class));
		search.searchEdit.setText("李");
		search.rightTv.performClick();
		waitUntil("the result", () -> shown(search).contains("李老师"));
		assertFalse(shown(search).contains("王老师"));
		assertEquals("李,", app.getSharedPreferences("search_history", 0).getString("history", ""));
	}

	/** J46: find teachers: batch follow, then filter the rest by grade */
	@Test
	public void followsSeveralTeachersAtOnceThenFiltersByGrade() {
		loginAs("13800000001");
		RecommendTeacherActivity find = open(RecommendTeacherActivity.class);
		waitUntil("the teachers", () -> shown(find).contains("李老师"));
		assertTrue(clickRow(find.getWindow().getDecorView(), "王老师", R.id.iv_teacher_select));
		assertTrue(clickRow(find.getWindow().getDecorView(), "李老师", R.id.iv_teacher_select));
		assertEquals(View.VISIBLE, find.rightTv.getVisibility());
		find.rightTv.performClick();
		waitUntil("the batch follow", find::isFinishing);
		RecommendTeacherActivity rest = open(RecommendTeacherActivity.class);
		waitUntil("the rest and the grades", () -> shown(rest).contains("张老师") && ClickGuard.getGradeCount(app) > 0);
		assertFalse(shown(rest).contains("王老师"));
		click(rest, R.id.layout_select);
		View filter = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(clickRow(filter, "初二"));
		filter.findViewById(R.id.make_sure).performClick();
		waitUntil("the filtered list", () -> !shown(rest).contains("张老师"));
		assertTrue(shown(rest).contains("刘老师"));
		assertFalse(shown(rest).contains("李老师"));
	}

	private void switchTo(String mobile) {
		String session = PreferenceStore.getCookieTag(app);
		loginAs(mobile);
		waitUntil("the new session", () -> !session.equals(PreferenceStore.getCookieTag(app)));
	}

	private void follow(String teacherId) {
		Object[] result = new Object[1];
		TeacherApi api = new TeacherApi(app);
		api.setCallback(new ResultCallback() {
			public void onSuccess(Object r) { result[0] = r; }
			public void onFailure(Object r) { result[0] = "failed"; }
		});
		api.followTeacher(teacherId, 1);
		waitUntil("the follow", () -> result[0] instanceof FollowModel);
	}

	private TeacherDetailNewActivity openTeacher(String id) {
		TeacherDetailNewActivity detail = open(TeacherDetailNewActivity.class,
				new Intent(app, TeacherDetailNewActivity.class).putExtra("teacher_id", id));
		waitUntil("the teacher", () -> shown(detail).contains("王老师"));
		return detail;
	}

	private static String shown(Activity activity) {
		return shown(activity.getWindow().getDecorView());
	}

	private static String shown(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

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

	private static boolean clickRow(View root, String text) {
		return clickRow(root, text, 0);
	}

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
