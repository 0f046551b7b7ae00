/*
 * Shows a pull-to-refresh list of dynamic items whose source and empty states depend on an int
 * type that must be set before the view is built. createView wires the views and EventBus, then
 * calls lazyLoad, which starts the type's first request once the view exists and is visible.
 * DynamicRequest and KnowledgeRequest report back to this fragment as a ResultCallback, and
 * onSuccess branches on the model class. A dynamic list replaces, appends to or empties the list,
 * a grade id is turned into a name and then a default subject and knowledge point, and those are
 * saved to PreferenceStore before the list reloads. EventBus events reload some types, and the
 * static listEmpty, typeIndex and rankIndex fields are shared by every instance.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.data.user.UserStore;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.FindFriendActivity;
import com.calsazo.education.MyFriendListActivity;
import com.calsazo.education.MyTeacherActivity;
import com.calsazo.education.NearbyPeopleActivity;
import com.calsazo.education.RecommendTeacherActivity;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.adapter.DynamicItemAdapter;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.FriendRemovedEvent;
import com.calsazo.education.event.RefreshEvent2;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.DefaultKnowledgeMode;
import com.calsazo.education.model.DynamicItem;
import com.calsazo.education.model.DynamicMode;
import com.calsazo.education.model.GradeIdMode;
import com.calsazo.education.model.GradeMode;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.FriendStatus;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TeacherStatus;
import com.calsazo.education.widget.LayzyFragment;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class LearnCircleDynamicFragment extends LayzyFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

    /**
     * 当前页面类型（老师动态列表、友友动态列表、或推荐动态列表）
     */
	int type;
    /**
     * Passed as the id argument of loadDynamics, where it becomes the friend id unless a type 4
     * rank item replaces it.
     */
    String keyword;
    /**
     * For type 4, gives the user_id used as the friend id and is also handed to the request.
     */
    private RankListItem rankItem;
    Context context;
    /**
     * Sent with every dynamic request; set from preferences on RefreshEvent2 and from a default
     * knowledge response.
     */
    int knowledgeId;
    /**
     * 动态列表适配器
     */
    DynamicItemAdapter dynamicAdapter;

    /**
     * 筛选条件
     */
    String filterText = "";

    /**
     * 是否为首次加载或刷新（否则为加载更多）
     */
    boolean isFirstLoad = true;
    /**
     * Static, so one value is shared by all instances: set true by an empty first-load result or
     * clearFollowedTeachers, and false by a non-empty result or onReset.
     */
    static boolean listEmpty = false;

    /**
     * Made visible by lazyLoad when the page is the type 3 recommendation list.
     */
    ScrollView scrollView;
    /**
     * 页面根view
     */
    private View rootView;

    /**
     * Created on the first empty teacher-list result and reused afterwards.
     */
    TeacherStatus<PullToRefreshListView> emptyHelper;
    /**
     * Created on the first empty friend-list result and reused afterwards.
     */
    private FriendStatus<PullToRefreshListView> placeholderHelper;

    /**
     * Hidden by any response or failure, and shown again when RefreshEvent2 starts a reload.
     */
    RelativeLayout loadingPage;

    PullToRefreshListView listView;
    RelativeLayout topLayout;
    /**
     * Holds both the network-error and the empty-result message; noFriendHint's text decides which
     * one the user sees.
     */
    private RelativeLayout netErrorLayout;
    private Button followTeacherBtn, followStudentBtn, followNearbyBtn;
    private TextView topText;
    TextView topFollowText;
    private View horizontalLine;
    private TextView noFriendHint;
    private TextView gradeText;
    private TextView subjectText;
    private TextView knowledgeText;

    private int gradeId;
    private String subjectName;
    private int subjectId;
    private String knowledgeName;
    private String gradeName;
    private String friendKey;

    /** 视图是否已创建 **/
    private boolean viewCreated;
    /** 是否已开始加载 **/
    private boolean loadStarted = false;

    /**
     * Twelve buttons, one per grade id in gradeButtonValues.
     */
    private Button[] gradeButtons = new Button[12];
    /**
     * Parallel to gradeButtonValues by index: entry 0, senior_three, pairs with 12, and the last
     * entry, junior_one, pairs with 1.
     */
    private int[] gradeButtonIds = {R.id.senior_three, R.id.senior_two,
            R.id.senior_one, R.id.middle_three,
            R.id.middle_two, R.id.middle_one,
            R.id.junior_six, R.id.junior_five,
            R.id.junior_four, R.id.junior_three,
            R.id.junior_two, R.id.junior_one};
    private int[] gradeButtonValues = {12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};

    /**
     * 加载页面的动画图标
     */
    private ImageView loadingIcon;

    /**
     * 动态请求
     */
    private DynamicRequest dynamicRequest;

    /**
     * Builds and wires the views once, then tries the first load through lazyLoad.
     */
    @Override
    protected final View createView(LayoutInflater inflater) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.learn_circle_dynamic_fragment, null);

        // greenrobot EventBus throws if an already registered subscriber registers again, so the
        // check keeps a rebuilt view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.learn_circle_dynamic_list);

        topText = (TextView) rootView.findViewById(R.id.top_text);
        horizontalLine = rootView.findViewById(R.id.horizontal_line);

        listView.setOnItemClickListener(this);
        // BOTH turns on pull-down refresh and pull-up loading at the ends of the list.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new DynamicRefreshListener(this));

        listView.setOnLastItemVisibleListener(new DynamicLastItemListener(this));

        listView.setOnScrollListener(new DynamicScrollListener(this));

        loadingPage = (RelativeLayout) rootView.findViewById(R.id.loading_page);

        topFollowText = (TextView) rootView.findViewById(R.id.top_follow_text);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        topLayout.setOnClickListener(this);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.net_error_message_new);
        noFriendHint = (TextView) rootView.findViewById(R.id.no_friend_hint);

        // Reads type, so setType must come before the view is created for this hint to appear.
        if (type == 3){
            noFriendHint.setText("没有推荐内容，换个条件看看吧");
        }
        followTeacherBtn = (Button) rootView.findViewById(R.id.btn_follow_teacher);
        followStudentBtn = (Button) rootView.findViewById(R.id.btn_follow_student);
        followNearbyBtn = (Button) rootView.findViewById(R.id.btn_follow_nearby);


        loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading);

        // 设置点击事件
        followTeacherBtn.setOnClickListener(this);
        followStudentBtn.setOnClickListener(this);
        followNearbyBtn.setOnClickListener(this);

        // Has to be set before lazyLoad, which returns at once while viewCreated is false.
        viewCreated = true;
        lazyLoad();

        return rootView;
    }

    /**
     * 推荐页按当前保存的科目、知识点刷新动态列表
     * @param event
     */
    public void onEventMainThread(RefreshEvent2 event) {
        /** 刷新年级、科目、知识点动态列表 **/
        switch (type) {
            // Only the recommendation page reacts. subjectText and knowledgeText are never
            // assigned in this class, so they are filled only when set elsewhere.
            case 3:
                loadingPage.setVisibility(View.VISIBLE);
                subjectName = PreferenceStore.getRecommendSubjectSetting(context);
                subjectId = PreferenceStore.getRecommendSubjectId(context);
                knowledgeName = PreferenceStore.getRecommendKnowledgeSetting(context);
                knowledgeId = PreferenceStore.getRecommendKnowledgeId(context);

                if (subjectText != null) {
                    subjectText.setText(subjectName);
                }
                if (knowledgeText != null) {
                    knowledgeText.setText(knowledgeName);
                }

                // Reloads with a page size of "10", using the knowledge id just read from
                // preferences.
                loadDynamics(type, "10", filterText, keyword, knowledgeId);
                break;
        }
    }

    /**
     * Only the friend list (type 2) and the rank-item page (type 4) reload when a friend is
     * removed.
     */
    public void onEventMainThread(FriendRemovedEvent event) {
        /** 刷新页面 **/
        switch (type) {
            case 2:
            case 4:
                loadDynamics(type, "10", filterText, keyword, knowledgeId);
                break;
        }
    }

    @Override
    protected final void onInit() {
    }

    @Override
    public final void onReset() {
        // Clears the static flag for every instance, not just this one.
        listEmpty = false;
    }

    /**
     * 设置当前页面类型：我老师、我友友、或推荐
     * @param type
     */
    public final void setType(int type) {
        this.type = type;
    }

    public final void setRankItem(RankListItem item) {
        this.rankItem = item;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 刷新（老师动态列表、友友动态列表、或推荐动态列表）
     */
    final void loadDynamics(int type, String maxinum, String from, String id ,int knowledgeId) {
        // Each call replaces dynamicRequest with a new request tied to the field type; every
        // caller in this class passes that same field as the type argument, so the switch and the
        // request agree.
        dynamicRequest = new DynamicRequest(getActivity(), this.type);
        dynamicRequest.setCallback(this);

        // Defaults to the id argument (keyword at every call here) and is replaced by the rank
        // item's user for type 4.
        String friendId = id;
        switch (this.type) {
            case 4:
                if (rankItem != null) {
                    friendId = rankItem.user_id;
                    dynamicRequest.setRankItem(rankItem);
                }
                break;
            case 7:
                // Type 7 casts the host context, so this page must be hosted by
                // FriendDetailNewActivity.
                dynamicRequest.setFriendId(((FriendDetailNewActivity) context).friendId);
                break;
        }
        dynamicRequest.request(type, maxinum, from, friendId, knowledgeId);
    }

    /**
     * Static, so it is shared by every instance and set through setTypeIndex.
     */
    public static int typeIndex = 0;

    public static void setTypeIndex(int typeIndex) {
        LearnCircleDynamicFragment.typeIndex = typeIndex;
    }

    /**
     * Static and shared; an empty teacher list shows state 2 when it is zero or less and state 1
     * otherwise.
     */
    public static int rankIndex = 0;

    public static void setRankIndex(int rankIndex) {
        LearnCircleDynamicFragment.rankIndex = rankIndex;
    }

    /**
     * No teacher is followed: the teacher list is empty.
     */
    static void clearFollowedTeachers() {
        listEmpty = true;
    }

    /**
     * 刷新老师列表
     */
    final void requestFriendList() {
        // Replaces dynamicRequest with a new request whose result comes back to this fragment's
        // onSuccess or onFailure.
        dynamicRequest = new DynamicRequest(getActivity(), this.type);
        dynamicRequest.setCallback(this);
        dynamicRequest.requestFriendList();
    }

    /**
     * 获取推荐老师列表及 推荐老师动态列表的筛选条件
     */
    final void requestRecommend() {
        // Always asks as type 3 whatever this page's type is, and sends the result to
        // FollowedTeacherCallback instead of this fragment; lazyLoad uses it for the teacher page
        // (type 1).
        dynamicRequest = new DynamicRequest(getActivity(), 3);
        dynamicRequest.setCallback(new FollowedTeacherCallback(this));
        dynamicRequest.requestRecommend();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }

    @Override
    public final void onSuccess(Object model) {
        if (model instanceof DynamicMode) {
            // listView is nulled in onDestroy, so a list response that arrives after destruction
            // is dropped here.
            if (listView == null) {
                return;
            }
            // Ends the pull animation before the result is handled, whichever branch follows.
            listView.onRefreshComplete();
            loadingPage.setVisibility(View.GONE);

            DynamicMode dynamicMode = (DynamicMode) model;
            // When isFirstLoad is false the page is appended to the current items; with no adapter
            // yet the page is discarded.
            if (!isFirstLoad) {
                /** 加载更多 **/
                if (dynamicAdapter != null) {
                    ArrayList<DynamicItem> list = dynamicAdapter.getItems();
                    list.addAll(dynamicMode.getDynamicList());
                    dynamicAdapter.setItems(list);
                    dynamicAdapter.notifyDataSetChanged();
                }

            } else if (dynamicMode.getDynamicList().size() == 0) {
                /** 初次打开或下拉刷新 为空时处理 **/
                if (dynamicAdapter != null && dynamicAdapter.getItems() != null) {
                    /** 刷新 + 为空 **/
                    dynamicAdapter.getItems().clear();
                    dynamicAdapter.notifyDataSetChanged();
                }
                // Set before the type-specific empty view is chosen, so other code reads an empty
                // state even for types with no special view.
                listEmpty = true;
                if (type == 1) {/** 我老师列表**/
                    // Example: rankIndex 0 gives showState(2), and rankIndex 3 gives showState(1).
                    if (rankIndex <= 0) {
                        if (emptyHelper == null) {
                            emptyHelper = new TeacherStatus<PullToRefreshListView>(listView, context,
                                    EmptyViewHelper.STATE_FOLLOW_TEACHER);
                        }
                        emptyHelper.showState(2);
                    } else {
                        if (emptyHelper == null) {
                            emptyHelper = new TeacherStatus<PullToRefreshListView>(listView, context,
                                    EmptyViewHelper.STATE_FOLLOW_TEACHER);
                        }
                        emptyHelper.showState(1);
                    }

                } else if (type == 2) {/** 友友动态列表**/
                    if (placeholderHelper == null) {
                        placeholderHelper = new FriendStatus<PullToRefreshListView>(listView, context);
                    }
                    placeholderHelper.showState(1, 3);
                }else if (type == 3){/** 推荐动态列表 **/

                    if (netErrorLayout != null) {
                        noFriendHint.setText("没有推荐内容，换个条件看看吧");
                        netErrorLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (netErrorLayout != null) {
                        noFriendHint.setText("暂时没有内容");
                        netErrorLayout.setVisibility(View.VISIBLE);
                    }
                }


            } else {
                // A non-empty first load or refresh hides the message layout and builds a new
                // adapter, so pages appended earlier are dropped.
                listEmpty = false;
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.GONE);
                }

                /** 初次打开或下拉刷新 不为空时处理 **/
                if (dynamicAdapter != null) {
                    dynamicAdapter = null;
                }
                // The personal detail page (type 7) also gives the adapter the host activity's
                // friendDetail.
                if (7 == type) {
                    /** 个人详情页**/
                    dynamicAdapter = new DynamicItemAdapter(context, type);
                    dynamicAdapter.setItems(dynamicMode.getDynamicList());
                    dynamicAdapter.setFriendDetail(((FriendDetailNewActivity) context).friendDetail);
                    listView.setAdapter(dynamicAdapter);
                } else {
                    dynamicAdapter = new DynamicItemAdapter(getActivity());
                    dynamicAdapter.setItems(dynamicMode.getDynamicList());
                    listView.setAdapter(dynamicAdapter);
                }
            }

        } else if (model instanceof GradeMode) {
            GradeMode gradeMode = (GradeMode) model;
            // Only a response that carries edu_grade changes the stored user info, updating both
            // the grade and its id.
            if (gradeMode.result.edu_grade != null) {
                UserInfo userInfo = PreferenceStore.getUserInfo(context);
                userInfo.setEdu_grade(gradeMode.result.edu_grade);
                userInfo.setEdu_grade_id(gradeMode.result.edu_grade_id);

                UserStore.saveUserInfo(context, userInfo);
            }
        } else if(model instanceof GradeIdMode){
            GradeIdMode gradeIdMode = (GradeIdMode) model;
            // Maps grade ids 1 to 6 to primary grades, 7 to 9 to junior middle and 10 to 12 to
            // senior; for example 8 gives "初二", and any other id leaves the name empty.
            this.gradeId = gradeIdMode.result.edu_grade_id;
            String gradeName = "";
            switch (gradeId) {
                case 1:
                    gradeName = "一年级";
                    break;
                case 2:
                    gradeName = "二年级";
                    break;
                case 3:
                    gradeName = "三年级";
                    break;
                case 4:
                    gradeName = "四年级";
                    break;
                case 5:
                    gradeName = "五年级";
                    break;
                case 6:
                    gradeName = "六年级";
                    break;
                case 7:
                    gradeName = "初一";
                    break;
                case 8:
                    gradeName = "初二";
                    break;
                case 9:
                    gradeName = "初三";
                    break;
                case 10:
                    gradeName = "高一";
                    break;
                case 11:
                    gradeName = "高二";
                    break;
                case 12:
                    gradeName = "高三";
                    break;
            }
            this.gradeName = gradeName;

            // Asks for that grade's default subject and knowledge point; the reply comes back here
            // as a DefaultKnowledgeMode.
            KnowledgeRequest knowledgeRequest = new KnowledgeRequest(context);
            knowledgeRequest.setCallback(this);
            knowledgeRequest.request(gradeIdMode.result.edu_grade_id);

        } else if (model instanceof DefaultKnowledgeMode){
            // Shows the default grade, subject and knowledge point, saves them as recommendation
            // settings that RefreshEvent2 later reads, and then reloads the list.
            DefaultKnowledgeMode defaultKnowledgeMode  = (DefaultKnowledgeMode) model;

            if (gradeText != null) {
                gradeText.setText(gradeName);
            }
            if (subjectText != null) {
                subjectText.setText(defaultKnowledgeMode.result.subjectName);
            }
            if (knowledgeText != null) {
                knowledgeText.setText(defaultKnowledgeMode.result.knowledgeName);
            }

            subjectName = defaultKnowledgeMode.result.subjectName;
            subjectId = defaultKnowledgeMode.result.subject;
            knowledgeName = defaultKnowledgeMode.result.knowledgeName;
            knowledgeId = defaultKnowledgeMode.result.knowledge;
            PreferenceStore.setRecommendGradeSetting(context, gradeName);
            PreferenceStore.setRecommendGradeId(context, gradeId);
            PreferenceStore.setRecommendSubjectSetting(context, defaultKnowledgeMode.result.subjectName);
            PreferenceStore.setRecommendSubjectId(context, defaultKnowledgeMode.result.subject);
            PreferenceStore.setRecommendKnowledgeSetting(context, defaultKnowledgeMode.result.knowledgeName);
            PreferenceStore.setRecommendKnowledgeId(context, defaultKnowledgeMode.result.knowledge);

            loadDynamics(this.type, "10", filterText, keyword, knowledgeId);
        }
    }

    @Override
    public final void onFailure(Object errorInfo) {
        // Hides the loading page and sets the network message; with no filter the full error
        // layout is shown, and with a filter only a short notice appears.
        loadingPage.setVisibility(View.GONE);

        noFriendHint.setText("网络不给力，请稍候重试");
        if (netErrorLayout != null) {
            if (StringUtils2.isEmpty(filterText)) {
                netErrorLayout.setVisibility(View.VISIBLE);
            } else {
                ClickGuard.showNetworkError(context);
            }

        }
        listView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in createView; the nulled views make late responses stop at the
        // listView check in onSuccess.
        EventBus.getDefault().unregister(this);
        dynamicAdapter = null;
        topLayout = null;
        emptyHelper = null;
        placeholderHelper = null;
        netErrorLayout = null;
        context = null;
        listView = null;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The top bar opens the teacher list for type 1 and the friend list for type 2 and does
        // nothing for other types; the nearby button needs a login and otherwise shows a tip that
        // depends on network state.
        switch (view.getId()) {

            case R.id.top_layout:
                switch (type) {
                    case 1:
                        MyTeacherActivity.startTeacherList(getActivity());
                        break;
                    case 2:
                        MyFriendListActivity.startFriendList(getActivity(), friendKey);
                        break;
                }
                break;
            case R.id.btn_follow_student:
                FindFriendActivity.start(getActivity());

                break;
            case R.id.btn_follow_teacher:
                RecommendTeacherActivity.launch(getActivity());
                break;
            case R.id.btn_follow_nearby:
                Intent i = new Intent();
                if (PreferenceStore.isLoggedIn(getActivity())) {
                    i.setClass(getActivity(), NearbyPeopleActivity.class);
                    startActivity(i);
                } else {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.showLoginTip(getActivity());
                    } else {
                        ToastUtil.show((Context) getActivity(), "没有网络了，检查一下吧！");
                    }
                }
                break;

        }

    }



    @Override
    protected final void lazyLoad() {

        // Runs at most once per instance, since loadStarted is not reset here; it also waits until
        // the view exists and the inherited visibility flag is set.
        if (!viewCreated || !isVisibleToUser || loadStarted) {
            return;
        }
        loadStarted = true;

        /** 页面开始加载时播放加载动画 **/
        ((AnimationDrawable)loadingIcon.getDrawable()).start();
        switch (type) {
            case 1:
                /** 加载我老师列表 **/
                requestRecommend();
                break;
            case 2:
                /** 加载我友友动态列表 **/
                loadDynamics(type, "10", filterText,keyword, knowledgeId);
                // The friend page asks for both the friend dynamics and the friend list.
                requestFriendList();
                break;
            case 3:
                // Type 3 sends no request here; its list loads on RefreshEvent2 or after a
                // DefaultKnowledgeMode result.
                scrollView.setVisibility(View.VISIBLE);

                break;

            case 4:
            case 5:
            case 7:
                /** 个人详情 **/
                loadDynamics(type, "10", filterText, keyword, knowledgeId);

                break;
            default:
                break;
        }
    }


}
