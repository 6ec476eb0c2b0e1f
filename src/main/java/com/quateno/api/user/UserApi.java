/*
 * Static entry points for the user-account and video requests. Each method first restores baseUrl
 * and builds a UserService proxy through RetrofitFactory against it. It then calls one service
 * method to get an rx Observable and hands that Observable to the inherited execute, along with
 * the caller's subscriber, cache flag and lifecycle subject. The upload methods first turn local
 * file paths into OkHttp multipart parts. The only state shared between calls is the static
 * baseUrl.
 */
package com.quateno.api.user;

import android.content.Context;
import android.net.Uri;

import com.common.android.library_common.http.HttpSubscriber;
import com.common.android.library_common.http.LifecycleEvent;
import com.common.android.library_common.http.RetrofitFactory;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.quateno.api.BaseApi;
import com.quateno.bean.my.hm.HM_BindCode;
import com.quateno.bean.my.hm.HM_LoginCode;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.subjects.PublishSubject;

public class UserApi extends BaseApi {

    /**
     * Package-visible and non-final, so other code in this package can reassign it; that is why
     * each request method calls resetBaseUrl first. Service paths resolve relative to it because
     * of the trailing slash: bindPhone goes to gqztbz-service/api/ followed by
     * dzldx/api/login/bindPhone.
     */
    static String baseUrl = "https://service.example/gqztbz-service/api/";

    public static void bindPhone(Context context, HM_BindCode bindCode, HttpSubscriber subscriber,
                                 boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        // A fresh proxy is created on every call rather than cached, and the bind code object is
        // passed into the request body unchanged.
        execute(context, RetrofitFactory.create(UserService.class, baseUrl).bindPhone(bindCode),
                subscriber, is_http_cache, lifecycle);
    }

    public static void getUserInfo(Context mContext, HttpSubscriber subscriber,
                                   boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        execute(mContext, RetrofitFactory.create(UserService.class, baseUrl).getUserInfo(),
                subscriber, is_http_cache, lifecycle);
    }

    /**
     * page and size are forwarded without checks, so zero or negative values reach the server as
     * given; page 1 with size 20 is sent as ?page=1&size=20.
     */
    public static void pageUserVideos(Context mContext, int page, int size,
                                      HttpSubscriber subscriber,
                                      boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        execute(mContext, RetrofitFactory.create(UserService.class, baseUrl).pageUserVideos(page, size),
                subscriber, is_http_cache, lifecycle);
    }

    public static void sendLoginCode(Context mContext, HM_LoginCode login,
                                     HttpSubscriber subscriber,
                                     boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        execute(mContext, RetrofitFactory.create(UserService.class, baseUrl).sendLoginCode(login),
                subscriber, is_http_cache, lifecycle);
    }

    public static void logout(Context mContext,
                              HttpSubscriber subscriber,
                              boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        execute(mContext, RetrofitFactory.create(UserService.class, baseUrl).logout(),
                subscriber, is_http_cache, lifecycle);
    }


    public static void uploadAvatar(Context mContext,
                                    String path,
                                    HttpSubscriber subscriber,
                                    boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        // new File does not check that the path exists, but a null path throws
        // NullPointerException here, before any request is built.
        File file = new File(path);
        // The file goes under the form field avatar with content type image/jpg whatever its real
        // format, and its name is used without the encoding the video upload applies.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("avatar",
                file.getName(), requestBody);
        execute(mContext, RetrofitFactory.create(UserService.class, baseUrl).uploadAvatar(multipartBody),
                subscriber, is_http_cache, lifecycle);
    }

    public static void updateUsername(Context mContext,
                                      String username,
                                      HttpSubscriber subscriber,
                                      boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        execute(mContext, RetrofitFactory.create(UserService.class, baseUrl).updateUserInfo(username),
                subscriber, is_http_cache, lifecycle);
    }

    public static void uploadVideo(Context mContext,
                                   String videoName,
                                   String videoPath,
                                   String imgPath,
                                   HttpSubscriber subscriber,
                                   boolean is_http_cache, PublishSubject<LifecycleEvent> lifecycle) {
        resetBaseUrl();
        // The title travels as its own text/plain part; its field name videoName comes from the
        // service method's @Part annotation.
        RequestBody videoNameBody = RequestBody.create(MediaType.parse("text/plain"), videoName);
        File videoFile = new File(videoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
        // Uri.encode percent-encodes the file name before it goes into the part header, so a file
        // named my clip.mp4 is sent as my%20clip.mp4.
        MultipartBody.Part videoBody = MultipartBody.Part.createFormData("video", Uri.encode(videoFile.getName()), fileBody);

        rx.Observable<HttpResult<BN_BaseObj>> videoObservable;
        // One proxy serves both branches, since the two service methods differ only in whether a
        // cover part is added.
        UserService service = RetrofitFactory.create(UserService.class, baseUrl);

        // A null imgPath selects the two-part request; any other path adds a cover part whose name
        // is encoded the same way as the video's.
        if (imgPath != null) {
            File imgFile = new File(imgPath);
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            MultipartBody.Part coverBody = MultipartBody.Part.createFormData("cover", Uri.encode(imgFile.getName()), imgBody);
            videoObservable = service.uploadVideoWithCover(videoNameBody, videoBody, coverBody);
        } else {
            videoObservable = service.uploadVideo(videoNameBody, videoBody);
        }

        execute(mContext, videoObservable,
                subscriber, is_http_cache, lifecycle);
    }

    /**
     * Reassigns the address the field starts with, undoing any change other package code made to
     * baseUrl before the proxy is built.
     */
    protected static void resetBaseUrl() {
        baseUrl = "https://service.example/gqztbz-service/api/";
    }

}
