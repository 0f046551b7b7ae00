/*
 * Shows a pull-to-refresh list of recommended topics filtered by grade, subject and knowledge
 * point, with a filter bar whose three selectors swap the topic list for a second list of choices.
 * createView wires the views and listeners, and loadData picks the starting filter from the user's
 * stored grade and the choices saved in PreferenceStore. Most selections end by saving the filter
 * and calling requestRecommendList. Replies from DynamicRequest and KnowledgeRequest all arrive in
 * onSuccess or onFailure, which dispatch on the reply's model type and chain topic page 1 straight
 * into page 2. The fields gradeId, subjectId, knowledgeId, filterType, pageNumber and the expanded
 * flags are shared by the click, reply, scroll and EventBus handlers, and pageNumber counts both
 * topic pages and knowledge point pages.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.data.user.UserStore;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.FindFriendActivity;
import com.calsazo.education.JsBridgeActivity;
import com.calsazo.education.MyFriendListActivity;
import com.calsazo.education.MyTeacherActivity;
import com.calsazo.education.NearbyPeopleActivity;
import com.calsazo.education.activity.LearnCircleActivity;
import com.calsazo.education.adapter.LearnCircleFilterAdapter;
import com.calsazo.education.adapter.RecommendSpecialAdapter;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.CommentPositionEvent;
import com.calsazo.education.event.CountUpdateEvent;
import com.calsazo.education.event.RefreshEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.AllFriendsCountModel;
import com.calsazo.education.model.CircleSubjectItem;
import com.calsazo.education.model.CircleSubjectMode;
import com.calsazo.education.model.DefaultGradeAndSubjectMode;
import com.calsazo.education.model.DefaultKnowledgeMode;
import com.calsazo.education.model.GradeIdMode;
import com.calsazo.education.model.GradeMode;
import com.calsazo.education.model.GradeNewItem;
import com.calsazo.education.model.KnowledgeItem;
import com.calsazo.education.model.KnowledgeModel;
import com.calsazo.education.model.RecommendSpecialItem;
import com.calsazo.education.model.RecommendSpecialListMode;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.util.ToastUtil;
import com.tencent.c.q;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

/**
 * Acts as its own click, scroll, item click and network result listener, so each handler first
 * branches on the view id, on filterType, on isFilterShowing or on the class of the reply object.
 */
public class LearnCircleRecommemndFragment extends FrameFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ResultCallback {

    /**
     * Static, so one value is shared by every instance of this fragment; onPageStop is the only
     * shown code that writes it.
     */
    private static boolean isPageStopped = false;
    /**
     * Used as the cleared knowledge name when a subject has no knowledge points, and passed as a
     * blank argument when opening JsBridgeActivity.
     */
    private String emptyString = "";
    private TextView topTextView;
    private View horizontalLine;
    Context appContext;
    private ScrollView knowledgeScrollView;
    private LinearLayout knowledgePointLayout;
    private LinearLayout subjectAndKnowledgeLayout;
    private LearnCircleActivity learnCircleActivity;
    private LinearLayout containerLayout;
    public static int tabSelectedIndex = 0;
    public static int tabCount = 0;

    private View rootView;
    private RelativeLayout followNearbyLayout;
    private TextView topFollowTextView;
    private ImageView loadingImage;
    private RelativeLayout followStudentLayout;

    // 初高中和小学的onClick
    private RelativeLayout openHighButton, openMiddleButton, openPrimaryButton;
    private ImageView highArrow, middleArrow, primaryArrow;
    private LinearLayout dividerLine;
    /**
     * Second list that shows the grade, subject or knowledge choices in place of dynamicListView;
     * the handlers keep one of the two lists visible at a time, and isFilterShowing records that
     * the choice list is the one showing.
     */
    PullToRefreshListView filterListView;
    private LinearLayout subjectLayout;
    private TextView subjectTextView;
    private ImageView subjectArrow;
    private LinearLayout knowledgeLayout;
    private TextView knowledgeTextView;
    private ImageView knowledgeArrow;
    /**
     * 选择年级Layout
     */
    private LinearLayout gradeSelectLayout;
    private LinearLayout highGroup, middleGroup, primaryGroup;
    private String subjectName;
    private String knowledgeName;
    /**
     * Drives the initial, empty and error states of filterListView; onFailure switches it to the
     * error state whenever the choice list is showing.
     */
    private EmptyViewHelper<PullToRefreshListView> refreshHelper;
    private LearnCircleFilterAdapter filterAdapter;
    private String friendsCount;
    /**
     * Topic list; it pulls in both directions, and its item clicks, refresh, last-item and scroll
     * callbacks are all wired in createView.
     */
    private PullToRefreshListView dynamicListView;
    private RecommendSpecialAdapter recommendAdapter;
    private TextView noFriendHintText;
    private RelativeLayout netErrorLayout;
    private RelativeLayout loadingLayout;
    /**
     * Holds the page-1 topics; its size marks where the blank header item sits in the adapter, and
     * onItemClick uses it to skip that item.
     */
    private ArrayList<RecommendSpecialItem> recommendList;
    // 年级的布局
    private LinearLayout gradeLayout;
    //年级的选择的文字
    private TextView gradeText;
    // 年级的下拉箭头
    private ImageView gradeArrow;
    /**
     * Holds page 2 as one blank item followed by that page's topics, added to the adapter right
     * after the page-1 topics.
     */
    private ArrayList<RecommendSpecialItem> recommendListWithHeader;
    /**
     * Filled in createView by looking up buttonIds in the same order, so seniorButtons[i] is the
     * button with id buttonIds[i].
     */
    private Button[] seniorButtons = new Button[15];
    /**
     * Parallel to gradeIds by index: index 2 is senior_one, gradeIds[2] is 10, and gradeNameOf(10)
     * gives "高一". The onClick cases pick their gradeIds index by hand, so the two arrays must keep
     * this order.
     */
    private int[] buttonIds = { R.id.senior_three, R.id.senior_two,
            R.id.senior_one, R.id.middle_three, R.id.middle_two,
            R.id.middle_one, R.id.junior_six, R.id.junior_five,
            R.id.junior_four, R.id.junior_three, R.id.junior_two,
            R.id.junior_one, R.id.high_school, R.id.middle_school,
            R.id.primary_school };

    /**
     * Ids 1 to 12 are single grades and 21 to 23 are the three school stages that isSpecialGrade
     * accepts.
     */
    private int[] gradeIds = { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 23, 22, 21 };

    // 硬编码，年级的排序顺序
    private int[] gradeSortIds  = { 23, 12, 11, 10, 22, 9, 8, 7, 21, 6, 5, 4, 3, 2, 1 };
    // 硬编码，年级的名字

    private String[] gradeNames = { "高中", "高三", "高二", "高一", "初中", "初三", "初二",
            "初一", "小学", "六年级", "五年级", "四年级", "三年级", "二年级", "一年级" };

    /**
     * Next page to request. Every fresh load sets it to 1, and a non-empty reply moves it on by
     * one. The topic list and the knowledge point list both use this counter, and each flow resets
     * it before its first page.
     */
    int pageNumber = 1;
    // 当前选中的年级id
    int gradeId;
    /**
     * Display name for gradeId, always rebuilt with gradeNameOf or read back from PreferenceStore.
     */
    private String gradeName;
    // 当前选中的学科id
    int subjectId;
    // 当前选中的知识点id
    int knowledgeId;
    /**
     * Passed to every DynamicRequest. onClick and the friends-count reply branch on it, and
     * createView swaps the empty hint text when it is 3.
     */
    private int fragmentType;
    /**
     * Replaced on each requestRecommendList call, so only the newest request object is kept.
     */
    private DynamicRequest dataRequest;
    /**
     * Cleared when a knowledge point page arrives.
     */
    boolean isLoadingMore = false;
    /**
     * Holds the 15 fixed grade entries built by initGradeItems and shown when the grade selector
     * opens.
     */
    private ArrayList<GradeNewItem> gradeItems;
    /**
     * 0:年级,1:学科,2:知识点
     */
    private int filterType = -1;
    /**
     * The CircleSubjectMode reply replaces this reference with the reply's list, so the adapter is
     * handed the new list through setSubjectItems each time.
     */
    private ArrayList<CircleSubjectItem> subjectItems;
    /**
     * Cleared before knowledge page 1 is requested, then grows by one reply per page.
     */
    private ArrayList<KnowledgeItem> knowledgeItems;
    /**
     * 筛选布局是否显示，与动态列表listview显示与隐藏相反的
     */
    private boolean isFilterShowing = false;
    private boolean isFirstLoad = true;
    /**
     * 年级改变后是否需要重新请求科目
     */
    private boolean isSubjectReloading = false;

