/*
 * Lists videos from a local cursor and requests videos over the network, with behaviour chosen by
 * a bgType read from the arguments. createContentView reads bgType and chapterId, prepares
 * VideoDataHelper for that type and sets up the list and its empty view. loadData starts loader
 * 16, and onLoadFinished wraps each delivered cursor in a new VideoCursorAdapter before issuing a
 * KnowledgePointRequestTask. That request's callbacks only change the empty view; the rows shown
 * come from the cursor. newInstance always sets bgType 1, so an instance without arguments keeps
 * type 0 and chapterId -1.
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
import com.calsazo.education.adapter.VideoCursorAdapter;
import com.calsazo.education.callback.KnowledgePointRequestTask;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.VideoDataHelper;
import com.calsazo.education.loader.VideoCursorLoader;
import com.calsazo.education.model.VideoListModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

public class VideoFragment extends FrameFragment implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, ResultCallback {

    private PullToRefreshListView listView;
    int[] columnIds = {
            R.id.iv_video_photo,
            R.id.tv_video_name,
            R.id.tv_video_time,
            R.id.tv_video_comment_num,
            R.id.tv_video_description,
            R.id.video_comment_ll};
    private EmptyViewHelper listHelper;
    private VideoCursorLoader videoLoader = null;
    private VideoCursorAdapter adapter = null;
    private int bgType = 0;
    /**
     * Stays -1 unless the arguments carry bg_type 1, and is passed as it is to the network
     * request.
     */
    private long chapterId = -1;

    /**
     * Always sets bg_type to 1, the only type for which createContentView reads chapter_id.
     */
    public static VideoFragment newInstance(long chapterId) {
        VideoFragment detailFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bg_type", 1);
        bundle.putLong("chapter_id", chapterId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_video, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            bgType = bundle.getInt("bg_type");
            if (bgType == 1) {
                chapterId = bundle.getLong("chapter_id");
            }
            // Pull-to-refresh is turned off only when arguments exist; otherwise the layout's own
            // mode stays.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Uses the same bgType that onCreateLoader hands to VideoCursorLoader.
        VideoDataHelper.prepare(getActivity(), bgType);
        if (bgType == 1) {
            listHelper = new EmptyViewHelper<>(listView, getActivity(), EmptyViewHelper.STATE_FILTER_VIDEO);
        } else {
            listHelper = new EmptyViewHelper<>(listView, getActivity(), EmptyViewHelper.STATE_RECOMMEND_VIDEO);
        }
        listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        return rootView;
    }

    @Override
    protected final void loadData() {
        // Id 16 must match the id destroyed in onDestroy; initLoader reuses an existing loader
        // with that id instead of creating a new one.
        getLoaderManager().initLoader(16, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        videoLoader = new VideoCursorLoader(getActivity().getApplicationContext(), bgType);
        return videoLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A fresh adapter is built for every delivered cursor, pairing VideoCursorLoader.COLUMNS
        // with columnIds.
        adapter = new VideoCursorAdapter(getActivity(), cursor, VideoCursorLoader.COLUMNS, columnIds);
        // Type 1 gets the pressed colour and type 0 gets W1; any other type leaves the adapter's
        // default.
        if (bgType == 1) {
            adapter.setBackgroundColor(R.color.pressed);
        } else if (bgType == 0) {
            adapter.setBackgroundColor(R.color.W1);
        }
        listView.setAdapter(adapter);
        // A network request follows every load result, using chapterId -1 for any type other than
        // 1.
        KnowledgePointRequestTask task = new KnowledgePointRequestTask(getActivity());
        task.setCallback(this);
        task.requestVideos(chapterId, bgType);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor from the adapter so the list stops reading it once the loader releases
        // it.
        adapter.swapCursor(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loader 16 is destroyed after the superclass call.
        getLoaderManager().destroyLoader(16);

    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onSuccess(Object data) {
        if (data instanceof VideoListModel) {
            VideoListModel model = (VideoListModel) data;
            // Only a missing or empty list changes the view, to MODE_TWO; a non-empty result
            // leaves the empty view as it was.
            if (model.result == null || model.result.size() <= 0) {
                listHelper.showEmpty(EmptyViewHelper.MODE_TWO);
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        // Any failure shows MODE_ONE, whatever the cursor already holds.
        listHelper.showEmpty(EmptyViewHelper.MODE_ONE);
    }

    @Override
    public void onClick(View v) {

    }
}
