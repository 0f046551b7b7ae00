package com.calsazo.base;

/**
 * Fragment 向宿主 MyBaseActivity 注册自己时的回调标记。
 */
public interface FragmentCallback {
}
