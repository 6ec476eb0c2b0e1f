package ads;

import com.qb.adsdk.AdSdk;

import java.util.List;

/** Draw-video ad load result from AdSdk.loadDrawVideoAd; callers override and call super. */
public class DrawVideoAdCallback {
    public void onDrawVideoAdsLoaded(List<AdSdk.DrawVideoAd> ads) {
    }

    public void onError(String unitId, int code, String message) {
    }
}
