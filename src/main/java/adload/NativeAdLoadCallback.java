package adload;

import com.qb.adsdk.AdSdk;

import java.util.List;

/** Native express ad load result from AdSdk.loadNativeExpressAd; callers override and call super. */
public class NativeAdLoadCallback {
    public void onAdLoaded(List<AdSdk.ExpressAd> ads) {
    }

    public void onError(String message) {
    }
}
