/*
 * Shows the comments for one item, named by the specialId argument, in a pull-to-refresh list and
 * loads them page by page over the network. newInstance stores the id, and onCreateView reads it
 * back, registers the fragment on the default EventBus, builds the list and requests page 1 with a
 * page size of 10. Each request goes through a new CommentSender whose callback is this fragment,
 * so results arrive in onSuccess or onFailure. There the shared page field decides whether a
 * result replaces or extends the list. A CommentEvent restarts from page 1, and onDestroy
 * unregisters from the bus.
 */
package com.calsazo.education.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.adapter.SpecialCommentAdapter;
import com.calsazo.education.callback.CommentSender;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.CommentEvent;
import com.calsazo.education.model.SpecialCommentListMode;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.Logger;
import com.calsazo.util.ToastUtil;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class VideoCommentFragment extends Fragment implements
        AdapterView.OnItemClickListener ,ResultCallback{

    private PullToRefreshListView listView;
    int[] viewIds = {
            R.id.iv_comment_video_avatar,
            R.id.tv_comment_video_name,
            R.id.tv_comment_video_content,
            R.id.tv_comment_video_time,
            R.id.tv_comment_video_gender};
    private EmptyViewHelper listHelper;
    String specialId;
    /**
     * Index of the next page to fetch: it is set to 1 before a first-page request and raised after
     * each stored result, so a first success moves it from 1 to 2 and the next result is appended
     * instead of replacing the list.
     */
    int page;
    private SpecialCommentAdapter adapter;
    boolean refreshing = false;
    private int startPage = 1;
    private int defaultPageSize = 2;
    private String defaultText = "";
    public String[] columns = {"_id", "postId", "postContent", "postCreateTime", "videoId", "userAvatar",
            "userGender", "userName", "userId"};

    /**
     * Stores the id under the "specialId" key read in onCreateView; an instance made with the
     * plain constructor has no arguments and so finishes its activity when its view is created.
     */
    public static VideoCommentFragment newInstance(String specialId) {
        VideoCommentFragment detailFragment = new VideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("specialId", specialId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Shared by every instance and set to the current time in milliseconds each time a view is
     * created.
     */
    public static long lastViewTime = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        lastViewTime = System.currentTimeMillis();
        Logger.e("VideoCommentFragment", "onCreateView() " + lastViewTime);
        View rootView = inflater.inflate(R.layout.fragment_video_comment, null);
        Bundle sis = getArguments();
        if (sis != null) {
            specialId = sis.getString("specialId");
        }
        // Without an id no request can be made, so the host activity is finished and the bare
        // layout is returned before the adapter, bus registration and list are set up.
        if (TextUtils.isEmpty(specialId)) {
            ToastUtil.show(getActivity(), "specialId null");
            getActivity().finish();
            return rootView;
        }
        adapter = new SpecialCommentAdapter(getActivity());
        // The check keeps the same object from being registered twice if the view is created again
        // while the fragment still lives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        listHelper = new EmptyViewHelper<>(listView, getActivity(), EmptyViewHelper.STATE_COMMENT);
        // The list starts in MODE_FOUR until a result either fills the adapter or selects another
        // empty mode.
        listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new SpecialCommentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // page and the literal index sent must agree: page 1 makes onSuccess replace the adapter
        // contents rather than append.
        page = 1;
        loadComments(specialId, "" + 1, "10");
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Called by EventBus on the main thread for each posted CommentEvent; resetting page to 1
     * makes the response replace the whole list instead of adding to it.
     */
    public void onEventMainThread(CommentEvent event) {
        page = 1;
        loadComments(specialId, "" + page, "10");
    }

    /**
     * Page index and size travel as strings, and each call builds its own sender whose callback is
     * this fragment.
     */
    final void loadComments(String specialId, String pageIndex,
                            String pageSize) {
        CommentSender sender = new CommentSender(getActivity());
        sender.setCallback(this);
        sender.requestComments(specialId, pageIndex, pageSize);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView so the bus stops delivering CommentEvent
        // to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
    public final void onSuccess(Object data) {
        // The refresh indicator is stopped before any checks, so it ends even when the data is of
        // another type or carries no result list.
        listView.onRefreshComplete();
        if (data instanceof SpecialCommentListMode) {
            SpecialCommentListMode commentList = (SpecialCommentListMode) data;
            if (commentList == null || commentList.result == null) {
                return;
            }

            // On page 1 an empty list switches to MODE_TWO and leaves page at 1; a non-empty list
            // replaces the adapter's comments and reattaches the adapter.
            if (1 == page) {
                if (commentList == null || commentList.result == null
                        || commentList.result.size() == 0) {
                    listHelper.showEmpty(EmptyViewHelper.MODE_TWO);
                } else {
                    if (adapter != null) {
                        adapter.setComments(commentList.result);
                        listView.setAdapter(adapter);
                        page++;
                    }
                }
            } else {
                // Later pages are appended, and page still advances when the appended list is
                // empty.
                if (adapter != null) {
                    adapter.addComments(commentList.result);
                    adapter.notifyDataSetChanged();
                    page++;
                }
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        // Any failure stops the refresh indicator and shows empty mode 1 whatever page was
        // requested; page is left unchanged.
        listView.onRefreshComplete();
        if (refreshing) {
            listView.onRefreshComplete();
            refreshing = true;
        }
        listHelper.showEmpty(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
