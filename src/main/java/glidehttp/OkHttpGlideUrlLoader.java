/*
 * Lets Glide 3 load GlideUrl models through a shared OkHttp 3 client. Glide asks the Factory for a
 * loader, the loader makes one Fetcher per request, and the Fetcher runs a blocking OkHttp call
 * with the URL's headers. It hands back the body stream, which stays open until Glide calls
 * cleanup.
 */
package glidehttp;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide 3 model loader that fetches GlideUrls through an OkHttp 3 client.
 */
public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * One client is shared by every loader and fetcher the Factory builds, so its interceptors and
     * cache apply to all image loads.
     */
    private final OkHttpClient client;

    public OkHttpGlideUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The requested width and height play no part here; each call makes a new Fetcher.
     */
    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new Fetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpGlideUrlLoader(client);
        }

        /**
         * The client is handed in from outside, so teardown leaves it alone.
         */
        @Override
        public void teardown() {
        }
    }

    static class Fetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final GlideUrl url;
        /**
         * Volatile because cancel can run on another thread while loadData blocks in execute.
         */
        private volatile Call call;
        private ResponseBody body;

        Fetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // The call is stored before execute so that a cancel arriving during the blocking
            // request can reach it.
            call = client.newCall(builder.build());
            Response response = call.execute();
            // The body is kept before the status check, so cleanup also closes the body of a
            // failed response.
            body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            // The stream reads straight from the open response; it must not be closed until Glide
            // has read it and calls cleanup.
            return body.byteStream();
        }

        @Override
        public void cleanup() {
            if (body != null) {
                body.close();
            }
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            // Read the volatile field once, so the null check and the cancel act on the same call.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
