/*
 * Shows the teachers the user follows. It hosts a TeacherFragment of type 2 in fl_my_teacher and
 * acts as that child's TeacherListController. The child asks this class for its empty-view helper
 * and for loads, and reports loaded data and follow changes back. Loads go through TeacherApi with
 * the child as listener. A count footer and a top bar are shown or hidden from the result sizes,
 * and followChanged records follow events so a caller can check hasFollowChanged and then call
 * refresh.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.TeacherStatus;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

/**
 * 我关注的老师
 *
 */
    public class MyTeacherFragment extends FrameFragment implements TeacherListController {
    /**
     * Taken from the activity in createView. It is used for requests and string formatting, so it
     * is null before the view exists.
     */
    Context context;

    private RelativeLayout topBar;
    private TextView countView;
    private TeacherFragment teacherFragment;
    /* 标识是否更改过关注关系 */
    private boolean followChanged = false;

    @Override
    protected final View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_my_teacher, null);

        // Cleared each time the view is rebuilt.
        followChanged = false;
        context = getActivity();
        teacherFragment = TeacherFragment.newInstanceByType(2);
        teacherFragment.setController(this);
        if (getActivity() != null && !getActivity().isFinishing()) {
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the transaction can then be lost on restore.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_my_teacher, teacherFragment).commitAllowingStateLoss();
        }

        topBar = (RelativeLayout) rootView.findViewById(R.id.layout_my_teacher_top_bar);
        topBar.setOnClickListener(new TopBarClickListener(this));

        // Inflated without a parent. createEmptyView wraps it in a footer, so that method can run
        // only once for this view; a second addView would find it already has a parent.
        countView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_teacher_count, null);

        return rootView;
    }

    @Override
    protected final void initData() {

    }

    @Override
    public final void onVisible() {

    }

    public final boolean hasFollowChanged() {
        return followChanged;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing until the child exists. Otherwise it clears the follow flag and makes the child
     * reload.
     */
    public final void refresh() {
        if (teacherFragment != null) {
            followChanged = false;
            teacherFragment.reload();
        }
    }

    /**
     * 生成PullToRefreshListBase辅助控件
     * @param teacherView
     */
    @Override
    public final EmptyViewBase createEmptyView(PullToRefreshListView teacherView) {
        // 最下端显示“正在加载更多” 而不是“用力拉”
        teacherView.setMode(Mode.BOTH);

        // Built with STATE_FOLLOW_TEACHER and returned for the child to use as its empty-state
        // helper.
        TeacherStatus listHelper = new TeacherStatus<>(teacherView, context, EmptyViewHelper.STATE_FOLLOW_TEACHER);

        LinearLayout expandLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        // The count text sits centred in a full-width footer under the list and stays hidden until
        // data arrives.
        expandLayout.addView(countView, linearLayoutParams);
        ((ListView) teacherView.getRefreshableView()).addFooterView(expandLayout);

        countView.setVisibility(View.GONE);

        return listHelper;
    }


    /**
     * topbar显示/隐藏
     * @param result
     */
    @Override
    public final void onDataLoaded(TeacherListModel result) {

        // For a non-empty result with isUpdate, the count shows only for 1 to 9 teachers: 4 items
        // shows the count 4 and the top bar, while 10 or more hides the count. For an empty
        // result, the child's total count decides instead.
        if (result.result != null && result.result.size() != 0) {
            if (result.isUpdate && countView != null) {
                if (result.result != null && result.result.size() > 0 && result.result.size() < 10) {
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(context.getResources().getString(R.string.teacher_num, result.result.size()));
                    topBar.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
            }

            /* foreach list 设置已关注 */
            for (TeacherItem item : result.result) {
                // Every teacher in a loaded result is marked as followed.
                item.isFollowed = true;
            }

        } else {
            // For an empty page, such as a load-more with nothing left, the child's existing total
            // is used. A total of 0 hides the top bar, and a total of 25 shows 25.
            int count = teacherFragment.getTeacherCount();
            if (count == 0) {
                topBar.setVisibility(View.GONE);
            }
            if (count != 0 && countView != null) {
                countView.setVisibility(View.VISIBLE);
                countView.setText(context.getResources().getString(R.string.teacher_num, count));
            }
        }
    }


    @Override
    public final void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event) {
        // Only events with wasFollowed set raise the flag. It then stays true until refresh clears
        // it.
        if (event != null && event.wasFollowed) {
            followChanged = true;
        }
        if (adapter != null && countView != null) {
            // Keeps the footer count equal to the adapter's current row count after a follow
            // change.
            countView.setText(context.getResources().getString(R.string.teacher_num, adapter.getCount()));
        }
    }

    @Override
    public final void load(boolean showLoading) {
        // showLoading is not used. Each call requests page 1 with the first argument true, while
        // loadMore passes false and the requested page.
        TeacherApi request = new TeacherApi(context);
        // Results are delivered to the child fragment, which passes them to this controller
        // through onDataLoaded.
        request.setListener(teacherFragment);

        request.loadTeacherList(true, 1);
    }

    @Override
    public final void loadMore(int page) {
        TeacherApi request = new TeacherApi(context);
        request.setListener(teacherFragment);
        request.loadTeacherList(false, page);
    }

}
