package com.common.android.library_common.util_ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list; subclasses build the row views.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    /** Shows list itself (null gives an empty list). */
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
