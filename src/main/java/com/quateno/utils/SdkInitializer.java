package com.quateno.utils;

import android.content.Context;

import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.qb.adsdk.AdSdk;

/**
 * Start-up of the outside SDKs, called from MainApplication by process. The ad SDK is
 * com.qb.adsdk.AdSdk; the event reporter and crash reporter services are not available to this
 * build, so those two only log.
 */
public class SdkInitializer {
    private static final String TAG = "SdkInitializer";

    /** Main and ":channel" processes; the ad SDK is only touched once privacy consent is given. */
    public static void initSdks(Context context, String channel, boolean agreePrivacy) {
        LogUtil.e(TAG, "initSdks channel=" + channel + " agree=" + agreePrivacy);
        if (agreePrivacy) {
            AdSdk.getInstance().init(context, AppConstants.appKey);
        }
    }

    public static void initReporter(String channel, boolean agreePrivacy) {
        LogUtil.e(TAG, "reporter unavailable, channel=" + channel + " agree=" + agreePrivacy);
    }

    public static void initCrashReport(Context context, String channel) {
        LogUtil.e(TAG, "crash report unavailable, channel=" + channel);
    }
}
