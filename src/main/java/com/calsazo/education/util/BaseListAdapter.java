package com.calsazo.education.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 以列表保存数据项的适配器基类；子类实现 getView */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final ArrayList<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** 追加数据并刷新 */
    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Notifies even for a null list, so the view refreshes either way.
        notifyDataSetChanged();
    }

    /** 清空数据并刷新 */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change after clear or new items.
        return position;
    }
}