    /**
     * 当前年级是否为学段(高中、初中、小学)或默认年级
     */
    private boolean isSpecialSubject = false;
    /** 年级是否展开 */
    private boolean isGradeExpanded = false;
    /** 科目是否展开 */
    private boolean isSubjectExpanded = false;
    /** 知识点是否展开 */
    private boolean isKnowledgeExpanded = false;

    /** 是否正在滚动 */
    private boolean isScrolling;
    private float touchStartY = 0;

    private float touchLastY = 0;
    /** listview头部是否显示，即三级选择 */
    private boolean isHeaderVisible = true;

    /**
     * Set right after the header is shown again, so the next onScroll call uses scrollY = 1; at 1,
     * neither the hide test (> 300) nor the show test (== 0) fires while the list is still moving.
     */
    private boolean skipNextScrollCheck = false;

    /**
     * 控制年级三级选择组的显示与隐藏，默认为隐藏。
     */
    private boolean isHighExpanded = false;
    /**
     * Each of the three group flags tracks one school stage's group. toggleGradeGroup hides the
     * other two groups on every call but flips only the flag of the group that was tapped.
     */
    private boolean isMiddleExpanded = false;
    private boolean isPrimaryExpanded = false;

    /**
     * Inflates the layout and registers with EventBus; onDestroy unregisters. It then finds every
     * view and attaches this fragment as a listener, and builds the filter adapter from the three
     * empty item lists, filterType (-1 at this point) and the current names. The grade entries are
     * filled in last, and the loading animation starts before the root view is returned.
     */
    @Override
    protected final View createView( LayoutInflater inflater ) {
        appContext = getActivity();
        learnCircleActivity = (LearnCircleActivity) getActivity();
        rootView = inflater.inflate( R.layout.learn_circle_recommend_fragment, null );
        // Registration lets EventBus call the three onEventMainThread methods on the main thread;
        // onDestroy must keep the matching unregister.
        EventBus.getDefault().register( this );

        containerLayout = (LinearLayout) rootView.findViewById( R.id.container );
        dynamicListView = (PullToRefreshListView) rootView.findViewById( R.id.learn_circle_dynamic_list );
        topTextView = (TextView) rootView.findViewById( R.id.top_text );
        horizontalLine = rootView.findViewById( R.id.horizontal_line );

        dynamicListView.setOnItemClickListener( (AdapterView.OnItemClickListener) this );
        dynamicListView.setMode( Mode.BOTH );
        // The refresh and last-item listeners are separate classes that each receive this
        // fragment.
        dynamicListView.setOnRefreshListener( new RecommendRefreshListener( this ));
        dynamicListView.setOnLastItemVisibleListener(  new RecommendLastItemListener( this ));
        dynamicListView.setOnScrollListener( (AbsListView.OnScrollListener) this );

        loadingLayout = (RelativeLayout) rootView.findViewById( R.id.loading_page );
        topFollowTextView = (TextView) rootView.findViewById( R.id.top_follow_text );
        netErrorLayout = (RelativeLayout) rootView.findViewById( R.id.net_error_message_new );
        noFriendHintText = (TextView) rootView.findViewById( R.id.no_friend_hint );
        // Only for fragmentType 3 is the empty hint replaced with the "no recommended content"
        // text at creation time.
        if ( fragmentType == 3 ) {
            noFriendHintText.setText( "没有推荐内容，换个条件看看吧" );
        }

        loadingImage = (ImageView) rootView.findViewById( R.id.iv_loading );
        knowledgeScrollView = (ScrollView) rootView.findViewById( R.id.show_knowledge );
        knowledgePointLayout = (LinearLayout) rootView.findViewById( R.id.show_knowledge_point );
        subjectAndKnowledgeLayout = (LinearLayout) rootView.findViewById( R.id.subject_and_knowledge );
        gradeLayout = (LinearLayout) rootView.findViewById( R.id.grade_lin );
        gradeLayout.setOnClickListener( this );
        gradeText = (TextView) rootView.findViewById( R.id.grade );
        gradeArrow = (ImageView) rootView.findViewById( R.id.grade_arrow );

        gradeSelectLayout = (LinearLayout) rootView.findViewById( R.id.select_grade );
        //所有年级的点击处理
        for ( int i = 0; i < seniorButtons.length; i ++ ) {
            // buttonIds and seniorButtons both have 15 entries, so the loop covers every grade and
            // stage button and sends its click to onClick.
            seniorButtons[i] = (Button) rootView.findViewById( buttonIds[i] );
            seniorButtons[i].setOnClickListener( this );
        }
        openHighButton = (RelativeLayout) rootView.findViewById( R.id.open_high );
        openHighButton.setOnClickListener( this );
        highArrow = (ImageView) rootView.findViewById( R.id.high_arrow );
        openMiddleButton = (RelativeLayout) rootView.findViewById( R.id.open_middle );
        openMiddleButton.setOnClickListener( this );
        middleArrow = (ImageView) rootView.findViewById( R.id.middle_arrow );
        openPrimaryButton = (RelativeLayout) rootView.findViewById( R.id.open_primary );
        openPrimaryButton.setOnClickListener( this );
        primaryArrow = (ImageView) rootView.findViewById( R.id.primary_arrow );
        highGroup = (LinearLayout) rootView.findViewById( R.id.high_group );
        middleGroup = (LinearLayout) rootView.findViewById( R.id.middle_group );
        primaryGroup = (LinearLayout) rootView.findViewById( R.id.primary_group );

        subjectLayout = (LinearLayout) rootView.findViewById( R.id.select_subject );
        subjectLayout.setOnClickListener( this );
        subjectTextView = (TextView) rootView.findViewById( R.id.subject_name );
        subjectArrow = (ImageView) rootView.findViewById( R.id.subject_arrow );

        knowledgeLayout = (LinearLayout) rootView.findViewById( R.id.select_knoewledgepoint );
        knowledgeLayout.setOnClickListener( this );
        knowledgeTextView = (TextView) rootView.findViewById( R.id.knowledge_name );
        knowledgeArrow = (ImageView) rootView.findViewById( R.id.knowledge_arrow );

        dividerLine = (LinearLayout) rootView.findViewById( R.id.divide_line );

        filterListView = (PullToRefreshListView) rootView.findViewById( R.id.pull_refresh_list );
        // Pulling stays off while grades or subjects are listed; the knowledge point path switches
        // to PULL_FROM_END so further pages can be pulled in.
        filterListView.setMode( Mode.DISABLED );
        filterListView.setOnItemClickListener( (AdapterView.OnItemClickListener) this );
        filterListView.setOnRefreshListener( new KnowledgeLoadMoreListener( this ));

        subjectTextView.setText( subjectName );
        knowledgeTextView.setText( knowledgeName );

        // The empty view shows the initial state until the first subject reply or failure changes
        // it.
        refreshHelper = new EmptyViewHelper<PullToRefreshListView>( filterListView, appContext, EmptyViewHelper.STATE_NAMED_EXERCISE_SET );
        refreshHelper.showEmpty( EmptyViewHelper.STATE_INITIAL );

        gradeItems = new ArrayList<GradeNewItem>();
        subjectItems = new ArrayList<CircleSubjectItem>();
        knowledgeItems = new ArrayList<KnowledgeItem>();

        filterAdapter = new LearnCircleFilterAdapter( appContext, gradeItems, subjectItems, knowledgeItems, filterType, gradeName, subjectName, knowledgeName );
        filterListView.setAdapter( filterAdapter );
        // 加载具体的年级名字
        initGradeItems();
        // The image in loadingImage must be an AnimationDrawable, or this cast throws; the frames
        // run until the loading layout is hidden.
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
        frameAnimation.start();

        return this.rootView;
    }

