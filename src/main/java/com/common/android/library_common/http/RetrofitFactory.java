package com.common.android.library_common.http;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (Gson bodies, RxJava 1 Observables) on one shared OkHttpClient.
 */
public class RetrofitFactory {
    /**
     * Setting (Java system property, else environment variable QUATENO_API_BASE), e.g.
     * "http://localhost:8080": when set, the scheme, host and port of every base URL are replaced by
     * it and the URL's path is kept. Unset, the base URLs are used as given.
     */
    public static final String API_BASE = "quateno.api.base";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <S> S create(Class<S> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(rebase(baseUrl))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    static HttpUrl rebase(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String base = System.getProperty(API_BASE, System.getenv("QUATENO_API_BASE"));
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl host = HttpUrl.get(base);
        return url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }
}
