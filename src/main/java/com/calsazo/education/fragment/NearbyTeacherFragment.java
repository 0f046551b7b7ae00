/*
 * Shows teachers near the device. It hosts a TeacherFragment of type 5 in
 * fl_fragment_nearby_teacher and acts as its TeacherListController. Requests use the location held
 * by EDUApplication and page by distance: the first load starts at 0.0, and each further load
 * starts from the child's last distance. Both carry the onlyUnfollowed flag tied to the checkbox.
 * The server's nearby count is written to the count text on every loaded result, and without a
 * location a toast is shown and no request is sent.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

/**
 * 附近的老师
 *
 */
public class NearbyTeacherFragment extends FrameFragment implements
        TeacherListController {
    private TeacherFragment teacherFragment;
    private Context context;

    private TextView countView;
    /**
     * Sent as the last argument of every nearby request.
     */
    boolean onlyUnfollowed = false;
    private CheckBox onlyUnfollowedBox;

    @Override
    protected final View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_nearby_teacher,
                null);
        context = getActivity();
        teacherFragment = TeacherFragment
                .newInstanceByType(5);
        teacherFragment.setController(this);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // transaction can then be lost on restore.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_fragment_nearby_teacher, teacherFragment)
                .commitAllowingStateLoss();

        countView = (TextView) rootView
                .findViewById(R.id.tv_nearby_teacher_count_text);
        onlyUnfollowedBox = (CheckBox) rootView
                .findViewById(R.id.checkbox_only_show_unfollowed);
        // The checkbox's changes go to OnlyUnfollowedListener, which is given this fragment.
        onlyUnfollowedBox
                .setOnCheckedChangeListener(new OnlyUnfollowedListener(this));
        return rootView;
    }

    @Override
    protected final void initData() {

    }

    @Override
    public final void onVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void refresh() {
        if (teacherFragment != null) {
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
        // The child uses this helper with STATE_FILTER_TEACHER for its empty states.
        return new EmptyViewHelper<>(teacherView, getActivity(), EmptyViewHelper.STATE_FILTER_TEACHER);
    }

    /**
     * 显示教师数量
     * @param result
     */
    @Override
    public final void onDataLoaded(TeacherListModel result) {
        // Shows the server-reported nearbyTeacherCount rather than the number of rows loaded. The
        // concatenation with "" turns the number into text.
        countView.setText(result.nearbyTeacherCount + "");
    }

    @Override
    public final void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event) {

    }

    @Override
    public final void load(boolean showLoading) {
        // The location is null until EDUApplication has a fix. In that case the toast asks the
        // user to turn on location and nothing is loaded.
        AMapLocation location = EDUApplication.getInstance().getLocation();
        if (location != null) {
            TeacherApi request = new TeacherApi(getActivity());
            request.setListener(teacherFragment);
            // The first load passes true and a distance of 0.0. loadMore ignores its page argument
            // and passes false with getLastDistance() instead.
            request.loadNearbyTeachers(true, location.getLatitude(), location.getLongitude(),
                    0.0, onlyUnfollowed);
        } else {
            ToastUtil.show(getActivity(), "未能获取到位置，请打开定位开关");
        }
    }

    @Override
    public final void loadMore(int page) {
        AMapLocation location = EDUApplication.getInstance().getLocation();
        if (location != null) {
            TeacherApi request = new TeacherApi(getActivity());
            request.setListener(teacherFragment);
            request.loadNearbyTeachers(false, location.getLatitude(), location.getLongitude(),
                    teacherFragment.getLastDistance(), onlyUnfollowed);
        } else {
            ToastUtil.show(getActivity(), "未能获取到位置，请打开定位开关");
        }
    }
}
