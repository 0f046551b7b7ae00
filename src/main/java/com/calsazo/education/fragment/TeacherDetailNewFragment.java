/*
 * Builds a teacher's profile page: a draggable header with photo, name, gender, teaching years,
 * star rating and follow badge, above a four-tab pager. createContentView registers with EventBus,
 * which onDestroy undoes, checks the network and requests the teacher detail through a
 * CommentLoader. onSuccess fills the header, stores the detail on the activity and posts
 * TeacherLoadedEvent. Follow and unfollow requests go through one lazily created TeacherApi that
 * reports to the same onSuccess. There a FollowModel updates the badge and isFollowed, the flag
 * that both the badge click and the popup menu read.
 */
package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.adapter.TeacherPagerAdapter;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.DragOffsetEvent;
import com.calsazo.education.event.FollowStateEvent;
import com.calsazo.education.event.TeacherLoadedEvent;
import com.calsazo.education.model.FollowModel;
import com.calsazo.education.model.TeacherDetailModel;
import com.calsazo.education.model.TeacherDetailWhole;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.HasFocusDialog;
import com.calsazo.education.widget.PublishDialog;
import com.calsazo.education.widget.TabPageViewFour;
import com.umeng.analytics.MobclickAgent;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class TeacherDetailNewFragment extends FrameFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback {
    private static String TAG = TeacherDetailNewFragment.class.getName();

    private DragTopLayout dragLayout;

    private RelativeLayout teacherTopLayout;

    private RelativeLayout netErrorLayout;
    private TextView noFriendHintText;

    public RelativeLayout actionBar;
    private TextView titleView;
    private ImageView backgroundImage;
    private ImageView photoImage;
    private TextView nameText;
    private ImageView genderImage;
    private TextView workYearsText;
    private ImageView starImage;
    private TextView gradeSubjectText;
    private ImageView followStateView;

    private ImageButton backButton;
    private ImageButton moreButton;

    /**
     * Default title that setTopBarStyle shows until onSuccess replaces it with the teacher's
     * display name.
     */
    private String teacherName = "老师主页";

    TeacherDetailNewActivity activity;

    public LinearLayout contentView;

    private String teacherId;
    private TabPageViewFour tabPageView;
    private String[] tabTitles = new String[] { "动态", "习题集", "简介", "留言" };

    /**
     * Starts empty when handed to the pager adapter in createContentView.
     */
    ArrayList<FrameFragment> fragments;
    TeacherDynamicListFragment dynamicFragment;
    TeacherExerciseSetListFragment exerciseSetFragment;
    TeacherSummaryFragment summaryFragment;
    TeacherMessageListFragment messageFragment;
    TeacherPagerAdapter pagerAdapter;

    /**
     * Built on the first tap of the more button and reused while it is non-null.
     */
    ActionPopup popupMenu = null;

    private TeacherDetailWhole teacherDetail;
    private TeacherApi followLoader;
    /**
     * Mirrors the follow badge. setFollowState and the teacher-detail branch of onSuccess keep the
     * two in step.
     */
    private boolean isFollowed = false;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.teacher_detail_new_fragment, null);

        activity = (TeacherDetailNewActivity) getActivity();
        teacherId = activity.teacherId;

        // Registration is needed for the onEventMainThread handlers below to receive events;
        // onDestroy unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);

        fragments = new ArrayList<FrameFragment>();

        netErrorLayout = (RelativeLayout) content.findViewById(R.id.net_error_message);
        noFriendHintText = (TextView) content.findViewById(R.id.no_friend_hint);

        actionBar = (RelativeLayout) content.findViewById(R.id.action_bar);
        // Same background that setTopBarStyle(false) applies.
        actionBar.setBackgroundResource(R.drawable.teacher_top_background);
        titleView = (TextView) content.findViewById(R.id.title);
        backgroundImage = (ImageView) content.findViewById(R.id.teacher_background);
        photoImage = (ImageView) content.findViewById(R.id.teacher_photo);
        nameText = (TextView) content.findViewById(R.id.teacher_name);
        genderImage = (ImageView) content.findViewById(R.id.teacher_gender);
        workYearsText = (TextView) content.findViewById(R.id.teacher_work_years);
        starImage = (ImageView) content.findViewById(R.id.teacher_star);
        gradeSubjectText = (TextView) content.findViewById(R.id.suitable_grade_subject);
        followStateView = (ImageView) content.findViewById(R.id.follow_state);

        backButton = (ImageButton) content.findViewById(R.id.go_back);
        moreButton = (ImageButton) content.findViewById(R.id.more);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        followStateView.setOnClickListener(this);

        teacherTopLayout = (RelativeLayout) content.findViewById(R.id.teacher_top_layout);
        dragLayout = (DragTopLayout) content.findViewById(R.id.drag_layout);
        dragLayout.listener(new TeacherDragListener(this));

        pagerAdapter = new TeacherPagerAdapter(activity.getSupportFragmentManager(), activity, fragments);

        tabPageView = new TabPageViewFour(activity, tabTitles, pagerAdapter, 0, 0);
        tabPageView.updateLines(0);

        contentView = (LinearLayout) content.findViewById(R.id.drag_content_view);
        contentView.addView(tabPageView.getContentView());

        // Offline: show the error layout instead of the draggable content, switch to the plain top
        // bar and hide the more button. The detail request below is sent in both cases.
        if(!NetworkUtil.isNetworkAvailable(getActivity())) {
            netErrorLayout.setVisibility(View.VISIBLE);
            dragLayout.setVisibility(View.GONE);
            setTopBarStyle(true);
            noFriendHintText.setText("网络不给力，请稍后重试");
            moreButton.setVisibility(View.GONE);
        } else {
            netErrorLayout.setVisibility(View.GONE);
            dragLayout.setVisibility(View.VISIBLE);
        }

        ((TeacherDetailNewActivity) activity).mHandler.post(new TeacherInitTask(this));

        // The loader is held only locally; its result reaches onSuccess as a TeacherDetailWhole.
        CommentLoader commentLoader = new CommentLoader(activity);
        commentLoader.setCallback(this);
        commentLoader.requestTeacherDetail(teacherId);

        return content;
    }

    @Override
    protected void refreshData() {
    }


    @Override
    public void onEmptyHook() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so analytics can pair them.
        MobclickAgent.onPageStart(TeacherDetailNewFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TeacherDetailNewFragment.class.getName());
    }

    private void setFollowState(boolean isFollow) {
        if(!isFollow) {
            followStateView.setBackgroundResource(R.drawable.teacher_follow_state_no);
            isFollowed = false;
        } else {
            followStateView.setBackgroundResource(R.drawable.teacher_follow_state_yes);
            isFollowed = true;
        }
    }


    @Override
    public void onSuccess(Object data) {
        if(data instanceof TeacherDetailWhole) {
            teacherDetail = (TeacherDetailWhole) data;
            // Only the first entry of data is shown. An empty or missing list leaves the header
            // unchanged, but the result is still stored and the event still posted.
            if(teacherDetail != null && teacherDetail.data != null && teacherDetail.data.size() != 0) {
                TeacherDetailModel detailNew = teacherDetail.data.get(0);
                if(detailNew != null) {
                    // The display name also becomes the title that setTopBarStyle(true) shows.
                    teacherName = ClickGuard.displayName(detailNew.nickname, detailNew.name);
                    nameText.setText(teacherName);
                    workYearsText.setText(detailNew.courseYear + " 年教龄");
                    gradeSubjectText.setText(detailNew.grades + " " + detailNew.subjects);
                    int starResId = ClickGuard.getStarResource(detailNew.star, false);
                    starImage.setImageResource(starResId);
                    // Gender "1" uses the boy icon and teacherOptions, and "2" the girl icon. Any
                    // other value hides the icon and still loads the photo with
                    // teacherGirlOptions.
                    if("1".equals(detailNew.gender)) {
                        genderImage.setBackgroundResource(R.drawable.boy_transparent);
                        ImageLoader.getInstance().displayImage(detailNew.avatarUrl, photoImage, EDUApplication.teacherOptions, null);
                    } else if("2".equals(detailNew.gender)) {
                        genderImage.setBackgroundResource(R.drawable.girl_transparent);
                        ImageLoader.getInstance().displayImage(detailNew.avatarUrl, photoImage, EDUApplication.teacherGirlOptions, null);
                    } else {
                        genderImage.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(detailNew.avatarUrl, photoImage, EDUApplication.teacherGirlOptions, null);
                    }

                    // The follow flag arrives as a string, and only "true" counts as followed.
                    if("true".equals(detailNew.isFollowed)) {
                        followStateView.setBackgroundResource(R.drawable.teacher_follow_state_yes);
                        isFollowed = true;
                    } else {
                        followStateView.setBackgroundResource(R.drawable.teacher_follow_state_no);
                        isFollowed = false;
                    }
                }

            }
            // Stored even when data was empty, and other components are told through
            // TeacherLoadedEvent.
            activity.teacherDetail = teacherDetail;
            de.greenrobot.event.EventBus.getDefault().post(new TeacherLoadedEvent());
        } else if(data instanceof FollowModel) {
            FollowModel result = (FollowModel) data;
            // A successful follow shows a confirmation dialog with a save listener. Both outcomes
            // log an analytics event before the badge is updated.
            if (result.isFollow) {
                PublishDialog dialog = new PublishDialog(
                        getActivity(), 52, teacherId,
                        "关注成功", "保存到“学习圈-我的老师”", new FollowSaveListener(this));
                dialog.show();

                MobclickAgent.onEvent(getActivity(), "Tea_Follow");//友盟统计
            } else {
                MobclickAgent.onEvent(getActivity(), "Tea_Unfollow");//友盟统计
            }
            setFollowState(result.isFollow);
        }
    }

    @Override
    public void onFailure(Object data) {

    }

    /**
     * Applies drag offsets posted by other components to the drag layout's touch mode.
     */
    public void onEventMainThread(DragOffsetEvent event) {
        dragLayout.setTouchMode(event.offset);
    }

    /**
     * true switches to a yellow bar with the teacher's name as visible title. false restores the
     * image background, hides the title and swaps the button backgrounds to match.
     */
    void setTopBarStyle(boolean isNetError) {
        if(isNetError) {
            actionBar.setBackgroundResource(R.color.main_yellow);
            titleView.setText(teacherName);
            titleView.setVisibility(View.VISIBLE);
            backButton.setBackgroundResource(R.drawable.selector_back);
            moreButton.setBackgroundResource(R.drawable.selector_actionbar_more);
        } else {
            actionBar.setBackgroundResource(R.drawable.teacher_top_background);
            titleView.setVisibility(View.GONE);
            backButton.setBackgroundResource(R.drawable.friend_teacher_selector_back);
            moreButton.setBackgroundResource(R.drawable.friend_teacher_selector_more);
        }
    }

    /**
     * Any FollowStateEvent marks the teacher as followed, whatever the event carries.
     */
    public void onEventMainThread(FollowStateEvent event) {
        setFollowState(true);
    }

    @Override
    public void onClick(View v) {
        if(backButton == v) {
            activity.finish();
        } else if(moreButton == v) {
            // The label is chosen when the popup is built, so it reflects isFollowed at that
            // moment.
            if (popupMenu == null) {
                ArrayList<String> labels = new ArrayList<String>();
                if (isFollowed) {
                    labels.add("取消关注");
                } else {
                    labels.add("关注");
                }

                // An empty image list, so the menu entries are text only.
                ArrayList<Integer> images = new ArrayList<Integer>();

                popupMenu = ActionPopup.show(activity, this, labels, images,
                        0, moreButton, R.drawable.bg_pull, true);
                popupMenu.setOnDismissListener(new PopupDismissListener(this));
            }
        } else if(followStateView == v) {
            // Tapping the badge while followed only shows a dialog and sends no request; otherwise
            // a follow request goes out with argument 1.
            if(isFollowed) {
                new HasFocusDialog(activity).show();
            } else {
                // Created on first use and shared with onItemClick. This fragment's onSuccess
                // handles its FollowModel results.
                if (followLoader == null) {
                    followLoader = new TeacherApi(activity);
                    followLoader.setCallback(this);
                }
                followLoader.followTeacher(teacherId, 1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        // Position 0 is the single menu entry. It sends 0 when currently followed and 1 when not,
        // the same 1 the badge click sends for a new follow.
        switch (position) {
            case 0:
                if (followLoader == null) {
                    followLoader = new TeacherApi(activity);
                    followLoader.setCallback(this);
                }
                if (isFollowed) {
                    followLoader.followTeacher(teacherId, 0);
                } else {
                    followLoader.followTeacher(teacherId, 1);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops event delivery to this fragment once it is destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
