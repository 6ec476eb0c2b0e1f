/*
 * Grid adapter for wallpaper categories that supplies VH_WallpagerCategory_List holders and the
 * item_video_category_list layout, the same layout DragCategoryAdapter inflates.
 */
package com.quateno.activity.wallpager.adapter;

import android.content.Context;

import com.common.android.library_common.fragment.adapter.GridItemAdapter;
import com.common.android.library_common.fragment.adapter.GridItemHolder;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.project.R;

public class WallpagerCategoryAdapter extends GridItemAdapter<BN_Wallpager_Category> {

    /**
     * Keeps only the most recently created holder; each createViewHolder call overwrites it.
     */
    VH_WallpagerCategory_List categoryHolder;
    @Override
    protected GridItemHolder createViewHolder(Context context) {
        // The context is passed on so the holder can resolve colors when it binds.
        categoryHolder = new VH_WallpagerCategory_List(context);
        return categoryHolder ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_category_list ;
    }

    public WallpagerCategoryAdapter(Context context){
        super(context);
    }
}
