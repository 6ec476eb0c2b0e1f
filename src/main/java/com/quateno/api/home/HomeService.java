/*
 * Declares the Retrofit contract for content, account, payment, ring, wallpaper and logging
 * endpoints. Each method maps to one HTTP call and returns an RxJava 1 Observable wrapping an
 * HttpResult envelope. Every path is relative, so the base URL given when a proxy is built decides
 * the host, and paths that begin with a prefix such as ttdtbz/api are appended under that base
 * too. The calls are lazy: no request goes out until the Observable is subscribed, for example by
 * passing it to BaseApi.execute.
 */
package com.quateno.api.home;

import androidx.collection.ArrayMap;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.quateno.bean.ConfigBean;
import com.quateno.bean.PayRespBean;
import com.quateno.bean.TagValueItem;
import com.quateno.bean.UserBean;
import com.quateno.bean.VideoBean;
import com.quateno.bean.VideoData;
import com.quateno.bean.find.BN_Operate;
import com.quateno.bean.find.ContentElementResponseListBean;
import com.quateno.bean.find.hm.HM_Follow;
import com.quateno.bean.home.BN_VideoBg;
import com.quateno.bean.my.BN_Person;
import com.quateno.bean.my.hm.HM_Feedback;
import com.quateno.bean.my.hm.HM_ReportLog;
import com.quateno.bean.my.hm.HM_UserLog;
import com.quateno.bean.op.BN_BannerArrayVo;
import com.quateno.bean.pay.BN_BuyItem;
import com.quateno.bean.pay.BN_OrderStatus;
import com.quateno.bean.pay.BN_PayInfo;
import com.quateno.bean.pay.hm.HM_PrePay;
import com.quateno.bean.pay.hm.HM_WxInfo;
import com.quateno.bean.ring.BN_RingBody;
import com.quateno.bean.ring.BN_RingCataorgyBody;
import com.quateno.bean.ring.HM_RingId;
import com.quateno.bean.url.BN_Url;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.bean.wallpager.BN_WallpagerCatelogAllBody;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.bean.wallpager.hm.HM_SaveCatelog;
import com.quateno.bean.wallpager.hm.HM_SaveEvent;
import com.quateno.bean.wallpager.hm.HM_Wallpager_Id;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import model.OrderRequest;
import model.OrderResult;
import model.ProductList;
import entity.UserEntity;
import entity.VipProduct;

public interface HomeService {

     /**
      * Takes no parameters; the whole banner set comes back in one BN_BannerArrayVo.
      */
     @GET("op/index/banner")
     Observable<HttpResult<BN_BannerArrayVo>> fetchBanners();

    /**
     * The map's keys and values become the request body as given, so the caller decides the field
     * names.
     */
    @POST("home/like")
    Observable<HttpResult<Boolean>> postLike(@Body Map<String, String> like);

    /**
     * The status comes back as a loose string map rather than a typed bean, so callers must know
     * the keys themselves.
     */
    @GET("home/like/status")
    Observable<HttpResult<Map<String, String>>> fetchLikeStatus(@Query("id") String id);

    @POST("home/favorite")
    Observable<HttpResult<Boolean>> postFavorite(@Body Map<String, String> favorite);

    /**
     * Paging is by page number only, so the server decides the page size.
     */
    @GET("home/video/listByCategory")
    Observable<HttpResult<VideoData>> fetchVideosByCategory(@Query("page") int page, @Query("category") String category);

    /**
     * Paging is by cursor: nextId is the position to continue from, and size caps the items
     * returned.
     */
    @GET("home/user/video/collection")
    Observable<HttpResult<VideoData>> fetchUserVideoCollection(@Query("nextId") String nextId, @Query("size") int size);

    @GET("config/loadAppConfig")
    Observable<HttpResult<Map<String, String>>> fetchAppConfig();

    @GET("wallPaper/dynamicCategory")
    Observable<HttpResult<List<BN_Wallpager_Category>>> fetchDynamicCategories();

