/*
 * Shows the saved history as a pull-to-refresh list backed by a cursor loader, with a camera
 * shortcut in both the empty view and a floating button. loadData registers a content observer on
 * the problem URI and starts the loader. onLoadFinished builds the cursor adapter, hands it and a
 * ContentChangeListener to the observer, then updates the empty state and reports the image count
 * to the callback. handleRefresh turns a request type into a HistoryFetchTask run. While loading
 * is set, the empty-state and count updates do nothing and pulling is limited to the end of the
 * list.
 */
package com.calsazo.education;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.adapter.FavoriteCursorAdapter;
import com.calsazo.education.callback.HistoryFetchTask;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.HistoryChangeListener;
import com.calsazo.education.data.HistoryContentObserver;
import com.calsazo.education.data.HistoryLoader;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.model.Problem.Columns;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * @category 全部拍搜历史列表
 */
@SuppressWarnings("deprecation")
public class AllHistoryFragment extends FrameFragment
                                implements LoaderManager.LoaderCallbacks,
                                           OnClickListener {

    /**
     * Request types read by handleRefresh; any other value makes it do nothing.
     */
    static int REQUEST_REFRESH   = 1;
    static int REQUEST_LOAD_MORE = 2;

    PullToRefreshListView listView;
    private ImageView emptyTakeButton;
    FavoriteCursorAdapter adapter;
    private RelativeLayout emptyView;
    ResultCallback callback;
    private EmptyViewHelper<PullToRefreshListView> statusHelper;
    private ImageView cameraButton;
    private HistoryContentObserver contentObserver;
    private HistoryChangeListener changeListener;
    private HistoryLoader historyLoader;
    private HistoryFetchTask fetchTask;
    private int pageSize  = 9;
    /**
     * Changed only through setLoading; while true, updateEmptyState and reportCount return without
     * acting.
     */
    boolean loading = false;
    /**
     * Target view ids handed, together with HistoryLoader.PROJECTION, to every adapter built in
     * onLoadFinished.
     */
    int [] itemViewIds = {
          R.id.name
        , R.id.subject_text
        , R.id.body
        , R.id.photo
    };

    // Refresh reloads from the start; load-more pages on from the id of the last listed item.
    static void handleRefresh(AllHistoryFragment fragment, int requestType) {
        String lastId = null;
        if (requestType == REQUEST_REFRESH) {
            fragment.loadHistory(true, null);
        } else if (requestType == REQUEST_LOAD_MORE) {
            // With an empty adapter lastId stays null, so load-more asks from the start like a
            // refresh, but with isRefresh false.
            int count = fragment.adapter.getCount();
            if (count > 0) {
                Cursor item = (Cursor) fragment.adapter.getItem(count - 1);
                // Reads the id column of the last listed row as the point to page on from.
                lastId = item.getString(item.getColumnIndex("id"));
            }
            fragment.loadHistory(false, lastId);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A new adapter is built for every load result rather than swapping the cursor, so the
        // observer and change listener are pointed at the new instance below.
        adapter = new FavoriteCursorAdapter(getActivity(), cursor, HistoryLoader.PROJECTION, itemViewIds);
        listView.setAdapter(adapter);

        contentObserver.setAdapter(adapter);
        changeListener = new ContentChangeListener(this);
        contentObserver.setChangeListener(changeListener);

        updateEmptyState();
        reportCount();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor so the adapter stops reading from it once the loader releases it.
        adapter.swapCursor(null);
    }

    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onReload() {
    }

    /**
     * Needs an attached activity; when detached no task starts and the callback hears nothing.
     * Each call makes a new task and replaces the reference to the earlier one. The second
     * argument is the id to page after, or null to start over.
     */
    final void loadHistory(boolean isRefresh, String subjectId) {
        if(getActivity() != null) {
            fetchTask = new HistoryFetchTask(getActivity());
            fetchTask.setCallback(new FetchCallback(this));
            fetchTask.execute(isRefresh, subjectId);
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.history, null);

        emptyView = (RelativeLayout) view.findViewById(R.id.empty);

        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        ListView innerListView = (ListView)listView.getRefreshableView();
        innerListView.setVerticalScrollBarEnabled(true);

        emptyTakeButton = (ImageView) view.findViewById(R.id.empty_take_iv);
        cameraButton = (ImageView) view.findViewById(R.id.camera_ib);
        cameraButton.setOnClickListener(this);
        emptyTakeButton.setOnClickListener(this);

        // BOTH allows pull-down refresh and pull-up load-more; setLoading narrows this to
        // PULL_FROM_END while active.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new HistoryRefreshListener(this));

        statusHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_FILTER_VIDEO_TWO);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AllHistoryFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AllHistoryFragment.class.getName());
    }

    @Override
    protected final void loadData() {
        contentObserver = new HistoryContentObserver(getActivity());
        // notifyForDescendants is true, so changes under any child URI of Columns.URI also reach
        // the observer; onDestroy unregisters it through the same application context.
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(Columns.URI, true, contentObserver);
        // onCreateLoader ignores the id and arguments and builds a HistoryLoader on every call.
        getLoaderManager().initLoader(3, null, this);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        }

        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        historyLoader = new HistoryLoader(getActivity().getApplicationContext());
        return historyLoader;
    }

    protected final void reportCount() {
        if (!loading) {
            // Counts through the application instance, so the count does not depend on the
            // fragment still having an activity.
            Integer count = ImageDataStore.getImageCount(
                    EDUApplication.getInstance());
            if (callback != null) {
                callback.onSuccess(count);
            }
        }
    }

    protected final void updateEmptyState() {
        if (!loading) {
            // A null activity takes the first branch, as if images exist. With images the list and
            // camera button are shown, plus a toast when offline; with none, offline shows empty
            // state 1 from the helper, and online shows the take-photo empty view and hides the
            // camera button.
            if (getActivity() == null || ImageDataStore.getImageCount(getActivity()) > 0) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.show(getActivity(), "没有网络了，检查一下吧！");
                }
                emptyView.setVisibility(View.GONE);
                cameraButton.setVisibility(View.VISIBLE);
            } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                statusHelper.showEmpty(1);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                cameraButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entering loading restricts pulling to the end, turns on the adapter's selection mode and
     * redraws; leaving restores both directions. The adapter is used unchecked, so this needs a
     * finished first load.
     */
    public final void setLoading(Boolean active) {
        if(active) {
            if(listView != null) {
                listView.setMode(Mode.PULL_FROM_END);
            }
        } else {
            if(listView != null) {
                listView.setMode(Mode.BOTH);
            }
        }
        loading = active;
        adapter.setSelectionMode(active);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_take_iv:
            case R.id.camera_ib:
                // Both buttons open the camera, but only when the tap is not a double click and a
                // HomeActivity instance exists; the open is logged to both analytics agents first.
                if(!ClickGuard.isDoubleClick() && HomeActivity.getInstance() != null) {
                    MobclickAgent.onEvent(HomeActivity.getInstance(), "Sub_Cam_Open");
                    TCAgent.onEvent(HomeActivity.getInstance(), "Sub_Cam_Open");
                    ClickGuard.openCamera(HomeActivity.getInstance());
                }
                break;
            default:
        }
    }

    public final void setCameraVisible(boolean isVisible) {
        if(isVisible) {
            cameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraButton.setVisibility(View.GONE);
        }
    }

}
