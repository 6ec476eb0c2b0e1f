package com.common.android.library_common.fragment.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one GridItemAdapter cell; its ButterKnife fields are bound to the cell view once.
 */
public abstract class GridItemHolder<T> {
    void attach(View view) {
        ButterKnife.bind(this, view);
    }

    public abstract void bind(int position, T item);
}
