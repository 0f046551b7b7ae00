package com.calsazo.education.widget;

import android.support.v4.app.Fragment;

/**
 * Makes the page of a two-tab view: true asks for the left tab's page, false for the right one.
 */
public interface FragmentCreator {
    /**
     * left is the only input; any other data must come from the creator.
     */
    Fragment createFragment(boolean left);
}
