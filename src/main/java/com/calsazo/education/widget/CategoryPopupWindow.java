/*
 * Full-screen popup that shows a list of charge durations under a title and a cancel label. The
 * constructor finds its views inside the given content view, so that view must hold the list,
 * title, cancel and content-layout ids. Callers fill the list through setAdapter and can reach the
 * ListView through getListView to handle item taps. Tapping the title or the cancel label
 * dismisses the popup, and raw touches on the whole content view go to a CategoryTouchListener
 * that holds this popup.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.education.adapter.ChargeCategoryAdapter;

import mobi.icef1timu511.souti.R;

/**
 * 选择时长弹出框
 */
public final class CategoryPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private ListView listView;

    private TextView titleView = null;

    private TextView cancelView = null;

    LinearLayout contentLayout;

    public CategoryPopupWindow(View contentView, Context context) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        listView = (ListView) contentView.findViewById(R.id.lv_charge_categories);
        titleView = (TextView) contentView.findViewById(R.id.tv_charge_categories_title);
        cancelView = (TextView) contentView.findViewById(R.id.tv_charge_categories_cancel);
        titleView.setText("选择时长");
        titleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // 点击popup空白地方popup消失
        contentLayout = (LinearLayout) contentView.findViewById(R.id.layout_charge_categories_content);

        contentView.setOnTouchListener(new CategoryTouchListener(this));
    }

    public final void setAdapter(ChargeCategoryAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public final ListView getListView() {
        return listView;
    }

    @Override
    public final void onClick(View v) {

        // Both branches dismiss, so tapping the title closes the popup just as cancel does; any
        // other view that reaches this handler is ignored.
        if (v == cancelView) {
            dismiss();
        } else if (v == titleView) {
            dismiss();
        }
    }
}
