package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.fragment.TeacherFragment;
import com.calsazo.education.fragment.TeacherListController;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.h;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * Recommended teachers, ten a page; a teacher once followed leaves the list.
 */
public class RecommendTeacherActivity extends BaseFragmentActivity implements TeacherListController {

    TeacherFragment teacherFragment;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendTeacherActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // type 3: the recommended teachers
        teacherFragment = TeacherFragment.newInstanceByType(3);
        teacherFragment.setController(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, teacherFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.recommend_teacher;
    }

    @Override
    public final EmptyViewBase createEmptyView(PullToRefreshListView listView) {
        listView.a(h.BOTH);
        return new EmptyViewHelper<PullToRefreshListView>(listView, this, EmptyViewHelper.STATE_FOLLOW_TEACHER);
    }

    @Override
    public final void load(boolean isUpdate) {
        TeacherApi api = new TeacherApi(this);
        api.setListener(teacherFragment);
        api.loadRecommendedTeachers(isUpdate, 1);
    }

    @Override
    public final void loadMore(int page) {
        TeacherApi api = new TeacherApi(this);
        api.setListener(teacherFragment);
        api.loadRecommendedTeachers(false, page);
    }

    @Override
    public final void onDataLoaded(TeacherListModel model) {
    }

    @Override
    public final void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event) {
        // the list itself hides a teacher once followed
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
