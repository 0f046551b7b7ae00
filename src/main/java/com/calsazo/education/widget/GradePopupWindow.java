/*
 * Full-screen popup that lists grade items in a ListView inside a caller-supplied content view.
 * The list adapter and the wrapper's touch listener both receive this popup, and item clicks go
 * straight to the caller's listener.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 用来显示年级下拉框
 */
public final class GradePopupWindow extends PopupWindow {

    Context context;
    ListView listView;
    String title;
    private LinearLayout wrapper;
    private GradeListAdapter adapter;

    public GradePopupWindow(View contentView, Context context, ArrayList<GradeItem> gradeItems, String title,
                            AdapterView.OnItemClickListener onItemClickListener) {
        // FILL_PARENT for both sizes makes the popup cover its whole parent. The contentView must
        // contain layout_listview_wrapper and action_lv.
        super(contentView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        this.context = context;
        this.title = title;
        adapter = new GradeListAdapter(this, gradeItems);
        wrapper = (LinearLayout) contentView.findViewById(R.id.layout_listview_wrapper);
        wrapper.setOnTouchListener(new WrapperTouchListener(this));
        this.listView = (ListView) contentView.findViewById(R.id.action_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }
}
