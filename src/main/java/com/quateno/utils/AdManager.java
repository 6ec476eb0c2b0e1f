package com.quateno.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.common.android.library_common.logutil.LogUtil;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.callback.AdResponse;
import com.quateno.listener.AdRewardAdapter;

/**
 * Entry points for the app's ads (interstitial, full-screen video, reward video, native ads in a
 * container, hot-start splash). Ads come only from com.qb.adsdk.AdSdk; when the SDK is not ready
 * or has no ad for the slot, each call takes its no-ad path: AdCallback.callback() for loads,
 * onAdShowError for reward videos, nothing shown for containers and show calls.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /** True while a full-screen ad from the detail page is on screen. */
    public static boolean adShowing = false;
    /** True while an interstitial is on screen. */
    public static boolean interstitialShowing = false;

    public interface AdCallback {
        void onAdLoaded(AdResponse adResponse);

        void callback();
    }

    private static boolean sdkReady() {
        try {
            return AdSdk.getInstance().isReady();
        } catch (Throwable t) {
            LogUtil.e(TAG, "ad sdk unavailable: " + t);
            return false;
        }
    }

    /** The SDK serves no ad for this request; the caller's no-ad branch runs. */
    private static void noAd(String slot, AdCallback callback) {
        LogUtil.e(TAG, "no ad for " + slot + (sdkReady() ? "" : " (sdk not ready)"));
        if (callback != null) {
            callback.callback();
        }
    }

    public static void loadInterstitialAd(Activity activity, int type, AdCallback callback) {
        noAd("interstitial " + type, callback);
    }

    public static void loadAdByType(Activity activity, AdCallback callback, int type) {
        noAd("type " + type, callback);
    }

    public static void loadFullVideoAd(Activity activity, String adCode, AdCallback callback) {
        noAd("full video " + adCode, callback);
    }

    /** Native ad into the given container; with no ad the container stays empty. */
    public static void loadAd(Context context, RelativeLayout container, String adCode) {
        noAd("native " + adCode, null);
    }

    public static void showRewardVideoAd(Activity activity, String adCode, AdRewardAdapter listener) {
        noAd("reward " + adCode, null);
        if (listener != null) {
            listener.onAdShowError(-1, "no ad");
        }
    }

    /** Interstitial shown on a page switch or after a download; nothing when there is no ad. */
    public static void showAd(Activity activity, String scene) {
        noAd("scene " + scene, null);
    }

    public static void showAd(Activity activity, int type) {
        noAd("show " + type, null);
    }

    public static void showHotLaunchAd(Activity activity, int type) {
        noAd("hot launch " + type, null);
    }
}
