// Stand-in for the QB ad SDK's AdSdk (com.qb.adsdk), whose ad networks can't be had here. After init it
// reports ready but holds no ads: every load ends in its no-fill/error callback, posted on the main thread,
// so the app's no-ad paths run. No ad object is ever made.
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adcallback.DrawVideoCallback;
import adcallback.RewardVideoCallback;
import adlistener.NativeAdLoadListener;
import adload.NativeAdLoadCallback;
import ads.DrawVideoAdCallback;

import java.util.List;

public class AdSdk {
    public static final int ERROR_NO_FILL = -300;

    private static final AdSdk INSTANCE = new AdSdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;
    private boolean ready;
    private boolean paid;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        this.ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public String getAppId() {
        return appId;
    }

    /** A paying user gets no ads from the SDK. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private String noAdReason() {
        return paid ? "paid user" : "no fill";
    }

    public void loadDrawVideoAd(Activity activity, String unitId, int count, DrawVideoCallback callback) {
        String reason = noAdReason();
        mainHandler.post(() -> callback.onError(unitId, ERROR_NO_FILL, reason));
    }

    public void loadDrawVideoAd(Activity activity, String unitId, int count, DrawVideoAdCallback callback) {
        String reason = noAdReason();
        mainHandler.post(() -> callback.onError(unitId, ERROR_NO_FILL, reason));
    }

    public void requestDrawVideoAds(Activity activity, String unitId, int count, DrawVideoCallback callback) {
        loadDrawVideoAd(activity, unitId, count, callback);
    }

    public void loadExpressAd(Activity activity, String unitId, int widthDp, int count, ExpressAdListener listener) {
        String reason = noAdReason();
        mainHandler.post(() -> listener.onError(unitId, ERROR_NO_FILL, reason));
    }

    public void requestNativeAds(Activity activity, String unitId, int width, int count, NativeAdCallback callback) {
        String reason = noAdReason();
        mainHandler.post(() -> callback.onError(unitId, ERROR_NO_FILL, reason));
    }

    public void requestRewardVideo(Activity activity, String unitId, boolean preload, RewardVideoCallback callback) {
        String reason = noAdReason();
        mainHandler.post(() -> callback.onError(unitId, ERROR_NO_FILL, reason));
    }

    public void loadNativeExpressAd(Activity activity, String unitId, float widthDp, int count, NativeAdLoadCallback callback) {
        String reason = noAdReason();
        mainHandler.post(() -> callback.onError(reason));
    }

    /** This listener has no error callback: with no fill it is never called. */
    public void loadNativeExpressAd(Activity activity, String unitId, float widthDp, int count, NativeAdLoadListener listener) {
    }

    public abstract static class DrawVideoAd {
        public abstract String getId();

        public abstract void show(ViewGroup container);
    }

    public abstract static class ExpressAd {
        public abstract String getId();

        public abstract void render(ViewGroup container);

        public abstract void show(ViewGroup container);
    }

    public abstract static class NativeAd extends ExpressAd {
    }

    public abstract static class NativeExpressAd {
        public abstract void show(ViewGroup container);

        public abstract void destroy();
    }

    public abstract static class VideoAd {
    }

    /** Express-ad events; override the ones wanted. */
    public abstract static class ExpressAdListener {
        public void onAdLoaded(List<ExpressAd> ads) {
        }

        public void onExpressAdsLoaded(List<ExpressAd> ads) {
        }

        public void onAdShow(String id) {
        }

        public void onAdClick(String id) {
        }

        public void onAdClose(String id) {
        }

        public void onAdClosed(String id) {
        }

        public void onReasonSet(String id) {
        }

        public void onReasonReceived(String reason) {
        }

        public void onError(String id, int code, String message) {
        }
    }

    public interface NativeAdCallback {
        void onAdLoaded(List<NativeAd> ads);

        void onError(String id, int code, String message);

        void onAdShow(String id);

        void onAdClick(String id);

        void onAdClose(String id);
    }
}
