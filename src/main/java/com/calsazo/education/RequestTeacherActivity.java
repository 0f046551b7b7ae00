/*
 * Shows teachers for one question inside a TeacherFragment and acts as its TeacherListController.
 * The fragment calls load and loadMore, which fetch pages through TeacherApi with the fragment as
 * listener; onDataLoaded then posts a TeacherListEmptyEvent through EventBus back to this activity
 * to show or hide the "find other teacher" bar. The sort and filter popups write the chosen grade,
 * subject and sort into fields, and onFilterConfirm saves them to PreferenceStore and reloads
 * unfollowed teachers from page 1. Unfollow events set needRefresh, which is used when the
 * recommend screen (request 104) returns.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.FollowStateEvent;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.event.TeacherListEmptyEvent;
import com.calsazo.education.event.TeacherListRefreshEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.TeacherFragment;
import com.calsazo.education.fragment.TeacherListController;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.SubjectItem;
import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FilterListener;
import com.calsazo.education.widget.FilterPopupWindow;
import com.calsazo.education.widget.GradePopupWindow;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class RequestTeacherActivity extends BaseFragmentActivity implements
		View.OnClickListener ,TeacherListController, FilterListener{

	Context context;
	TeacherFragment teacherFragment;

	TextView sortText;
	TextView selectText;
	private LinearLayout sortLayout;
	private LinearLayout selectLayout;

	ImageView sortArrow, selectArrow;

	String selectedSubjectName, selectedGradeName;
	/**
	 * These are static and are set in onCreate from string resources; onFilterConfirm compares
	 * against them, so it depends on onCreate having run.
	 */
	public static String allGradesText, allSubjectsText, allGradesSubjectsText;
	/**
	 * onFilterConfirm refreshes the adapter only when this equals 3.
	 */
	int refreshMode;
	/**
	 * Set by an unfollow event and cleared by every reload; it decides whether returning from
	 * request 104 reloads the list.
	 */
	private boolean needRefresh = false;

	/**
	 * sortNames and sortValues are parallel: index i of one pairs with index i of the other, so
	 * they must stay the same length.
	 */
	String[] sortNames = { "按姓名排序", "按留言热度从高到低", "按老师星级从高到低" };
	String[] sortValues = { "1", "2", "3" };
	/**
	 * Sent as the sort argument of loadUnfollowedTeachers.
	 */
	String sortType = "1";
	/**
	 * The "-1" ids hold until the filter popup finds stored defaults or the user picks a grade or
	 * subject.
	 */
	String selectedSubjectId = "-1";
	String selectedGradeId = "-1";
	String sortLabel = "综合排序";

	/**
	 * Each popup is built on the first call and kept in its field afterwards.
	 */
	GradePopupWindow sortPopup = null;
	/**
	 * One dismiss listener is shared by the sort and filter popups.
	 */
	private PopupWindow.OnDismissListener dismissListener = new RequestTeacherDismissListener(this);
	FilterPopupWindow filterPopup = null;

	private LinearLayout findOtherLayout;
	private TextView otherTeacherText;

	/**
	 * Read from the intent extras and sent with every load and loadMore request.
	 */
	private String questionId;
	private Problem problem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Registered before the UI is built so events can arrive at once; onDestroy unregisters.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_request_teacher);

		otherTeacherText = (TextView) findViewById(R.id.tv_request_other_teacher);

		findOtherLayout = (LinearLayout) findViewById(R.id.layout_find_other_teacher);
		findOtherLayout.setOnClickListener(this);

		sortText = (TextView) findViewById(R.id.tv_teacher_sort);
		selectText = (TextView) findViewById(R.id.tv_teacher_select);
		sortLayout = (LinearLayout) findViewById(R.id.layout_sort);
		sortLayout.setOnClickListener(this);
		selectLayout = (LinearLayout) findViewById(R.id.layout_select);
		selectLayout.setOnClickListener(this);
		sortArrow = (ImageView) findViewById(R.id.iv_sort_collapse);
		selectArrow = (ImageView) findViewById(R.id.iv_select_collapse);
		selectedSubjectName = getResources().getString(R.string.all_subjects);
		selectedGradeName = getResources().getString(R.string.all_grades);
		this.allGradesText = selectedGradeName;
		this.allSubjectsText = selectedSubjectName;
		this.allGradesSubjectsText = getResources().getString(R.string.all_grades_subjects);

		Bundle bundle = getIntent().getExtras();
		// getExtras() is used directly, so the activity expects to be started with extras present.
		String imageId = bundle.getString("image_id");
		questionId = bundle.getString("question_id");
		problem = bundle.getParcelable("problem");

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager already holds the fragment; the controller is set
		// again on that restored instance instead of adding a second fragment.
		TeacherFragment restored = (TeacherFragment) fragmentManager.findFragmentById(R.id.fragment_request_teacher);
		if (restored != null) {
			teacherFragment = restored;
			teacherFragment.setController(this);
		} else {
			teacherFragment = TeacherFragment.newInstanceForProblem(imageId, questionId, problem);
			teacherFragment.setController(this);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// commitAllowingStateLoss lets the add go through even if state has already been
			// saved.
			transaction.add(R.id.fragment_request_teacher, teacherFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == findOtherLayout) {
			Intent recommend = new Intent(this, RecommendTeacherActivity.class);
			recommend.putExtra("teacher_batch_follow", true);
			// Request code 104 is matched in onActivityResult, where it reloads only if
			// needRefresh is set.
			startActivityForResult(recommend, 104);
		} else if (v == sortLayout) {
			showSortPopup();
		} else if (v == selectLayout) {
			showFilterPopup(selectLayout);
		}
	}

	@Override
	public String title() {
		return "请求名师讲解";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 102 always reloads, 104 reloads only when needRefresh is set, and 1 is handed to
		// ClickGuard; both reload branches clear needRefresh.
		if (102 == requestCode) {
			teacherFragment.reload();
			needRefresh = false;
		} else if (104 == requestCode && needRefresh) {
			teacherFragment.reload();
			needRefresh = false;
		}
		if (1 == requestCode) {
			ClickGuard.handleActivityResult(this, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * EventBus calls this on the main thread for any posted object, so each type is handled
	 * through instanceof.
	 */
	public void onEventMainThread(Object obj) {
		if (obj instanceof TeacherListEmptyEvent) {
			// An empty list hides the "find other teacher" bar; a non-empty list shows it.
			if (((TeacherListEmptyEvent) obj).isEmpty) {
				findOtherLayout.setVisibility(View.GONE);
			} else {
				findOtherLayout.setVisibility(View.VISIBLE);
			}
		} else if (obj instanceof FollowStateEvent) {
			// Only an unfollow (isFollowed false) marks the list for reload.
			if (!((FollowStateEvent) obj).isFollowed) {
				needRefresh = true;
			}
		} else if (obj instanceof TeacherListRefreshEvent) {
			// A refresh event reloads at once and clears any pending needRefresh.
			teacherFragment.reload();
			needRefresh = false;
		}
	}

	private void showSortPopup() {
		if (context == null || isFinishing()) {
			return;
		}
		// The toast warns about the missing network, but there is no return, so the popup is still
		// shown.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(this, "没有网络了，检查一下吧！");
		}
		// The sort tab is shown as active (highlighted text, arrow up) while the popup is open.
		sortText.setTextColor(getResources().getColor(R.color.yellow_publish));
		sortArrow.setImageResource(R.drawable.up_collapsed);
		ArrayList<GradeItem> datas = new ArrayList<GradeItem>();
		// Each item takes its id from sortValues and its name from sortNames; for i = 1 that gives
		// _id "2" with the second name.
		for (int i = 0; i < sortNames.length; i++) {
			GradeItem item = new GradeItem();
			item._id = sortValues[i];
			item.name = sortNames[i];
			datas.add(item);
		}
		SortSelectListener listener = new SortSelectListener(this, datas);
		if (context != null && !isFinishing()) {
			LinearLayout anchor = sortLayout;
			String label = sortLabel;
			PopupWindow.OnDismissListener dismiss = dismissListener;
			if (sortPopup == null) {
				LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View mPopupView = mLayoutInflater.inflate(R.layout.list_popup_layout, null);
				sortPopup = new GradePopupWindow(mPopupView, this, datas, label, listener);
				sortPopup.setOnDismissListener(dismiss);
				sortPopup.setFocusable(true);
				// A background must be set before showing for outside taps to dismiss the
				// PopupWindow; after showing, it is swapped for a transparent ColorDrawable.
				sortPopup.setBackgroundDrawable(new BitmapDrawable());
				sortPopup.setOutsideTouchable(true);
				sortPopup.setAnimationStyle(R.style.PopupAnimation);
				// 0.5dp is converted to pixels and used as the vertical gap below the anchor.
				float spacingPx = ToastUtil.dipToPx(context, 0.5f);
				sortPopup.showAsDropDown(anchor, 0, (int) spacingPx);
				ColorDrawable dw = new ColorDrawable(0);
				sortPopup.setBackgroundDrawable(dw);
			}
		}
	}

	private void showFilterPopup(View v) {
		if (context == null || isFinishing()) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, "没有网络了，检查一下吧！");
		}
		// The grade/subject lists and the default positions are worked out only when the popup is
		// first built.
		if (filterPopup == null) {
			selectText.setTextColor(getResources().getColor(R.color.yellow_publish));
			selectArrow.setImageResource(R.drawable.up_collapsed);

			ArrayList<GradeItem> appGradesWithoutAll = null;
			// Grades are used as ClickGuard returns them; subjects are copied into SubjectItem
			// objects, keeping _id and name.
			ArrayList<GradeItem> gradeItems = ClickGuard.getGrades(EDUApplication.getInstance());

			appGradesWithoutAll = gradeItems;

			ArrayList<GradeItem> subjectItems = ClickGuard.getSubjects(EDUApplication.getInstance());
			ArrayList<SubjectItem> appSubjectsWithoutAll = new ArrayList<SubjectItem>();
			for (GradeItem item : subjectItems) {
				SubjectItem subjectItem = new SubjectItem();
				subjectItem.subjectId = item._id;
				subjectItem.name = item.name;
				appSubjectsWithoutAll.add(subjectItem);
			}

			// 找到默认的年级
			String gradeFromStore = PreferenceStore.getSelectedGradeName(EDUApplication.getInstance());
			// The position stays 0 when no grade name equals the stored one; a match also sets
			// selectedGradeName and selectedGradeId. For example, if the stored name equals the
			// third item, the position is 2.
			int defaultGradePos = 0;
			for (GradeItem item : appGradesWithoutAll) {
				if (item.name != null && item.name.equals(gradeFromStore)) {
					defaultGradePos = appGradesWithoutAll.indexOf(item);
					selectedGradeName = item.name;
					selectedGradeId = item._id;
					break;
				}
			}

			// 找到默认科目
			String subjectFromStore = PreferenceStore.getSelectedSubjectName(EDUApplication.getInstance());
			// Same lookup for subjects: position 0 unless a name matches, in which case the
			// selected subject name and id are set too.
			int defaultSubjectPos = 0;
			for (SubjectItem subItem : appSubjectsWithoutAll) {
				if (subItem.name != null && subItem.name.equals(subjectFromStore)) {
					defaultSubjectPos = appSubjectsWithoutAll.indexOf(subItem);
					selectedSubjectName = subItem.name;
					selectedSubjectId = subItem.subjectId;
					break;
				}
			}

			LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mPopupView = mLayoutInflater.inflate(R.layout.filter_popup_window, null);
			// The default positions passed here decide which grade and subject start out selected.
			filterPopup = new FilterPopupWindow(mPopupView, context, appGradesWithoutAll, appSubjectsWithoutAll, defaultGradePos, defaultSubjectPos);
			filterPopup.setListener(this);
			filterPopup.setOnDismissListener(dismissListener);
			filterPopup.setFocusable(true);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setAnimationStyle(R.style.PopupAnimation);
			float spacingPx = ToastUtil.dipToPx(context, 0.5f);
			selectText.setTextColor(getResources().getColor(R.color.yellow_publish));
			filterPopup.showAsDropDown(v, 0, (int) spacingPx);
			ColorDrawable dw = new ColorDrawable(0);
			filterPopup.setBackgroundDrawable(dw);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public final EmptyViewBase createEmptyView(PullToRefreshListView listView) {
		// Mode.BOTH allows both pull-to-refresh and pull-to-load-more on the list.
		listView.setMode(Mode.BOTH);
		return new EmptyViewHelper<>(listView, this, EmptyViewHelper.STATE_FOLLOW_TEACHER);
	}

	@Override
	public final void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event) {
	}

	@Override
	public final void onDataLoaded(TeacherListModel model) {
		// An empty result hides the bar only when model.isUpdate is true; a non-empty result shows
		// it and marks every returned teacher as followed.
		if (model.result == null || model.result.size() == 0) {
			if (model.isUpdate) {
				TeacherListEmptyEvent e = new TeacherListEmptyEvent(true);
				EventBus.getDefault().post(e);
			}
		} else {
			TeacherListEmptyEvent e = new TeacherListEmptyEvent(false);
			EventBus.getDefault().post(e);
			for (TeacherItem item : model.result) {
				item.isFollowed = true;
			}
		}
	}

	@Override
	public final void load(boolean isRefresh) {
		// isRefresh is not used; the first page (1) is always requested with the first flag set to
		// true.
		TeacherApi api = new TeacherApi(this);
		api.setListener(teacherFragment);
		api.loadFeudQuestTeachers(true, questionId, 1);
	}

	@Override
	public final void loadMore(int nextPage) {
		TeacherApi api = new TeacherApi(this);
		api.setListener(teacherFragment);
		// The false flag and nextPage ask for a later page of the same question's teachers.
		api.loadFeudQuestTeachers(false, questionId, nextPage);
	}

	@Override
	public final void onFilterConfirm() {
		if (filterPopup != null) {
			filterPopup.dismiss();
		}
		// All four selections are saved before the label and reload, so they become the defaults
		// the next time a filter popup is built.
		PreferenceStore.saveSelectedSubjectId(EDUApplication.getInstance().getApplicationContext(), selectedSubjectId);
		PreferenceStore.saveSelectedSubjectName(EDUApplication.getInstance().getApplicationContext(), selectedSubjectName);
		PreferenceStore.saveSelectedGradeId(EDUApplication.getInstance().getApplicationContext(), selectedGradeId);
		PreferenceStore.saveSelectedGradeName(EDUApplication.getInstance().getApplicationContext(), selectedGradeName);

		// When both are "all", the combined label is shown; when only the grade is "all", the
		// subject name; when only the subject is "all", the grade name; otherwise the grade and
		// subject names are joined, with the grade first.
		if (allGradesText.equals(selectedGradeName) && allSubjectsText.equals(selectedSubjectName)) {
			selectText.setText(allGradesSubjectsText);
		} else if (allGradesText.equals(selectedGradeName)) {
			selectText.setText(selectedSubjectName);
		} else if (allSubjectsText.equals(selectedSubjectName)) {
			selectText.setText(selectedGradeName);
		} else {
			selectText.setText(selectedGradeName + selectedSubjectName);
		}
		TeacherApi api = new TeacherApi(this);
		api.setListener(teacherFragment);

		// The fragment's paging is reset so the request below starts again from page 1.
		teacherFragment.resetPage();
		// This calls loadUnfollowedTeachers with the filters and sort, not loadFeudQuestTeachers
		// as load does.
		api.loadUnfollowedTeachers(true, selectedSubjectId, selectedGradeId, sortType, 1);
		if (refreshMode == 3) {
			teacherFragment.refreshAdapter();
		}
	}

	@Override
	public final void onSubjectSelected(String subjectName, int pos, String subjectId) {
		// Selection callbacks only store values; nothing is requested until onFilterConfirm.
		this.selectedSubjectName = subjectName;
		this.selectedSubjectId = subjectId;
	}

	@Override
	public final void onGradeSelected(String gradeName, int pos, String gradeId) {
		this.selectedGradeName = gradeName;
		this.selectedGradeId = gradeId;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng's onResume/onPause are paired so the analytics library can track this activity's
		// session.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
