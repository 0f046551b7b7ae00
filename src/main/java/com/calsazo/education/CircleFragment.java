/*
 * Shows a pull-to-refresh list of topic posts. The rows come from a TopicLoader cursor, while
 * KnowledgeRequest fetches new pages from the network. createContentView reads the arguments,
 * picks loaderType from mode and feedType, wires the pull listeners and starts loader 4. The first
 * onLoadFinished builds the adapter and sends the first refresh request; later deliveries only
 * swap the cursor. The requesting flag keeps one request in flight until onSuccess or onFailure
 * clears it, and page counts the next page to ask for. setMode, setFeedType and setFromFriend only
 * affect loaderType and headerView if they are called before the view is created.
 */
package com.calsazo.education;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.adapter.CircleListAdapter;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.TopicLoader;
import com.calsazo.education.event.RefreshEvent4;
import com.calsazo.education.model.TopicList;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class CircleFragment extends FrameFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, ResultCallback {
    /**
     * Created in onCreateLoader with the loaderType chosen when the view was built.
     */
    TopicLoader topicLoader;
    CircleListAdapter adapter;
    PullToRefreshListView listView;
    public static String tagName;
    private CircleFragment self;
    private CircleFragmentListener itemListener;
    private EmptyViewHelper<PullToRefreshListView> statusHelper;

    /**
     * View ids passed to the adapter together with TopicLoader.COLUMNS.
     */
    int[] itemIds = new int[]{R.id.avatar, R.id.name, R.id.grade, R.id.content, R.id.photo, R.id.post_time_content};
    public String className = CircleFragment.class.getName();
    /**
     * Pull modes that onPull compares against.
     */
    int MODE_REFRESH = 1;
    int MODE_LOAD_MORE = 2;
    /**
     * Page number sent with each request. Refreshes reset it to 1, and every successful
     * TopicListModel response increments it, whether or not that response held topics.
     */
    int page = 1;
    /**
     * Replaced by the "tag_id" argument whenever an argument bundle exists, so a bundle without
     * that key leaves it null.
     */
    private String tagId = "2";
    /**
     * Stays 0 when no branch in createContentView matches the mode and feed type.
     */
    private int loaderType = 0;
    private boolean fromFriend = false;
    /**
     * Overwritten in createContentView by the "ismine" argument (default 0) whenever arguments
     * exist, so arguments win over an earlier setMode.
     */
    int mode = 0;
    /**
     * Guards loadTopics. A call made while a request is running is dropped, not queued.
     */
    private boolean requesting = false;
    /**
     * Only the first successful response decides between the empty view and the list. Nothing
     * resets this flag, so later refreshes never show the empty view again.
     */
    private boolean firstPage = true;
    public static int TYPE_ALL = 1;
    public static int TYPE_HOT = 2;
    public static int TYPE_NEW = 3;
    private RelativeLayout headerView;

    /**
     * Default 0 matches no TYPE_* constant, so in mode 0 it leaves loaderType at 0.
     */
    int feedType;

    /**
     * Passed unchanged to requestTopics together with keyword.
     */
    private boolean pending;
    private String keyword;

    // Refreshes from the first page, or loads more after the last post shown
    static void onPull(CircleFragment fragment, int pullMode) {
        if (pullMode == fragment.MODE_REFRESH) {
            fragment.page = 1;
            fragment.loadTopics(true, 0L, fragment.mode, fragment.page, fragment.feedType);
        } else if (pullMode == fragment.MODE_LOAD_MORE && fragment.adapter.getCount() > 0) {
            // For load-more, the postCreateTime of the last row becomes query_last_time. The
            // current page is sent as is. Nothing is requested when the list is empty.
            int last = fragment.adapter.getCount() - 1;
            Cursor item = (Cursor) fragment.adapter.getItem(last);
            fragment.loadTopics(false, item.getLong(item.getColumnIndex("postCreateTime")), fragment.mode, fragment.page, fragment.feedType);
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.circle, null);
        // The guard keeps the fragment from registering twice when its view is built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arg = getArguments();
        if (arg != null) {
            tagId = arg.getString("tag_id");
            mode = arg.getInt("ismine");
        }
        // Maps mode and feed type to a loader type: mode 1 gives 3; mode 0 gives 1, 2 or 7 for
        // TYPE_ALL, TYPE_HOT or TYPE_NEW; mode 2 gives 6; mode 3 gives 5; mode 4 gives 8. Example:
        // mode 0 with feedType TYPE_HOT gives loaderType 2.
        if (mode == 1) {
            loaderType = 3;
        } else if (mode == 0) {
            if (feedType == TYPE_ALL) {
                loaderType = 1;
            } else if (feedType == TYPE_HOT) {
                loaderType = 2;
            } else if (feedType == TYPE_NEW) {
                loaderType = 7;
            }
        } else if (mode == 2) {
            loaderType = 6;
        } else if (mode == 3) {
            loaderType = 5;
        } else if (mode == 4) {
            loaderType = 8;
        }
        itemListener = new TopicRefreshListener(this);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        self = this;
        // The placeholder stays up until the first network response replaces it.
        statusHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), 1);
        statusHelper.showEmpty(EmptyViewHelper.MODE_FOUR);

        // Pull-down, reaching the last item and scrolling are each handed to a listener object
        // that holds this fragment.
        listView.setOnRefreshListener(new TopicPullDownListener(this));
        listView.setOnLastItemVisibleListener(new TopicPullUpListener(this));
        listView.setOnScrollListener(new TopicScrollListener(this));

        // BOTH enables pulling at the top and at the bottom of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header comes from the hosting activity only in mode 0 inside EnterCircleActivityNew,
        // or in mode 1 when opened from a friend's page; otherwise it stays null when passed to
        // the adapter.
        if (mode == 0 && getActivity() instanceof EnterCircleActivityNew) {
            headerView = ((EnterCircleActivityNew) getActivity()).parentView;
        } else if (1 == mode && fromFriend) {
            headerView = ((FriendDetailNewActivity) getActivity()).detailLayout;
        }

        // onCreateLoader ignores the id and builds a TopicLoader for the current loaderType.
        getLoaderManager().initLoader(4, null, this);
        return rootView;
    }

    @Override
    protected final void loadData() {
    }

    /**
     * Acts only in the hot feed. It resets to page 1, requests with mode 0 rather than the field,
     * and jumps the list to the top.
     */
    public void onEventMainThread(RefreshEvent4 refreshEvent4) {
        if (feedType == TYPE_HOT) {
            page = 1;
            loadTopics(true, 0, 0, page, feedType);
            ListView listView1 = (ListView) listView.getRefreshableView();
            listView1.setSelection(0);
        }
    }

    /**
     * Returns quietly when detached. When offline it schedules TopicRetryTask after 100 ms instead
     * of requesting. Otherwise it sends one request, with tagId, loaderType, pending and keyword
     * taken from the fields.
     */
    final void loadTopics(boolean refresh, long query_last_time, int mode, int page_option, int feedtype_option) {
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            listView.postDelayed(new TopicRetryTask(this), 100);
            return;
        }
        if (!requesting) {
            requesting = true;
            KnowledgeRequest kr = new KnowledgeRequest(getActivity(), fromFriend);
            kr.setCallback(this);
            kr.requestTopics(tagId, refresh, query_last_time, mode, loaderType, feedtype_option, page_option, pending, keyword);
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * One-way switch: nothing sets fromFriend back to false.
     */
    public final void setFromFriend() {
        this.fromFriend = true;
    }

    @Override
    public final void onResumeView2() {
        Logger.debug("CircleFragment", "onResumeView() " + System.currentTimeMillis());
    }

    private View rootView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The adapter exists only after the first cursor delivery, hence the null check.
        if (adapter != null) adapter.stopRefresh();
        Logger.debug("CircleFragment", "onDestroy() " + System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are keyed by the class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(CircleFragment.class.getName());
        Logger.debug("CircleFragment", "onResume() " + System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CircleFragment.class.getName());
        Logger.debug("CircleFragment", "onPause() " + System.currentTimeMillis());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        topicLoader = new TopicLoader(getActivity(), loaderType, null);
        return topicLoader;
    }

    /**
     * A count of exactly 1 is treated as empty and shows the MODE_TWO placeholder.
     */
    public final void updateEmptyState() {
        if (adapter.getCount() == 1) {
            statusHelper.showEmpty(EmptyViewHelper.MODE_TWO);
        }
    }

    @Override
    public void onLoadFinished(Loader arg0, Object object) {
        Cursor cursor = (Cursor) object;
        // later deliveries come from the refresh's own writes: they only update the list
        if (adapter != null) {
            adapter.swapCursor(cursor);
            return;
        }

        // First delivery only: the adapter is built on the local cursor, with the mode != 0 flag.
        // The network refresh starts after that, so requested data lands in a list that already
        // exists.
        adapter = new CircleListAdapter(getActivity(), self, cursor, TopicLoader.COLUMNS, itemIds, mode != 0, headerView, fromFriend);
        adapter.setMode(mode);
        listView.setOnItemClickListener(adapter);
        adapter.setListener(itemListener);
        listView.setAdapter(adapter);
        loadTopics(true, 0, mode, page, feedType);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
        // Drops the cursor reference when the loader is reset.
        adapter.swapCursor(null);
    }

    /**
     * Clears the adapter's pending state and requests page 1 with mode 0.
     */
    public final void reload() {
        if (adapter != null) {
            adapter.clearPending();
        }
        page = 1;
        loadTopics(true, 0, 0, page, feedType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used to start NewPostActivity in onClick, so coming back from
        // posting reloads the list whatever the result code.
        if (requestCode == 222) {
            reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_iv:
                Intent intent = new Intent(getActivity(), NewPostActivity.class);
                // The new post is always tagged "2", independent of this fragment's tagId.
                intent.putExtra("tag_id", "2");
                startActivityForResult(intent, 222);
                break;
        }
    }

    public final void scrollToTop() {
        if (listView != null) {
            ListView listView1 = (ListView) listView.getRefreshableView();
            listView1.setSelection(0);
        }
    }

    // 下拉刷新和上拉更多（下一页数据），均在此处理
    @Override
    public final void onSuccess(Object baseModel) {
        if (baseModel instanceof TopicListModel) {
            // Ends the pull animation and clears the in-flight flag, so the next pull can send a
            // request.
            listView.onRefreshComplete();
            requesting = false;
            TopicListModel model = (TopicListModel) baseModel;
            page++;
            TopicList result = model.result;
            if (result != null) {
                // Runs once. An empty topic list shows the MODE_TWO placeholder for the current
                // mode; otherwise the placeholder is hidden.
                if (firstPage) {
                    if (result.topics.size() <= 0) {
                        statusHelper.showEmptyWithSubtype(EmptyViewHelper.MODE_TWO, mode);
                    } else {
                        statusHelper.showEmpty(EmptyViewHelper.MODE_NONE);
                    }
                    firstPage = false;
                }
            }
        }
    }

    @Override
    public final void onFailure(Object baseModel) {
        Logger.info("zt", "onFailed");
        // Only a TopicListModel failure clears requesting and ends the pull animation, but every
        // failure shows the status view in mode 1.
        if (baseModel instanceof TopicListModel) {
            listView.onRefreshComplete();
            requesting = false;
        }
        statusHelper.showEmpty(1);
    }
}
