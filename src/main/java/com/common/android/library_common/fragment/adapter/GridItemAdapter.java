package com.common.android.library_common.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.util_ui.ItemListAdapter;

/**
 * Grid adapter: each cell is inflated from getLayoutId() and filled by the holder that
 * createViewHolder makes for it; cells are reused with their holder.
 */
public abstract class GridItemAdapter<T> extends ItemListAdapter<T> {
    protected Context context;

    public GridItemAdapter(Context context) {
        this.context = context;
    }

    protected abstract GridItemHolder createViewHolder(Context context);

    protected abstract int getLayoutId();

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
