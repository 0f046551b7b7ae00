package com.calsazo.education.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's page fragments. onCreateView hands the inflater to the view hook; once the
 * view exists the init hooks run, then the load hooks. Becoming visible or hidden (pager page or
 * show/hide) calls the visible or hidden hooks. The subclasses name the same hook differently, so
 * each hook has all the names they override; every name is called and does nothing by default.
 */
public class FrameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The createView chain ends in null, so a subclass that overrides none of its names gets
        // no view.
        return createView(inflater);
    }

    /**
     * The view is in place: initialise first, then load the data.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All init hooks run before any load hook, and the whole sequence runs every time
        // onActivityCreated is called.
        initData();
        initViews();
        onInit();
        loadData();
        onLoadData();
        loadInitialData();
        loadContent();
        refreshData();
        onLazyLoad();
        showUserInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may call this before the view exists, so the visible hooks must not assume views
        // are there.
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is inverted so both paths share one visible flag.
        onVisibilityChanged(!hidden);
    }

    /**
     * Each direction calls all of its names in a fixed order.
     */
    private void onVisibilityChanged(boolean visible) {
        if (visible) {
            onVisible();
            onShow();
            onResumeView2();
        } else {
            onHide();
            onPageHide();
            onPageStop();
        }
    }

    // 创建页面视图：子类覆盖其中一个
    protected View createView(LayoutInflater inflater) {
        return createContentView(inflater);
    }

    protected View createContentView(LayoutInflater inflater) {
        return onCreateContentView(inflater);
    }

    protected View onCreateContentView(LayoutInflater inflater) {
        return null;
    }

    // 视图创建后的初始化
    protected void initData() {
    }

    protected void initViews() {
    }

    protected void onInit() {
    }

    // 加载数据
    protected void loadData() {
    }

    protected void onLoadData() {
    }

    protected void loadInitialData() {
    }

    protected void loadContent() {
    }

    protected void refreshData() {
    }

    protected void onLazyLoad() {
    }

    protected void showUserInfo() {
    }

    // 页面可见
    public void onVisible() {
    }

    protected void onShow() {
    }

    public void onResumeView2() {
    }

    // 页面隐藏
    public void onHide() {
    }

    public void onPageHide() {
    }

    public void onPageStop() {
    }

    // 重新加载（空页、出错页）；默认什么也不做
    public void onReload() {
    }

    public void onRetry() {
    }

    public void onReset() {
    }

    public void onEmptyHook() {
    }

    public void onEmptyCallback() {
    }

    public void onEmptyEvent() {
    }

    public void onCancel() {
    }

    public void onLoadFinished() {
    }
}
