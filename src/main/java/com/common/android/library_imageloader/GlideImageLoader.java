/*
 * Loads images through Glide request builders and implements the ImageLoader operations on top of
 * them. Most load methods build a fresh RequestOptions with one of the build*Options helpers and
 * pass it to loadImage. loadImage picks a GIF, bitmap or drawable request, applies scaling,
 * transformations, caching, signature, animation, thumbnail, placeholders and an optional
 * callback, then routes the request through intoTarget. The static defaultOptions object is shared
 * by every instance, so size changes made to it by loadWithDimension carry over to later calls.
 * Bitmap-callback loads go through loadBitmapInternal instead, and displayImage and
 * displayRoundedImage build their Glide requests directly.
 */
package com.common.android.library_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.common.android.library_imageloader.transformations.BorderTransformation;
import com.common.android.library_imageloader.transformations.CircleTransformation;
import com.common.android.library_imageloader.transformations.GrayscaleTransformation;
import com.common.android.library_imageloader.transformations.ImageTransformation;
import com.common.android.library_imageloader.transformations.RoundedCornersTransformation;

/**
 * 继承该类，然后修改defaultOptions and fallbackOptions，可以更新配置。
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Shared static configuration that loadImage uses when it is given null options. Because it is
     * one mutable object for the whole process, any setter called on it, as loadWithDimension
     * does, affects every later load that falls back to it.
     */
    protected static RequestOptions defaultOptions = new RequestOptions.Builder()
            .setScaleType(ImageLoader.SCALE_NONE)
            .setCrossFade(true)
            .setAnimationResId(R.anim.item_alpha_in)
            .setPlaceholderResId(R.drawable.img_default_list)
            .setErrorResId(R.drawable.img_default_list)
            .setDontAnimate(true)
            .setCacheMode(RequestOptions.CacheMode.SOURCE) // 默认缓存 DiskCacheStrategy.SOURCE
            .setPriority(RequestOptions.PriorityLevel.HIGH) //优先级
            .build();

    /**
     * Alternative shared configuration that skips the memory cache and sets no cross-fade;
     * otherwise it matches defaultOptions.
     */
    protected static RequestOptions fallbackOptions = new RequestOptions.Builder()
            .setScaleType(ImageLoader.SCALE_NONE)
            .setSkipMemoryCache(true)
            .setAnimationResId(R.anim.item_alpha_in)
            .setPlaceholderResId(R.drawable.img_default_list)
            .setErrorResId(R.drawable.img_default_list)
            .setDontAnimate(true)
            .setCacheMode(RequestOptions.CacheMode.SOURCE)
            .setPriority(RequestOptions.PriorityLevel.HIGH)
            .build();

    /**
     * 自定义类型判定
     */
    private static void intoTarget(GenericRequestBuilder builder, RequestOptions options, ImageView imageView) {
        // Targets are checked in a fixed order: bitmap, then simple, then custom, then view
        // target. The first non-null one wins, and the ImageView is used only when all four are
        // null.
        if (options.getBitmapTarget() != null) {
            builder.into(options.getBitmapTarget());
        } else if (options.getSimpleTarget() != null) {
            builder.into(options.getSimpleTarget());
        } else if (options.getCustomTarget() != null) {
            builder.into(options.getCustomTarget());
        } else if (options.getViewTarget() != null) {
            builder.into(options.getViewTarget());
        } else {
            builder.into(imageView);
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context activityOrApplicationContext) {
        // Unlike getScreenWidth there is no null guard here, so the context must be non-null.
        WindowManager wm = (WindowManager) activityOrApplicationContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context activityOrApplicationContext) {
        // With a null context the method skips the WindowManager lookup and reports a fixed width
        // of 1280 pixels.
        if (activityOrApplicationContext != null) {
            WindowManager wm = (WindowManager) activityOrApplicationContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return 1280;
    }

    /**
     * 是否是WIFI连接
     */
    public static boolean isWifiConnected(Context context) {
        // A null context, or a device that returns no Wi-Fi NetworkInfo, both yield false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null) {
                return mWifi.isConnected();
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * @param reference 图片资源
     */
    private static void loadImage(Context context, ImageView imageView,
                                  Object reference, RequestOptions options,
                                  RequestCallback requestCallback) {
        // Null options fall back to the shared defaultOptions, so that object's current width,
        // height and flags apply.
        if (options == null) {
            options = defaultOptions;
        }
        GenericRequestBuilder builder = null;
        try {
            // Exactly one request type is built, checked in the order GIF, bitmap, drawable. If
            // none of the three flags is set, builder stays null, the first chained call below
            // throws, and the catch block shows the error image.
            if (options.isGif()) {
                GifTypeRequest gifTypeRequest = Glide.with(context)
                        .load(reference)
                        .asGif();
                builder = gifTypeRequest;

                // Only SCALE_NONE maps to centerCrop; SCALE_CENTER or any other value gives
                // fitCenter. The same mapping is repeated for each request type.
                switch (options.getScaleType()) {
                    case ImageLoader.SCALE_NONE:
                        gifTypeRequest.centerCrop();
                        break;
                    default:
                        gifTypeRequest.fitCenter();
                        break;
                }
            } else if (options.isBitmap()) {
                BitmapTypeRequest bitmapTypeRequest = Glide.with(context)
                        .load(reference)
                        .asBitmap();
                builder = bitmapTypeRequest;

                switch (options.getScaleType()) {
                    case ImageLoader.SCALE_NONE:
                        bitmapTypeRequest.centerCrop();
                        break;
                    default:
                        bitmapTypeRequest.fitCenter();
                        break;
                }

                // At most one of these transformations is applied, in the order circle, grayscale,
                // rounded corners, border. For example, a request with both circleCrop and border
                // set gets only the circle.
                if (options.isCircleCrop()) {
                    bitmapTypeRequest.transform(new CircleTransformation(context));
                } else if (options.isGrayscale()) {
                    bitmapTypeRequest.transform(new GrayscaleTransformation(context));
                } else if (options.isRoundedCorners()) {
                    bitmapTypeRequest.transform(new RoundedCornersTransformation(context, 8, 1));
                } else if (options.isBorder()) {
                    // The border path center-crops first and then draws a border of
                    // getBorderWidth() on the cropped bitmap. Passing both in one array keeps the
                    // crop from being replaced by the border transform.
                    bitmapTypeRequest.transform(new BitmapTransformation[]{new CenterCrop(context),
                            new BorderTransformation(context, options.getBorderWidth())});
                }
            } else if (options.isDrawable()) {
                // The drawable path always enables cross-fade and supports only the border
                // transformation; circle, grayscale and rounded-corner flags are ignored here.
                DrawableRequestBuilder drawableRequestBuilder = Glide.with(context)
                        .load(reference)
                        .crossFade();
                builder = drawableRequestBuilder;
                switch (options.getScaleType()) {
                    case ImageLoader.SCALE_NONE:
                        drawableRequestBuilder.centerCrop();
                        break;
                    default:
                        drawableRequestBuilder.fitCenter();
                        break;
                }

                if (options.isBorder()) {
                    drawableRequestBuilder.transform(new BitmapTransformation[]{new CenterCrop(context),
                            new BorderTransformation(context, options.getBorderWidth())});
                }
            }

            // These settings apply to whichever typed builder was chosen above, since all three
            // share the GenericRequestBuilder base.
            builder.diskCacheStrategy(options.getCacheStrategy().getStrategy())
                    .skipMemoryCache(options.isSkipMemoryCache())
                    .priority(options.getPriorityLevel().getPriority());
            // Animation is switched off for every request here. The animate step below runs after
            // this, so a configured animator or animation resource is applied on top of it.
            builder.dontAnimate();
            // The signature becomes part of Glide's cache key. Without an explicit signature,
            // reference.toString() is used, so two references with equal strings share cached
            // results. A null reference throws here and lands in the catch block.
            if (options.getSignature() != null) {
                builder.signature(new StringSignature(options.getSignature()));
            } else {
                //默认使用图片地址作为缓存签名
                builder.signature(new StringSignature(reference.toString()));
            }
            // A ViewPropertyAnimation animator takes precedence over an animation resource id when
            // both are set.
            if (options.getAnimator() != null) {
                builder.animate(options.getAnimator());
            } else if (options.getAnimationResId() != null) {
                builder.animate(options.getAnimationResId());
            }

            // A multiplier of, for example, 0.25f makes Glide first show a copy loaded at a
            // quarter of the target size. A value of 0 or less adds no thumbnail.
            if (options.getThumbnailMultiplier() > 0.0f) {
                builder.thumbnail(options.getThumbnailMultiplier());
            }

            if (options.getErrorResId() != null) {
                builder.error(options.getErrorResId());
            }

            if (options.getPlaceholderResId() != null) {
                builder.placeholder(options.getPlaceholderResId());
            }

            if (options.getOverrideSize() != null) {
                builder.override(options.getOverrideSize().getWidth(), options.getOverrideSize().getHeight());
            }

            // The listener is attached only when a callback is given; the wrapper reports success
            // or error back to it.
            if (requestCallback != null) {
                attachListener(builder, requestCallback);
            }

            // A thumbnail URL loads a separate bitmap request that is shown while the main image
            // loads.
            if (options.getThumbnailUrl() != null) {
                BitmapTypeRequest thumbnail = Glide.with(context)
                        .load(options.getThumbnailUrl())
                        .asBitmap();

                // This branch always loads into the ImageView, so any bitmap, simple, custom or
                // view target in the options is not used.
                builder.thumbnail(thumbnail).into(imageView);
            } else {
                intoTarget(builder, options, imageView);
            }
        } catch (Exception e) {
            // Any exception while building or starting the request is reduced to showing the
            // options' error drawable in the ImageView.
            imageView.setImageResource(options.getErrorResId());
        }
    }

    /**
     * 加载Bitmap，结果通过回调返回
     */
    public static void loadBitmapInternal(Context context, Object uri, final boolean rounded, ImageView view,
                                          final BitmapCallback listener) {
        // A null uri reports onError at once and starts no Glide request.
        if (uri == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        try {
            BitmapTypeRequest bitmapTypeRequest = Glide.with(context)
                    .load(uri)
                    .asBitmap();
            // This path ignores RequestOptions entirely. It fixes SOURCE disk caching, its own
            // error and loading drawables, and no animation.
            bitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            bitmapTypeRequest.error(R.drawable.bg_error);
            bitmapTypeRequest.placeholder(R.drawable.bg_loading);
            bitmapTypeRequest.dontAnimate();

            // Rounded bitmaps get a RoundedCornersTransformation built with the arguments 8 and 8.
            if (rounded) {
                bitmapTypeRequest.transform(new RoundedCornersTransformation(context, 8, 8));
            }

            // Both listener methods return false, so Glide still passes the failure or the bitmap
            // on to the SimpleTarget below. That target is where the callback is invoked.
            bitmapTypeRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            // The result goes to this SimpleTarget, not to an ImageView, so the caller receives
            // the Bitmap only through BitmapCallback.onSuccess.
            bitmapTypeRequest.into(new SimpleTarget<Bitmap>() {

                // A failed load is logged here and reported to listener through onError.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (e != null) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onError();
                    }

                    Log.e("glideimg", "onLoadFailed");
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The Bitmap is handed to the callback as Glide delivers it; a null listener
                    // just means the result is only logged.
                    if (listener != null) {
                        listener.onSuccess(resource);
                    }

                    Log.e("glideimg", "onResourceReady");
                }

                // The remaining overrides only log lifecycle events under the tag "glideimg" at
                // error level, after calling the base implementation.
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    Log.e("glideimg", "onDestroy");
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    super.onLoadCleared(placeholder);
                    Log.e("glideimg", "onLoadCleared");
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    Log.e("glideimg", "onLoadStarted");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    Log.e("glideimg", "onStart");
                }

                @Override
                public void onStop() {
                    super.onStop();
                    Log.e("glideimg", "onStop");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithTransformation(Context context, Object reference,
                                       ImageView imageView, int size, int timeout,
                                       ImageTransformation.Transformation transformation) {
        // Width and height are both set to size, giving a square request. This object is freshly
        // built, so the change does not leak to other calls.
        RequestOptions options = buildTransformOptions(timeout, transformation);
        options.setWidth(size);
        options.setHeight(size);
        loadImage(context, imageView, reference, options, null);
    }

    @Override
    public void loadWithSquareSize(Context context, Object reference, ImageView imageView, int size) {
        // Uses the bitmap-only preset and sets a square size on a fresh options object.
        RequestOptions options = buildAnimatedOptions();
        options.setWidth(size);
        options.setHeight(size);
        loadImage(context, imageView, reference, options, null);
    }

    @Override
    public void loadWithDimension(Context context, Object reference, ImageView imageView, int size) {
        // Unlike the other loaders, this one writes the size into the shared static
        // defaultOptions. A later call with size 0, or any loadImage call with null options, still
        // uses the last non-zero size set here.
        if (size != 0) {
            defaultOptions.setWidth(size);
            defaultOptions.setHeight(size);
        }
        loadImage(context, imageView, reference, defaultOptions, null);
    }

    /**
     * Each build*Options helper returns a new RequestOptions, so callers may change the result
     * without touching defaultOptions. This one adds loadWithCache to the common preset.
     */
    protected RequestOptions buildDefaultOptions() {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setLoadWithCache(true)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * Same preset as the defaults plus setBitmapOnly(true).
     */
    protected RequestOptions buildAnimatedOptions() {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setBitmapOnly(true)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * setAnimationResId is called twice; the animRes argument is passed last, after the common
     * item_alpha_in entry.
     */
    protected RequestOptions buildAnimationOptions(int animRes) {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setAnimationResId(animRes)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * Adds a ViewPropertyAnimation animator; in loadImage an animator is checked before any
     * animation resource.
     */
    protected RequestOptions buildViewAnimationOptions(ViewPropertyAnimation.Animator animator) {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setViewAnimation(animator)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * The scaleType passed in decides centerCrop versus fitCenter in loadImage.
     */
    protected RequestOptions buildSizedOptions(int scaleType) {
        return new RequestOptions.Builder()
                .setScaleType(scaleType)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * The given width and height become an override size, which loadImage passes to Glide's
     * override.
     */
    protected RequestOptions buildOverrideOptions(int width, int height) {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setOverrideSize(new RequestOptions.OverrideSize(width, height))
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * Enables a timeout and stores the given value on the options.
     */
    protected RequestOptions buildTimeoutOptions(int timeout) {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setCrossFade(true)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setTimeoutEnabled(true)
                .setTimeout(timeout)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * Unlike the other presets, this one does not set cross-fade. It enables a timeout and carries
     * the given transformation.
     */
    protected RequestOptions buildTransformOptions(int timeout, ImageTransformation.Transformation transformation) {
        return new RequestOptions.Builder()
                .setScaleType(ImageLoader.SCALE_NONE)
                .setAnimationResId(R.anim.item_alpha_in)
                .setPlaceholderResId(R.drawable.img_default_list)
                .setErrorResId(R.drawable.img_default_list)
                .setDontAnimate(true)
                .setTimeoutEnabled(true)
                .setTimeout(timeout)
                .setTransformation(transformation)
                .setCacheMode(RequestOptions.CacheMode.SOURCE)
                .setPriority(RequestOptions.PriorityLevel.HIGH)
                .build();
    }

    /**
     * 为请求设置结果回调
     */
    private static void attachListener(GenericRequestBuilder builder, final RequestCallback requestCallback) {
        builder.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                // Failures are forwarded to onError except when the exception message is exactly
                // "divide by zero"; those are not reported. A null exception is still reported.
                if (e == null || !"divide by zero".equals(e.getMessage())) {
                    requestCallback.onError();
                }
                // Returning false lets Glide continue its normal handling, such as showing the
                // error drawable on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false after the callback still lets Glide deliver the resource to the
                // target.
                requestCallback.onSuccess();
                return false;
            }
        });
    }

    /**
     * Loads a bitmap without rounding; the result arrives through the BitmapCallback.
     */
    public static void loadBitmapSimple(Context context, Object uri, ImageView view,
                                        BitmapCallback listener) {
        loadBitmapInternal(context, uri, false, view, listener);
    }

    @Override
    public void clearMemory2(Context context) {
        // Glide's clearMemory is expected to run on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public int getCacheSize(Context context) {
        return 0;
    }

    @Override
    public void loadWithQuality(Context context, Object reference, ImageView imageView, int scaleType) {
        // Loads with a fresh preset whose scale type is the caller's value.
        loadImage(context, imageView, reference, buildSizedOptions(scaleType), null);
    }

    @Override
    public void loadRoundedBitmap(Context context, Object uri, ImageView view,
                                  BitmapCallback listener) {
        // Same bitmap callback path as loadBitmapSimple, but with the rounded-corner
        // transformation enabled.
        loadBitmapInternal(context, uri, true, view, listener);
    }

    @Override
    public void loadWithAnimation(Context context, Object reference, ImageView imageView,
                                  int animationResId) {
        // Loads with a fresh preset whose animation resource is the caller's animationResId.
        loadImage(context, imageView, reference, buildAnimationOptions(animationResId),
                null);
    }

    @Override
    public void resumeRequests2(Context context) {
        // Resumes the requests of the Glide RequestManager bound to this context.
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pauseRequests2(Context context) {
        // Pauses requests of the RequestManager bound to this context until resumeRequests2 is
        // called.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void loadWithSize(Context context, Object reference, ImageView imageView, int width, int height) {
        // Loads with a fresh preset that overrides the decode size to the caller's width and
        // height.
        loadImage(context, imageView, reference, buildOverrideOptions(width, height), null);
    }

    @Override
    public void loadBitmapWithListener(Context context, Object uri, ImageView view,
                                       BitmapCallback listener) {
        // Delegates to loadBitmapSimple, so the result is a non-rounded bitmap passed to the
        // callback.
        loadBitmapSimple(context, uri, view, listener);
    }

    @Override
    public void displayImage(Context context, Object reference, ImageView imageView, int placeholderResId) {
        // Bypasses RequestOptions and loadImage. The same resource serves as both placeholder and
        // error image, and the image is always center-cropped.
        Glide.with(context).load(reference).placeholder(placeholderResId).error(placeholderResId)
                .centerCrop().into(imageView);
    }

    @Override
    public void displayRoundedImage(Context context, Object reference, ImageView imageView, int placeholderResId,
                                    int radius, ImageTransformation.Transformation corners) {
        // The image is center-cropped before the corners are rounded with the given radius, so the
        // rounding fits the cropped bitmap.
        Glide.with(context).load(reference).asBitmap().placeholder(placeholderResId).error(placeholderResId)
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, radius, 0))
                .into(imageView);
    }
}
