/*
 * Binds each wallpaper item to a grid cell by loading its small image URL into the cell's
 * previewIv view, rounded on all corners with radius 10. A default drawable stands in until the
 * image loads. Each bind starts a new load, so recycled cells always show their current item.
 */
package com.quateno.activity.threedimensions.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.common.android.library_imageloader.transformations.ImageTransformation;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;

import java.util.List;

/**
 * Grid of 3D wallpaper covers (rounded thumbnails).
 */
public class ThreeDimensionsAdapter extends BaseQuickAdapter<BN_Wallpager, BaseViewHolder> {
    public ThreeDimensionsAdapter(int layoutResId, @Nullable List<BN_Wallpager> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BN_Wallpager item) {
        ImageView cover = helper.getView(R.id.previewIv);
        ImageLoaderManager.getInstance()
                .getLoader()
                .displayRoundedImage(cover.getContext(), item.getSmallUrl(), cover, R.drawable.icon_wallpager_default_8, 10, ImageTransformation.Transformation.ALL);
    }
}