    @GET("wallPaper/staticCategory")
    Observable<HttpResult<List<BN_Wallpager_Category>>> fetchStaticCategories();

    /**
     * The Java parameter range is sent under the query key rang, so renaming the parameter does
     * not change the request.
     */
    @GET("video/rank/listRank")
    Observable<HttpResult<VideoData>> listRankVideos(@Query("code") String code, @Query("rang") String range, @Query("page") int page, @Query("size") int size);

    /**
     * Retrofit repeats a List query once per element, so codes [a, b] becomes codes=a&codes=b; the
     * reply is a map from string keys to VideoData.
     */
    @GET("video/listVideoByCodes")
    Observable<HttpResult<Map<String, VideoData>>> listVideosByCodes(@Query("codes") List<String> codes, @Query("page") int page, @Query("size") int size);

    /**
     * Takes the same HM_Feedback body as postCommonFeedback but posts it to a different path.
     */
    @POST("userRawFeedback/save")
    Observable<HttpResult<BN_BaseObj>> postFeedback(@Body HM_Feedback feedback);

    /**
     * The type string selects which collection is paged; page and size are sent as plain integers.
     */
    @GET("wallPaper/pageCollectByType")
    Observable<HttpResult<BN_WallpagerBody>> fetchCollectionByType(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    @GET("home/category")
    Observable<HttpResult<List<TagValueItem>>> fetchHomeCategories();

    /**
     * Only keyword and page are sent; no size is passed, so the server chooses how many results
     * fill a page.
     */
    @GET("video/searchVideo")
    Observable<HttpResult<VideoData>> searchVideos(@Query("keyword") String keyword, @Query("page") int page);

    @GET("user/getFollowList")
    Observable<HttpResult<List<ContentElementResponseListBean>>> fetchFollowList();

    /**
     * Takes the same HM_Follow body as unfollowContentElement; only the path decides whether the
     * element is followed or unfollowed.
     */
    @POST("user/followContentElement")
    Observable<HttpResult<BN_BaseObj>> followContentElement(@Body HM_Follow follow);

    @POST("user/unfollowContentElement")
    Observable<HttpResult<BN_BaseObj>> unfollowContentElement(@Body HM_Follow follow);

    @GET("user/info")
    Observable<HttpResult<UserEntity>> fetchUserInfo();

    /**
     * Returns a bare Integer count with no list.
     */
    @GET("user/getFollowNumber")
    Observable<HttpResult<Integer>> fetchFollowNumber();

    @GET("wallPaper/pageCollectWallPaper")
    Observable<HttpResult<BN_WallpagerBody>> pageCollectWallpapers(@Query("page") int page, @Query("size") int size);

    @GET("wallPaper/pageByCategory")
    Observable<HttpResult<BN_WallpagerBody>> pageWallpapersByCategory(@Query("category") String category, @Query("page") int page, @Query("size") int size);

    /**
     * The same HM_Wallpager_Id body is used for collect, download, setting and removeCollect; only
     * the path tells the actions apart.
     */
    @POST("wallPaper/collect")
    Observable<HttpResult<BN_BaseObj>> collectWallpaper(@Body HM_Wallpager_Id wallpager);

    @POST("wallPaper/download/add")
    Observable<HttpResult<BN_BaseObj>> addWallpaperDownload(@Body HM_Wallpager_Id wallpager);

    @POST("wallPaper/setting/add")
    Observable<HttpResult<BN_BaseObj>> addWallpaperSetting(@Body HM_Wallpager_Id wallpager);

    /**
     * The path carries a version suffix, so a change on the server means editing this path.
     */
    @GET("home/hotV2")
    Observable<HttpResult<VideoData>> fetchHotVideos(@Query("page") int page, @Query("size") int size);

    @GET("subject/isFollow")
    Observable<HttpResult<Boolean>> isFollowing(@Query("contentCode") String contentCode);

    /**
     * Although paged, this returns a bare list with no wrapping body object, so callers cannot
     * read a total from the reply.
     */
    @GET("wallPaper/pageWallPaperByRules")
    Observable<HttpResult<List<BN_Wallpager>>> pageWallpapersByRules(@Query("page") int page, @Query("size") int size);

    @GET("video/getUserRecommendVideo")
    Observable<HttpResult<VideoBean>> fetchRecommendVideo();

    /**
     * The untyped Object map lets callers put mixed value types into the body, with no
     * compile-time check on the field names.
     */
    @POST("ttdtbz/api/device/bindWx")
    Observable<HttpResult<UserBean>> bindWx(@Body Map<String,Object> map);

    @GET("product/list")
    Observable<HttpResult<ProductList>> fetchProductList();

    @GET("ttdtbz/api/device/getDeviceInfo")
    Observable<HttpResult<UserBean>> getDeviceInfo();

    @POST("ttdtbz/api/device/deviceGroup")
    Observable<HttpResult<UserBean>> deviceGroup(@Body Map<String,Object> map);

    /**
     * Both purchase calls return PayRespBean; the order's outcome can then be checked through
     * fetchOrderStatus using its orderNo.
     */
    @POST("ttdtbz/api/member/purchaseVip")
    Observable<HttpResult<PayRespBean>> purchaseVip(@Body Map<String,Object> map);

    @GET("ttdtbz/api/order/getOrderStatus")
    Observable<HttpResult<BN_OrderStatus>> fetchOrderStatus(@Query("orderNo") String orderNo);

    @GET("wallPaper/download/page")
    Observable<HttpResult<BN_WallpagerBody>> fetchDownloadPage(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    @POST("ttdtbz/api/wallPaper/purchaseWallPaper")
    Observable<HttpResult<PayRespBean>> purchaseWallpaper(@Body Map<String,Object> map);

    @GET("wallPaper/featuredList")
    Observable<HttpResult<List<BN_Wallpager>>> fetchFeaturedList();

    /**
     * Returns only a Boolean purchased flag for the given wallpaper id.
     */
    @GET("ttdtbz/api/wallPaper/getBuyWallPaperStatus")
    Observable<HttpResult<Boolean>> fetchBuyWallpaperStatus(@Query("wallPaperId") String wallPaperId);

    @GET("common/countCollection")
    Observable<HttpResult<Integer>> countCollections();

    @GET("ttdtbz/api/order/listOrderWallpaper")
    Observable<HttpResult<List<BN_Wallpager>>> listOrderWallpapers();

    /**
     * Adding and cancelling a ring collection both post an HM_RingId, differing only by path.
     */
    @POST("ring/collection")
    Observable<HttpResult<BN_BaseObj>>addRingCollection(@Body HM_RingId ringId);
    @POST("ring/cancelCollection")
    Observable<HttpResult<BN_BaseObj>>cancelRingCollection(@Body HM_RingId ringid);

    /**
     * The shuffle boolean is sent as the text true or false in the query.
     */
    @GET("ring/listRings")
    Observable<HttpResult<BN_RingBody>> listRings(@Query("categoryId") String categoryId, @Query("shuffle") boolean shuffle, @Query("page") int page, @Query("size") int size);

    @GET("ring/listCategories")
    Observable<HttpResult<BN_RingCataorgyBody>> listRingCategories(@Query("page") int page, @Query("size") int size);

    /**
     * Paging is by cursor, as in fetchUserVideoCollection, not by page number.
     */
    @GET("ring/listCollections")
    Observable<HttpResult<BN_RingBody>> listRingCollections(@Query("nextId") String nextId, @Query("size") int size);

    @POST("report/report")
    Observable<HttpResult<BN_BaseObj>> postReport(@Body HM_ReportLog reportLog);

    @POST("log/saveImageEventLog")
    Observable<HttpResult<BN_BaseObj>>saveImageEventLog(@Body HM_SaveEvent event);

    @GET("operate/getOperate")
    Observable<HttpResult<List<BN_Operate>>> fetchOperates();

    @GET("config/getLimitVideoInfo")
    Observable<HttpResult<List<BN_VideoBg>>> fetchLimitVideoInfo();


    /**
     * The body is a JSON array of HM_SaveCatelog entries, not a single object.
     */
    @POST("wallPaper/saveUserDynamicWallPaperCategory")
    Observable<HttpResult<BN_BaseObj>> saveDynamicCategories(@Body List<HM_SaveCatelog> catelogs);

    @POST("log/addUserContentLogV2")
    Observable<HttpResult<BN_BaseObj>>addUserContentLog(@Body HM_UserLog log);

    @GET("wallPaper/listCustomerWallPaperCategories")
    Observable<HttpResult<BN_WallpagerCatelogAllBody>>listCustomerWallpaperCategories();

    /**
     * Returns the server clock as a Long, which callers can compare with the device clock.
     */
    @GET("common/currentTimeMillis")
    Observable<HttpResult<Long>>fetchCurrentTimeMillis();


    /***
     * 上传图片文件
     * @param bizType
     * @param file
     */
    @Multipart
    @POST("upload/image")
    Observable<HttpResult<BN_Url>> uploadImage(@Part("bizType") RequestBody bizType, @Part MultipartBody.Part file);

    /**
     * Shares its ttdtbz/api prefix with the device and order endpoints.
     */
    @GET("ttdtbz/api/config/config")
    Observable<HttpResult<ConfigBean>> fetchConfig();

    @POST("wallPaper/removeCollect")
    Observable<HttpResult<BN_BaseObj>> removeWallpaperCollect(@Body HM_Wallpager_Id wallpager);

    @POST("common/feedback")
    Observable<HttpResult<BN_BaseObj>> postCommonFeedback(@Body HM_Feedback feedback);

    /**
     * This path and the two after it return BN_Person, so a login response and a hybrid event
     * response have the same shape.
     */
    @POST("login/v2/loginByWx")
    Observable<HttpResult<BN_Person>> loginByWx(@Body HM_WxInfo wxInfo);

    /**
     * This POST and the one below add no parameters or body, so any identifying data must come
     * from how the client is set up.
     */
    @POST("api/hybrid/v1/event")
    Observable<HttpResult<BN_Person>> postHybridEvent();

    @POST("api/hybrid/v1/event_test")
    Observable<HttpResult<BN_Person>> postHybridEventTest();

    /**
     * Login and logout carry nothing from the method; the request holds only what the client adds
     * itself.
     */
    @POST("login/v2/login")
    Observable<HttpResult<BN_Person>> login();

    @POST("login/v2/logout")
    Observable<HttpResult<BN_Person>> logout();

    /***
     * 获取支付商品列表
     */
    @GET("product/listProduct")
    Observable<HttpResult<List<BN_BuyItem>>> listProducts(@Query("position") String postion);


    /***
     * 按类型获取壁纸分类
     */
    @GET("wallPaper/categoryByType")
    Observable<HttpResult<List<BN_Wallpager_Category>>> fetchCategoriesByType(@Query("type") String type);
    /***
     *  执行支付
     */
    @POST("order/prePayOrder")
    Observable<HttpResult<BN_PayInfo>> prePayOrder(@Body HM_PrePay prePay);

    @GET("flyer/getFlyerProduct")
    Observable<HttpResult<VipProduct>> fetchFlyerProducts();

    /**
     * The androidx ArrayMap is a Map, so it is sent as a body in the same way the plain Map bodies
     * above are.
     */
    @POST("user/login")
    Observable<HttpResult<UserEntity>> loginUser(@Body ArrayMap<String,Object> map);

    /**
     * Unlike the purchase calls above, this one takes a typed OrderRequest body instead of a loose
     * map.
     */
    @POST("order/placeOrder")
    Observable<HttpResult<OrderResult>> placeOrder(@Body OrderRequest orderRequest);
}
