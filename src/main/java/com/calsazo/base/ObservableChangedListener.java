package com.calsazo.base;

/**
 * 被观察者变化的监听；BaseFragmentActivity 只保存它。
 */
public interface ObservableChangedListener {
}