    /**
     * Reloads the topics after a RefreshEvent. Subject and knowledge are read back from
     * PreferenceStore, while gradeId keeps its value in this field. The loading layout is shown
     * before page 1 is requested again.
     */
    public void onEventMainThread(RefreshEvent e) {
        loadingLayout.setVisibility( View.VISIBLE );
        // 重新设置知识点的数据
        // 用户可能获取到了新的知识点，所以科目和知识点要重新读取
        subjectName = PreferenceStore.getSubjectName( appContext );
        subjectId = PreferenceStore.getSubjectId( appContext );
        knowledgeName = PreferenceStore.getKnowledgeName( appContext );
        knowledgeId = PreferenceStore.getKnowledgeId( appContext );

        // 显示到界面上
        subjectTextView.setText( subjectName );
        // When q.e reports true for the stored knowledge name the knowledge selector is hidden;
        // otherwise it is shown with that name.
        if ( q.e( knowledgeName ) ) {
            knowledgeLayout.setVisibility( View.GONE );
        } else {
            knowledgeLayout.setVisibility( View.VISIBLE );
            knowledgeTextView.setText( knowledgeName );
        }

        pageNumber = 1;
        requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );
    }

    /**
     * 更新推荐列表中对应的条目，位置为-1时刷新整个列表
     */
    public void onEventMainThread(CountUpdateEvent event) {
        // Does nothing before the first topic page has built the adapter. Position -1 refreshes
        // every row; any other position updates that single row with the event's values.
        if (recommendAdapter != null) {
            if (-1 == event.position) {
                recommendAdapter.refreshAll();
            } else {
                recommendAdapter.updateItem( event.position, event );
            }
        }
    }

    /**
     * 定位评论
     */
    public void onEventMainThread(CommentPositionEvent event) {
        // Converts the comment screen's result into a CountUpdateEvent for the same row. For
        // example, praiseDelta 2 gives praiseState 1, and commentDelta 3 becomes replyDelta 3.
        if (recommendAdapter != null) {
            CountUpdateEvent e = new CountUpdateEvent();
            e.position = event.position;
            // a praise delta of 0 leaves the praise as it is (any state but 0 and 1)
            e.praiseState = event.praiseDelta > 0 ? 1 : (event.praiseDelta < 0 ? 0 : -1);
            e.replyDelta = event.commentDelta;
            recommendAdapter.updateItem( event.position, e );
        }
    }

    /**
     * Builds a new DynamicRequest for each call with fragmentType, and sends page number and page
     * size as strings; every caller in this class passes "10" as the size. The result comes back
     * to this fragment's onSuccess or onFailure.
     */
    final void requestRecommendList( String pageNum, String pageSize, int grade_id, int subject_id, int knowledge_point_id ) {
        dataRequest = new DynamicRequest( learnCircleActivity, fragmentType );
        dataRequest.setCallback( this );
        dataRequest.request( pageNum, pageSize, grade_id, subject_id, knowledge_point_id );
    }

    /**
     * Chooses the first load. The user's stored grade must pass q.e as false, with an id that is
     * neither -1 nor 37 and a name that is not "小学"; otherwise only the grade picker is shown.
     * With a usable grade, the saved subject and knowledge names choose among three branches:
     * restore all three filters, restore grade and subject only, or ask the server for a default
     * grade and subject.
     */
    @Override
    protected final void loadData() {
        // Made visible in both branches, since it holds both the filter bar and the grade picker.
        knowledgeScrollView.setVisibility( View.VISIBLE );
        // 用户选择了年级
        if ( !q.e(PreferenceStore.getUserInfo(appContext).getEdu_grade())
                && PreferenceStore.getUserInfo(appContext).getEdu_grade_id() != -1
                && PreferenceStore.getUserInfo(appContext).getEdu_grade_id() != 37
                && !"小学".equals(PreferenceStore.getUserInfo(appContext).getEdu_grade()) ) {
            // Topic mode: the error layout, grade picker and choice list are hidden, and the
            // filter bar and topic list are shown.
            netErrorLayout.setVisibility( View.GONE );
            knowledgePointLayout.setVisibility( View.VISIBLE );
            gradeSelectLayout.setVisibility( View.GONE );
            dynamicListView.setVisibility( View.VISIBLE );
            filterListView.setVisibility( View.GONE );

            // 读取用户上次选择的年级，科目，知识点信息
            if ( !q.e( PreferenceStore.getSubjectName( appContext ) ) && !q.e( PreferenceStore.getKnowledgeName(appContext) ) ) {
                gradeName = PreferenceStore.getGradeName( appContext );
                gradeId = PreferenceStore.getGradeId( appContext );
                // 当前选中的科目id,0表示全部科目
                subjectName = PreferenceStore.getSubjectName( appContext );
                subjectId = PreferenceStore.getSubjectId( appContext );
                // 当前选中的知识点id,-1表示全部知识点
                knowledgeName = PreferenceStore.getKnowledgeName( appContext );
                knowledgeId = PreferenceStore.getKnowledgeId( appContext );
                // 显示到UI上
                gradeText.setText( gradeName );
                subjectTextView.setText( subjectName );
                knowledgeTextView.setText( knowledgeName );
                pageNumber = 1;
                requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );
            } else if ( !q.e( PreferenceStore.getSubjectName( appContext ) ) && q.e(PreferenceStore.getKnowledgeName(appContext) ) ) {
                // Only a subject was saved, so the knowledge selector is hidden and knowledgeId is
                // forced to -1 before the request.
                knowledgeLayout.setVisibility( View.GONE );
                // 读取用户上次选择的年级和科目，没有知识点
                gradeName = PreferenceStore.getGradeName( appContext );
                gradeId = PreferenceStore.getGradeId( appContext );
                // 当前选中的科目id,0表示全部科目
                subjectName = PreferenceStore.getSubjectName( appContext );
                subjectId = PreferenceStore.getSubjectId( appContext );
                gradeText.setText( gradeName );
                subjectTextView.setText( subjectName );
                // -1表示全部知识点
                knowledgeId = -1;
                pageNumber = 1;
                // Marks the restored subject as one whose later changes request topics directly,
                // without fetching knowledge points first.
                isSpecialSubject = true;
                requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );
            } else {
                // 用户没有找到记录，请求默认的年级和科目
                knowledgeLayout.setVisibility( View.GONE );
                // No saved subject, so the request goes out first; the DefaultGradeAndSubjectMode
                // branch of onSuccess fills in the filter and requests page 1.
                KnowledgeRequest request = new KnowledgeRequest( appContext );
                request.setCallback( LearnCircleRecommemndFragment.this );
                request.requestDefaultGradeAndSubject();
            }
        } else {
            // 没有用户年级的初始化信息，显示年级选择
            loadingLayout.setVisibility( View.GONE );
            // Grade picker mode: no request is sent here, and the first load waits for a grade or
            // stage button, which calls selectGrade.
            netErrorLayout.setVisibility( View.GONE );
            knowledgePointLayout.setVisibility( View.GONE );
            gradeSelectLayout.setVisibility( View.VISIBLE );
        }

    }

    @Override
    public final void onPageStop() {
        this.isPageStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts MobclickAgent page timing under the class name, matched by onPageEnd with the
        // same key in onPause.
        MobclickAgent.onPageStart( LearnCircleRecommemndFragment.class.getName() );

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( LearnCircleRecommemndFragment.class.getName() );

    }

    /**
     * Serves both lists. isFilterShowing decides whether the position belongs to the topic list or
     * to the choice list, and filterType says which kind of choice was tapped. The code treats
     * position 1 as data index 0 in both lists.
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
        if ( !isFilterShowing ) {
            // Skips the blank item that the page-2 reply inserts at index recommendList.size().
            // With 10 page-1 topics, positions 1 to 10 open topics 0 to 9, and position 11 (the
            // blank item) does nothing.
            if ( recommendList.size() + 1 != position ) {
                RecommendSpecialItem item = (RecommendSpecialItem) recommendAdapter.getItem( position-1 );
                // 跳转到JsBridgeActivity，显示网页
                JsBridgeActivity.start( getActivity(), position - 1, item.special_id,
                        emptyString, item.special_content, item.special_title, item.special_title_url );
            }
        } else {
            // Grade choice: the selector closes, and a grade different from the current one runs
            // selectGrade.
            if ( filterType == 0 ) {
                //年级选择
                isFilterShowing = false;
                isGradeExpanded = !isGradeExpanded;

                GradeNewItem item = gradeItems.get( position - 1 );
                // 只有点击的年级和上次选择的年级不同时才进行处理
                if ( gradeId != item._id ) {
                    // Makes the next tap on the subject selector fetch subjects for the new grade
                    // instead of reusing the cached list.
                    isSubjectReloading = true;
                    selectGrade(item._id);
                } else {
                    // Tapping the current grade only closes the choice list and shows the topics
                    // again.
                    filterListView.setVisibility( View.GONE );
                    dynamicListView.setVisibility( View.VISIBLE );
                }
            } else if ( filterType == 1 ) {
                //科目选择
                isSubjectExpanded = !isSubjectExpanded;

                // Subject choice: nothing is reloaded when the subject equals the current one.
                CircleSubjectItem item = subjectItems.get( position - 1 );
                if ( subjectId != item.subject_id ) {
                    // For a stage or default grade, the subject is saved and the topics reload at
                    // once; knowledgeId keeps its current value.
                    if ( isSpecialSubject ) {
                        subjectId = item.subject_id;
                        subjectName = item.name;
                        subjectTextView.setText( subjectName );
                        filterAdapter.setSubjectName( subjectName );
                        filterAdapter.notifyDataSetChanged();
                        // 将学科的选择保存起来
                        PreferenceStore.setSubjectId( appContext, subjectId );
                        PreferenceStore.setSubjectName( appContext, subjectName );
                        isFilterShowing = false;
                        filterListView.setVisibility( View.GONE );
                        dynamicListView.setVisibility( View.VISIBLE );
                        pageNumber = 1;
                        requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );
                    } else {
                        // For a single grade the result depends on the subject: subject 0 clears
                        // the knowledge filter and reloads the topics, and any other subject asks
                        // for that subject's default knowledge point first.
                        subjectId = item.subject_id;
                        subjectName = item.name;
                        subjectTextView.setText( subjectName );
                        filterAdapter.setSubjectName( subjectName );
                        filterAdapter.notifyDataSetChanged();
                        if ( subjectId == 0 ) {
                            // 全部学科不需要显示知识点以及分割线
                            dividerLine.setVisibility( View.GONE );
                            knowledgeLayout.setVisibility( View.GONE );
                            knowledgeLayout.setClickable( false );
                            isFilterShowing = false;
                            filterListView.setVisibility( View.GONE );
                            dynamicListView.setVisibility( View.VISIBLE );
                            // 重置知识点选择信息
                            knowledgeName = emptyString;
                            knowledgeId = -1;
                            // Persists all six filter values, including the cleared knowledge name
                            // and id -1.
                            saveFilterState();
                            pageNumber = 1;
                            requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );

                        } else {
                            // Only the subject is saved here. The topics are not requested yet;
                            // the DefaultKnowledgeMode reply decides whether the knowledge list
                            // opens or the topic list returns.
                            PreferenceStore.setSubjectId( appContext, subjectId );
                            PreferenceStore.setSubjectName( appContext, subjectName );
                            // 选择不同的subjectid，要请求知识点的信息
                            int gradeId = LearnCircleRecommemndFragment.this.gradeId;
                            int subjectId = LearnCircleRecommemndFragment.this.subjectId;

                            KnowledgeRequest request = new KnowledgeRequest( appContext );
                            request.setCallback( LearnCircleRecommemndFragment.this );
                            request.requestDefaultKnowledge( gradeId, subjectId );
                        }
                    }
                } else {
                    // 选择了相同的学科，收起选择列表
                    isFilterShowing = false;
                    filterListView.setVisibility( View.GONE );
                    dynamicListView.setVisibility( View.VISIBLE );
                }
            } else if ( filterType == 2 ) {
                //知识点选择
                KnowledgeItem item = knowledgeItems.get( position - 1 );
                // Knowledge choice: any tap, even on the current point, saves the point and
                // reloads topics from page 1.
                knowledgeName = item.knowledge;
                knowledgeTextView.setText( knowledgeName );

                // 记住选择的知识点
                knowledgeId = item.id;
                filterAdapter.setKnowledgeName( knowledgeName );
                filterAdapter.notifyDataSetChanged();

                // 将知识点保存到本地
                PreferenceStore.setKnowledgeName( appContext, knowledgeName );
                PreferenceStore.setKnowledgeId( appContext, knowledgeId );

                isFilterShowing = false;
                filterListView.setVisibility( View.GONE );
                dynamicListView.setVisibility( View.VISIBLE );
                pageNumber = 1;
                requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );

                // 处理箭头方向
                if ( isKnowledgeExpanded ) {
                    // The arrow is chosen from the flag's value before the flip: if it was true,
                    // the down arrow is set, and the flag then becomes false.
                    knowledgeArrow.setImageResource( R.drawable.arrow_down_yellow );
                } else {
                    knowledgeArrow.setImageResource( R.drawable.arrow_up_yellow );
                }

                // 知识点是否展开
                isKnowledgeExpanded = !isKnowledgeExpanded;
            }

            // After any choice, the selector that was open goes back to the gray text and down
            // arrow.
            switch ( filterType ) {
                case 0:
                    //年级
                    gradeText.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
                    gradeArrow.setImageResource( R.drawable.arrow_down_gray );
                    break;
                case 1:
                    //科目
                    subjectTextView.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
                    subjectArrow.setImageResource( R.drawable.arrow_down_gray );
                    break;
                case 2:
                    //知识点
                    knowledgeTextView.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
                    knowledgeArrow.setImageResource( R.drawable.arrow_down_gray );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 网络请求成功
     */
    @Override
    public final void onSuccess( Object o ) {
        // Dispatches on the reply's class; each KnowledgeRequest or DynamicRequest result goes
        // through exactly one branch below.
        if ( o instanceof GradeMode ) {
            GradeMode mode = (GradeMode) o;
            // Copies the grade into the stored user info, so the grade tests in loadData and
            // selectGrade read it on later calls.
            if ( mode.result.edu_grade != null ) {
                UserInfo info = PreferenceStore.getUserInfo( appContext );
                info.setEdu_grade( mode.result.edu_grade );
                info.setEdu_grade_id(mode.result.edu_grade_id);
                UserStore.saveUserInfo( appContext, info );
            }
        } else if ( o instanceof GradeIdMode ) {
            // Second step of the grade chain started in selectGrade: the returned id is sent to
            // requestGrade, and the GradeMode reply then saves the grade.
            GradeIdMode mode = (GradeIdMode) o;
            int grade = mode.result.edu_grade_id;
            KnowledgeRequest request = new KnowledgeRequest( appContext );
            request.setCallback( LearnCircleRecommemndFragment.this );
            request.requestGrade( grade );
        } else if ( o instanceof DefaultGradeAndSubjectMode ) {
            //获取默认的年级和科目
            DefaultGradeAndSubjectMode mode = (DefaultGradeAndSubjectMode) o;

            // The grade name comes from the local table, so id 8 becomes "初二" and an unknown id
            // becomes "". The subject label reads "全部学科" whatever subject_name says. The whole
            // filter is saved before page 1 is requested.
            gradeId = mode.result._id;
            gradeName = gradeNameOf( gradeId );
            subjectName = mode.result.subject_name;
            subjectId = mode.result.subject_id;
            knowledgeName = emptyString;
            knowledgeId = -1;
            // 进行后续的处理
            gradeText.setText( gradeName );
            subjectTextView.setText( "全部学科" );
            isSpecialSubject = true;
            saveFilterState();
            pageNumber = 1;
            requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );
        } else if ( o instanceof AllFriendsCountModel ) {
            // 全部好友个数
            AllFriendsCountModel mode = (AllFriendsCountModel) o;
            // Integer.valueOf throws NumberFormatException if the count is not a whole number.
            // Only fragmentType 2 uses the count, to hide or show the nearby layout and fill in
            // the count text.
            friendsCount = mode.result.friends_count;
            String count = friendsCount;
            switch ( fragmentType ) {
                case 2:
                    if ( Integer.valueOf( count ) <= 0 ) {
                        if ( followNearbyLayout != null ) {
                            followNearbyLayout.setVisibility( View.GONE );
                        }
                    } else {
                        if ( followNearbyLayout != null ) {
                            followNearbyLayout.setVisibility( View.VISIBLE );
                        }
                        topFollowTextView.setText( getString( R.string.dynamic_add_friend_amount, count ) );
                    }
                    break;
                default:
                    break;
            }
        } else if ( o instanceof RecommendSpecialListMode ) {
            //运营推荐
            RecommendSpecialListMode mode = (RecommendSpecialListMode) o;

            // Every topic reply hides the loading layout and ends any pull-to-refresh spinner
            // before the page is handled.
            loadingLayout.setVisibility( View.GONE );
            dynamicListView.onRefreshComplete();
            // Page 1 rebuilds the adapter from scratch, clearing both lists. It then increments
            // pageNumber and requests page 2 at once, so one fresh load always issues two
            // requests.
            if ( 1 == pageNumber ) {
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility( View.GONE );
                }

                if ( recommendAdapter != null ) {
                    recommendAdapter = null;
                }

                if ( recommendList == null ) {
                    recommendList = new ArrayList<RecommendSpecialItem>();
                } else {
                    recommendList.clear();
                }

                if ( recommendListWithHeader == null ) {
                    recommendListWithHeader = new ArrayList<RecommendSpecialItem>();
                } else {
                    recommendListWithHeader.clear();
                }

                recommendAdapter = new RecommendSpecialAdapter( learnCircleActivity );
                // With no themes, the empty adapter is still set on the list, and page 2 is still
                // requested.
                if ( mode == null || mode.result == null || mode.result.themes == null ) {
                } else {
                    recommendAdapter.addItems( mode.result.themes);
                    // recommendList now refers to the reply's own list, and its size fixes where
                    // the blank item goes when page 2 arrives.
                    recommendList = mode.result.themes;
                }
                dynamicListView.setAdapter( (ListAdapter) recommendAdapter );
                pageNumber++;
                requestRecommendList(pageNumber + "", "10", gradeId, subjectId, knowledgeId);
            } else if (2 == pageNumber) {
                // Page 2 adds one blank item plus that page's topics after page 1. For example,
                // with 10 page-1 topics, setDividerPosition gets 10, the blank item sits at index
                // 10 and page-2 topics start at index 11. pageNumber moves to 3 only when page 2
                // has themes.
                if (mode == null || mode.result == null || mode.result.themes == null || mode.result.themes.size() == 0) {
                } else {
                    // 创建动态列表的Header
                    RecommendSpecialItem item = new RecommendSpecialItem();
                    recommendListWithHeader.add(item);
                    recommendListWithHeader.addAll(mode.result.themes);
                    if (recommendAdapter != null) {
                        recommendAdapter.setDividerPosition(recommendList.size());
                        recommendAdapter.addItems(recommendListWithHeader);

                        recommendAdapter.notifyDataSetChanged();
                    }

                    pageNumber++;
                }

                // When both pages came back empty, the error layout is reused to show the "no
                // recommended content" hint.
                if (recommendList.size() == 0 && recommendListWithHeader.size() == 0 && netErrorLayout != null) {
                    noFriendHintText.setText("没有推荐内容，换个条件看看吧");
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Page 3 and later are appended. An empty reply leaves pageNumber unchanged, so
                // the next load-more asks for the same page.
                if (mode == null || mode.result == null || mode.result.themes == null || mode.result.themes.size() == 0) {
                } else {
                    recommendAdapter.addItems( mode.result.themes );
                    recommendAdapter.notifyDataSetChanged();
                    pageNumber++;
                }
            }

        } else if ( o instanceof CircleSubjectMode ) {
            //科目
            CircleSubjectMode mode = (CircleSubjectMode) o;
            // No subjects shows the empty state in the choice list; otherwise the old list is
            // cleared, replaced by the reply's list, and the adapter switches to subject mode.
            if ( mode.result == null || mode.result.size() == 0 ) {
                refreshHelper.showEmpty( EmptyViewHelper.STATE_EMPTY );
            } else {
                if ( filterAdapter != null ) {
                    subjectItems.clear();
                    filterListView.setMode( Mode.DISABLED );
                    subjectItems = mode.result;
                    filterType = 1;
                    filterAdapter.setSubjectItems( subjectItems );
                    filterAdapter.setSubjectName( subjectName );
                    filterAdapter.setFilterType( filterType );
                    filterAdapter.notifyDataSetChanged();
                }
            }
        } else if ( o instanceof KnowledgeModel ) {
            // Appends one page of knowledge points and advances pageNumber. This branch flips
            // isKnowledgeExpanded and the arrow for the path that opens the knowledge list,
            // because the onClick case breaks before flipping.
            KnowledgeModel mode = (KnowledgeModel) o;
            if ( mode.result != null && mode.result.size() > 0 ) {
                knowledgeItems.addAll( mode.result );

                filterAdapter.setKnowledgeItems( knowledgeItems );
                filterAdapter.notifyDataSetChanged();

                pageNumber++;
                // 已经取到知识点数据，需要把展开，收起箭头改回去
                if ( isKnowledgeExpanded ) {
                    knowledgeArrow.setImageResource( R.drawable.arrow_down_yellow );
                } else {
                    knowledgeArrow.setImageResource( R.drawable.arrow_up_yellow );
                }

                isKnowledgeExpanded = !isKnowledgeExpanded;
            }

            // Runs even for an empty page, so the pull-from-end spinner always stops.
            isLoadingMore = false;
            filterListView.onRefreshComplete();

        } else if ( o instanceof DefaultKnowledgeMode ) {
            //知识点
            isFilterShowing = true;
            // Reply to the default-knowledge request sent after a subject choice.
            DefaultKnowledgeMode mode = (DefaultKnowledgeMode) o;
            if ( !q.e( mode.result.knowledgeName ) ) {
                // When q.e is false for the default name, the knowledge selector is shown and the
                // default point is saved. The knowledge list then opens directly at page 1 with
                // pulling from the end enabled, without waiting for a tap.
                dividerLine.setVisibility( View.VISIBLE );
                knowledgeLayout.setVisibility( View.VISIBLE );
                knowledgeLayout.setClickable( true );

                knowledgeName = mode.result.knowledgeName;
                knowledgeTextView.setText( knowledgeName );

                // 记住默认的知识点
                knowledgeId = mode.result.knowledge;
                saveFilterState();
                // pageNumber is reset here for the knowledge pages, not for the topic list.
                pageNumber = 1;
                knowledgeItems.clear();
                updateFilterColors( 2 );

                filterType = 2;
                filterAdapter.setFilterType( filterType );
                filterAdapter.setKnowledgeName( knowledgeName );
                filterListView.setMode( Mode.PULL_FROM_END );
                requestKnowledgePoints( gradeId, subjectId, pageNumber );
            } else {

                // 知识点没有返回，隐藏分割线和知识点
                dividerLine.setVisibility( View.GONE );
                // The subject has no knowledge points, so the selector is hidden, the stored
                // knowledge is cleared to id -1, and the topic list returns. This branch sends no
                // new topic request.
                knowledgeLayout.setVisibility( View.GONE );
                knowledgeLayout.setClickable( false );
                // 重置知识点选择信息
                knowledgeName = emptyString;
                knowledgeId = -1;
                knowledgeTextView.setText( emptyString );

                PreferenceStore.setKnowledgeName( appContext, emptyString );
                PreferenceStore.setKnowledgeId( appContext, -1 );

                filterListView.setVisibility( View.GONE );
                dynamicListView.setVisibility( View.VISIBLE );
                isFilterShowing = false;
            }
        }

    }

    @Override
    public final void onFailure( Object o ) {
        // Which error is shown depends on isFilterShowing, not on which request failed: the topic
        // list shows the full error layout, and the choice list shows the helper's error state.
        if ( !isFilterShowing ) {
            loadingLayout.setVisibility( View.GONE );

            noFriendHintText.setText( "网络不给力，请稍候重试" );

            if ( netErrorLayout != null ) {

                // A failed page 1 shows the full error layout with the network hint; later pages
                // leave the list in place and call ClickGuard.showNetworkError.
                if ( 1 == pageNumber ) {
                    netErrorLayout.setVisibility( View.VISIBLE );
                } else {
                    ClickGuard.showNetworkError( appContext );

                }
            }
            // Ends the pull spinner so a failed refresh or load-more can be tried again.
            dynamicListView.onRefreshComplete();
        } else {
            refreshHelper.showEmpty( EmptyViewHelper.STATE_ERROR );
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, balancing createView, and drops the adapter, layout and
        // activity references held by this fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recommendAdapter = null;
        followNearbyLayout = null;
        followStudentLayout = null;
        netErrorLayout = null;

        appContext = null;
        rootView = null;
        learnCircleActivity = null;

    }

    @Override
    public void onClick( View view ) {
        // One switch covers the follow buttons, the three filter selectors, the fifteen grade and
        // stage buttons and the three stage group toggles.
        switch (view.getId()) {
            // Opens the teacher list for fragmentType 1, or the friend list with the last received
            // friendsCount for fragmentType 2; any other type does nothing.
            case R.id.top_layout:
                switch ( fragmentType ) {
                    case 1:
                        MyTeacherActivity.startTeacherList( getActivity() );
                        break;
                    case 2:
                        MyFriendListActivity.startFriendList( getActivity(), friendsCount );
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_follow_student:
                // 拍题关注同学的查找同学
                FindFriendActivity.start( getActivity() );
                break;
            // With location off, the user sees a no-network toast or a location hint, depending on
            // whether the network is up; with location on, the nearby screen opens.
            case R.id.btn_follow_nearby:
                // 拍题关注同学的查看附近同学
                if (!PreferenceStore.isLocationEnabled(getActivity())) {
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.show(getActivity(), "没有网络了，检查一下吧！");
                    } else {
                        // 有网络，但是无法定位
                        ToastUtil.showLocationHint(getActivity());
                    }
                } else {
                    // 可以定位，直接跳转
                    startActivity(new Intent(getActivity(), NearbyPeopleActivity.class));
                }
                break;
            // Toggles the grade list. updateFilterColors reads isGradeExpanded before the flip at
            // the end. For example, from false the up yellow arrow is set, the grade list opens
            // and the flag becomes true; the next tap sets the down arrow, shows the topics and
            // sets the flag back to false.
            case R.id.grade_lin:
                //年级
                isFilterShowing = true;
                loadingLayout.setVisibility( View.GONE );
                netErrorLayout.setVisibility( View.GONE );

                knowledgeScrollView.setVisibility( View.VISIBLE );
                gradeSelectLayout.setVisibility( View.GONE );

                knowledgePointLayout.setVisibility( View.VISIBLE );
                dynamicListView.setVisibility( View.GONE );

                filterListView.setVisibility( View.VISIBLE );

                updateFilterColors( 0 );

                filterType = 0;

                // On the closing tap, the choice list is hidden again right after being shown
                // above, leaving the topic list visible.
                if ( !isGradeExpanded ) {
                    filterListView.setVisibility( View.VISIBLE );
                    filterAdapter.setFilterType( filterType );
                    filterAdapter.setGradeItems( gradeItems );
                    filterAdapter.setGradeName( gradeName );
                    filterAdapter.notifyDataSetChanged();
                } else {
                    // 取消过滤，显示动态列表
                    filterListView.setVisibility( View.GONE );
                    dynamicListView.setVisibility( View.VISIBLE );
                }

                isGradeExpanded = !isGradeExpanded;
                break;
            // Opening reuses the cached subjects unless the list is empty or a grade change set
            // isSubjectReloading. Otherwise subjects are requested for gradeId, and filterType
            // keeps its previous value until the CircleSubjectMode reply sets it to 1.
            case R.id.select_subject:
                //选择科目
                isFilterShowing = true;
                loadingLayout.setVisibility( View.GONE );
                netErrorLayout.setVisibility( View.GONE );

                knowledgeScrollView.setVisibility( View.VISIBLE );
                gradeSelectLayout.setVisibility( View.GONE );

                knowledgePointLayout.setVisibility( View.VISIBLE );
                dynamicListView.setVisibility( View.GONE );

                filterListView.setVisibility( View.VISIBLE );

                updateFilterColors( 1 );

                if ( !isSubjectExpanded ) {
                    filterListView.setVisibility( View.VISIBLE );

                    if ( subjectItems.size() > 0 && !isSubjectReloading ) {
                        filterListView.setMode( Mode.DISABLED );

                        filterType = 1;
                        filterAdapter.setSubjectItems( subjectItems );
                        filterAdapter.setSubjectName( subjectName );
                        filterAdapter.setFilterType( filterType );
                        filterAdapter.notifyDataSetChanged();
                    } else {
                        // 请求当前年级的科目
                        int grade = gradeId;
                        KnowledgeRequest request = new KnowledgeRequest( appContext );
                        request.setCallback( LearnCircleRecommemndFragment.this );
                        request.requestSubjects( grade );
                        // Cleared as soon as the request is sent, so later taps reuse whatever
                        // list that reply stores.
                        isSubjectReloading = false;
                    }
                } else {
                    // 取消过滤，显示动态列表
                    filterListView.setVisibility( View.GONE );
                    dynamicListView.setVisibility( View.VISIBLE );
                }

                isSubjectExpanded = !isSubjectExpanded;
                break;
            // The opening tap resets the knowledge paging and requests page 1, then breaks before
            // the flag flip, which happens when the page arrives. The closing tap sets the arrow,
            // shows the topics and flips the flag here.
            case R.id.select_knoewledgepoint:
                isFilterShowing = true;
                loadingLayout.setVisibility( View.GONE );
                netErrorLayout.setVisibility( View.GONE );

                knowledgeScrollView.setVisibility( View.VISIBLE );
                gradeSelectLayout.setVisibility( View.GONE );

                knowledgePointLayout.setVisibility( View.VISIBLE );
                dynamicListView.setVisibility( View.GONE );

                filterListView.setVisibility( View.VISIBLE );

                if ( !isKnowledgeExpanded ) {
                    filterListView.setVisibility( View.VISIBLE );
                    pageNumber = 1;
                    knowledgeItems.clear();
                    updateFilterColors( 2 );

                    filterType = 2;
                    filterAdapter.setFilterType( filterType );
                    filterAdapter.setKnowledgeName( knowledgeName );
                    filterListView.setMode( Mode.PULL_FROM_END );
                    requestKnowledgePoints( gradeId, subjectId, pageNumber );
                    // 展开状态在知识点数据返回后再切换
                    break;
                } else {
                    // This is the closing path, so the flag is true here and the down yellow arrow
                    // is set before the flag is cleared.
                    if(isKnowledgeExpanded) {
                        knowledgeArrow.setImageResource(R.drawable.arrow_down_yellow);
                    } else {
                        knowledgeArrow.setImageResource(R.drawable.arrow_up_yellow);
                    }
                    filterListView.setVisibility( View.GONE );
                    dynamicListView.setVisibility( View.VISIBLE );
                }

                isKnowledgeExpanded = !isKnowledgeExpanded;
                break;
            // Each grade case passes the gradeIds entry at its button's index in buttonIds, for
            // example senior_one at index 2 gives grade 10.
            case R.id.senior_one:{
                //高一
                selectGrade(gradeIds[2]);
            }break;
            case R.id.senior_two:{
                //高二
                selectGrade( gradeIds[1] );
            }break;
            case R.id.senior_three:{
                //高三
                selectGrade( gradeIds[0] );
            }break;
            case R.id.middle_one:{
                //初一
                selectGrade( gradeIds[5] );
            }break;
            case R.id.middle_two:{
                //初二
                selectGrade( gradeIds[4] );
            }break;
            case R.id.middle_three:{
                //初三
                selectGrade(gradeIds[3]);
            }break;
            case R.id.junior_one:{
                //小学一年级
                selectGrade(gradeIds[11]);
            }break;
            case R.id.junior_two:{
                //小学二年级
                selectGrade(gradeIds[10]);
            }break;
            case R.id.junior_three:{
                //小学三年级
                selectGrade(gradeIds[9]);
            }break;
            case R.id.junior_four:{
                selectGrade(gradeIds[8]);
                //小学四年级
            }break;
            case R.id.junior_five:{
                selectGrade(gradeIds[7]);
                //小学五年级
            }break;
            case R.id.junior_six:{
                //小学六年级
                selectGrade( gradeIds[6] );
            }break;
            // The three stage buttons use the last three gradeIds entries: 23, 22 and 21 for high
            // school, middle school and primary school.
            case R.id.high_school:{
                //选择高中
                selectGrade(gradeIds[12]);
            }break;
            case R.id.middle_school:{
                selectGrade(gradeIds[13]);
            }break;
            case R.id.primary_school:{
                //小学
                selectGrade(gradeIds[14]);
            }break;
            // The three toggles open or close one stage's group of grade buttons in the picker;
            // toggleGradeGroup takes 1, 2 and 3 for high, middle and primary.
            case R.id.open_high:{
                //展开高中
                toggleGradeGroup(1);
            }break;
            case R.id.open_middle:{
                //展开初中
                toggleGradeGroup(2);
            }break;
            case R.id.open_primary:{
                toggleGradeGroup(3);
            }break;
        }
    }

    /**
     * Used both by the first-time picker and by the grade list. It shows the topic list with its
     * loading layout, and resets the filter to the new grade with all subjects (id 0) and no
     * knowledge point (-1). Everything is saved and page 1 is requested. For example, stage 22
     * gets the name "初中", sets isSpecialSubject and sends no grade request.
     */
    private void selectGrade( int grade ) {
        // 如果不做以下操作，加载过程中显示的是上次加载的内容
        dynamicListView.setVisibility( View.VISIBLE );
        filterListView.setVisibility( View.GONE );
        netErrorLayout.setVisibility( View.GONE );
        loadingLayout.setVisibility( View.VISIBLE );
        knowledgePointLayout.setVisibility(View.VISIBLE);
        gradeSelectLayout.setVisibility(View.GONE);
        // The knowledge selector is hidden because the knowledge choice is reset below.
        knowledgeLayout.setVisibility(View.GONE);

        //用户点击了某个年级，重新记录当前的年级
        gradeId = grade;
        gradeName = gradeNameOf( gradeId );
        //根据点击的年级，判定是否标记为特殊的科目
        if (isSpecialGrade(gradeId)) {
            isSpecialSubject = true;
        } else {
            isSpecialSubject = false;
        }

        // The negation of loadData's grade test, limited to single grades 1 to 12. For a user
        // without a usable stored grade, the picked grade is sent through requestGradeId, then
        // GradeIdMode and GradeMode, until it is saved to the user info.
        if( ( q.e( PreferenceStore.getUserInfo( appContext ).getEdu_grade() )
                || PreferenceStore.getUserInfo( appContext ).getEdu_grade_id() == -1
                || PreferenceStore.getUserInfo( appContext ).getEdu_grade_id() == 37
                || "小学".equals(PreferenceStore.getUserInfo( appContext ).getEdu_grade())) && !isSpecialGrade( gradeId ) ) {
            //没有年级初始化年级
            KnowledgeRequest request = new KnowledgeRequest(appContext);
            request.setCallback(LearnCircleRecommemndFragment.this);
            request.requestGradeId(grade);
        }

        // Subject id 0 is paired with the "全部学科" label; the same pair appears in the subject 0
        // branch of onItemClick.
        subjectName = "全部学科";
        //记录当前的科目
        subjectId = 0;
        knowledgeName = emptyString;
        knowledgeId = -1;

        // 用户点击年级后，即进行UI刷新和网络请求
        gradeText.setText( gradeName );
        subjectTextView.setText( "全部学科" );
        // 把当前选择的年级保存在本地
        saveFilterState();
        // The topic request runs whether or not the grade request above was sent.
        pageNumber = 1;
        requestRecommendList( pageNumber + "", "10", gradeId, subjectId, knowledgeId );
    }

    /**
     * 根据id返回具体的年级名字
     */
    private static String gradeNameOf( int id ) {
        // An id with no case, such as 13 or 0, returns this empty name. Example: 9 gives "初三" and
        // 21 gives "小学".
        String name = "";
        switch ( id ) {
            case 1: {
                //一年级
                name = "一年级";
            } break;
            case 2: {
                //二年级
                name = "二年级";
            } break;
            case 3: {
                //三年级
                name = "三年级";
            } break;
            case 4: {
                //四年级
                name = "四年级";
            } break;
            case 5:{
                //五年级
                name = "五年级";
            } break;
            case 6: {
                //六年级
                name = "六年级";
            } break;
            case 7: {
                //初一
                name = "初一";
            } break;
            case 8: {
                //初二
                name = "初二";
            } break;
            case 9: {
                //初三
                name = "初三";
            } break;
            case 10: {
                //高一
                name = "高一";
            } break;
            case 11: {
                //高二
                name = "高二";
            } break;
            case 12: {
                //高三
                name = "高三";
            } break;
            case 21: {
                //小学
                name = "小学";
            } break;
            case 22: {
                //初中
                name = "初中";
            } break;
            case 23: {
                //高中
                name = "高中";
            } break;
        }
        return name;
    }

    /**
     * Position 1, 2 or 3 selects the high, middle or primary group; any other value changes
     * nothing. Each call hides the other two groups and resets their arrows to gray down.
     */
    private void toggleGradeGroup(int position) {
        if(position == 1) {
            if(!isHighExpanded) {
                highGroup.setVisibility(View.VISIBLE);
                highArrow.setImageResource(R.drawable.up_collapsed);
                isHighExpanded = true;
            } else {
                highGroup.setVisibility(View.GONE);
                highArrow.setImageResource(R.drawable.arrow_down_gray);
                isHighExpanded = false;
            }
            middleGroup.setVisibility(View.GONE);
            middleArrow.setImageResource(R.drawable.arrow_down_gray);
            primaryGroup.setVisibility(View.GONE);
            primaryArrow.setImageResource(R.drawable.arrow_down_gray);
        } else if ( position == 2 ) {
            if(!isMiddleExpanded) {
                middleGroup.setVisibility(View.VISIBLE);
                middleArrow.setImageResource(R.drawable.up_collapsed);
                isMiddleExpanded = true;
            } else {
                middleGroup.setVisibility(View.GONE);
                middleArrow.setImageResource(R.drawable.arrow_down_gray);
                isMiddleExpanded = false;
            }
            highGroup.setVisibility(View.GONE);
            highArrow.setImageResource(R.drawable.arrow_down_gray);
            primaryGroup.setVisibility(View.GONE);
            primaryArrow.setImageResource(R.drawable.arrow_down_gray);
        } else if ( position == 3 ) {
            highGroup.setVisibility(View.GONE);
            highArrow.setImageResource(R.drawable.arrow_down_gray);
            middleGroup.setVisibility(View.GONE);
            middleArrow.setImageResource(R.drawable.arrow_down_gray);
            if(!isPrimaryExpanded) {
                primaryGroup.setVisibility(View.VISIBLE);
                primaryArrow.setImageResource(R.drawable.up_collapsed);
                isPrimaryExpanded = true;
            } else {
                primaryGroup.setVisibility(View.GONE);
                primaryArrow.setImageResource(R.drawable.arrow_down_gray);
                isPrimaryExpanded = false;
            }
        }
    }

    /**
     * 返回true表示为下列三个学段:高中，初中，小学
     */
    private static boolean isSpecialGrade( int grade ) {
        // Only 21, 22 and 23, the stage ids in gradeIds, count as stages; 1 to 12 and any other
        // value return false.
        if ( grade == 23 || grade == 22 || grade == 21 ) {
            return true;
        }

        return false;
    }

    /**
     * 将用户的选择保存到本地
     */
    private void saveFilterState() {
        // Writes all six filter values together. The knowledge pick and the stage subject pick
        // save only their own keys instead.
        PreferenceStore.setGradeName( appContext, gradeName );
        PreferenceStore.setGradeId( appContext, gradeId );
        PreferenceStore.setSubjectName( appContext, subjectName );
        PreferenceStore.setSubjectId( appContext, subjectId );
        PreferenceStore.setKnowledgeName( appContext, knowledgeName );
        PreferenceStore.setKnowledgeId( appContext, knowledgeId );
    }

    @Override
    public void onScrollStateChanged( AbsListView absListView, int scrollState ) {
        // Any state other than idle, such as touch scroll or fling, counts as scrolling, and
        // onScroll acts only while the flag is set.
        if ( scrollState == SCROLL_STATE_IDLE ) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll( AbsListView absListView, int first, int count, int total ) {
        // Hides the filter bar when the topic list has scrolled more than 300 pixels, and shows it
        // again when the estimate returns to 0. Both changes are tracked with isHeaderVisible so
        // each fires once per crossing.
        if ( isScrolling ) {
            int scrollY = 1;
            if ( !skipNextScrollCheck ) {
                // No first child, as with an empty list, counts as being at the top.
                View c = ((ListView) dynamicListView.getRefreshableView()).getChildAt( 0 );
                if ( c == null ) {
                    scrollY = 0;
                } else {
                    int firstVisiblePosition = ((ListView) dynamicListView.getRefreshableView()).getFirstVisiblePosition();
                    int top = -c.getTop();
                    // Estimates the scroll distance from row height. With first visible position
                    // 3, a 200-pixel child and a top of -50, scrollY is (3 - 1) * 200 + 50 = 450,
                    // which is past the 300 limit.
                    scrollY = (firstVisiblePosition - 1) * c.getHeight() + top;
                }
            } else {
                scrollY = 1;
                skipNextScrollCheck = false;
            }

            // Hiding the bar also scrolls the list by the bar's height over 600 ms.
            if ( scrollY > 300 && isHeaderVisible ) {
                // 头部三级选择隐藏
                knowledgePointLayout.setVisibility( View.GONE );
                isHeaderVisible = false;
                ((ListView) dynamicListView.getRefreshableView()).smoothScrollBy( knowledgePointLayout.getHeight(), 600 );
            } else if ( scrollY == 0 && !isHeaderVisible ) {
                // 头部三级选择显示
                knowledgePointLayout.setVisibility(View.VISIBLE);
                ((ListView) dynamicListView.getRefreshableView()).smoothScrollBy( -knowledgePointLayout.getHeight(), 300 );
                // Showing the bar scrolls back by the bar's height over 300 ms. The skip flag
                // keeps the next callback from reading a position that is still moving.
                isHeaderVisible = true;
                skipNextScrollCheck = true;
            }
        }
    }

    /**
     * 设置选择栏的文字颜色和箭头
     * @param position 0：年级，1：科目，2：知识点
     */
    private void updateFilterColors( int position ) {
        // Highlights one selector in yellow and resets the other two to gray down arrows. The
        // highlighted arrow comes from the expanded flag before the caller flips it: not expanded
        // gives the up arrow.
        if ( position == 0 ) {
            gradeText.setTextColor( getResources().getColor( R.color.yellow_publish ) );
            if ( isGradeExpanded ) {
                gradeArrow.setImageResource( R.drawable.arrow_down_yellow );
            } else {
                gradeArrow.setImageResource(R.drawable.arrow_up_yellow);
            }

            subjectTextView.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
            subjectArrow.setImageResource( R.drawable.arrow_down_gray );
            knowledgeTextView.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
            knowledgeArrow.setImageResource( R.drawable.arrow_down_gray );
        } else if ( position == 1 ) {

            gradeText.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
            gradeArrow.setImageResource( R.drawable.arrow_down_gray );

            subjectTextView.setTextColor( getResources().getColor( R.color.yellow_publish ) );
            if ( isSubjectExpanded ) {
                subjectArrow.setImageResource( R.drawable.arrow_down_yellow );
            } else {
                subjectArrow.setImageResource(R.drawable.arrow_up_yellow);
            }

            knowledgeTextView.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
            knowledgeArrow.setImageResource( R.drawable.arrow_down_gray );
        } else if ( position == 2 ) {
            gradeText.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
            gradeArrow.setImageResource( R.drawable.arrow_down_gray );

            subjectTextView.setTextColor( getResources().getColor( R.color.learn_circle_tab_font ) );
            subjectArrow.setImageResource( R.drawable.arrow_down_gray );

            knowledgeTextView.setTextColor( getResources().getColor( R.color.yellow_publish ) );
            if ( isKnowledgeExpanded ) {
                knowledgeArrow.setImageResource( R.drawable.arrow_down_yellow );
            } else {
                knowledgeArrow.setImageResource(R.drawable.arrow_up_yellow);
            }
        }
    }

    /**
     * Sends a new KnowledgeRequest for one page of points for the grade and subject; the result
     * comes back to this fragment's onSuccess or onFailure.
     */
    final void requestKnowledgePoints( int grade_id, int subject_id, int page ) {
        KnowledgeRequest request = new KnowledgeRequest(appContext);
        request.setCallback(LearnCircleRecommemndFragment.this);
        request.requestKnowledgePoints(grade_id, subject_id, page);
    }

    /**
     * Pairs gradeNames[i] with gradeSortIds[i] into 15 entries in display order. For example,
     * index 4 becomes "初中" with id 22, and index 5 becomes "初三" with id 9. It is called once from
     * createView, right after gradeItems is created empty.
     */
    private void initGradeItems() {
        GradeNewItem item;
        for ( int i = 0; i < gradeNames.length; i++ ) {
            item = new GradeNewItem();
            item.name = gradeNames[i];
            item._id = gradeSortIds[i];
            gradeItems.add( item );
        }
    }
}
