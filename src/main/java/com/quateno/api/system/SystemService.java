/*
 * Retrofit contract for device registration, sync and boot, upgrade checks, app configuration,
 * server time and ad-control settings. Each method returns an RxJava 1 Observable of HttpResult.
 * SystemApi builds this interface against the SDK base only for fetchAdConfig and against the API
 * base for the others.
 */
package com.quateno.api.system;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.system.BN_AppConfiguration;
import com.quateno.bean.system.BN_AppVersion;
import com.quateno.bean.system.BN_Time;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SystemService {

    /**
     * The three device POSTs declare a JSON Content-type header but take no parameters or body.
     */
    @Headers("Content-type: application/json")
    @POST("device")
    Observable<HttpResult<BN_BaseObj>> registerDevice();


    @Headers("Content-type: application/json")
    @POST("device/sync")
    Observable<HttpResult<BN_BaseObj>> syncDevice();


    @Headers("Content-type: application/json")
    @POST("device/boot")
    Observable<HttpResult<BN_BaseObj>> bootDevice();


    /**
     * Both values are sent as query strings.
     */
    @GET("common/appUpgradeInfo")
    Observable<HttpResult<BN_AppVersion>> fetchAppUpgradeInfo(@Query("appType") String appType, @Query("appVersion") String appVersion);


    @GET("sys/appConfig")
    Observable<HttpResult<BN_AppConfiguration>> fetchAppConfiguration();

    @GET("sys/time")
    Observable<HttpResult<BN_Time>> fetchServerTime();


    /**
     * All five parameters are plain query strings, and a null value leaves its key out of the URL.
     */
    @GET("adsdk/api/control/cfg")
    Observable<HttpResult<BN_AdConfig>>fetchAdConfig(
            @Query("channel") String channel,
            @Query("version") String version,
            @Query("sdkVersion") String sdkVersion,
            @Query("deviceId") String deviceId,
            @Query("appId") String appId);

}
