/*
 * Hosts a teacher list with a sort popup and a grade/subject filter popup above it.
 * createContentView resets the stored filter prefixes in PreferenceStore to "all", makes sure
 * grade and subject lists are being loaded, and places a TeacherFragment of the requested type in
 * the container. The filter popup reads the stored prefixes to preselect rows, and FilterListener
 * callbacks collect the pending grade and subject. onFilterConfirm persists them, rebuilds the
 * label and reloads page 1 through TeacherApi with the child fragment as callback. subjectId,
 * gradeId and sortType are exposed to callers through getters.
 */
package com.calsazo.education.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.net.NetworkUtil;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.SubjectItem;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.FilterListener;
import com.calsazo.education.widget.FilterPopupWindow;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.GradePopupWindow;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import mobi.icef1timu511.souti.R;

public class ExtendedTeacherFragment extends FrameFragment implements View.OnClickListener, FilterListener {
    /**
     * Labels and ids are paired by index; onClick turns each pair into a GradeItem for the sort
     * popup.
     */
    String sortOptions[] = {"综合排序", "按留言热度从高到低", "按关注人数从高到低", "按老师星级从高到低"};
    String sortIds[] = {"1", "2", "3", "4"};
    private LinearLayout topBar;
    private LinearLayout sortLayout;
    private LinearLayout selectLayout;
    ImageView sortArrow;
    ImageView selectArrow;
    TextView sortText;
    TextView selectText;
    String subjectFilter;
    String gradeFilter;
    /**
     * Static, so every instance shares the values last read from resources in createContentView;
     * onFilterConfirm compares against them to detect the "all" choice.
     */
    public static String allGradeName;
    public static String allSubjectName;
    public static String allGradesSubjectsLabel;
    /**
     * "-1" is also the value createContentView writes to PreferenceStore for no grade or subject
     * filter.
     */
    String subjectId = "-1";
    String gradeId = "-1";
    String sortType = "1";
    String currentSort = sortOptions[0];
    /**
     * Built lazily on the first sort click.
     */
    GradePopupWindow sortPopup = null;
    /**
     * One listener instance is shared by both popups.
     */
    private PopupWindow.OnDismissListener dismissListener = new TeacherPopupDismissListener(this);
    FilterPopupWindow filterPopup = null;

