/*
 * Shows VIP history rows from a local cursor in a pull-to-refresh list and fetches the history
 * over the network. loadData registers a VipContentObserver on the VIP content URI and starts
 * loader 13. Each cursor the loader delivers gets a new VipItemAdapter, which goes to both the
 * list and the observer. The first delivery requests page 1 through requestVipHistory, whose
 * callbacks only pick the empty-view mode. The observer registered in loadData is removed in
 * onDestroy.
 */
package com.calsazo.education.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.VipHistoryLoader;
import com.calsazo.education.data.VipContentObserver;
import com.calsazo.education.data.VipCursorLoader;
import com.calsazo.education.data.VipItemAdapter;
import com.calsazo.education.model.VipHistoryModel;
import com.calsazo.education.model.VipTable;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

public class VipFragment extends FrameFragment implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, ResultCallback {
    private VipContentObserver contentObserver;
    private View rootView;
    PullToRefreshListView listView;
    final String[] queryArgs = new String[2];
    private VipCursorLoader loader;
    /** The first page is asked for once: each answer rewrites the table, which loads again. */
    private boolean historyRequested = false;
    VipItemAdapter adapter;
    private EmptyViewHelper listHelper;
    private int[] columnIndexes = new int[0] ;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.vip, null);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.vip_list);
        // Both pull directions go to VipRefreshListener, which receives this fragment.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new VipRefreshListener(this));
        listHelper = new EmptyViewHelper<>(listView, getActivity(), EmptyViewHelper.STATE_PREPAID);
        // MODE_FOUR stays until a callback or an offline load result picks another mode.
        listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        return rootView;
    }

    @Override
    protected final void loadData() {
        // Created before initLoader because onLoadFinished calls setAdapter on it.
        contentObserver = new VipContentObserver(getActivity());
        // Registered on the application context with descendants included; unregistered in
        // onDestroy.
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(VipTable.Columns.VIPURL,
                true, contentObserver);
        // Id 13 identifies this fragment's loader; initLoader returns the existing loader if one
        // with that id is alive.
        getLoaderManager().initLoader(13, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        loader = new VipCursorLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        int total = cursor.getCount();
        // A new adapter is built for each cursor and given to both the list and the observer, so
        // both point at the same adapter.
        adapter = new VipItemAdapter(getActivity(), cursor, VipCursorLoader.COLUMNS, columnIndexes);
        listView.setAdapter(adapter);
        contentObserver.setAdapter(adapter);
        // Requests the first page of 10 on the first load result, even offline; the offline check
        // only changes the empty view.
        if (!historyRequested) {
            historyRequested = true;
            requestVipHistory(false, 10, 1);
        }
        // Offline shows MODE_ONE on every load result; when online the empty view is left to the
        // history callbacks.
        if (NetworkUtil.isNetworkAvailable(this.getActivity()) == false) {
            listHelper.showEmpty(EmptyViewHelper.MODE_ONE);
        } else {
            int count = adapter.getCount();
        }


    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing once the fragment is detached, because getActivity() then returns null;
     * otherwise each call builds its own VipHistoryLoader whose callback is this fragment, taking
     * the dialog flag, page size and page index in that order.
     */
    public final void requestVipHistory(Boolean showDialog, int page_size,
                                        int page_index) {

        if (getActivity() != null) {
            VipHistoryLoader loader = new VipHistoryLoader(getActivity());
            loader.setCallback(this);
            loader.requestHistory(showDialog, page_size, page_index);
        }
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onSuccess(Object result) {
        // The empty view is hidden for any result, even null or another type, before the type
        // check runs.
        listHelper.showEmpty(EmptyViewHelper.MODE_NONE);
        if (result == null || !(result instanceof VipHistoryModel)) {
            return;
        }

        VipHistoryModel lastestVip = (VipHistoryModel) result;
        // A total count of zero switches to MODE_TWO; any other count leaves the rows to the
        // cursor.
        if (null != lastestVip && lastestVip.result.totalcount == 0) {
            listHelper.showEmpty(EmptyViewHelper.MODE_TWO);
            return;
        }
    }

    @Override
    public final void onFailure(Object data) {
        // Failure shows MODE_ONE, the same mode as an offline load result.
        listHelper.showEmpty(EmptyViewHelper.MODE_ONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The activity check is needed because the resolver is reached through getActivity();
        // setting the field to null keeps a second call from unregistering again, and if loadData
        // never ran nothing is removed.
        if (contentObserver != null && getActivity() != null) {
            getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
        super.onDestroy();
    }

}
