package com.quateno.utils.glide;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor on Glide's client. URLs marked with cacheUrl (images that loaded once) get
 * their no-cache response headers replaced, so HTTP caches along the way may keep them; clear
 * removes the mark.
 */
public class GlideCacheUtil implements Interceptor {
    private static final Set<String> cachedUrls = Collections.synchronizedSet(new HashSet<String>());

    public static void cacheUrl(String url) {
        if (url != null) {
            cachedUrls.add(url);
        }
    }

    public static void clear(String url) {
        cachedUrls.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful() && cachedUrls.contains(chain.request().url().toString())) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=604800")
                    .build();
        }
        return response;
    }
}
