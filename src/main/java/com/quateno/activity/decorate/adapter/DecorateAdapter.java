/*
 * Binds wallpaper items into list cells through BaseQuickAdapter. Each cell loads the item's small
 * image with rounded corners and shows a tag icon only when the wallpaper is dynamic.
 */
package com.quateno.activity.decorate.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.common.android.library_imageloader.transformations.ImageTransformation;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;

import java.util.List;

public class DecorateAdapter extends BaseQuickAdapter<BN_Wallpager, BaseViewHolder> {
    public DecorateAdapter(int layoutResId, @Nullable List<BN_Wallpager> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BN_Wallpager item) {
        // floatIv holds the wallpaper thumbnail and tagIv is the dynamic marker.
        ImageView floatImage = helper.getView(R.id.floatIv);
        ImageView tagImage = helper.getView(R.id.tagIv);
        // Visibility is set in both branches because recycled cells keep the previous item's
        // state.
        if (item.isDynamic()) {
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
        // The image is rounded with radius 10 on all corners, and icon_wallpager_default_8 is
        // shown as the placeholder.
        ImageLoaderManager.getInstance()
                .getLoader()
                .displayRoundedImage(floatImage.getContext(), item.getSmallUrl(), floatImage, R.drawable.icon_wallpager_default_8, 10, ImageTransformation.Transformation.ALL);
    }
}
