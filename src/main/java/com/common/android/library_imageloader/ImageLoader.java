/*
 * Declares the image-loading operations the rest of the library calls, covering scaled, sized,
 * animated, transformed and rounded loads into an ImageView, bitmap loads reported through
 * BitmapCallback, cache clearing and pausing or resuming requests.
 */
package com.common.android.library_imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.common.android.library_imageloader.transformations.ImageTransformation;

public interface ImageLoader {
    /**
     * Scale-type codes passed to loadWithQuality. In GlideImageLoader, SCALE_NONE selects
     * center-crop, while SCALE_CENTER or any other value selects fit-center.
     */
    int SCALE_NONE = 0;
    int SCALE_CENTER = 1;
    /**
     * 按指定缩放类型将图片绑定到ImageView
     */
    void loadWithQuality(Context context, Object reference, ImageView imageView, int scaleType);
    /**
     * 将bitmap作为相同大小的方形绑定到ImageView
     */
    void loadWithSquareSize(Context context, Object reference, ImageView imageView, int dimension);
    /**
     * 清除内存缓存
     */
    void clearMemory2(Context context);
    /**
     * 得到当前的图片磁盘缓存空间
     */
    int getCacheSize(Context context);
    /**
     * 加载圆角bitmap，结果通过回调返回
     */
    void loadRoundedBitmap(Context context, Object reference, ImageView imageView,
                           BitmapCallback bitmapCallback);
    /**
     * 将动画应用于ImageView
     */
    void loadWithAnimation(Context context, Object reference, ImageView imageView,
                           int animationResId);
    /**
     * 恢复请求
     */
    void resumeRequests2(Context context);
    /**
     * 挂起请求
     */
    void pauseRequests2(Context context);
    /**
     * bitmap绑定到ImageView
     */
    void loadWithDimension(Context context, Object reference, ImageView imageView, int size);
    /**
     * 将bitmap绑定到带有一定宽度和高度的ImageView
     */
    void loadWithSize(Context context, Object reference, ImageView imageView, int width, int height);
    /**
     * 将bitmap转换绑定到ImageView
     */
    void loadWithTransformation(Context context, Object reference, ImageView imageView,
                                int size, int timeout,
                                ImageTransformation.Transformation transformation);

    /**
     * 加载图片并返回异步回调
     */
    void loadBitmapWithListener(Context context, Object reference,
                                        ImageView imageView, BitmapCallback bitmapCallback);

    /**
     * 加载图片到ImageView，加载中和失败时显示placeholderResId（0表示不显示）
     */
    void displayImage(Context context, Object reference, ImageView imageView, int placeholderResId);

    /**
     * 加载圆角图片（radius为像素）到ImageView，加载中和失败时显示placeholderResId
     */
    void displayRoundedImage(Context context, Object reference, ImageView imageView, int placeholderResId,
                             int radius, ImageTransformation.Transformation corners);
}
