package com.common.android.library_common.http;

import android.content.Context;

/**
 * The callback screens hand to the Api classes.
 */
public abstract class HttpCallback<T> extends HttpSubscriber<T> {

    public HttpCallback(Context context) {
        this(context, false);
    }

    public HttpCallback(Context context, boolean showLoading) {
        super(context, showLoading);
    }
}
