/*
 * Result callback that toasts a fixed confirmation on success. On failure it toasts the result
 * text only when that result is a String, so any other failure value shows nothing.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/** 加入我的习题集的结果 */
final class BookRequestListener implements ResultCallback {
    final SubjectBookAdapter adapter;

    BookRequestListener(SubjectBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtil.showToast(adapter.context, "已加入我的习题集");
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            ToastUtil.showToast(adapter.context, (String) result);
        }
    }
}
