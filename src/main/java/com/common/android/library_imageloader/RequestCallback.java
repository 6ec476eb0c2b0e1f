package com.common.android.library_imageloader;

/**
 * Outcome of a request whose result goes to its target; no resource is handed over.
 */
public interface RequestCallback {
    void onSuccess();

    void onError();
}
