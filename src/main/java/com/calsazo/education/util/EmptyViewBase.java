package com.calsazo.education.util;

/**
 * 列表空状态视图的基类：子类实现 showEmpty 或 showState 之一；未实现 showState 的子类按
 * showEmpty 显示。
 */
public abstract class EmptyViewBase {

    /** 按模式显示空状态，默认不做处理 */
    public void showEmpty(int showMode) {
    }

    /** 按状态显示空视图，默认转给 showEmpty */
    public void showState(int state) {
        // State values are passed as show modes, so both share one numbering.
        showEmpty(state);
    }
}
