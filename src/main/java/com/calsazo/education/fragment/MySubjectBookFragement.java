/*
 * Shows the user's subject books in a paged pull-to-refresh list. createView builds the list, its
 * empty-state helper, the refresh and last-item listeners, and an adapter that also handles item
 * clicks. initData then creates the presenter, makes this fragment its result callback, requests
 * page 1 and registers with EventBus. Results come back through onSuccess and onFailure: a page-1
 * result replaces the adapter's list, a later page is appended, and the page counter advances
 * after each non-empty result. An ExerciseUpdateEvent pushes a changed level and comment into the
 * adapter until onDestroy unregisters.
 */
package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.adapter.MySubjectBookAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.SubjectBookPresenter;
import com.calsazo.education.event.ExerciseUpdateEvent;
import com.calsazo.education.model.MySubjectBookModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

/**
 * 我的教材
 *
 */
public class MySubjectBookFragement extends FrameFragment implements ResultCallback {

    private View rootView;

    /**
     * Created only in initData, so loadPage must not be called before initData has run.
     */
    private SubjectBookPresenter presenter;
    MySubjectBookAdapter bookAdapter;

    PullToRefreshListView listView = null;
    /**
     * Switches the list between empty states: MODE_FOUR at creation, MODE_TWO when a result has no
     * data, MODE_ONE on failure.
     */
    EmptyViewHelper<PullToRefreshListView> listHelper;
    /**
     * Next page number. It is reset to 1 in initData and incremented only after a non-empty
     * result, so after page 1 arrives it holds 2.
     */
    int page = 1;
    /**
     * Cleared in both onSuccess and onFailure.
     */
    boolean loading = false;

    @Override
    protected final View createView(LayoutInflater inflater) {
        // With a null parent, the root element's layout_* attributes are not applied at inflate
        // time.
        rootView = inflater.inflate(R.layout.fragment_my_subject_book, null);
        listView = (PullToRefreshListView)rootView.findViewById(R.id.subjectBook);
        /* empty view */
        listHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_PURCHASED_LIST);
        listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        /* 刷新监听器 */
        listView.setOnRefreshListener(new SubjectRefreshListener(this));
        /* 加载监听器 */
        listView.setOnLastItemVisibleListener(new SubjectLoadListener(this));
        /*设置模式*/
        listView.setMode(Mode.BOTH);
        bookAdapter = new MySubjectBookAdapter(getActivity());
        // The adapter is cast to both ListAdapter and OnItemClickListener, so MySubjectBookAdapter
        // must implement both or these casts throw ClassCastException.
        listView.setAdapter((ListAdapter) bookAdapter);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) bookAdapter);
        return rootView;
    }

    @Override
    protected final void initData() {
        /* new presenter */
        presenter = new SubjectBookPresenter(getActivity());
        // The presenter reports back through this fragment's onSuccess and onFailure.
        presenter.setListener(this);
        /* 初始化页码 */
        page = 1;
        /* begin loadPage data */
        loadPage(false, page);
        // 注册事件
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * The onEventMainThread name makes greenrobot EventBus deliver this on the main thread, where
     * the adapter can be touched directly.
     */
    public void onEventMainThread(ExerciseUpdateEvent event) {
        bookAdapter.updateComment(event.exercisesId, event.level, event.comment);
    }

    @Override
    public final void onVisible() {
    }

    /**
     * The page parameter hides the field of the same name. The value passed is the one sent, and
     * isRefresh is handed to the presenter unchanged.
     */
    public final void loadPage(Boolean isRefresh, int page) {
        presenter.loadPage(isRefresh, page);
    }

    @Override
    public final void onSuccess(Object object) {
        // Results of any other type are ignored, which leaves the refresh indicator and the
        // loading flag as they were.
        if (object instanceof MySubjectBookModel) {
            loading = false;
            // Stops the refresh indicator before any outcome is checked, so it ends even when the
            // empty state is shown.
            listView.onRefreshComplete();
            MySubjectBookModel model = (MySubjectBookModel)object;
            if (model == null || model.result == null) {
                listHelper.showEmpty(EmptyViewHelper.MODE_TWO);
                return;
            }
            // An empty page shows the empty state and returns before page++. The next load
            // therefore asks for the same page number again.
            if (model.result.data == null || model.result.data.size() == 0) {
                listHelper.showEmpty(EmptyViewHelper.MODE_TWO);//没有更多
                return;
            }

            // The server's pageno, not the local page field, decides between replace and append:
            // pageno 1 replaces the list, and pageno 3 appends to it.
            if (1 == model.result.pageno) {
                // The adapter's list can be null before the first setSubjectBooks.
                if (bookAdapter.getSubjectBooks() != null) {
                    bookAdapter.getSubjectBooks().clear();
                }
                bookAdapter.setSubjectBooks(model.result.data);
            } else {
                // Appending needs a list already set by an earlier page-1 result.
                bookAdapter.getSubjectBooks().addAll(model.result.data);
            }

            bookAdapter.notifyDataSetChanged();

            page++;
        }
    }

    @Override
    public final void onFailure(Object object) {
        // A failure leaves page unchanged, so a retry requests the same page.
        loading = false;
        listView.onRefreshComplete();
        listHelper.showEmpty(EmptyViewHelper.MODE_ONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
