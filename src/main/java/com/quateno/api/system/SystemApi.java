/*
 * Wraps some SystemService endpoints as static calls. Each call resets the two base URL fields,
 * builds a service proxy through RetrofitFactory against the matching base, and hands the lazy
 * Observable to BaseApi.execute, which subscribes it. The ad-config call goes to the SDK base;
 * device registration, boot and upgrade checks go to the API base. Results reach the caller only
 * through the HttpSubscriber passed in, and forceRefresh and the lifecycle subject are passed
 * through unchanged.
 */
package com.quateno.api.system;

import android.content.Context;

import com.common.android.library_common.http.HttpSubscriber;
import com.common.android.library_common.http.LifecycleEvent;
import com.common.android.library_common.http.RetrofitFactory;
import com.quateno.api.BaseApi;
import com.quateno.bean.HM_Version;

import rx.Observable;

import rx.subjects.PublishSubject;

public class SystemApi extends BaseApi {
    /**
     * These fields are static and non-final with package visibility, so other code in this package
     * can reassign them; resetUrls puts them back before each request.
     */
    static String apiBaseUrl = "https://api.service.example/gqztbz-service/api/";
    static String sdkBaseUrl = "https://sdk-api.adservice.example/";

    /***
     * 获取广告控制配置
     * @param mContext
     * @param channel
     * @param version
     * @param sdkVersion
     * @param deviceId
     * @param appId
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void requestAdConfig(final Context mContext, String channel, String version, String sdkVersion, String deviceId, String appId,
                                       final HttpSubscriber subscriber, boolean forceRefresh, PublishSubject<LifecycleEvent> lifecycleSubject) {
        // Resetting first means a base URL changed elsewhere in the package is not carried into
        // this request.
        resetUrls();
        // This is the only call that is built against sdkBaseUrl; all the others use apiBaseUrl.
        Observable observable = RetrofitFactory.create(SystemService.class, sdkBaseUrl).fetchAdConfig(channel, version, sdkVersion, deviceId, appId);
        execute(mContext, observable, subscriber, forceRefresh, lifecycleSubject);
    }

    /***
     * 注册设备
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void registerDevice(final Context mContext,
                                      final HttpSubscriber subscriber, boolean forceRefresh, PublishSubject<LifecycleEvent> lifecycleSubject) {
        // The call takes no device arguments, so whatever identifies the device is not set here.
        resetUrls();
        Observable observable = RetrofitFactory.create(SystemService.class,
                apiBaseUrl).registerDevice();
        execute(mContext, observable, subscriber, forceRefresh, lifecycleSubject);
    }

    /***
     * 启动设备
     * @param mContext
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void bootDevice(final Context mContext,
                                  final HttpSubscriber subscriber, boolean forceRefresh, PublishSubject<LifecycleEvent> lifecycleSubject) {
        resetUrls();
        Observable observable = RetrofitFactory.create(SystemService.class,
                apiBaseUrl).bootDevice();
        execute(mContext, observable, subscriber, forceRefresh, lifecycleSubject);
    }


    /**
     * Writes the same literals as the field initializers, so a new host has to be changed in both
     * places to stay consistent.
     */
    protected static void resetUrls() {
        apiBaseUrl = "https://api.service.example/gqztbz-service/api/";
        sdkBaseUrl = "https://sdk-api.adservice.example/";
    }

    /***
     * 获取app更新信息
     * @param mContext
     * @param appVersion
     * @param subscriber
     * @param forceRefresh
     * @param lifecycleSubject
     */
    public static void requestAppUpgrade(final Context mContext, String appVersion, final HttpSubscriber subscriber, boolean forceRefresh, PublishSubject<LifecycleEvent> lifecycleSubject) {
        resetUrls();
        HM_Version version = new HM_Version();
        version.setAppVersion(appVersion);
        // appType is always sent as ANDROID, and appVersion is passed through exactly as the
        // caller gave it.
        Observable observable = RetrofitFactory.create(SystemService.class,
                apiBaseUrl).fetchAppUpgradeInfo("ANDROID", appVersion);
        execute(mContext, observable, subscriber, forceRefresh, lifecycleSubject);
    }
}
