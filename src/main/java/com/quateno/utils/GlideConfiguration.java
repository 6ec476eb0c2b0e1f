/*
 * Configures Glide globally: a dedicated view tag id, a 300 MB internal disk cache, and an OkHttp
 * client through which GlideUrl requests are loaded.
 */
package com.quateno.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.quateno.project.R;
import com.quateno.utils.glide.GlideCacheUtil;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import glidehttp.OkHttpGlideUrlLoader;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class GlideConfiguration implements GlideModule {
    private OkHttpClient okHttpClient;

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        // Glide stores its request on the view under this id, which leaves the view's plain tag
        // free for other code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        //自定义Glide的磁盘缓存
        int cacheSize300MegaBytes = 1024 * 1024 * 300;
        // 1024 * 1024 * 300 = 314,572,800 bytes, kept in the image_cache folder under the app's
        // internal cache directory.
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", cacheSize300MegaBytes));

    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide) {
        // The client is built once per module instance and then reused. It has 30 s timeouts,
        // keeps up to 32 idle connections for 5 minutes, and runs GlideCacheUtil as an interceptor
        // on each request.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES));
            builder.addInterceptor(new GlideCacheUtil());
            okHttpClient = builder.build();
        }
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpGlideUrlLoader.Factory(okHttpClient));
    }
}
