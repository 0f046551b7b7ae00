/*
 * Shows one type of message from a local cursor and fills it from the network. onInit registers a
 * MessageObserver on the message table URI and starts loader 10. The first onLoadFinished builds
 * the adapter, makes it the click listener and the observer's adapter, and starts a BannerRequest
 * through loadMessages; later cursor deliveries only swap the cursor. A successful response resets
 * the stored unread count and cancels the notification for the current type, and onDestroy
 * unregisters the observer. onInit must run before the first cursor arrives, because
 * onLoadFinished uses the observer it creates.
 */
package com.calsazo.education.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.adapter.MessageListAdapter;
import com.calsazo.education.callback.BannerRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.MessageCursorLoader;
import com.calsazo.education.data.MessageObserver;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.MessageListModel;
import com.calsazo.education.model.MessageListTable;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.xmpp.PushService;

import mobi.icef1timu511.souti.R;

/**
 * 消息列表fragment
 *
 */
public class MessageListFragment extends FrameFragment implements LoaderManager.LoaderCallbacks, ResultCallback {

    /**
     * 消息类型 "我的提问"、"我的回答"等
     */
    int type;

    /**
     * 驱动列表加载的数据
     */
    MessageListAdapter adapter;

    /**
     * 数据改变监听者
     */
    private MessageObserver observer;

    /**
     * 标记list view（"没有消息"和ListView的显示与隐藏）
     */
    private EmptyViewHelper listHelper;

    /**
     * 消息通知
     */
    private NotificationManager notificationManager;

    /**
     * 加载唯一标识码
     */
    private final int loaderId = 10;

    /**
     * 列表项中各view的id
     */
    int[] viewIds = new int[]{R.id.img_photo, R.id.tv_nickname, R.id.tv_msg, R.id.tv_content, R.id.tv_time};

    /**
     * The listView.
     */
    PullToRefreshListView listView = null;

    boolean isLoading = false;

    String[] defaultTags = new String[]{"Good", "Day"};

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished
     * (android.support.v4.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader built in onCreateLoader returns a Cursor, so the cast holds for this
        // fragment's loader.
        Cursor cursor = (Cursor) data;
        // later deliveries come from the request's own writes: they only update the list
        if (this.adapter != null) {
            this.adapter.swapCursor(cursor);
            return;
        }
        // Built only on the first delivery; the loader's columns are bound to viewIds by position,
        // so both arrays must stay in the same order.
        this.adapter = new MessageListAdapter(this.getActivity(), cursor, MessageCursorLoader.COLUMNS, this.viewIds);
        this.adapter.setMessageType(type);
        this.listView.setAdapter((ListAdapter) adapter);

        // 设置列表的点击监听
        this.listView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);

        // 设置数据观察者
        this.observer.setAdapter(adapter);

        // The first network load passes max time 0 and clears the adapter's cached ids.
        this.loadMessages(false, this.type, 0, true);
    }

    /**
     * @param type 消息类型
     */
    public final void setType(int type) {
        this.type = type;
    }

    /**
     * 加载消息
     *
     * @param isFirstTime      是否是第一次加载
     * @param messageType      消息类型
     * @param max_message_time 最近的消息时间
     * @param clearAdapter     是否需要清除adapter缓存的数据
     */
    public final void loadMessages(boolean isFirstTime, int messageType, long max_message_time, boolean clearAdapter) {
        // 清除adapter cache
        if (clearAdapter && this.adapter != null) {
            // Before the first cursor arrives there is no adapter, so nothing is cleared.
            this.adapter.clearContentIds();
        }

        // Each call makes a new request that reports to this fragment.
        BannerRequest req = new BannerRequest(getActivity());
        req.setCallback(this);
        req.load(isFirstTime, messageType, max_message_time, clearAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Removes the observer registered in onInit, using the same application-context resolver.
        this.getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    /**
     * 创建消息列表
     */
    @Override
    protected final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.message_list_main, null);

        this.listView = (PullToRefreshListView) view.findViewById(R.id.message_list);

        // 消息为空时的提示
        this.listHelper = new EmptyViewHelper<PullToRefreshListView>(listView, this.getActivity(), EmptyViewHelper.STATE_NEW_MESSAGE);
        // MODE_FOUR stays until the first response replaces it.
        this.listHelper.showEmpty(EmptyViewHelper.MODE_FOUR);

        // pull to refresh listener
        Long[] max_message_time = new Long[2];
        this.listView.setOnRefreshListener(new MessageRefreshListener(this, max_message_time));
        this.listView.setOnLastItemVisibleListener(new MessageLastItemListener(this));
        this.listView.setMode(Mode.BOTH);

        return view;
    }

    @Override
    protected final void onInit() {
        notificationManager = (NotificationManager) this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        observer = new MessageObserver(this.getActivity());

        // 在ContentResolver注册数据改变的观察者
        this.getActivity().getApplicationContext().getContentResolver().registerContentObserver(MessageListTable.Columns.URI, true, observer);

        // 初始化
        this.getLoaderManager().initLoader(this.loaderId, null, this);
    }

    @Override
    public final void onReset() {
    }

    /* (non-Javadoc)
     * @see com.calsazo.education.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object errorInfo) {

        // 更新ListHelper为可见模式
        listHelper.showEmpty(EmptyViewHelper.MODE_NONE);
        // 所有消息已经消费, 取消消息总数
        if (1 == this.type) {
            // 更新消息总数
            PreferenceStore.setMyAskMsgCount(getActivity(), 0);
            // 清除通知
            PushService.setPushCount(10041, 0);
            notificationManager.cancel(10041);

        } else if (2 == this.type) {
            // 更新消息总数
            PreferenceStore.setMyAnswerMsgCount(getActivity(), 0);
            // 清除通知
            PushService.setPushCount(10040, 0);
            notificationManager.cancel(10040);
        } else if (3 == this.type) {
            // 更新消息总数
            PreferenceStore.setGgCount(getActivity(), 0);
            // 清除通知
            PushService.setPushCount(10070, 0);
            notificationManager.cancel(10070);
        }

        if (errorInfo instanceof MessageListModel) {
            MessageListModel messageListModel = (MessageListModel) errorInfo;
            // 加载到数据为空
            if (messageListModel.messages != null && messageListModel.messages.size() == 0) {
                if (this.getActivity() != null) {

                    // 消息列表为空
                    this.listHelper.showEmpty(EmptyViewHelper.MODE_TWO);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.calsazo.education.callback.ResultCallback#onFailure(java.lang.Object)
     */
    @Override
    public final void onFailure(Object errorInfo) {
        // Skipped once the fragment has no activity.
        if (this.getActivity() != null) {
            listHelper.showEmpty(EmptyViewHelper.MODE_ONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MessageCursorLoader(this.getActivity());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // loader被重置时释放cursor
        adapter.swapCursor(null);
    }
}
