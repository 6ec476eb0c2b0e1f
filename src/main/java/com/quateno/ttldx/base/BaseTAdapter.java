/*
 * Base for single-layout adapters. It passes the layout resource and item list to BaseQuickAdapter
 * and keeps the hosting AC_Base activity for subclasses. Items must extend ItemEntity.
 */
package com.quateno.ttldx.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.android.library_common.util_ui.AC_Base;

import java.util.List;

public abstract class BaseTAdapter<T extends ItemEntity> extends BaseQuickAdapter<T,BaseViewHolder> {
    protected AC_Base activity;

    public abstract int getItemLayoutId();

    public BaseTAdapter( AC_Base activity,@Nullable List<T> dataList, int layoutResId){
        super(layoutResId, dataList);
        this.activity = activity;
    }

}
