/*
 * Shows a list of teachers whose fetching is delegated to a TeacherListController that must be set
 * before the view is created; without one the fragment shows a restart toast and in some paths
 * finishes the activity. The fragment keeps the page counter and the isLoading guard, and asks the
 * controller for full reloads or further pages. It turns replies at onSuccess and onFailure into
 * TeacherListAdapter rows and empty-view states. EventBus events update follow state, row
 * visibility and message counts, or trigger a reload.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.event.TeacherRefreshEvent;
import com.calsazo.education.model.MessageAddRemoveEvent;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

public class TeacherFragment extends FrameFragment implements ResultCallback {

    private Context context;

    PullToRefreshListView listView;
    TeacherListAdapter adapter = null;
    TeacherListController controller;
    private EmptyViewBase emptyView;
    /**
     * Kept when there are no arguments; with arguments but no key_teacher_type, Bundle.getInt
     * yields 0 instead. Type 4 comes from newInstanceForProblem and enables the image, question
     * and problem arguments.
     */
    private int teacherType = 2;
    /**
     * Set when loadMore starts a request and cleared by onSuccess and onFailure, so loadMore sends
     * nothing new while its request is pending.
     */
    boolean isLoading = false;

    private String imageId = "";// 图片的id
    private String questionId = "";// 题目的id
    private Problem problem;// 问题

    /**
     * Sets the counter back to 1 so the next loadMore asks the controller for the first page.
     */
    public final void resetPage() {
        page = 1;
    }

    public static TeacherFragment newInstanceByType(int teacherType) {
        TeacherFragment f = new TeacherFragment();
        Bundle args = new Bundle();
        args.putInt("key_teacher_type", teacherType);

        f.setArguments(args);
        return f;

    }

    public static TeacherFragment newInstanceForProblem(String stringExtra,
                                                        String stringExtra2, Problem redProblem) {
        TeacherFragment f = new TeacherFragment();
        Bundle args = new Bundle();
        args.putInt("key_teacher_type", 4);
        args.putString("image_id", stringExtra);
        args.putString("question_id", stringExtra2);
        args.putParcelable("problem", redProblem);
        f.setArguments(args);
        return f;
    }

    /**
     * Page passed to controller.loadMore; reset by loadData and resetPage, raised after each
     * non-empty reply. Example: a reload that returns 20 teachers makes page 2, so the next
     * loadMore asks for page 2.
     */
    int page = 1;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        // The isRegistered guard keeps a recreated view from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.context = getActivity();
        View view = inflater.inflate(R.layout.fragment_teacher_list, null);
        listView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new TeacherRefreshListener(TeacherFragment.this));
        listView.setOnLastItemVisibleListener(new TeacherLoadMoreListener(TeacherFragment.this));

        if (getArguments() != null) {
            teacherType = getArguments().getInt("key_teacher_type");
        }

        // The empty view comes from the controller, so setController must have run before this
        // point; otherwise the activity is finished.
        if (controller != null) {
            emptyView = controller.createEmptyView(listView);
            emptyView.showState(EmptyViewHelper.MODE_FOUR);
        } else {
            ToastUtil.show(getActivity(), "请重启应用");
            getActivity().finish();
        }

        if (teacherType == 4
                && getArguments() != null) {
            Bundle arguments = getArguments();
            imageId = arguments.getString("image_id");
            questionId = arguments.getString("question_id");
            problem = (Problem) arguments.getParcelable("problem");
        }

        return view;
    }

    /**
     * isUpdate is handed to the controller; onSuccess and onFailure read model.isUpdate to decide
     * whether existing rows are replaced.
     */
    void loadData(boolean isUpdate) {
        if (controller != null) {
            page = 1;
            controller.load(isUpdate);
        } else {
            ToastUtil.show(getActivity(), "请重启应用");
        }
    }

    // Without network the pull is cancelled shortly after; an empty list is reloaded from the start.
    void loadMore() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            listView.postDelayed(new RefreshCompleteTask(this), 100L);
        } else if (adapter != null && adapter.getCount() != 0) {
            if (!isLoading) {
                isLoading = true;
                if (controller != null) {
                    controller.loadMore(page);
                } else {
                    ToastUtil.show(getActivity(), "请重启应用");
                }
            }
        } else if (!isLoading) {
            isLoading = true;
            loadData(false);
        }
    }

    /**
     * Returns the last row's distance, or 0.0 without an adapter. Example: 5 teachers read
     * position 4, and a single teacher reads position 0 because count - 1 is clamped at 0.
     */
    public final double getLastDistance() {
        double distance = 0.0;
        if (adapter != null) {
            int count = adapter.getCount() - 1;
            int position = count > 0 ? count : 0;
            TeacherItem item = (TeacherItem) adapter.getItem(position);
            distance = item.distance;
        }
        return distance;
    }

    @Override
    public final void onCancel() {
    }

    public final int getTeacherCount() {
        int count = 0;
        if (adapter != null) {
            count = adapter.getCount();
        }
        return count;
    }

    @Override
    public final void onSuccess(Object resultData) {
        isLoading = false;
        // isLoading and the pull indicator are reset before the activity check so they don't stay
        // set when the fragment is detached; in that case the reply is only reported to analytics
        // and dropped.
        listView.onRefreshComplete();
        if (getActivity() == null) {
			String reportErrorMessage = "TeacherFragment onSuccess getActivity() is null";
			MobclickAgent.reportError(EDUApplication.getInstance().getApplicationContext(),reportErrorMessage);
            return ;
        }
        if (resultData instanceof TeacherListModel) {
            TeacherListModel model = (TeacherListModel) resultData;
            if (controller != null) {
                // The controller sees every model first, even an empty one.
                controller.onDataLoaded(model);
            } else {
                ToastUtil.show(getActivity(), "请重启应用");
                getActivity().finish();
            }
            if (model != null && model.result != null
                    && model.result.size() != 0) {
                page++;
                // The first non-empty reply builds the adapter from the whole model together with
                // the ids and problem from the arguments; later replies go through addTeachers.
                if (adapter == null) {

                    adapter = new TeacherListAdapter(getActivity(), model,
                            imageId, questionId, problem);
                    listView.setAdapter(adapter);
                } else {
                    // A refresh clears rows and selection before adding, so it replaces the list,
                    // while a load-more reply appends. Example: with 20 shown, a refresh returning
                    // 15 leaves 15, and a loadMore returning 15 gives 35.
                    if (model.isUpdate) {
                        adapter.clearTeachers();
                        adapter.clearSelection();
                    }

                    adapter.addTeachers(model.result);
                    adapter.notifyDataSetChanged();

                    if (model.isUpdate) {
                        ToastUtil.showRefreshResult(listView);
                    }
                }

            } else {
                emptyView.showState(EmptyViewHelper.MODE_TWO);
                if (adapter != null) {
                    adapter.getCount();
                }

                // An empty reply leaves page unchanged; for a refresh it also removes the rows
                // from earlier loads.
                if (model.isUpdate) {
                    if (adapter != null && adapter.getCount() > 0) {
                        adapter.clearTeachers();
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                    }

                }

            }
        }

    }

    @Override
    public final void onFailure(Object resultData) {
        isLoading = false;
        listView.onRefreshComplete();
        if (resultData instanceof TeacherListModel) {
            TeacherListModel model = (TeacherListModel) resultData;
            // A failed refresh empties the list but, unlike an empty reply, keeps the selection.
            if (model.isUpdate) {
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.clearTeachers();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        emptyView.showState(EmptyViewHelper.MODE_ONE);

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {

        // The row's follow flag is updated first, then its visibility by list type: types 3 and 0
        // hide a teacher once followed and show it again when unfollowed, and types 2 and 4 do the
        // reverse. The controller is told afterwards, even when no adapter exists yet.
        if (event instanceof TeacherFollowEvent) {
            TeacherFollowEvent followEvent = (TeacherFollowEvent) event;
            if (adapter != null) {
                adapter.setFollowed(followEvent.teacherId, followEvent.isFollowed);
                if (3 == teacherType) {
                    if (followEvent.isFollowed) {
                        adapter.hideTeacher(followEvent.teacherId);
                    } else {
                        adapter.showTeacher(followEvent.teacherId);
                    }
                } else if (2 == teacherType) {
                    if (!followEvent.isFollowed) {
                        adapter.hideTeacher(followEvent.teacherId);
                    } else {
                        adapter.showTeacher(followEvent.teacherId);
                    }
                } else if (4 == teacherType) {
                    if (!followEvent.isFollowed) {
                        adapter.hideTeacher(followEvent.teacherId);
                    } else {
                        adapter.showTeacher(followEvent.teacherId);
                    }
                } else if (teacherType == 0) {
                    if (followEvent.isFollowed) {
                        adapter.hideTeacher(followEvent.teacherId);
                    } else {
                        adapter.showTeacher(followEvent.teacherId);
                    }
                }
            }
            if (controller != null) {
                controller.onFollowChanged(adapter, followEvent);
            } else {
                ToastUtil.show(getActivity(), "请重启应用");
                getActivity().finish();
            }

        } else if (event instanceof TeacherRefreshEvent) {
            TeacherRefreshEvent followEvent = (TeacherRefreshEvent) event;
            if (followEvent.needRefresh) {
                reload();
            }
        } else if (event instanceof MessageAddRemoveEvent) {
            MessageAddRemoveEvent followEvent = (MessageAddRemoveEvent) event;
            // Message counts change only for a non-empty teacher id and an existing adapter.
            if (!TextUtils.isEmpty(followEvent.teacherId) && adapter != null) {
                adapter.updateMessageNum(followEvent.teacherId, followEvent.isAdd);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Events stop before teardown, and the adapter's teacher rows are cleared.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.clearTeachers();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void reload() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        // A reload keeps the current rows until the reply arrives, because isUpdate is true and
        // onSuccess then replaces them.
        loadData(true);
    }

    @Override
    protected final void onLoadData() {
        loadData(true);
    }

    /**
     * Calls the adapter's submitBatchFollow; does nothing before the first non-empty reply creates
     * the adapter.
     */
    public final void releaseAdapter() {
        if (adapter != null) {
            adapter.submitBatchFollow();
        }
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The controller is a plain field, not stored in the arguments, so an instance that doesn't
     * get this call before its view is created finishes the activity in onCreateContentView.
     */
    public final void setController(TeacherListController controller) {
        this.controller = controller;
    }

}
