/*
 * Turns each service Observable into calls on an HttpSubscriber. An optional progress dialog opens
 * first, the request runs off the main thread, and each emitted envelope is split by its code into
 * onSuccess or the subscriber's fail path. Token and network failures are also posted on EventBus.
 * The dialog is dismissed whenever the chain is unsubscribed, which includes a DESTROY event from
 * the caller's lifecycle stream.
 */
package com.common.android.library_common.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.http.bean.HttpResult;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Runs a service Observable on the io scheduler and delivers its HttpResult to the subscriber on
 * the main thread, until the caller's lifecycle reaches DESTROY.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void execute(Context context, Observable observable, final HttpSubscriber subscriber, boolean showLoading,
                        Observable<LifecycleEvent> lifecycle) {
        // The dialog opens only when either flag asks for it and the context is an Activity that
        // is not finishing; otherwise it stays null and the dismiss step skips it.
        final ProgressDialog dialog = (showLoading || subscriber.showLoading) && context instanceof Activity
                && !((Activity) context).isFinishing() ? ProgressDialog.show(context, null, null) : null;
        ((Observable<HttpResult<Object>>) observable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .takeUntil(lifecycle.filter(event -> event == LifecycleEvent.DESTROY))
                .doOnUnsubscribe(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                })
                .subscribe(new Subscriber<HttpResult<Object>>() {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.code == HttpResult.CODE_SUCCESS) {
                            subscriber.onSuccess(result.data);
                            return;
                        }
                        // Any code other than 200 ends in fail; 401 and 403 first post their token
                        // event. Example: code 403 with msg "expired" posts TASKID_TOKEN_INVALIDE,
                        // then calls onError and onFailure with BN_Exception(403, "expired").
                        if (result.code == HttpResult.CODE_TOKEN_LESS) {
                            EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_LESS, result.msg));
                        } else if (result.code == HttpResult.CODE_TOKEN_INVALID) {
                            EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_INVALIDE, result.msg));
                        }
                        subscriber.fail(new BN_Exception(result.code, result.msg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse errors carry no envelope, so the exception's message,
                        // or its toString when the message is null, becomes the text, and the code
                        // is CODE_NETWORK (-1).
                        String desc = e.getMessage() != null ? e.getMessage() : e.toString();
                        EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE, desc));
                        subscriber.fail(new BN_Exception(BN_Exception.CODE_NETWORK, desc));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
