package com.calsazo.education.widget;

import android.view.View;

/**
 * Clicks on the left (tag 1) and right (tag 3) views of a TopBar.
 */
public interface TopBarListener {
    /**
     * v is the clicked view, so one listener can serve several bars.
     */
    void onTopBarLeftClick(View v);

    void onTopBarRightClick(View v);
}
