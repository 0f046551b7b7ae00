/*
 * Displays one of three post lists, chosen by listType, which must be set before the view is
 * created. List 1 is a filterable list of posts to answer, list 2 lists the user's answers inside
 * MyAnswerListActivity, and list 3 lists the user's questions inside MyAskListActivity. Rows come
 * from a cursor that a PostCursorLoader delivers. Network requests made through PostListRequest
 * report to onSuccess and onFailure, which handle empty pages, paging and timing but never touch
 * rows. On the loader's first delivery the fragment builds the adapter, binds it to a
 * PostChangeObserver registered on the post URI, and starts the first request; later deliveries
 * only swap the cursor. For list 1, grade, subject and reply-status filters live in the
 * "grade_subject" preferences: they are reapplied in onResume when flagged as changed and reset to
 * "0" in onDestroy.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.MyAnswerListActivity;
import com.calsazo.education.MyAskListActivity;
import com.calsazo.education.activity.SubjectDetailActivity;
import com.calsazo.education.adapter.MyAskListAdapter;
import com.calsazo.education.callback.PostListRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.PostAdapter;
import com.calsazo.education.data.PostChangeObserver;
import com.calsazo.education.data.PostCursorLoader;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.MyAskPostWhole;
import com.calsazo.education.model.PostTable;
import com.calsazo.education.model.PostWhole;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

public class AnswerEarnScoreFragment extends FrameFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, ResultCallback {
    static final String TAG = AnswerEarnScoreFragment.class.getName();

    /**
     * Read by createContentView, the loader and every callback; only the values 1, 2 and 3 are
     * handled.
     */
    public int listType; // 列表类型

    /**
     * Only one of the two adapters is ever created per instance: cursorAdapter for lists 1 and 2,
     * myAskAdapter for list 3.
     */
    PostAdapter cursorAdapter;
    MyAskListAdapter myAskAdapter;

    private PullToRefreshListView listView;
    private EmptyViewHelper listHelper;
    private PostChangeObserver postObserver;
    private PostListRequest listRequest;
    private PostCursorLoader cursorLoader;

    private String grade = "0";
    private String subject = "0";
    private String replyStatus = "0";
    /**
     * Assigned only when listType is 1, and onResume and onDestroy use it only inside list-1
     * branches.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set to "change" in the preferences by other code; onResume reloads once for each change and
     * writes "notchange" back.
     */
    private String filterChange = "notchange";

    /**
     * startTime is set on the first cursor delivery for lists 1 and 2; onSuccess for list 1
     * derives endTime and lastTime from it for logging.
     */
    private long startTime;
    private long endTime;
    private long lastTime;

    /**
     * Page number sent by list-2 requests: 1 on the first load, then incremented after each
     * success.
     */
    int pageIndex;
    /**
     * Page of the latest request; onSuccess treats an empty result as an empty list only when this
     * is 1.
     */
    private int page = 1;
    /**
     * Sent to the detail screen under the "author" extra.
     */
    private String answerState = "false";

    @Override
    public void onLoadFinished(Loader loader, Object cursor1) {
        Cursor cursor = (Cursor) cursor1;
        cursor.getCount();
        // later deliveries come from the request's own writes: they only update the list
        android.support.v4.widget.CursorAdapter shown = listType == 3 ? myAskAdapter : cursorAdapter;
        if (shown != null) {
            shown.swapCursor(cursor);
            return;
        }
        // Reached only on the first delivery, when no adapter exists yet for this list type.
        switch (listType) {// 不同类型列表的适配器
            case 1 :
            case 2 :
                cursorAdapter = new PostAdapter(listType, getActivity(), cursor, PostCursorLoader.PROJECTION, postIds);
                listView.setAdapter(cursorAdapter);
                // 将观察者和适配器进行绑定,当数据改变时自动更新控件
                postObserver.setAdapter(cursorAdapter);
                // Marks when the first rows appeared, which list 1 later uses to time its first
                // request.
                startTime = System.currentTimeMillis();
                Logger.e(TAG, "onLoadFinished startTime is " + startTime);
                break;
            case 3 :
                myAskAdapter = new MyAskListAdapter(getActivity(), cursor, PostCursorLoader.PROJECTION, myAskIds);
                listView.setAdapter(myAskAdapter);
                // 将观察者和适配器进行绑定,当数据改变时自动更新控件
                postObserver.setAdapter(myAskAdapter);
                break;
        }
        // Lists 1 and 3 call the long overload with 0L. List 2 passes the int pageIndex, so it
        // calls the int overload, which requests by page number only.
        switch (listType) {
            case 1 :
            case 3 :
                loadPosts(1, 0L);
                break;
            case 2 :
                pageIndex = 1;
                loadPosts(1, pageIndex);
        }
    }

    int[] postIds = new int[]{R.id.set_top, R.id.special_post_notify, R.id.author_poster, R.id.author_name, R.id.post_time, R.id.grade_subject, R.id.post_description, R.id.post_score, R.id.post_content_picture,
            R.id.answer_count};

    int[] myAskIds = new int[]{R.id.my_ask_answer_count, R.id.my_ask_post_time, R.id.my_ask_post_description, R.id.my_ask_post_content_picture, R.id.my_ask_grade_subject, R.id.my_ask_post_score};
    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.answerearnscorelist, null);

        listView = (PullToRefreshListView) contentView.findViewById(R.id.post_list);

        // The helper switches the list among its empty, loading and failure states.
        listHelper = new EmptyViewHelper(listView, getActivity(), EmptyViewHelper.STATE_FILTER);

        // 获取上次筛选后的状态
        if (1 == listType) {
            prefs = this.getActivity().getSharedPreferences("grade_subject", Context.MODE_PRIVATE);
            grade = prefs.getString("grade", "0");
            subject = prefs.getString("subject", "0");
        }

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));

        return contentView;
    }

    /**
     * The second argument is stored under "author", but callers pass answerState ("true" or
     * "false"). The static isAskMode is cleared before the launch.
     */
    private void openSubjectDetail(String postId, String authorId) {
        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
        intent.putExtra("_id", postId);
        intent.putExtra("author", authorId);
        SubjectDetailActivity.isAskMode = false;
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // userId stays "" when no user info is stored, and falls back to PreferenceStore.getUserId
        // when the stored info has an empty id.
        String authorId = "";
        String userId = "";
        String _id = "";
        UserInfo user = PreferenceStore.getUserInfo(getActivity());
        if (user != null) {
            userId = user.getUser_id();
            if (StringUtils2.isEmpty(userId)) {
                userId = PreferenceStore.getUserId(getActivity());
            }
        }
        switch (listType) {
            case 1 :
            case 2 :
                // The position counts the refreshable list's header row, so the matching cursor
                // row is position - 1.
                Cursor cursor = (Cursor) cursorAdapter.getItem(position - 1);
                int id2 = cursor.getColumnIndex("author_id");
                authorId = cursor.getString(id2);
                _id = cursor.getString(cursor.getColumnIndex("_id"));
                // For example, a row whose author_id equals userId opens with "true", and any
                // other row opens with "false".
                if (!authorId.equals(userId)) {
                    answerState = "false";
                    openSubjectDetail(_id, answerState);
                } else {
                    answerState = "true";
                    openSubjectDetail(_id, answerState);
                }
                break;
            case 3 :
                Cursor cursor1 = (Cursor) myAskAdapter.getItem(position - 1);
                _id = cursor1.getString(cursor1.getColumnIndex("_id"));
                // Rows in list 3 are the user's own questions, so they always open with "true".
                answerState = "true";
                openSubjectDetail(_id, answerState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only list 1 reacts, and prefs is non-null only for list 1, so the guard also covers the
        // prefs reads.
        if (listType == 1) {
            filterChange = prefs.getString("filterchange", "notchange");
            if (filterChange.equals("change")) { //筛选列表
                grade = prefs.getString("grade", "0");
                subject = prefs.getString("subject", "0");
                replyStatus = prefs.getString("replystatus", "0");

                // With listType known to be 1, only the first case runs, reloading page 1 from
                // lastTime 0.
                switch (listType) {
                    case 1 :
                    case 3 :
                        loadPosts(1, 0L);
                        break;
                    case 2 :
                        pageIndex = 1;
                        loadPosts(1, pageIndex);
                        break;
                }

                // Writing "notchange" back makes each filter change trigger exactly one reload.
                prefsEditor = prefs.edit();
                prefsEditor.putString("filterchange", "notchange"); //筛选列表
                prefsEditor.commit();
            }
        }
    }

    /**
     * List-2 overload: it ignores the filters and sends only the page index, and each call creates
     * a new request that reports to this fragment.
     */
    public final void loadPosts(int page, int pageIndex2) {
        this.page = page;

        // Shows the helper's MODE_FOUR state until the response arrives.
        listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);

        listRequest = new PostListRequest(getActivity());
        listRequest.setResultCallback(this);
        listRequest.requestPosts(pageIndex2);
    }

    /**
     * Here lastTime is the parameter, not the timing field. For list 2 this overload only changes
     * the empty-view state and sends no request.
     */
    public final void loadPosts(int page, long lastTime) {
        this.page = page;

        listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        switch (listType) {
            case 1 : // 回答得分
                String grade2 = grade;
                String subject2 = subject;
                String replyStatus2 = this.replyStatus;
                listRequest = new PostListRequest(getActivity());
                listRequest.setResultCallback(this);
                // Sends the current filters; lastTime 0L is used for the first page.
                listRequest.requestPosts(page, grade2, subject2, replyStatus2, lastTime);
                break;
            case 3 : // 我的提问
                listRequest = new PostListRequest(getActivity());
                listRequest.setResultCallback(this);
                listRequest.requestPosts(page, lastTime);
                break;
        }
    }

    @Override
    protected final void loadInitialData() {
        // 加载数据表帖子的ui
        postObserver = new PostChangeObserver(getActivity());
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(PostTable.PostColumns.POSTLISTURI, true, postObserver);

        // Loader id 8; its callbacks are the onCreateLoader, onLoadFinished and onLoaderReset
        // methods below.
        getLoaderManager().initLoader(8, null, this);
    }

    @Override
    public final void onRetry() {

    }

    // 创建游标加载器
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The list type, as a string, tells the loader which posts to query.
        cursorLoader = new PostCursorLoader(getActivity(), "" + listType);
        return cursorLoader;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Releases the current cursor from whichever adapter this list type uses.
        switch (listType) {
            case 1 :
            case 2 :
                cursorAdapter.swapCursor(null);
                break;
            case 3 :
                myAskAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        listView.onRefreshComplete();

        switch (listType) {
            case 1 :
                Logger.e(TAG, "ANSWEREARNSCORELIST");
                PostWhole webRequestResult = (PostWhole) result;
                endTime = System.currentTimeMillis();
                // Elapsed milliseconds from the first cursor delivery to this response; for
                // example, a start of 1000 and an end of 1350 give 350. The value is only logged.
                lastTime = endTime - startTime; // 测试从发起请求到其数据回来之间的时间
                Logger.e(TAG, "onSuccess endTime is  " + endTime);
                Logger.e(TAG, "lastTime is " + lastTime);
                // Only an empty first page shows empty state 2; an empty later page changes
                // nothing.
                if (1 == page && 0 == webRequestResult.result.topics.size()) {

                    listHelper.showEmpty(2);
                }
                cursorAdapter.getCount();
                break;
            case 2 :
                PostWhole postWhole = (PostWhole) result;
                // List 2 requires a MyAnswerListActivity host. An empty first page switches that
                // host to its empty layout, sets pending and restyles the answer-now button.
                if (1 == page && 0 == postWhole.result.topics.size()) {
                    MyAnswerListActivity myAnswerListActivity = (MyAnswerListActivity) getActivity();
                    myAnswerListActivity.pending = true;
                    myAnswerListActivity.emptyLayout.setVisibility(View.VISIBLE);
                    myAnswerListActivity.answerListLayout.setVisibility(View.GONE);

                    ColorStateList csl = (ColorStateList) getActivity().getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
                    myAnswerListActivity.answerNowButton.setTextColor(csl);
                    myAnswerListActivity.answerNowButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
                }
                // Increments after every success, empty or not; for example, the first load sends
                // 1, so the next request sends 2.
                pageIndex++;
                break;
            case 3 :
                MyAskPostWhole myPostWhole = (MyAskPostWhole) result;
                if (1 == page && 0 == myPostWhole.result.topics.size()) {
                    // List 3 requires a MyAskListActivity host, whose empty layout replaces the
                    // list when the first page is empty.
                    MyAskListActivity activity = (MyAskListActivity) getActivity();
                    activity.myAskEmptyLayout.setVisibility(View.VISIBLE);
                    activity.myAskListLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onFailure(Object error) {
        listView.onRefreshComplete();
        // Any failure shows state 1 in place of the list.
        listHelper.showEmpty(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in loadInitialData.
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(postObserver);

        switch (listType) {
            case 1 :
                // Resets every stored list-1 filter to its default, so the next list-1 instance,
                // which reads grade and subject in createContentView, starts unfiltered.
                prefsEditor = prefs.edit();
                if(null != prefsEditor) {
                    prefsEditor.putString("grade", "0");
                    prefsEditor.putString("subject", "0");
                    prefsEditor.putString("replystatus", "0");
                    prefsEditor.putString("answerState", "0");
                    prefsEditor.putInt("gradePosition2", 0);
                    prefsEditor.putInt("subjectPosition2", 0);
                    prefsEditor.putString("filter", "false");
                    prefsEditor.commit();
                }
                break;
            case 2 :
                getActivity();
        }
    }
}
