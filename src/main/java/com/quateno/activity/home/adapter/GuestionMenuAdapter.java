/*
 * Gives GridItemAdapter the row layout item_guestion_menu and a new VH_Guestion_Grid holder for
 * each BN_Guestion cell.
 */
package com.quateno.activity.home.adapter;

import android.content.Context;

import com.common.android.library_common.fragment.adapter.GridItemAdapter;
import com.common.android.library_common.fragment.adapter.GridItemHolder;
import com.quateno.bean.my.BN_Guestion;
import com.quateno.project.R;

public class GuestionMenuAdapter extends GridItemAdapter<BN_Guestion> {

    VH_Guestion_Grid holder;
    public GuestionMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected GridItemHolder createViewHolder(Context context) {
        // Each call builds a new holder with the given context. The holder field keeps only the
        // most recent one.
        holder=new VH_Guestion_Grid(context);
        return holder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_guestion_menu;
    }
}
