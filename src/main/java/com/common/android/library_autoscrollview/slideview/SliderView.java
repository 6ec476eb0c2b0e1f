package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.android.library_imageloader.BitmapCallback;

/**
 * One page of an InfiniteIndicatorLayout: an image URL with its display settings. getView builds
 * (or rebinds) the page view each time the pager shows the page.
 */
public abstract class SliderView {

    public interface OnSliderClickListener {
        void onSliderClick(SliderView slider);
    }

    public enum ScaleType {
        CenterCrop(ImageView.ScaleType.CENTER_CROP);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    protected final Context context;
    protected String imageUrl;
    protected int defaultImage;
    protected ScaleType scaleType = ScaleType.CenterCrop;
    protected OnSliderClickListener onSliderClickListener;
    protected BitmapCallback bitmapCallback;
    private Bundle bundle;

    protected SliderView(Context context) {
        this.context = context;
    }

    public SliderView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public SliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public SliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /**
     * Told about each bitmap loaded for this page.
     */
    public void setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    /**
     * Extra values kept with the slider.
     */
    public Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * The page view, reusing convertView (a view this slider type made before) when not null.
     */
    public abstract View getView(View convertView);
}
