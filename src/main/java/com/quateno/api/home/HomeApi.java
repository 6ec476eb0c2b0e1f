/*
 * Exposes the app's network requests as static methods that all follow one path: reset the shared
 * static baseUrl with initBaseUrl, get a HomeService for that URL from RetrofitFactory, pick one
 * service method with the caller's arguments, and pass that call to the inherited execute. The
 * caller's HttpSubscriber, isPingCached flag and lifecycleSubject go along unchanged. Some methods
 * first build a request body from loose arguments: an HM_RingId, HM_UserLog or HM_Feedback, a
 * string map, or multipart parts. The only shared state is baseUrl, which every method rewrites
 * before use, so the methods need no particular call order. The service method called in each
 * body, not the wrapper's name, decides which endpoint a call reaches.
 */
package com.quateno.api.home;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.common.android.library_common.http.HttpSubscriber;
import com.common.android.library_common.http.LifecycleEvent;
import com.common.android.library_common.http.RetrofitFactory;
import com.quateno.api.BaseApi;
import com.quateno.bean.find.hm.HM_Follow;
import com.quateno.bean.my.hm.HM_Feedback;
import com.quateno.bean.my.hm.HM_ReportLog;
import com.quateno.bean.my.hm.HM_UserLog;
import com.quateno.bean.pay.hm.HM_PrePay;
import com.quateno.bean.pay.hm.HM_WxInfo;
import com.quateno.bean.ring.HM_RingId;
import com.quateno.bean.wallpager.hm.HM_SaveCatelog;
import com.quateno.bean.wallpager.hm.HM_SaveEvent;
import com.quateno.bean.wallpager.hm.HM_Wallpager_Id;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.subjects.PublishSubject;

import model.OrderRequest;

/**
 * Every member is static, so callers never create an instance; each request method ends in
 * execute, which comes from BaseApi.
 */
public class HomeApi extends BaseApi {
    /**
     * Package-visible and non-final, so other code can reassign it, but every request method here
     * overwrites it through initBaseUrl first, so such a change lasts only until the next call.
     * Retrofit requires a base URL to end in a slash, which this one does, so relative paths in
     * HomeService resolve under it.
     */
    static String baseUrl = "https://www.app.example/service/api/";

    // Restores the service base URL before each request.
    protected static void initBaseUrl() {
        // Assigns the same literal as the field initializer, so this method resets the URL rather
        // than configuring it; changing the host means editing both strings.
        baseUrl = "https://www.app.example/service/api/";
    }

