/*
 * Runs a four-step picker (grade, subject, press, book), then shows an expandable list of chapters
 * and their children for the chosen book. createView restores the last confirmed choice from
 * PreferenceStore. If all four ids are set, it shows the point list and fetches chapters;
 * otherwise it shows the picker and asks for the first list. Each list arrives in onSuccess, which
 * refills the matching ArrayList, rebuilds its adapter, enables that step and caches the list in
 * the "knowledge" SharedPreferences under the same prefix strings the load methods pass to
 * ClickGuard.loadItems. Item click listeners receive this fragment and can reach the
 * package-private index, item and requesting fields and the static helpers; onFailure greys out
 * the steps after the level that failed.
 */
package com.calsazo.education.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsazo.net.NetworkUtil;
import com.calsazo.education.adapter.ItemListAdapter;
import com.calsazo.education.adapter.PointExpandableAdapter;
import com.calsazo.education.callback.KnowledgePointRequestTask;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ChapterItem;
import com.calsazo.education.model.ChapterModelWithParams;
import com.calsazo.education.model.Item;
import com.calsazo.education.model.KnowledgeResultWithType;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.NestGridView;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class SelectKnowledgePointFragment extends FrameFragment
		implements View.OnClickListener, ResultCallback {
	/**
	 * Holds the top-level chapters (setChapters) and, per group position, their children
	 * (setChildren), both filled from onSuccess.
	 */
	PointExpandableAdapter pointAdapter;
	private ExpandableListView pointListView;

	private TextView selectedGradeText;
	private TextView selectedSubjectText;
	private TextView selectedPressText;
	private Button changeBookButton;

	private View bookLayout;
	private View pointLayout;
	ScrollView bookScrollView;

	private NestGridView gradeGrid;
	private NestGridView subjectGrid;
	private NestGridView pressGrid;
	private NestGridView detailGradeGrid;

	ItemListAdapter gradeAdapter;
	ItemListAdapter subjectAdapter;
	ItemListAdapter pressAdapter;
	ItemListAdapter bookAdapter;

	/**
	 * Position of the chosen grade in gradeList, or -1 when none; the other three index fields
	 * follow the same rule, and onClick saves only when bookIndex is not -1.
	 */
	int gradeIndex = -1;
	/**
	 * Chosen grade; together with subjectItem, pressItem and bookItem, these are the values
	 * written to PreferenceStore when OK is pressed.
	 */
	Item gradeItem = null;

	int subjectIndex = -1;
	Item subjectItem = null;

	int pressIndex = -1;
	Item pressItem = null;

	int bookIndex = -1;
	Item bookItem = null;

	Button okButton = null;

	/**
	 * The lists are final and refilled in place with clear/addAll, so each adapter built on them
	 * keeps pointing at the current contents.
	 */
	final ArrayList<Item> gradeList = new ArrayList<Item>();
	final ArrayList<Item> subjectList = new ArrayList<Item>();
	final ArrayList<Item> pressList =  new ArrayList<Item>();
	final ArrayList<Item> bookList =   new ArrayList<Item>();
	final ArrayList<ChapterItem> chapterList = new ArrayList<ChapterItem>();

	private ImageView line1To2Image;
	private ImageView line2Image;
	private ImageView line2To3Image;
	private ImageView label2Image;
	private ImageView label3Image;

	ImageView loading2Image;
	ImageView loading3Image;

	/**
	 * True while a list request is outstanding; it stops resetSelection and the change-book button
	 * from sending a second grade request. It is cleared by a KnowledgeResultWithType answer, by a
	 * missing network, or by an Integer failure; chapter requests never set it.
	 */
	boolean requesting = false;
	/**
	 * Set when the grade grid falls back to the built-in names; cleared by the first list answer.
	 */
	boolean usingDefaultGrades = false;

	/**
	 * Receives the update (what 0) and clear (what 1) messages posted by sendUpdateMessage and
	 * sendClearMessage.
	 */
	private Handler handler = new PointHandler(this);

	Activity activity = null;

	/**
	 * Fallback subject names, used only when nothing is cached under "subject_prefix"; pressNames
	 * plays the same role for presses.
	 */
	private String[] subjectNames = {"语文", "数学", "外语", "物理", "化学", "生物", "政治", "历史", "地理"};

	String[] pressNames = {"人教版", "冀教版", "北京版", "北师版", "华师版", "沪科版", "浙教版", "湘教版", "苏科版", "青岛版", "鲁教版"};

	@Override
	protected View createView(LayoutInflater inflater) {
		// Cached activity, used as the Context for preferences, toasts, network checks and request
		// tasks.
		activity = getActivity();

		View rootView = inflater.inflate(R.layout.fragment_select_point, null);

		// Registers this fragment on the event bus; onDestroy unregisters it.
		de.greenrobot.event.EventBus.getDefault().register(this);

		bookLayout = rootView.findViewById(R.id.layout_select_book);
		pointLayout = rootView.findViewById(R.id.layout_select_point);

		bookScrollView = (ScrollView) bookLayout.findViewById(R.id.sv_select_book);

		gradeGrid = (NestGridView) bookLayout.findViewById(R.id.gv_select_grade);
		subjectGrid = (NestGridView) bookLayout.findViewById(R.id.gv_select_subject);
		pressGrid = (NestGridView) bookLayout.findViewById(R.id.gv_select_book);
		detailGradeGrid = (NestGridView) rootView.findViewById(R.id.gv_select_detail_grade);
		okButton = (Button) bookLayout.findViewById(R.id.btn_select_ok);
		okButton.setOnClickListener(this);

		line1To2Image = (ImageView) bookLayout.findViewById(R.id.iv_select_line_1_2);
		line2Image = (ImageView) bookLayout.findViewById(R.id.iv_select_line_2);
		line2To3Image = (ImageView) bookLayout.findViewById(R.id.iv_select_line_2_3);
		label2Image = (ImageView) bookLayout.findViewById(R.id.iv_select_label_2);
		label3Image = (ImageView) bookLayout.findViewById(R.id.iv_select_label_3);

		loading2Image = (ImageView) bookLayout.findViewById(R.id.iv_select_label_loading_2);
		loading3Image = (ImageView) bookLayout.findViewById(R.id.iv_select_label_loading_3);

		selectedGradeText = (TextView) pointLayout.findViewById(R.id.tv_selected_grade);
		selectedSubjectText = (TextView) pointLayout.findViewById(R.id.tv_selected_subject);
		selectedPressText = (TextView) pointLayout.findViewById(R.id.tv_selected_press);
		changeBookButton = (Button) pointLayout.findViewById(R.id.btn_change_book);
		changeBookButton.setOnClickListener(this);
		pointListView = (ExpandableListView) pointLayout.findViewById(R.id.elv_select_point);

		// The check below treats an id of -1 as a step that was never confirmed.
		gradeItem = new Item();
		gradeItem.id = PreferenceStore.getKnowledgeGradeId(activity);
		gradeItem.name = PreferenceStore.getKnowledgeGrade(activity);

		subjectItem = new Item();
		subjectItem.id = PreferenceStore.getKnowledgeSubjectId(activity);
		subjectItem.name = PreferenceStore.getKnowledgeSubject(activity);

		pressItem = new Item();
		pressItem.id = PreferenceStore.getKnowledgePressId(activity);
		pressItem.name = PreferenceStore.getKnowledgePress(activity);

		bookItem = new Item();
		bookItem.id = PreferenceStore.getKnowledgeBookId(activity);
		bookItem.name = PreferenceStore.getKnowledgeBook(activity);

		if (gradeItem.id != -1 && subjectItem.id != -1 && pressItem.id != -1 && bookItem.id != -1) {
			bookLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.VISIBLE);

			// Fetches the saved book's top-level chapters: chapterId -1 and isChapter true send
			// the answer to pointAdapter.setChapters in onSuccess.
			requestChildPoints(bookItem.id, -1, true, -1);

			// The grids are rebuilt from the cache before the set*Enabled calls, because those
			// methods dereference the adapters created here.
			loadGrades(false);
			loadSubjects(false);
			loadPresses(false);
			loadBooks(false);

			setSubjectEnabled(true);
			setPressEnabled(true);
			setBookEnabled(true);
			setOkEnabled(true);

			// An index is -1 when the saved item is not in the cached list; the text updates below
			// skip that case.
			gradeIndex = ClickGuard.indexOfItem(gradeList, gradeItem);
			subjectIndex = ClickGuard.indexOfItem(subjectList, subjectItem);
			pressIndex = ClickGuard.indexOfItem(pressList, pressItem);
			bookIndex = ClickGuard.indexOfItem(bookList, bookItem);

			gradeAdapter.setSelectedPosition(gradeIndex);
			gradeAdapter.notifyDataSetChanged();

			subjectAdapter.setSelectedPosition(subjectIndex);
			subjectAdapter.notifyDataSetChanged();

			pressAdapter.setSelectedPosition(pressIndex);
			pressAdapter.notifyDataSetChanged();

			bookAdapter.setSelectedPosition(bookIndex);
			bookAdapter.notifyDataSetChanged();

			if (gradeIndex != -1) {
				selectedGradeText.setText(gradeList.get(gradeIndex).name);
			}

			if (subjectIndex != -1) {
				selectedSubjectText.setText(subjectList.get(subjectIndex).name);
			}

			if (pressIndex != -1) {
				selectedPressText.setText(pressList.get(pressIndex).name);
			}

			sendUpdateMessage();
		} else {
			// No complete saved choice, so the picker is shown and, unless a request is pending,
			// the grade list is requested.
			resetSelection();

			bookLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.GONE);
		}

		// Built in both branches, so the chapter list always has an adapter once the view exists.
		pointAdapter = new PointExpandableAdapter(activity);
		pointListView.setAdapter(pointAdapter);
		pointListView.setOnGroupClickListener(new PointGroupClickListener(this));
		pointListView.setOnChildClickListener(new PointChildClickListener(this));

		return rootView;
	}

	/**
	 * Rebuilds all four grids from the cache, then asks for the grade list (ids -1, -1, -1, 0)
	 * unless a request is already outstanding.
	 */
	private void resetSelection() {
		loadGrades(false);
		loadSubjects(false);
		loadPresses(false);
		loadBooks(false);

		if (!requesting) {
			requesting = true;
			requestPoints(-1, -1, -1, 0);
		}
	}

	/**
	 * With loading true, onSuccess has already filled gradeList, so only the adapter is rebuilt.
	 * With false, the list is reloaded from the cache and, if that is empty, three default grade
	 * names are used. Each call makes a new adapter, so the selection is lost and callers set it
	 * again.
	 */
	private void loadGrades(boolean loading) {
		if (!loading) {
			gradeList.clear();
			gradeList.addAll(ClickGuard.loadItems(activity, "grade_prefix"));

			if (gradeList.size() == 0) {
				usingDefaultGrades = true;
				Item itemp = new Item();
				itemp.name = "小学";
				gradeList.add(itemp);

				itemp = new Item();
				itemp.name = "初中";
				gradeList.add(itemp);

				itemp = new Item();
				itemp.name = "高中";
				gradeList.add(itemp);
			}
		}

		gradeAdapter = new ItemListAdapter(activity, gradeList);
		// Only the grade grid is selectable from the start; later steps become selectable through
		// the set*Enabled methods.
		gradeAdapter.selectable = true;
		gradeGrid.setAdapter(gradeAdapter);
		gradeGrid.setOnItemClickListener(new KnowledgeLevel1ItemClickListener(this));
	}

	private void loadSubjects(boolean loading) {
		if (!loading) {
			subjectList.clear();
			subjectList.addAll(ClickGuard.loadItems(activity, "subject_prefix"));

			if (subjectList.size() == 0) {
				for (String subjectName : subjectNames) {
					Item itemp = new Item();
					itemp.name = subjectName;
					subjectList.add(itemp);
				}
			}
		}

		subjectAdapter = new ItemListAdapter(activity, subjectList);
		subjectGrid.setAdapter(subjectAdapter);
		subjectGrid.setOnItemClickListener(new KnowledgeLevel2ItemClickListener(this));
	}

	private void loadPresses(boolean loading) {
		if (!loading) {
			pressList.clear();
			pressList.addAll(ClickGuard.loadItems(activity, "press_prefix"));

			if (pressList.size() == 0) {
				for (String pressName : pressNames) {
					Item itemp = new Item();
					itemp.name = pressName;
					pressList.add(itemp);
				}
			}
		}

		pressAdapter = new ItemListAdapter(activity, pressList);
		pressGrid.setAdapter(pressAdapter);
		pressGrid.setOnItemClickListener(new PressItemClickListener(this));
	}

	/**
	 * Unlike the other steps, books have no fallback names, so the grid is empty until the cache
	 * or a book answer fills it. Every call also posts an update message.
	 */
	private void loadBooks(boolean loading) {
		if (!loading) {
			bookList.clear();
			bookList.addAll(ClickGuard.loadItems(activity, "book_prefix"));
		}

		bookAdapter = new ItemListAdapter(activity, bookList);
		detailGradeGrid.setAdapter(bookAdapter);

		sendUpdateMessage();

		detailGradeGrid.setOnItemClickListener(new KnowledgeLevel3ItemClickListener(this));
	}

	private void sendUpdateMessage() {
		Message message = Message.obtain();
		message.what = 0;
		handler.sendMessage(message);
	}

	private void sendClearMessage() {
		Message message = Message.obtain();
		message.what = 1;
		handler.sendMessage(message);
	}

    @Override
    protected void loadData() {

    }

    @Override
	public void onPageHide() {

	}

	/**
	 * Asks for the list of the next step; requesting stays set until the answer (or no network).
	 */
	static void requestPointsOf(SelectKnowledgePointFragment fragment, int gradeId, int subjectId, int pressId, int bookId) {
		// The flag is set before the call because requestPoints clears it again at once when there
		// is no network.
		fragment.requesting = true;
		fragment.requestPoints(gradeId, subjectId, pressId, bookId);
	}

	static void clearLoadingViews(SelectKnowledgePointFragment fragment) {
		fragment.loading2Image.clearAnimation();
		fragment.loading2Image.setVisibility(View.GONE);
		fragment.loading3Image.clearAnimation();
		fragment.loading3Image.setVisibility(View.GONE);
	}

	// 清掉某一步的选择，之后的步骤不可选，直到新的列表返回
	static void clearSubjects(SelectKnowledgePointFragment fragment) {
		// setSubjectEnabled(false) also resets subjectIndex to -1.
		fragment.subjectAdapter.setSelectedPosition(-1);
		fragment.setSubjectEnabled(false);
	}

	static void clearPresses(SelectKnowledgePointFragment fragment) {
		fragment.pressAdapter.setSelectedPosition(-1);
		fragment.setPressEnabled(false);
	}

	/**
	 * Also greys the OK button, since no book is chosen any more.
	 */
	static void clearBooks(SelectKnowledgePointFragment fragment) {
		fragment.bookAdapter.setSelectedPosition(-1);
		fragment.setBookEnabled(false);
		fragment.setOkEnabled(false);
	}

	/**
	 * Empties both the fragment's chapter list and the adapter's groups.
	 */
	static void clearChapters(SelectKnowledgePointFragment fragment) {
		fragment.chapterList.clear();
		fragment.pointAdapter.clearAll();
	}

	/**
	 * With no network, it shows a toast and clears requesting so a later try can proceed.
	 * Otherwise the task reports back through this fragment's onSuccess and onFailure.
	 */
	private void requestPoints(int gradeId, int subjectId, int pressId, int bookId) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, "没有网络了，检查一下吧！");
			requesting = false;
			return;
		}
		KnowledgePointRequestTask task = new KnowledgePointRequestTask(activity);
		task.setCallback(this);
		task.requestKnowledge(gradeId, subjectId, pressId, bookId);
	}

	@Override
	public final void onSuccess(Object result) {
		if (result == null) {
			return;
		}

		// Chapter answers never change requesting or the cache; only list answers do.
		if (result instanceof ChapterModelWithParams) {
			ChapterModelWithParams modelWithParams = (ChapterModelWithParams) result;

			// A null chapter result shows a toast and leaves the adapter as it was.
			if (modelWithParams.chpaterModel.result == null) {
				ToastUtil.show(activity, "无章节");
			} else {
				// isChapter true replaces the top-level groups; false fills the children of
				// groupPosition. For example, an answer for group 2 becomes that group's children.
				if (modelWithParams.isChapter) {
					pointAdapter.setChapters(modelWithParams.chpaterModel.result);
					pointAdapter.notifyDataSetChanged();
				} else {
					pointAdapter.setChildren(modelWithParams.groupPosition, modelWithParams.chpaterModel.result);
					pointAdapter.notifyDataSetChanged();
				}
			}
		} else {
			ArrayList<Item> list = null;
            // prefKey stays empty for any other result type, so the cache write below is skipped.
            String prefKey = "";

			if (result instanceof KnowledgeResultWithType) {
				requesting = false;

				if (usingDefaultGrades) {
					usingDefaultGrades = false;
				}

				KnowledgeResultWithType knowledgeTypeModel = (KnowledgeResultWithType) result;
				list = knowledgeTypeModel.originModels.result;

				// An empty list returns before anything is replaced, so the current grid and its
				// cached copy stay; requesting is already cleared.
				if (list.isEmpty()) {
					ToastUtil.show(activity, "暂时无数据，请切换筛选条件~~");
					return;
				}

				// The type picks the step: 0 grade, 1 subject, 2 press, 3 book.
				if (knowledgeTypeModel.type == 0) {// grade
					prefKey = "grade_prefix";

					gradeList.clear();
					gradeList.addAll(list);
					loadGrades(true);

					// The old position is restored only while it is still in range. With
					// gradeIndex 4 and a new list of 3, the highlight is not restored; with -1,
					// the check passes and -1 is set.
					if (gradeList.size() > gradeIndex) {
						gradeAdapter.setSelectedPosition(gradeIndex);
					}
				} else if (knowledgeTypeModel.type == 1) {// subject
					prefKey = "subject_prefix";

					subjectList.clear();
					subjectList.addAll(list);
					loadSubjects(true);

					setSubjectEnabled(true);

					if (subjectList.size() > subjectIndex) {
						subjectAdapter.setSelectedPosition(subjectIndex);
					}

					// The step-2 loading image is hidden once subjects arrive; presses hide the
					// step-3 image the same way.
					loading2Image.clearAnimation();
					loading2Image.setVisibility(View.GONE);

				} else if (knowledgeTypeModel.type == 2) {// press
					prefKey = "press_prefix";

					pressList.clear();
					pressList.addAll(list);
					loadPresses(true);

					setPressEnabled(true);

					if (pressList.size() > pressIndex) {
						pressAdapter.setSelectedPosition(pressIndex);
					}

					loading3Image.clearAnimation();
					loading3Image.setVisibility(View.GONE);
				} else if (knowledgeTypeModel.type == 3) {// book
					prefKey = "book_prefix";

					bookList.clear();
					bookList.addAll(list);
					loadBooks(true);

					setBookEnabled(true);

					if (bookList.size() > bookIndex) {
						bookAdapter.setSelectedPosition(bookIndex);
					}
				}
			}

			// For a grade list of two items this writes grade_prefix_id0, grade_prefix_name0,
			// grade_prefix_id1, grade_prefix_name1 and grade_prefix_count = 2, then commits
			// synchronously.
			SharedPreferences sp = activity.getSharedPreferences("knowledge", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			if (list != null && !TextUtils.isEmpty(prefKey)) {
				for (int i = 0; i < list.size(); i++) {
					Item item = list.get(i);

					editor.putInt(prefKey + "_id" + i, item.id);
					editor.putString(prefKey + "_name" + i, item.name);
				}

				editor.putInt(prefKey + "_count", list.size());
				editor.commit();
			}
		}
	}

	@Override
	public final void onFailure(Object errorMsg) {
		if (errorMsg == null) {
			return;
		}

		if (!(errorMsg instanceof Integer)) {
			return;
		}

		requesting = false;

		int error = (Integer) errorMsg;
		ToastUtil.show(activity, "没有网络了，检查一下吧！");

		if (error == 0) {// level 1
			setSubjectEnabled(false);
			setPressEnabled(false);
			setBookEnabled(false);
			setOkEnabled(false);
		} else if (error == 1) {// level 2
			setPressEnabled(false);
			setBookEnabled(false);
			setOkEnabled(false);

			loading2Image.clearAnimation();
			loading2Image.setVisibility(View.GONE);
		} else if (error == 2) {// level 3
			setBookEnabled(false);
			setOkEnabled(false);

			loading3Image.clearAnimation();
			loading3Image.setVisibility(View.GONE);
		} else if (error == 3) {// level 4
			setOkEnabled(false);
		}
	}

	/**
	 * Does not touch requesting, so chapter requests can overlap list requests. The answer arrives
	 * in onSuccess as a ChapterModelWithParams.
	 */
	void requestChildPoints(int bookId, int chapterId, boolean isChapter, int groupPosition) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, "没有网络了，检查一下吧！");
			return;
		}

		KnowledgePointRequestTask task = new KnowledgePointRequestTask(activity);
		task.setCallback(this);
		task.requestChapters(bookId, chapterId, isChapter, groupPosition);
	}

	/**
	 * Switches the subject grid's selectability and its line and label images between blue and
	 * gray; disabling also resets subjectIndex.
	 */
	final void setSubjectEnabled(boolean enabled) {
		subjectAdapter.selectable = enabled;

		if (enabled) {
			subjectGrid.setBackgroundResource(R.color.W1);
			line1To2Image.setBackgroundResource(R.drawable.kp_line_blue);
			line2Image.setBackgroundResource(R.drawable.kp_line_blue);
			label2Image.setBackgroundResource(R.drawable.kp_num_2_blue);
		} else {
			subjectIndex = -1;
			subjectGrid.setBackgroundResource(R.color.bg_color);
			line1To2Image.setBackgroundResource(R.drawable.kp_line_gray);
			line2Image.setBackgroundResource(R.drawable.kp_line_gray);
			label2Image.setBackgroundResource(R.drawable.kp_num_2_gray);
		}

		subjectAdapter.notifyDataSetChanged();
	}

	/**
	 * Disabling greys the step-3 images and resets bookIndex, which onClick checks before saving.
	 */
	final void setPressEnabled(boolean enabled) {
		pressAdapter.selectable = enabled;

		if (enabled) {
			line2To3Image.setBackgroundResource(R.drawable.kp_line_blue);
			label3Image.setBackgroundResource(R.drawable.kp_num_3_blue);
			pressGrid.setBackgroundResource(R.color.W1);
		} else {
			bookIndex = -1;
			line2To3Image.setBackgroundResource(R.drawable.kp_line_gray);
			label3Image.setBackgroundResource(R.drawable.kp_num_3_gray);
			pressGrid.setBackgroundResource(R.color.bg_color);
		}

		pressAdapter.notifyDataSetChanged();
	}

	/**
	 * Disabling hides the book grid and posts a clear message to the handler.
	 */
	final void setBookEnabled(boolean enabled) {
		bookAdapter.selectable = enabled;

		if (enabled) {
			detailGradeGrid.setVisibility(View.VISIBLE);
			detailGradeGrid.setBackgroundResource(R.color.W1);
		} else {
			detailGradeGrid.setVisibility(View.GONE);
			detailGradeGrid.setBackgroundResource(R.color.bg_color);
			sendClearMessage();
		}

		bookAdapter.notifyDataSetChanged();
	}

	/**
	 * Only changes the background; whether OK does anything is decided by bookIndex in onClick.
	 */
	final void setOkEnabled(boolean enabled) {
		if (enabled) {
			okButton.setBackgroundResource(R.drawable.textview_style);
		} else {
			okButton.setBackgroundResource(R.color.bg_color);
		}
	}

	@Override
	public void onClick(View v) {
		if (okButton == v) {
			if (bookIndex != -1) {
				// Becomes true if any of the four id setters returns true; in that case the
				// chapter adapter is emptied before the new request.
				boolean updateToolBar = false;

				updateToolBar |= PreferenceStore.setKnowledgeGradeId(activity, gradeItem.id);
				PreferenceStore.setKnowledgeGrade(activity, gradeItem.name);

				updateToolBar |= PreferenceStore.setKnowledgeSubjectId(activity, subjectItem.id);
				PreferenceStore.setKnowledgeSubject(activity, subjectItem.name);

				updateToolBar |= PreferenceStore.setKnowledgePressId(activity, pressItem.id);
				PreferenceStore.setKnowledgePress(activity, pressItem.name);

				updateToolBar |= PreferenceStore.setKnowledgeBookId(activity, bookItem.id);
				PreferenceStore.setKnowledgeBook(activity, bookItem.name);

				selectedGradeText.setText(gradeItem.name);
				selectedSubjectText.setText(subjectItem.name);
				selectedPressText.setText(pressItem.name);

				bookLayout.setVisibility(View.GONE);
				pointLayout.setVisibility(View.VISIBLE);

				if (updateToolBar) {
					pointAdapter.clearAll();
				}

				// Asks for the top-level chapters of the book just saved.
				requestChildPoints(bookItem.id, -1, true, -1);
			}
		} else if (changeBookButton == v) {
			// Rebuilds the picker if its adapters were never created.
			if (gradeAdapter == null) {
				resetSelection();
			}

			// Asks for the grade list again unless a request is already pending.
			if (!requesting) {
				requesting = true;
				requestPoints(-1, -1, -1, 0);
			}

			// Posts a clear message, then switches back to the picker.
			sendClearMessage();
			bookLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in createView.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
