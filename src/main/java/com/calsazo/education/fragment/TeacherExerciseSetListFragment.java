/*
 * Lists the exercise sets of the teacher shown by the hosting TeacherDetailNewActivity, whose
 * teacherId field it reads when the view is created. Page 1 is requested at once from
 * onCreateContentView through CommentLoader, and later pages are appended as replies reach
 * onSuccess. A ChargePaidEvent on EventBus restarts from page 1. The page field serves both as the
 * next page to request and as the switch between building a new adapter and appending to it.
 */
package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.adapter.SubjectBookAdapter;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.model.ExercisesListModel;
import com.calsazo.education.util.HudongStatus;
import com.calsazo.education.widget.FrameFragment;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

public class TeacherExerciseSetListFragment extends FrameFragment implements
        ResultCallback {

    private static String TAG = TeacherExerciseSetListFragment.class
            .getName();

    private TeacherDetailNewActivity activity;

    private HudongStatus<PullToRefreshListView> listHelper;
    private PullToRefreshListView listView;
    private SubjectBookAdapter adapter = null;

    private TextView tipView;
    private View rootView;
    String teacherId;

    int page;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.teacher_detail_exercise_set_fragment, null);
        // The cast requires the host to be TeacherDetailNewActivity; any other host throws
        // ClassCastException here.
        activity = (TeacherDetailNewActivity) getActivity();
        teacherId = activity.teacherId;
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loading starts here rather than in onLoadData, which is left empty.
        page = 1;
        loadPage(teacherId, page);
        return rootView;
    }

    private void initView() {
        tipView = (TextView) rootView.findViewById(R.id.exercise_tip);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.teacher_exercise_set_list);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new ExerciseSetRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ExerciseSetLoadMoreListener(this));
        listHelper = new HudongStatus<PullToRefreshListView>(listView,
                getActivity());
        listHelper.showState(6);
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ChargePaidEvent event) {
        // Restarting at page 1 makes the reply build a fresh adapter that replaces the old rows.
        page = 1;
        loadPage(teacherId, page);
    }

    void loadPage(String teacherId, int i) {
        CommentLoader loader = new CommentLoader(activity);
        loader.setCallback(this);
        loader.load(teacherId, i);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(Object resultData) {
        listView.onRefreshComplete();
        if (resultData instanceof ExercisesListModel) {
            ExercisesListModel model = (ExercisesListModel) resultData;
            // While page is 1, a non-empty reply shows the tip, builds a new adapter with argument
            // 1 and attaches it. An empty first page changes nothing and leaves page at 1.
            // Example: 8 rows on page 1 make page 2, then 8 more are appended and page becomes 3.
            if (1 == page) {
                if (model != null && model.result != null
                        && model.result.size() > 0) {
                    tipView.setVisibility(View.VISIBLE);
                    adapter = new SubjectBookAdapter(activity, 1);
                    adapter.setItems(model.result);
                    listView.setAdapter(adapter);
                    page++;
                }

            } else if (model.result != null && model.result.size() > 0) {
                adapter.appendItems(model.result);
                adapter.notifyDataSetChanged();
                page++;
            }
        }

    }

    @Override
    public void onFailure(Object resultData) {
        // Only the pull indicator is closed on failure; rows and page stay as they were.
        listView.onRefreshComplete();
    }

}
