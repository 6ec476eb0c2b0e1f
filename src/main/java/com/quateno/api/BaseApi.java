/*
 * Sends every API call through the shared HttpManager singleton. It makes sure the manager always
 * gets a lifecycle subject, even when the caller passes none.
 */
package com.quateno.api;

import android.content.Context;

import com.common.android.library_common.http.HttpManager;
import com.common.android.library_common.http.HttpSubscriber;
import com.common.android.library_common.http.LifecycleEvent;

import rx.Observable;

import rx.subjects.PublishSubject;

public class BaseApi {
    protected static void execute(Context mContext, Observable observable, final HttpSubscriber subscriber, boolean forceRefresh, PublishSubject<LifecycleEvent> lifecycleSubject) {
        // A null subject is replaced by a new PublishSubject that has already emitted RESUME. A
        // subject supplied by the caller is passed on unchanged.
        if (lifecycleSubject == null) {
            lifecycleSubject = PublishSubject.create();
            lifecycleSubject.onNext(LifecycleEvent.RESUME);
        }
        HttpManager.getInstance().execute(mContext, observable, subscriber, forceRefresh, lifecycleSubject);
    }
}
