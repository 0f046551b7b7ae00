/*
 * Shows a pageable list of exercise books, loaded through CommentLoader for the teacher id in the
 * arguments or through ChargeLoader when there is no teacher id. onCreateContentView reads the
 * arguments and the VIP type to pick the empty-view state and adapter argument. onLoadData then
 * requests page 1 and subscribes to EventBus. Replies reach onSuccess or onFailure, which replace
 * or extend the adapter rows, advance page and switch the empty view, and bus events later patch
 * rows already shown.
 */
package com.calsazo.education.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.adapter.SubjectBookAdapter;
import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.event.ExerciseUpdateEvent;
import com.calsazo.education.model.BdExerciseBookItem;
import com.calsazo.education.model.ExerciseBookListInMemberTimeResult;
import com.calsazo.education.model.ExercisesListModel;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class TeacherExerciseBookFragment extends FrameFragment implements
        ResultCallback {

    PullToRefreshListView listView = null;

    private View rootView;

    SubjectBookAdapter adapter;

    /**
     * Number of the next page to fetch; reset to 1 by onLoadData and raised by one after each
     * reply that carries rows.
     */
    int page = 1;

    EmptyViewHelper<PullToRefreshListView> loader;

    // 老师id
    private String teacherId = "";

    // 是否老师详情
    boolean isTeacherDetail = false;

    /**
     * VIP type read from PreferenceStore; any value other than "0" selects the member-list empty
     * state unless this is a teacher-detail view.
     */
    private String userType = "0";

    /**
     * is_teacher_detail is always true here, so such an instance gets the purchased-list empty
     * state and adapter argument 0.
     */
    public static TeacherExerciseBookFragment newInstance(String teacherId) {

        TeacherExerciseBookFragment f = new TeacherExerciseBookFragment();
        Bundle args = new Bundle();
        args.putString("teacher_id", teacherId);
        args.putBoolean("is_teacher_detail", true);

        f.setArguments(args);

        return f;

    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_teacher_exercise_book, null);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // If the key is absent, teacherId can be null; loadPage tests it with
            // TextUtils.isEmpty, which treats null and "" alike, so both fall back to
            // ChargeLoader.
            teacherId = bundle.getString("teacher_id");
            isTeacherDetail = bundle.getBoolean("is_teacher_detail");
        }

        userType = PreferenceStore.getVipType(getActivity());

        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_teacher_exercise_book);

        // Example: userType "1" with isTeacherDetail false gives STATE_MEMBER_LIST; userType "0",
        // or any teacher-detail instance, gives STATE_PURCHASED_LIST.
        if (!"0".equals(userType) && !isTeacherDetail) {
            loader = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_MEMBER_LIST);
        } else {
            loader = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_PURCHASED_LIST);
        }

        loader.showState(EmptyViewHelper.MODE_FOUR);

        listView.setOnRefreshListener(new ExerciseBookRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ExerciseBookLoadMoreListener(this));
        listView.setMode(Mode.BOTH);

        if (isTeacherDetail) {// 老师详情
            adapter = new SubjectBookAdapter(getActivity(), 0);
        } else {
            adapter = new SubjectBookAdapter(getActivity(), 2);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExerciseBookItemListener(this));

        return rootView;
    }

    @Override
    protected void onLoadData() {
        page = 1;
        loadPage(page);
        // The isRegistered check keeps repeated onLoadData calls from registering this subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Object o) {
        if (o instanceof ChargePaidEvent) {
            if (adapter != null) {
                ChargePaidEvent event = (ChargePaidEvent) o;
                ArrayList<BdExerciseBookItem> adapterList = adapter.getItems();
                for (int i = 0; i < adapterList.size(); i++) {
                    // Only the first row whose id matches the paid book is marked paid and bought,
                    // because the loop breaks there.
                    if (event.getBookId().equals(adapterList.get(i).id)) {
                        adapterList.get(i).isPay = true;
                        adapterList.get(i).isBuy = true;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (o instanceof ExerciseUpdateEvent) {
            ExerciseUpdateEvent event = (ExerciseUpdateEvent) o;
            adapter.setStudentComment(event.exercisesId, event.level, event.comment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-empty teacherId asks CommentLoader for that teacher's page i; otherwise ChargeLoader
     * fetches page i without a teacher. Both answer through ResultCallback.
     */
    void loadPage(int i) {

        if (!TextUtils.isEmpty(teacherId)) {
            CommentLoader loader = new CommentLoader(getActivity());
            loader.setCallback(this);
            loader.load(teacherId, i);
        } else {
            ChargeLoader loader = new ChargeLoader(getActivity());
            loader.setCallback(this);
            loader.load(i);
        }
    }

    boolean loading = false;

    @Override
    public void onSuccess(Object resultData) {
        listView.onRefreshComplete();
        loading = false;

        if (resultData instanceof ExercisesListModel) {
            ExercisesListModel list = (ExercisesListModel) resultData;
            if (list.result != null) {
                // An empty page returns before page is raised, so the same page is asked for next
                // time, and rows already shown stay.
                if (list == null || list.result.size() == 0) {
                    loader.showState(EmptyViewHelper.MODE_TWO);
                    return;
                }

                // Replace or append follows the page number in the reply, not the local page
                // field. pageNo 1 clears the rows and sets the new ones. Any other pageNo appends,
                // so 10 rows plus a page 2 of 10 gives 20.
                if (1 == list.pageNo) {
                    if (adapter.getItems() != null) {
                        adapter.getItems().clear();
                    }
                    adapter.setItems(list.result);
                } else {
                    adapter.getItems().addAll(list.result);
                }

                adapter.notifyDataSetChanged();

                page++;
            } else {
                loader.showState(EmptyViewHelper.MODE_TWO);
            }

        } else if (resultData instanceof ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel) {
            // Handled like ExercisesListModel, except that the rows are in data and the page
            // number is in pageno.
            ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel model = (ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel) resultData;

            if (model.data != null) {
                if (model.data == null || model.data.size() == 0) {
                    loader.showState(EmptyViewHelper.MODE_TWO);
                    return;
                }

                if (1 == model.pageno) {
                    if (adapter.getItems() != null) {
                        adapter.getItems().clear();
                    }
                    adapter.setItems(model.data);
                } else {
                    adapter.getItems().addAll(model.data);
                }

                adapter.notifyDataSetChanged();

                page++;
            } else {
                loader.showState(EmptyViewHelper.MODE_TWO);
            }

        } else {
            // Any other reply type, including null, shows the MODE_TWO state.
            loader.showState(EmptyViewHelper.MODE_TWO);
        }

    }

    @Override
    public void onFailure(Object resultData) {
        loading = false;

        listView.onRefreshComplete();

        // A failure leaves the current rows and page in place and only switches the empty view.
        loader.showState(EmptyViewHelper.MODE_ONE);
    }

    @Override
    public void onCancel() {

    }

}
