/*
 * Shows exercise books for one subject and grade in a two-way pull list, loaded page by page
 * through GradeSubjectRequest with this fragment as callback. page holds the next page to ask for.
 * Refreshes reset it to 1, and onSuccess replaces the rows for page 1, appends later pages, then
 * moves it on. The title and filter views each open a dropdown PopupWindow, one at a time. Tapping
 * a press stages the filters as pending, dismisses the popup and reloads from page 1.
 */
package com.calsazo.education.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.education.adapter.SubjectBookAdapter;
import com.calsazo.education.callback.GradeSubjectRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ExercisesListModel;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.Item;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Exercise books of one grade and subject, 10 a page. The title opens the textbooks to narrow the
 * list to one (BookItemClickListener); the filter opens the presses, a choice there is kept as
 * pending until the popup closes (BookPopupDismissListener).
 */
public class ExerciseBookFragment extends FrameFragment implements View.OnClickListener, ResultCallback,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Both stay empty until setSubjectAndGrade is called, and loadBooks sends them as they are.
	 */
	private String subjectId = "";
	private String gradeId = "";

	/**
	 * While this is non-null, onClick returns at once, so a second popup is not opened on top of
	 * the first.
	 */
	PopupWindow popupWindow;
	TextView titleText;
	ImageView titleArrow;
	TextView filterText;
	ImageView filterArrow;
	private PullToRefreshListView listView;
	private SubjectBookAdapter adapter;
	private EmptyViewHelper<PullToRefreshListView> listHelper;

	/** 教材：name 和 _id */
	ArrayList<GradeItem> books = new ArrayList<GradeItem>();
	/**
	 * 0 with an empty name until a textbook is chosen; the id goes out with every request.
	 */
	int selectedBookId = 0;
	String selectedBookName = "";

	/**
	 * Committed filters: press goes out with every request and a non-empty grade replaces gradeId;
	 * resetFilters empties all six.
	 */
	String semester = "";
	String unit = "";
	String book = "";
	String version = "";
	String press = "";
	String grade = "";

	/** 弹窗中选了但还没确定的条件；非空时关闭弹窗才生效 */
	String pendingSelection = null;
	/**
	 * Snapshots of the committed filters, taken when a press is tapped in the filter popup.
	 */
	String pendingSemester = "";
	String pendingUnit = "";
	String pendingBook = "";
	String pendingVersion = "";
	String pendingPress = "";
	String pendingGrade = "";

	/**
	 * Next page to request. It moves up by one only after a non-empty page arrives, so an empty or
	 * failed page is asked for again on the next pull up.
	 */
	private int page = 1;

	public final void setSubjectAndGrade(String subjectId, String gradeId) {
		this.subjectId = subjectId;
		this.gradeId = gradeId;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.exercise_book_fragment, null);
		titleText = (TextView) view.findViewById(R.id.tv_exercise_book_title);
		titleArrow = (ImageView) view.findViewById(R.id.iv_exercise_book_title);
		filterText = (TextView) view.findViewById(R.id.tv_exercise_book_filter);
		filterArrow = (ImageView) view.findViewById(R.id.iv_exercise_book_filter);
		titleText.setOnClickListener(this);
		filterText.setOnClickListener(this);
		listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_exercise_book);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_NAMED_EXERCISE_SET);
		listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
		adapter = new SubjectBookAdapter(getActivity(), 2);
		listView.setAdapter(adapter);
		// 教材取选择知识点时缓存的列表
		for (Item item : ClickGuard.loadItems(getActivity(), "book_prefix")) {
			GradeItem gradeItem = new GradeItem();
			gradeItem._id = String.valueOf(item.id);
			gradeItem.name = item.name;
			books.add(gradeItem);
		}
		return view;
	}

	@Override
	protected final void loadData() {
		loadBooks(true, selectedBookName, grade, book);
	}

	/**
	 * Clears the rows in place and goes back to page 1, so the next reply replaces the list
	 * instead of appending to it.
	 */
	final void resetBooks() {
		page = 1;
		if (adapter.getItems() != null) {
			adapter.getItems().clear();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only the committed filters are cleared; the pending copies and the chosen textbook are kept.
	 */
	final void resetFilters() {
		semester = "";
		unit = "";
		book = "";
		version = "";
		press = "";
		grade = "";
	}

	/**
	 * refresh asks for page 1 again. An empty grade means the screen's grade.
	 */
	final void loadBooks(Boolean refresh, String bookName, String gradeFilter, String bookFilter) {
		if (refresh) {
			page = 1;
		}
		// An empty name leaves the title unchanged, so it keeps the layout's text until a textbook
		// is chosen.
		if (!TextUtils.isEmpty(bookName)) {
			titleText.setText(bookName);
		}
		GradeSubjectRequest request = new GradeSubjectRequest(getActivity());
		request.setCallback(this);
		// With gradeId "5" and grade empty the request uses "5"; once grade is "3" it uses "3".
		request.loadBooks(subjectId, TextUtils.isEmpty(gradeFilter) ? gradeId : gradeFilter, selectedBookId, press, page);
	}

	@Override
	public void onClick(View view) {
		// A tap while a popup is open, or after the fragment left its activity, does nothing.
		if (popupWindow != null || getActivity() == null) {
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		ListView choices = new ListView(getActivity());
		// Any view other than titleText counts as the filter, so only the two views given this
		// listener in createContentView should reach it.
		if (view == titleText) {
			for (GradeItem item : books) {
				names.add(item.name);
			}
			choices.setOnItemClickListener(new BookItemClickListener(this));
			titleText.setTextColor(getResources().getColor(R.color.yellow_publish));
			titleArrow.setBackgroundResource(R.drawable.slide_up);
		} else {
			// Press names come from the cache under press_prefix and are read again on every open,
			// unlike the textbooks, which are read once.
			for (Item item : ClickGuard.loadItems(getActivity(), "press_prefix")) {
				names.add(item.name);
			}
			choices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The tapped name itself becomes the pending press, and the other filters are
					// copied unchanged.
					pendingPress = (String) parent.getItemAtPosition(position);
					pendingSelection = pendingPress;
					pendingSemester = semester;
					pendingUnit = unit;
					pendingBook = book;
					pendingVersion = version;
					pendingGrade = grade;
					// The dismiss listener commits the pending choice, then the list is loaded
					// with it.
					popupWindow.dismiss();
					// Cleared right after the dismiss so the staged choice is not seen again when
					// the popup closes later.
					pendingSelection = null;
					// Rows are cleared first so the old list does not stay on screen under the new
					// press while page 1 loads.
					resetBooks();
					loadBooks(true, selectedBookName, grade, book);
				}
			});
			filterText.setTextColor(getResources().getColor(R.color.yellow_publish));
			filterArrow.setBackgroundResource(R.drawable.slide_up);
		}
		choices.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and as tall as
		// its list; true makes it focusable.
		popupWindow = new PopupWindow(choices, -1, -2, true);
		// setOutsideTouchable only dismisses on outside taps when a background drawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new BookPopupDismissListener(this));
		popupWindow.showAsDropDown(view);
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadBooks(true, selectedBookName, grade, book);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is kept here because onSuccess already moved it past the last page received.
		loadBooks(false, selectedBookName, grade, book);
	}

	@Override
	public final void onSuccess(Object result) {
		// The pull indicator is stopped first, whatever the reply holds.
		listView.onRefreshComplete();
		if (!(result instanceof ExercisesListModel) || getActivity() == null) {
			return;
		}
		ExercisesListModel model = (ExercisesListModel) result;
		if (model.result == null || model.result.size() == 0) {
			// An empty page after the first keeps the rows shown and leaves page unchanged; only
			// an empty first page clears the list and shows the empty state.
			if (page == 1) {
				adapter.setItems(new ArrayList<com.calsazo.education.model.BdExerciseBookItem>());
				adapter.notifyDataSetChanged();
				listHelper.showEmpty(EmptyViewHelper.MODE_TWO);
			}
			return;
		}
		listHelper.showEmpty(EmptyViewHelper.MODE_NONE);
		// 第一页替换，之后的页追加
		if (page == 1 || adapter.getItems() == null) {
			adapter.setItems(model.result);
		} else {
			adapter.appendItems(model.result);
		}
		adapter.notifyDataSetChanged();
		// After page 1 arrives page becomes 2, so the next pull up asks for page 2.
		page++;
	}

	@Override
	public final void onFailure(Object result) {
		listView.onRefreshComplete();
		// A failure switches the helper to MODE_ONE but leaves any rows already in the adapter.
		listHelper.showEmpty(EmptyViewHelper.MODE_ONE);
	}
}
