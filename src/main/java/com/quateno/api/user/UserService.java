/*
 * Retrofit interface for the user and video endpoints, whose proxy UserApi builds before
 * forwarding the returned Observables. Each method returns an rx Observable of HttpResult, and the
 * payload type differs by call. The annotations decide how arguments are encoded: a body object,
 * query parameters, a URL-encoded form or multipart parts.
 */
package com.quateno.api.user;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.quateno.bean.VideoData;
import com.quateno.bean.my.BN_UserInfo;
import com.quateno.bean.my.hm.HM_BindCode;
import com.quateno.bean.my.hm.HM_LoginCode;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    @POST("dzldx/api/login/bindPhone")
    Observable<HttpResult<BN_UserInfo>> bindPhone(
            @Body HM_BindCode phoneCode);

    @GET("dzldx/api/user/getUserInfo")
    Observable<HttpResult<BN_UserInfo>> getUserInfo();
    /**
     * The two ints become query parameters, so page 2 with size 10 requests
     * dzldx/api/video/pageUserVideos?page=2&size=10.
     */
    @GET("dzldx/api/video/pageUserVideos")
    Observable<HttpResult<VideoData>> pageUserVideos(@Query("page") int page,
                                                      @Query("size") int size);
    @POST("dzldx/api/common/sendLoginCode")
    Observable<HttpResult<BN_BaseObj>> sendLoginCode(@Body HM_LoginCode login );

    @Multipart
    @POST("dzldx/api//user/updateUserAvatar")
    Observable<HttpResult<BN_BaseObj>> uploadAvatar(@Part MultipartBody.Part image);


    @FormUrlEncoded
    @POST("dzldx/api/user/updateUserInfo")
    Observable<HttpResult<BN_BaseObj>> updateUserInfo(@Field("username") String username);

    /**
     * Both upload methods post to the same path. The MultipartBody.Part arguments carry field
     * names set in UserApi, so only the RequestBody part is named here; the cover variant adds a
     * third part.
     */
    @Multipart
    @POST("dzldx/api/video/uploadVideo")
    Observable<HttpResult<BN_BaseObj>> uploadVideo(@Part("videoName") RequestBody name,
                                            @Part MultipartBody.Part video);

    @Multipart
    @POST("dzldx/api/video/uploadVideo")
    Observable<HttpResult<BN_BaseObj>> uploadVideoWithCover(@Part("videoName") RequestBody name,
                                                     @Part MultipartBody.Part video,
                                                     @Part MultipartBody.Part cover);

    @POST("dzldx/api/login/logout")
    Observable<HttpResult<BN_UserInfo>> logout();
}
