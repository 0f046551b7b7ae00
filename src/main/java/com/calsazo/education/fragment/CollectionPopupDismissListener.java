/*
 * When the collection popup closes, restores the fragment's title, filter and sort indexes to
 * their defaults and resets the title color and arrow icon.
 */
package com.calsazo.education.fragment;

import mobi.icef1timu511.souti.R;

final class CollectionPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener{

    final MyCollectionFragment fragment;

    @Override
    public final void onDismiss() {
        // Runs only while the fragment still holds a popupWindow reference; otherwise dismissal
        // changes nothing.
        if(fragment.popupWindow != null) {
        	MyCollectionFragment.resetTitleState(fragment);
            fragment.titleIndex = fragment.defaultTitleIndex;
            fragment.filterIndex = fragment.defaultFilterIndex;
            fragment.sortIndex = fragment.defaultSortIndex;
            fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.learn_circle_tab_font));
            fragment.arrowIcon.setBackgroundResource(R.drawable.slide_down);
        }
    }

    CollectionPopupDismissListener(MyCollectionFragment parent) {
        fragment = parent;
    }
}
