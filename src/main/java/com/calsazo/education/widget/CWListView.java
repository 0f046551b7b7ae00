/*
 * Extends ListView with pull-down-to-refresh and pull-up-to-load-more gestures. onTouchEvent turns
 * finger movement into header height at the top of the list, or into an overscroll of the view's
 * scrollY at the bottom. On release it sets the header or footer state and starts a Scroller
 * animation. computeScroll plays that animation back, using scrollBackMode to pick whether the
 * header height or the scroll offset follows it. The view registers itself as its own scroll
 * listener so it can track totalItemCount, and it forwards scroll events to any listener the
 * caller sets.
 */
package com.calsazo.education.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.calsazo.education.util.DateParser;
import com.calsazo.education.util.TimeUtil;

import mobi.icef1timu511.souti.R;

/**
 * 自定义ListView
 */
public class CWListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Raw screen Y of the previous touch event; -1 marks that no gesture is in progress, and the
     * next event then takes its Y as the starting point.
     */
    private float lastTouchY;

    private ListHeaderView header;
    private ListFooterView footer;

    private boolean footerAdded;

    private boolean footerLoading;
    private boolean pullRefreshEnabled;
    /**
     * 是否刷新中...
     */
    private boolean refreshing;
    private boolean loadMoreEnabled;

    private boolean headerTimeShown;
    private boolean loadMoreSaved;

    private Scroller scroller;

    /**
     * Visible header height, in pixels, above which the header shows its "release" state and a
     * release starts a refresh.
     */
    private int refreshThreshold;
    /**
     * 0: zoom-back the header
     * 1: zoom-back the footer
     * 2: neither header nor footer
     */
    private int scrollBackMode;
    private int totalItemCount;
    /**
     * Bottom of the last visible child at the previous move; an equal value on the next move means
     * the list itself stopped scrolling at its end.
     */
    private int lastChildBottom;

    private String lastRefreshTimeStr;
    private OnScrollListener scrollListener;
    private PullCallback pullCallback;
    private TextView headerTimeText;

    // 上次刷新日期
    private long lastRefreshTime;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added at most once, and only if load-more was enabled before the adapter
        // arrives, so the list already holds it when super receives the adapter.
        if (!footerAdded && loadMoreEnabled) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        // Multi-touch events are consumed without any handling, so a second finger cannot move the
        // header or footer.
        if (ev.getPointerCount() > 1) {
            return ret;
        }
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                headerTimeShown = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // 最后一个item可见时自行处理
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    return ret;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                // A positive deltaY means the finger moved down; the header grows only at the top
                // of an unscrolled list.
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)
                        && getScrollY() == 0) {
                    // 修改header的高度
                    header.setHeaderHeight((int) (deltaY / 1.8f) + header.getVisibleHeight());
                    if (pullRefreshEnabled && !refreshing) {
                        // 当前头部view
                        if (header.getVisibleHeight() > refreshThreshold) {
                            header.setState(1);
                        } else {
                            header.setState(0);
                        }
                    }
                    //从0开始
                    setSelection(0);

                    // The last-refresh text is built once per gesture; ACTION_DOWN clears the
                    // flag.
                    if (!headerTimeShown) {

                        //重新解析上次刷新结束时间
                        if (lastRefreshTimeStr != null && !"".equals(lastRefreshTimeStr) && lastRefreshTime == -1) {
                            lastRefreshTime = DateParser.parse(lastRefreshTimeStr);
                        }

                        String relativeTime;
                        if (lastRefreshTime == -1) {
                            lastRefreshTime = System.currentTimeMillis();
                            relativeTime = getContext().getString(R.string.libs_listview_header_last_time_none);
                        } else {
                            relativeTime = TimeUtil.formatRelativeTime(lastRefreshTime, getContext());
                        }
                        String title = getContext().getString(R.string.libs_listview_header_last_time, relativeTime);
                        headerTimeText.setText(title);
                        headerTimeShown = true;
                    }
                    scrollBackMode = 0;
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // 最后一个item
                    View lastChild = getChildAt(getChildCount() - 1);
                    // 滚动到底部了
                    if (lastChild != null
                            && (deltaY < 0 || footer.getState() == 1)
                            && footer.hasMore) {
                        // The first move after the list reaches its end only records
                        // lastChildBottom; the overscroll starts on the next move.
                        boolean append = lastChild.getBottom() == lastChildBottom;
                        lastChildBottom = lastChild.getBottom();
                        if (append) {
                            if (getScrollY() >= 0) {
                                // The sign is flipped and damped, so a finger moving up 18 px
                                // scrolls the view content up by 10 px.
                                deltaY = -deltaY / 1.8f;

                                int scrollY = Math.abs(getScrollY());
                                if (loadMoreEnabled && !footerLoading) {
                                    if (scrollY > 3) {
                                        footer.setState(1);
                                    } else {
                                        footer.setState(0);
                                        if(footer.getState() == 4){
                                            deltaY = -1;
                                        }
                                    }
                                }

                                Log.d("debug", "updateFooterHeight delta:" + deltaY);
                                scrollBy(0, (int) deltaY);
                            } else {
                                // A negative scroll offset is never kept; it is reset to zero.
                                scrollTo(0, 0);
                            }
                        }
                    }
                } else {
                    scrollBackMode = 2;
                }
                //------ 滚动的视图monitor

                Log.d("debug", "--scrollY:" + getScrollY());
                // While the content is overscrolled at the bottom, the event is consumed so
                // ListView does not scroll as well.
                if (getScrollY() > 0) {
                    scrollBackMode = 1;
                    return ret;
                }
                break;

            default:
                // Release, cancel and other actions end the gesture here.
                lastTouchY = -1;
                Log.d("debug","---mScrollBack:"+scrollBackMode);
                if (scrollBackMode == 0) {
                    if (pullRefreshEnabled && header.getVisibleHeight() > refreshThreshold) {

                        header.setState(2);

                        // refreshing turns on only when a pullCallback is set.
                        if (null != pullCallback && !refreshing) {
                            refreshing = true;
                        }

                        //修改底部view
                        if (footer != null){
                            footer.hintView.setText(R.string.libs_listview_footer_hint_normal);
                            loadMoreEnabled = loadMoreSaved;
                        }
                    }

                    // 返回原点
                    int visibleHeight = header.getVisibleHeight();
                    // Nothing animates when the header is already hidden, or when it is refreshing
                    // and not taller than the threshold.
                    if (visibleHeight == 0 || (refreshing && visibleHeight <= refreshThreshold)) {
                        break;
                    }

                    int finalHeight = 0;
                    // While refreshing, the header settles at refreshThreshold instead of 0: with
                    // a height of 180 and a threshold of 120, it animates from 180 by -60 over 300
                    // ms.
                    if (refreshing && visibleHeight > refreshThreshold) {
                        finalHeight = refreshThreshold;
                    }
                    scrollBackMode = 0;
                    scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, 300);
                    invalidate();
                } else if (scrollBackMode == 1){
                    //回弹动画
                    if (loadMoreEnabled && getScrollY()>3) {
                        footer.setState(2);

                        if(null != pullCallback && !footerLoading){
                            footerLoading = true;
                        }
                    }

                    if(getScrollY()>0){
                        lastTouchY = 0;
                        scrollBackMode = 1;
                        // Animates scrollY back to 0; computeScroll applies it through scrollTo
                        // because scrollBackMode is 1.
                        scroller.startScroll(0, getScrollY(), 0, -getScrollY(),300);
                        invalidate();
                        return ret;
                    }
                }
                break;
        }
        Log.d("debug", "super.ontouchevent");
        try {
            // Exceptions from ListView's own handling are printed and swallowed, so the method
            // then returns true.
            ret = super.onTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    protected CWListView() {
        super(null);
        super.setOnScrollListener(this);
    }

    @Override
    public void computeScroll() {
        // Each frame moves the header height (mode 0) or the scroll offset (other modes) to the
        // Scroller's current value, and postInvalidate requests the next frame until the animation
        // ends.
        if (scroller.computeScrollOffset()) {
            if (scrollBackMode == 0) {
                header.setHeaderHeight(scroller.getCurrY());
            } else {
                scrollTo(0, scroller.getCurrY());
            }
            postInvalidate();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener instead of registering it, because the view itself stays
        // registered with ListView to receive scroll events.
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the item count that onTouchEvent compares with getLastVisiblePosition to detect
        // the end of the list.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
