package com.common.android.library_common.http;

import android.content.Context;

import com.common.android.library_common.http.bean.BN_Exception;

/**
 * Receives the result of a request run by {@link HttpManager}, on the main thread: the envelope's
 * data on success; on an error code or a network failure both onError and onFailure (override either).
 */
public abstract class HttpSubscriber<T> {
    protected final Context mContext;
    /** Show a loading dialog while the request runs. */
    protected final boolean showLoading;

    public HttpSubscriber(Context context, boolean showLoading) {
        this.mContext = context;
        this.showLoading = showLoading;
    }

    protected abstract void onSuccess(T data);

    protected void onError(BN_Exception e) {
    }

    protected void onFailure(BN_Exception e) {
    }

    void fail(BN_Exception e) {
        onError(e);
        onFailure(e);
    }
}
