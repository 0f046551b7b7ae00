/*
 * Hosts a teacher-list fragment and acts as its TeacherListController. When the fragment asks for
 * data, load and loadMore each build a TeacherApi request from the fragment's current subject,
 * grade and sort. The result goes straight to the inner teacher fragment rather than to this
 * activity. The title-bar right text starts hidden, and BatchSelectEvent messages on the EventBus
 * show or hide it. Tapping it asks the fragment to refresh its teacher list. The activity
 * registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.BatchSelectEvent;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.fragment.ExtendedTeacherFragment;
import com.calsazo.education.fragment.TeacherListController;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

/**
 * Recommended teachers, ten a page, filtered by grade/subject and sorted; a teacher once followed
 * leaves the list. Teachers ticked in the list are followed together with the "关注" button.
 */
public class RecommendTeacherActivity extends BaseFragmentActivity implements TeacherListController {

    /**
     * Created in onCreate. load, loadMore and the right-text click all read from it, so they rely
     * on onCreate having run first.
     */
    ExtendedTeacherFragment extendedFragment;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendTeacherActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // Paired with the unregister in onDestroy. Without this registration, onEventMainThread
        // would never receive BatchSelectEvent.
        EventBus.getDefault().register(this);
        // type 3: the recommended teachers, with batch follow
        extendedFragment = ExtendedTeacherFragment.newInstance(3);
        // Setting the activity as the fragment's controller is how the fragment reaches
        // createEmptyView, load and loadMore below.
        extendedFragment.setTeacherListener(this);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost that it may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, extendedFragment)
                .commitAllowingStateLoss();
        // Stays hidden until a BatchSelectEvent reports a selection that is not empty.
        rightTv.setVisibility(View.GONE);
    }

    @Override
    public String rightTextView() {
        return "关注";
    }

    @Override
    public void rightTextViewClick() {
        extendedFragment.refreshTeacherList();
    }

    /**
     * EventBus calls this on the main thread, so the view can be changed directly. An empty
     * selection hides the button again.
     */
    public void onEventMainThread(BatchSelectEvent event) {
        rightTv.setVisibility(event.empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event is delivered to an activity being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int titleRes() {
        return R.string.recommend_teacher;
    }

    @Override
    public final EmptyViewBase createEmptyView(PullToRefreshListView listView) {
        // Mode.BOTH enables both pull-down refresh and pull-up loading, which the fragment turns
        // into load and loadMore.
        listView.setMode(Mode.BOTH);
        return new EmptyViewHelper<PullToRefreshListView>(listView, this, EmptyViewHelper.STATE_FOLLOW_TEACHER);
    }

    @Override
    public final void load(boolean isUpdate) {
        // isUpdate is passed through unchanged, and the page is always 1.
        TeacherApi api = new TeacherApi(this);
        api.setListener(extendedFragment.getTeacherFragment());
        api.loadTeachersByFilter(isUpdate, extendedFragment.getSubjectId(), extendedFragment.getGradeId(),
                extendedFragment.getSortType(), 1);
    }

    @Override
    public final void loadMore(int page) {
        // The page number comes from the caller, and isUpdate is always false when loading more.
        TeacherApi api = new TeacherApi(this);
        api.setListener(extendedFragment.getTeacherFragment());
        api.loadTeachersByFilter(false, extendedFragment.getSubjectId(), extendedFragment.getGradeId(),
                extendedFragment.getSortType(), page);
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