    /**
     * Sends no request data and calls listOrderWallpapers. mContext, isPingCached and
     * lifecycleSubject are not read here, only forwarded to execute.
     */
    public static void loadHomeBanner(Context
                                              mContext, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        // The reset must run before RetrofitFactory.create, because the service is built from
        // whatever baseUrl holds at that moment.
        initBaseUrl();
        // A service is requested on every call instead of being kept in a field, so each request
        // is built against the freshly reset URL.
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        // execute receives the service call together with the caller's subscriber, cache flag and
        // lifecycle subject; this class never reads the response itself.
        execute(mContext, service.listOrderWallpapers(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchBanners with no arguments; like every parameterless loader here, it differs from
     * the shared pattern only in which service method it picks.
     */
    public static void loadHomeRecommend(Context
                                                 mContext, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchBanners(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls listCustomerWallpaperCategories with no parameters, so repeated calls build identical
     * requests.
     */
    public static void loadCategoryList(Context
                                                mContext, HttpSubscriber usercallback, boolean
                                                isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listCustomerWallpaperCategories(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchDynamicCategories with no arguments; saveCategories is the method here that posts
     * a list through saveDynamicCategories.
     */
    public static void loadHotTags(Context
                                           mContext, HttpSubscriber usercallback, boolean
                                           isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchDynamicCategories(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * adType is forwarded unchanged as the single argument of listProducts; a null or empty adType
     * is not checked and reaches the service as given.
     */
    public static void loadAdByPosition(Context
                                                mContext, String adType, HttpSubscriber usercallback, boolean
                                                isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listProducts(adType), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * page and size go to listRingCategories in that order with no range check, so page 0 and size
     * 20 are sent exactly as 0 and 20; this method does not decide whether paging starts at 0 or
     * 1.
     */
    public static void loadWallpaperPage(Context
                                                 mContext, int page, int size, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listRingCategories(page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Passes cataId, highQuality, page and size to listRings in declaration order; because page
     * and size are both int, swapping them at a call site would still compile.
     */
    public static void loadCategoryWallpapers(Context
                                                      mContext, String cataId, boolean highQuality, int page, int size, HttpSubscriber usercallback, boolean
                                                      isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listRings(cataId, highQuality, page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchStaticCategories with no arguments.
     */
    public static void loadTopList(Context
                                           mContext, HttpSubscriber usercallback, boolean
                                           isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchStaticCategories(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The cataId list is passed by reference to listVideosByCodes, with page and size, without
     * copying it or checking it for null or empty.
     */
    public static void loadWallpapersByCodes(Context
                                                     mContext, List<String> cataId, int page, int size, HttpSubscriber usercallback, boolean
                                                     isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listVideosByCodes(cataId, page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchAppConfig; none of the caller's arguments reach the request.
     */
    public static void loadNewRings(Context
                                            mContext, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchAppConfig(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The caller-built params map is the whole payload for loginUser; keys and values are neither
     * validated nor copied here, so the caller must fill every field the endpoint needs.
     */
    public static void loadRingsByParams(Context
                                                 mContext, final ArrayMap<String, Object> params, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.loginUser(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchFeaturedList with no arguments.
     */
    public static void loadFeaturedList(Context
                                                mContext, HttpSubscriber usercallback, boolean
                                                isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchFeaturedList(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Sends the parameterless logout call; this method clears nothing locally, so any session
     * state must be handled by the caller or its subscriber.
     */
    public static void loadVersionInfo(Context
                                               mContext, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.logout(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * no is forwarded as the only argument of fetchOrderStatus; each call rebuilds the service, so
     * repeated status checks keep no state between them here.
     */
    public static void queryOrderStatus(Context
                                                mContext, String no, HttpSubscriber usercallback, boolean
                                                isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchOrderStatus(no), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Forwards page and size unchanged to pageCollectWallpapers.
     */
    public static void loadRingPage(Context
                                            mContext, int page, int size, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.pageCollectWallpapers(page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * type, page and size go to fetchCollectionByType in that order, unchecked.
     */
    public static void loadRingsByCategory(Context
                                                   mContext, String type, int page, int size, HttpSubscriber usercallback, boolean
                                                   isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchCollectionByType(type, page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * scnId, page and size are forwarded unchanged to fetchDownloadPage.
     */
    public static void loadDownloadPage(Context
                                                mContext, String scnId, int page, int size, HttpSubscriber usercallback, boolean
                                                isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchDownloadPage(scnId, page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The caller supplies a complete HM_PrePay; this method adds nothing to it before passing it
     * to prePayOrder.
     */
    public static void submitPrePay(Context
                                            mContext, HM_PrePay params, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.prePayOrder(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Wraps ringId in a fresh HM_RingId, whose ringId field is the only one set, and sends it
     * through cancelRingCollection, which is the endpoint this call reaches.
     */
    public static void addRingFavorite(Context
                                               mContext, String ringId, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HM_RingId params = new HM_RingId();
        params.ringId = ringId;
        execute(mContext, service.cancelRingCollection(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Builds the same HM_RingId body as addRingFavorite but sends it through addRingCollection, so
     * the two methods differ only in the service method chosen.
     */
    public static void removeRingFavorite(Context
                                                  mContext, String ringId, HttpSubscriber usercallback, boolean
                                                  isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HM_RingId params = new HM_RingId();
        params.ringId = ringId;
        execute(mContext, service.addRingCollection(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * ringId and size go to listRingCollections, so this request takes an id plus a count instead
     * of a page number.
     */
    public static void loadRingsAfter(Context
                                              mContext, String ringId, int size, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listRingCollections(ringId, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Posts the caller's HM_ReportLog through postReport without changing it.
     */
    public static void reportLog(Context
                                         mContext, HM_ReportLog params, HttpSubscriber usercallback, boolean
                                         isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.postReport(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The whole list is posted in one saveDynamicCategories call; an empty list is still sent, not
     * skipped.
     */
    public static void saveCategories(Context
                                              mContext, List<HM_SaveCatelog> saveCatelogs, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.saveDynamicCategories(saveCatelogs), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Forwards the HM_SaveEvent unchanged to saveImageEventLog.
     */
    public static void reportSaveEvent(Context
                                               mContext, HM_SaveEvent content, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.saveImageEventLog(content), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * title and page are the only inputs to searchVideos; no page size is passed from here, and
     * title is not trimmed or checked for empty.
     */
    public static void searchRings(Context
                                           mContext, String title, int page, HttpSubscriber usercallback, boolean
                                           isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.searchVideos(title, page), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Sends the HM_Wallpager_Id body through addWallpaperSetting; collectWallpaper,
     * cancelWallpaperCollect and removeWallpaperFavorite take the same body type but each calls a
     * different service method.
     */
    public static void favoriteWallpaper(Context
                                                 mContext, HM_Wallpager_Id body, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.addWallpaperSetting(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Builds an HM_UserLog with code as contentId and type as contentType and leaves actionType
     * unset, which is the only difference from logUserActionWithType; both post through
     * addUserContentLog.
     */
    public static void logUserAction(Context
                                             mContext, String type, String code, HttpSubscriber usercallback, boolean
                                             isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HM_UserLog userLog = new HM_UserLog();
        userLog.setContentId(code);
        userLog.setContentType(type);
        execute(mContext, service.addUserContentLog(userLog), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * type is the only argument of isFollowing.
     */
    public static void loadByCode(Context
                                          mContext, String type, HttpSubscriber usercallback, boolean
                                          isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.isFollowing(type), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Same body as logUserAction plus t as actionType. The parameters come as type then code, but
     * code fills contentId; a call with "video", "42", "view" yields contentType video, contentId
     * 42 and actionType view.
     */
    public static void logUserActionWithType(Context
                                                     mContext, String type, String code, String t, HttpSubscriber usercallback, boolean
                                                     isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HM_UserLog userLog = new HM_UserLog();
        userLog.setContentId(code);
        userLog.setContentType(type);
        userLog.setActionType(t);
        execute(mContext, service.addUserContentLog(userLog), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Sends the caller's OrderRequest through placeOrder unchanged.
     */
    public static void createOrder(Context
                                           mContext, OrderRequest orderReqEntity, HttpSubscriber usercallback, boolean
                                           isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.placeOrder(orderReqEntity), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The params map is the whole body of bindWx; nothing is added or validated here.
     */
    public static void postConfig(Context
                                          mContext, HashMap<String, Object> params, HttpSubscriber usercallback, boolean
                                          isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.bindWx(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Fills all three HM_Feedback fields, content, contact and tag, and posts through
     * postCommonFeedback; submitFeedback instead leaves tag unset and uses postFeedback.
     */
    public static void submitFeedbackWithTags(Context
                                                      mContext, String content, String contact, String tag, HttpSubscriber usercallback, boolean
                                                      isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HM_Feedback feedback = new HM_Feedback();
        feedback.contact = contact;
        feedback.content = content;
        feedback.tag = tag;
        execute(mContext, service.postCommonFeedback(feedback), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The HM_WxInfo is passed as-is to loginByWx.
     */
    public static void payWithWx(Context
                                         mContext, HM_WxInfo params, HttpSubscriber usercallback, boolean
                                         isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.loginByWx(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Sends param through unfollowContentElement; followUserByRequest sends the same HM_Follow
     * type through followContentElement.
     */
    public static void followUser(Context
                                          mContext, HM_Follow param, HttpSubscriber usercallback, boolean
                                          isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.unfollowContentElement(param), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The body map goes unchanged to purchaseVip.
     */
    public static void updateUserInfo(Context
                                              mContext, HashMap<String, Object> body, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.purchaseVip(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Builds a two-entry string map with keys id and like and posts it with postFavorite; like is
     * sent as the caller's string, so this method does not check its value.
     */
    public static void likeVideo(Context
                                         mContext, String videoId, String like, HttpSubscriber usercallback, boolean
                                         isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HashMap<String, String> body = new HashMap<>();
        body.put("id", videoId);
        body.put("like", like);
        execute(mContext, service.postFavorite(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * params goes unchanged to purchaseWallpaper.
     */
    public static void queryWithMap(Context
                                            mContext, HashMap<String, Object> params, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.purchaseWallpaper(params), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Builds the same id and like map as likeVideo but posts it through postLike; the like value
     * is whatever the caller passes, so this method does not itself force an unliked state.
     */
    public static void unlikeVideo(Context
                                           mContext, String videoId, String like, HttpSubscriber usercallback, boolean
                                           isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HashMap<String, String> body = new HashMap<>();
        body.put("id", videoId);
        body.put("like", like);
        execute(mContext, service.postLike(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * body is passed unchanged to deviceGroup.
     */
    public static void submitUserMap(Context
                                             mContext, HashMap<String, Object> body, HttpSubscriber usercallback, boolean
                                             isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.deviceGroup(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Sends a two-part multipart request: bizType as a text/plain part, and the file at path as a
     * part named file that carries its own file name.
     */
    public static void uploadFile(Context
                                          mContext, String bizType, String path, HttpSubscriber usercallback, boolean
                                          isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        // bizType gets its own RequestBody so it travels as a separate form part alongside the
        // file.
        RequestBody bizTypeBody = RequestBody.create(MediaType.parse("text/plain"), bizType);
        // The path is not checked for existence here; OkHttp reads a File body only when it writes
        // the request, so a missing or unreadable file fails at that point, not in this method.
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server sees the field name file and the on-disk name from getName; for a path ending
        // in a/b.jpg that name is b.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The service is created after the parts, which is harmless because baseUrl was already
        // reset at the start of the method.
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.uploadImage(bizTypeBody, body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Posts body through addWallpaperDownload.
     */
    public static void collectWallpaper(Context
                                                mContext, HM_Wallpager_Id body, HttpSubscriber usercallback, boolean
                                                isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.addWallpaperDownload(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Stores fixIt in the contact field, does not set tag, and posts through postFeedback.
     */
    public static void submitFeedback(Context
                                              mContext, String content, String fixIt, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        HM_Feedback feedback = new HM_Feedback();
        feedback.content = content;
        feedback.contact = fixIt;
        execute(mContext, service.postFeedback(feedback), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * param goes to followContentElement unchanged.
     */
    public static void followUserByRequest(Context
                                                   mContext, HM_Follow param, HttpSubscriber usercallback, boolean
                                                   isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.followContentElement(param), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls countCollections with no arguments.
     */
    public static void loadMyRings(Context
                                           mContext, HttpSubscriber usercallback, boolean
                                           isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.countCollections(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * id is the only argument of fetchBuyWallpaperStatus.
     */
    public static void loadWallpaperById(Context
                                                 mContext, String id, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchBuyWallpaperStatus(id), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * id and size go to fetchUserVideoCollection, the same id-plus-count shape as loadRingsAfter.
     */
    public static void loadWallpapersAfter(Context
                                                   mContext, String id, int size, HttpSubscriber usercallback, boolean
                                                   isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchUserVideoCollection(id, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * The parameters come as page then tag and keep that order in fetchVideosByCategory; since one
     * is int and one is String, a swapped call site would not compile.
     */
    public static void loadByTagPage(Context
                                             mContext, int page, String tag, HttpSubscriber usercallback, boolean
                                             isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchVideosByCategory(page, tag), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * type is the only argument of fetchCategoriesByType.
     */
    public static void loadByType(Context
                                          mContext, String type, HttpSubscriber usercallback, boolean
                                          isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchCategoriesByType(type), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchConfig with no arguments.
     */
    public static void loadMineInfo(Context
                                            mContext, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchConfig(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Sends body through the service's collectWallpaper, not through removeWallpaperCollect, which
     * removeWallpaperFavorite uses.
     */
    public static void cancelWallpaperCollect(Context
                                                      mContext, HM_Wallpager_Id body, HttpSubscriber usercallback, boolean
                                                      isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.collectWallpaper(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls getDeviceInfo with no arguments.
     */
    public static void loadDeviceInfo(Context
                                              mContext, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.getDeviceInfo(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * vipRequired is a String, not a boolean, and is forwarded as given along with page and size
     * to pageWallpapersByCategory.
     */
    public static void loadWallpapersByValue(Context
                                                     mContext, String vipRequired, int page, int size, HttpSubscriber usercallback, boolean
                                                     isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.pageWallpapersByCategory(vipRequired, page, size), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchFlyerProducts with no arguments.
     */
    public static void loadHomeModules(Context
                                               mContext, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchFlyerProducts(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * page and limit go unchanged to pageWallpapersByRules.
     */
    public static void loadFeedList(Context
                                            mContext, int page, int limit, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.pageWallpapersByRules(page, limit), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchFollowNumber with no arguments.
     */
    public static void loadTopicList(Context
                                             mContext, HttpSubscriber usercallback, boolean
                                             isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchFollowNumber(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Posts body through removeWallpaperCollect.
     */
    public static void removeWallpaperFavorite(Context
                                                       mContext, HM_Wallpager_Id body, HttpSubscriber usercallback, boolean
                                                       isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.removeWallpaperCollect(body), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchHomeCategories with no arguments.
     */
    public static void loadRecommendTags(Context
                                                 mContext, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchHomeCategories(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * code is the only argument of fetchLikeStatus.
     */
    public static void loadVideoDetail(Context
                                               mContext, String code, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchLikeStatus(code), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchLimitVideoInfo with no arguments.
     */
    public static void loadHotWallpapers(Context
                                                 mContext, HttpSubscriber usercallback, boolean
                                                 isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchLimitVideoInfo(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchOperates with no arguments.
     */
    public static void loadAlbumList(Context
                                             mContext, HttpSubscriber usercallback, boolean
                                             isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchOperates(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchProductList with no arguments.
     */
    public static void loadRankList(Context
                                            mContext, HttpSubscriber usercallback, boolean
                                            isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchProductList(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * operate, page, start and end go to listRankVideos in that order; page is a String while
     * start and end are ints, and start and end are not compared, so start greater than end is
     * sent as given.
     */
    public static void loadRankDetail(Context
                                              mContext, String operate, String page, int start, int end, HttpSubscriber usercallback, boolean
                                              isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.listRankVideos(operate, page, start, end), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchRecommendVideo with no arguments.
     */
    public static void loadRecentWallpapers(Context
                                                    mContext, HttpSubscriber usercallback, boolean
                                                    isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchRecommendVideo(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * page and limit go unchanged to fetchHotVideos.
     */
    public static void loadRingRanking(Context
                                               mContext, int page, int limit, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchHotVideos(page, limit), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchFollowList with no arguments.
     */
    public static void loadTodayRecommend(Context
                                                  mContext, HttpSubscriber usercallback, boolean
                                                  isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchFollowList(), usercallback, isPingCached, lifecycleSubject);
    }

    /**
     * Calls fetchUserInfo; like every method here it returns nothing, so the caller sees a result
     * only through the usercallback handed to execute.
     */
    public static void loadPopularList(Context
                                               mContext, HttpSubscriber usercallback, boolean
                                               isPingCached, PublishSubject<LifecycleEvent> lifecycleSubject) {
        initBaseUrl();
        HomeService service = RetrofitFactory.create(HomeService.class, baseUrl);
        execute(mContext, service.fetchUserInfo(), usercallback, isPingCached, lifecycleSubject);
    }

}