    TeacherFragment teacherFragment;
    int teacherType;
    /**
     * Passed to the child TeacherFragment in createContentView, so setTeacherListener has to be
     * called before the view is created for the child to receive it.
     */
    TeacherListController teacherListener;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_extended_teacher, null);
        subjectFilter = getResources().getString(R.string.all_subjects);
        gradeFilter = getResources().getString(R.string.all_grades);
        allGradeName = gradeFilter;
        allSubjectName = subjectFilter;
        allGradesSubjectsLabel = getResources().getString(R.string.all_grades_subjects);
        topBar = (LinearLayout)view.findViewById(R.id.layout_top_bar);
        sortLayout = (LinearLayout)view.findViewById(R.id.layout_sort);
        sortLayout.setOnClickListener(this);
        sortArrow = (ImageView)view.findViewById(R.id.iv_sort_collapse);
        sortText = (TextView)view.findViewById(R.id.tv_teacher_sort);
        selectLayout = (LinearLayout)view.findViewById(R.id.layout_select);
        selectLayout.setOnClickListener(this);
        selectArrow = (ImageView)view.findViewById(R.id.iv_select_collapse);
        selectText = (TextView)view.findViewById(R.id.tv_teacher_select);
        // Grade and subject lists are fetched only when ClickGuard reports no cached entries; the
        // filter popup later reads them from ClickGuard.
        if (ClickGuard.getGradeCount(getActivity()) <= 0) {
            TeacherApi teacherApi = new TeacherApi(getActivity());
            teacherApi.loadGradeList();
        }
        if (ClickGuard.getSubjectCount(getActivity()) <= 0) {
            EDUApplication.getInstance().loadSubjects();
        }
        // Each new view resets the stored filter to all grades and subjects, so an earlier
        // selection is not carried over; showFilterPopup then preselects these "all" rows by name.
        PreferenceStore.setTeacherPrefixSubjectId(EDUApplication.getInstance(), "-1");
        PreferenceStore.setTeacherPrefixGradeId(EDUApplication.getInstance(), "-1");
        PreferenceStore.setTeacherPrefixGrade(EDUApplication.getInstance(), allGradeName);
        PreferenceStore.setTeacherPrefixSubject(EDUApplication.getInstance(), allSubjectName);
        selectText.setText(allGradesSubjectsLabel);
        // The child is added only when arguments exist and the activity is alive;
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved.
        if (getArguments() != null && getActivity() != null && !getActivity().isFinishing()) {
            teacherType = getArguments().getInt("key_teacher_type");
            teacherFragment = TeacherFragment.newInstanceByType(teacherType);
            teacherFragment.setController(teacherListener);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_recomment_teacher, teacherFragment).commitAllowingStateLoss();
        }
        return view;
    }

    /**
     * Stores teacherType under key_teacher_type, which createContentView reads to choose the child
     * fragment.
     */
    public static ExtendedTeacherFragment newInstance(int teacherType) {
        ExtendedTeacherFragment extendedTeacherFragment = new ExtendedTeacherFragment();
        Bundle args = new Bundle();
        args.putInt("key_teacher_type",teacherType);
        extendedTeacherFragment.setArguments(args);
        return extendedTeacherFragment;
    }

    @Override
    protected final void initData() {

    }
    
    @Override
	public final void loadData() {
    	
	}

    @Override
    public void onClick(View view) {
        // A missing network only raises a toast and the popup is still built; a missing or
        // finishing activity returns early.
        if (view == sortLayout) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), "没有网络了，检查一下吧！");
                }
            } else {
                return;
            }
            sortText.setTextColor(getResources().getColor(R.color.yellow_publish));
            sortArrow.setImageResource(R.drawable.up_collapsed);
            // Rebuilt on every click, though only a click that creates a new popup passes it on.
            ArrayList arraylist = new ArrayList();
            for (int i = 0; i < sortOptions.length; i++) {
                GradeItem gradeitem = new GradeItem();
                gradeitem._id = sortIds[i];
                gradeitem.name = sortOptions[i];
                arraylist.add(gradeitem);
            }

            SortItemClickListener listener = new SortItemClickListener(this, arraylist);
            if (getActivity() != null && !getActivity().isFinishing()) {
                Activity activity = (Activity) getActivity();
                View anchorView = (View) sortLayout;
                String currentGrade = currentSort;
                PopupWindow.OnDismissListener onDismissListener = dismissListener;
                // The popup is constructed and shown only while sortPopup is null; currentSort is
                // passed as the entry to highlight.
                if (sortPopup == null) {
                    LayoutInflater layoutinflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                    View root = layoutinflater.inflate(R.layout.list_popup_layout, null);
                    sortPopup = new GradePopupWindow(root, activity, arraylist, currentGrade, listener);
                    sortPopup.setOnDismissListener(onDismissListener);
                    sortPopup.setFocusable(true);
                    // A non-null background is set before showing so that outside touches dismiss
                    // the popup; after showing, it is swapped for a transparent ColorDrawable.
                    sortPopup.setBackgroundDrawable(new BitmapDrawable());
                    sortPopup.setOutsideTouchable(true);
                    sortPopup.setAnimationStyle(R.style.PopupAnimation);
                    // Despite its name this is the vertical drop-down offset; the int cast
                    // truncates, so any result below 1 px becomes 0.
                    float xOffset = ToastUtil.dipToPx(getActivity(), 0.5F);
                    int dropDownX = 0;
                    int dropDownY = (int) xOffset;
                    sortPopup.showAsDropDown(anchorView, dropDownX, dropDownY);
                    ColorDrawable colordrawable = new ColorDrawable(0);
                    sortPopup.setBackgroundDrawable(colordrawable);
                }
            }
        } else
        if (view == selectLayout) {
            showFilterPopup(selectLayout);
        }
    }

    private void showFilterPopup(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), "没有网络了，检查一下吧！");
            }
        } else {
            return;
        }
        // The filter popup is likewise built and shown only while filterPopup is null.
        if (filterPopup == null) {
            selectText.setTextColor(getResources().getColor(R.color.yellow_publish));
            selectArrow.setImageResource(R.drawable.up_collapsed);
            ArrayList arraylist = ClickGuard.getGrades(EDUApplication.getInstance());
            ArrayList arraylist1 = ClickGuard.getSubjects(EDUApplication.getInstance());
            ArrayList arraylist2 = new ArrayList();
            // Subjects come from ClickGuard as GradeItem and are copied into SubjectItem, with _id
            // going to subjectId, because the filter popup takes SubjectItem rows.
            for (Iterator iterator = arraylist1.iterator(); iterator.hasNext(); ) {
                GradeItem gradeitem = (GradeItem) iterator.next();
                SubjectItem subjectitem = new SubjectItem();
                subjectitem.subjectId = gradeitem._id;
                subjectitem.name = gradeitem.name;
                arraylist2.add(subjectitem);
            }

            // Preselected rows default to 0 when no stored name matches. A match also sets
            // gradeFilter and gradeId (and below, subjectFilter and subjectId), so a confirm
            // without new taps keeps the stored choice.
            int selectedGradePosition = 0;
            String prefixGrade = PreferenceStore.getTeacherPrefixGrade(EDUApplication.getInstance());
            GradeItem gradeitem1;
            for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); ) {
                gradeitem1 = (GradeItem) iterator1.next();
                if (gradeitem1.name != null && gradeitem1.name.equals(prefixGrade)) {
                    selectedGradePosition = arraylist.indexOf(gradeitem1);
                    gradeFilter = gradeitem1.name;
                    gradeId = gradeitem1._id;
                    break;
                }
            }
            int selectedSubjectPosition = 0;
            String prefixSubject = PreferenceStore.getTeacherPrefixSubject(EDUApplication.getInstance());
            SubjectItem subjectitem1;
            for (Iterator iterator2 = arraylist2.iterator(); iterator2.hasNext(); ) {
                subjectitem1 = (SubjectItem) iterator2.next();
                if (subjectitem1.name != null && subjectitem1.name.equals(prefixSubject)) {
                    selectedSubjectPosition = arraylist2.indexOf(subjectitem1);
                    subjectFilter = subjectitem1.name;
                    subjectId = subjectitem1.subjectId;
                    break;
                }
            }

            LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
            View root = layoutinflater.inflate(R.layout.filter_popup_window, null);
            filterPopup = new FilterPopupWindow(root, getActivity(), arraylist, arraylist2, selectedGradePosition, selectedSubjectPosition);
            filterPopup.setListener(this);
            filterPopup.setOnDismissListener(dismissListener);
            filterPopup.setFocusable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            filterPopup.setAnimationStyle(R.style.PopupAnimation);
            int heightdp = (int) ToastUtil.dipToPx(getActivity(), 0.5F);
            selectText.setTextColor(getResources().getColor(R.color.yellow_publish));
            filterPopup.showAsDropDown(view, 0, heightdp);
            ColorDrawable colordrawable = new ColorDrawable(0);
            filterPopup.setBackgroundDrawable(colordrawable);
        }
    }


    /**
     * Persists the pending grade and subject gathered by onGradeSelected and onSubjectSelected,
     * then reloads the list from page 1 with the current sortType.
     */
    @Override
    public final void onFilterConfirm() {
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        PreferenceStore.setTeacherPrefixSubjectId(EDUApplication.getInstance().getApplicationContext(), subjectId);
        PreferenceStore.setTeacherPrefixSubject(EDUApplication.getInstance().getApplicationContext(), subjectFilter);
        PreferenceStore.setTeacherPrefixGradeId(EDUApplication.getInstance().getApplicationContext(), gradeId);
        PreferenceStore.setTeacherPrefixGrade(EDUApplication.getInstance().getApplicationContext(), gradeFilter);
        // Label choice: when both are "all", it shows the combined all label; with all grades and
        // subject X it shows X; with grade Y and all subjects it shows Y; otherwise it
        // concatenates them, so Y and X give "YX".
        boolean gradeBoolean = allGradeName.equals(gradeFilter);
        boolean subjectBoolean = allSubjectName.equals(subjectFilter);
        if (gradeBoolean && subjectBoolean) {
            selectText.setText(allGradesSubjectsLabel);
        } else if (gradeBoolean) {
            selectText.setText(subjectFilter);
        } else if (subjectBoolean) {
            selectText.setText(gradeFilter);
        } else {
            selectText.setText(gradeFilter + subjectFilter);
        }

        // teacherFragment receives the reply, and its page is reset to 1 to match the page
        // argument sent with refresh set to true.
        TeacherApi teacherApi = new TeacherApi(getActivity());
        teacherApi.setCallback(teacherFragment);
        teacherFragment.page = 1;
        teacherApi.loadTeachersByFilter(true, subjectId, gradeId, sortType, 1);
        // Type 3 also refreshes the child's adapter right away.
        if (teacherType == 3) {
            teacherFragment.refreshAdapter();
        }
    }


    /**
     * Keeps the pending choice only; nothing is stored until onFilterConfirm, and the int argument
     * is not used.
     */
    @Override
    public final void onSubjectSelected(String s, int i, String s1) {
        subjectFilter = s;
        subjectId = s1;
    }

    /**
     * As with subjects, the name and id wait here for onFilterConfirm.
     */
    @Override
    public final void onGradeSelected(String s, int i, String s1) {
        gradeFilter = s;
        gradeId = s1;
    }

    /**
     * Makes the sort and filter bar visible.
     */
    public final void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to the child only when it has been created.
     */
    public final void refreshTeacherList() {
        if (teacherFragment != null) {
            teacherFragment.releaseAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * May be null when the view was built without arguments or while the activity was finishing.
     */
    public final TeacherFragment getTeacherFragment() {
        return teacherFragment;
    }

    public final void setTeacherListener(TeacherListController teacherListener) {
        this.teacherListener = teacherListener;
    }
    
    /**
     * Returns the latest value held by the fragment, which can include a popup selection not yet
     * confirmed.
     */
    public final String getSubjectId() {
        return subjectId;
    }
    
    public final String getGradeId() {
        return gradeId;
    }
 
    public final String getSortType() {
        return sortType;
    }
    
}
