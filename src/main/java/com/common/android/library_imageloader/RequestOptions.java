/*
 * Holds every setting of one image request, filled through the nested Builder and read through
 * getters by the code that issues the request. The Builder writes straight into a single
 * RequestOptions and build() hands back that same object, so a setter called after build() still
 * changes the built options. Cache mode and priority wrap Glide's own types, so callers never pass
 * Glide enums directly. Request size is resolved late: an explicit OverrideSize wins, otherwise
 * the width and height set on the options after building.
 */
package com.common.android.library_imageloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.common.android.library_imageloader.transformations.ImageTransformation;

/**
 * Settings of one GlideImageLoader request, made with {@link Builder}.
 */
public class RequestOptions {

    /**
     * Disk cache mode, mapped to Glide's strategy.
     */
    public enum CacheMode {
        /**
         * SOURCE is the only constant and also the field default, so every request maps to
         * DiskCacheStrategy.SOURCE unless a caller sets the mode to null.
         */
        SOURCE(DiskCacheStrategy.SOURCE);

        private final DiskCacheStrategy strategy;

        CacheMode(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }

    /**
     * Request priority, mapped to Glide's priority.
     */
    public enum PriorityLevel {
        /**
         * HIGH is the only constant and the field default, so getPriority() yields Priority.HIGH
         * for every options object built here.
         */
        HIGH(Priority.HIGH);

        private final Priority priority;

        PriorityLevel(Priority priority) {
            this.priority = priority;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    /**
     * Fixed size in pixels the image is decoded to.
     */
    public static class OverrideSize {
        /**
         * Immutable and unchecked: zero or negative sizes are stored as given.
         */
        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private int scaleType;
    private boolean crossFade;
    private boolean dontAnimate;
    private boolean skipMemoryCache;
    private boolean loadWithCache;
    private boolean bitmap;
    private boolean gif;
    private boolean circleCrop;
    private boolean grayscale;
    private boolean roundedCorners;
    private boolean border;
    private int borderWidth;
    private boolean timeoutEnabled;
    private int timeout;
    private int width;
    private int height;
    private float thumbnailMultiplier;
    private String thumbnailUrl;
    private String signature;
    /**
     * Boxed so that null means "not set"; the Builder setters take an int and autobox it.
     */
    private Integer animationResId;
    private Integer placeholderResId;
    private Integer errorResId;
    private ViewPropertyAnimation.Animator animator;
    private OverrideSize overrideSize;
    private ImageTransformation.Transformation transformation;
    /**
     * Defaults that apply when the Builder never calls setCacheMode or setPriority.
     */
    private CacheMode cacheMode = CacheMode.SOURCE;
    private PriorityLevel priorityLevel = PriorityLevel.HIGH;
    private Target bitmapTarget;
    private SimpleTarget simpleTarget;
    private Target customTarget;
    private ViewTarget viewTarget;

    public int getScaleType() {
        return scaleType;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isBitmap() {
        return bitmap;
    }

    /**
     * Drawable loading is the default: it applies unless bitmap-only or gif was asked for.
     */
    public boolean isDrawable() {
        // Example: with bitmap false and gif false this returns true; after setBitmapOnly(true) it
        // returns false.
        return !bitmap && !gif;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    /**
     * A corner transformation asks for rounded corners.
     */
    public boolean isRoundedCorners() {
        // Example: setTransformation(Transformation.ALL) alone makes this true even though
        // roundedCorners stays false.
        return roundedCorners || transformation != null;
    }

    public boolean isBorder() {
        return border;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public CacheMode getCacheStrategy() {
        return cacheMode;
    }

    public PriorityLevel getPriorityLevel() {
        return priorityLevel;
    }

    public String getSignature() {
        return signature;
    }

    public ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }

    public Integer getAnimationResId() {
        return animationResId;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Integer getErrorResId() {
        return errorResId;
    }

    public Integer getPlaceholderResId() {
        return placeholderResId;
    }

    /**
     * The explicit override size, else the width and height set on these options when both are
     * positive, else null.
     */
    public OverrideSize getOverrideSize() {
        // An explicit size wins even when width and height were also set.
        if (overrideSize != null) {
            return overrideSize;
        }
        // Both sides must be positive. Width 200 and height 0 gives null; 200 and 100 gives a
        // fresh OverrideSize(200, 100) on each call.
        return width > 0 && height > 0 ? new OverrideSize(width, height) : null;
    }

    /**
     * Public setters on the options themselves, usable after build(), feed the fallback size in
     * getOverrideSize.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Target getBitmapTarget() {
        return bitmapTarget;
    }

    public SimpleTarget getSimpleTarget() {
        return simpleTarget;
    }

    public Target getCustomTarget() {
        return customTarget;
    }

    public ViewTarget getViewTarget() {
        return viewTarget;
    }

    public static class Builder {
        /**
         * Single shared instance: every setter mutates it and build() returns it without copying,
         * so reusing one Builder yields the same object each time.
         */
        private final RequestOptions options = new RequestOptions();

        public Builder setScaleType(int scaleType) {
            options.scaleType = scaleType;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            options.crossFade = crossFade;
            return this;
        }

        public Builder setDontAnimate(boolean dontAnimate) {
            options.dontAnimate = dontAnimate;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            options.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setLoadWithCache(boolean loadWithCache) {
            options.loadWithCache = loadWithCache;
            return this;
        }

        public Builder setBitmapOnly(boolean bitmapOnly) {
            options.bitmap = bitmapOnly;
            return this;
        }

        /**
         * Autoboxed into the Integer field, so any call, even with 0, counts as set.
         */
        public Builder setAnimationResId(int animationResId) {
            options.animationResId = animationResId;
            return this;
        }

        public Builder setViewAnimation(ViewPropertyAnimation.Animator animator) {
            options.animator = animator;
            return this;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            options.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            options.errorResId = errorResId;
            return this;
        }

        public Builder setOverrideSize(OverrideSize overrideSize) {
            options.overrideSize = overrideSize;
            return this;
        }

        public Builder setTimeoutEnabled(boolean timeoutEnabled) {
            options.timeoutEnabled = timeoutEnabled;
            return this;
        }

        public Builder setTimeout(int timeout) {
            options.timeout = timeout;
            return this;
        }

        public Builder setTransformation(ImageTransformation.Transformation transformation) {
            options.transformation = transformation;
            return this;
        }

        /**
         * Passing null replaces the SOURCE default, and getCacheStrategy then returns null.
         */
        public Builder setCacheMode(RequestOptions.CacheMode cacheMode) {
            options.cacheMode = cacheMode;
            return this;
        }

        public Builder setPriority(RequestOptions.PriorityLevel priorityLevel) {
            options.priorityLevel = priorityLevel;
            return this;
        }

        /**
         * Returns the instance the setters wrote into, not a copy.
         */
        public RequestOptions build() {
            return options;
        }
    }
}
