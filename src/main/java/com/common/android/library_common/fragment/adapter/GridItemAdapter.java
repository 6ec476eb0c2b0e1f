package com.common.android.library_common.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter: each cell is inflated from getLayoutId() and filled by the holder that
 * createViewHolder makes for it; cells are reused with their holder.
 */
public abstract class GridItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<>();

    public GridItemAdapter(Context context) {
        this.context = context;
    }

    protected abstract GridItemHolder createViewHolder(Context context);

    protected abstract int getLayoutId();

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

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(context);
            holder.attach(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder<T>) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        return convertView;
    }
}
