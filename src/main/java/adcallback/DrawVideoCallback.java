package adcallback;

import com.qb.adsdk.AdSdk;

import java.util.List;

/** Draw-video ad load result from AdSdk; callers override and call super. */
public class DrawVideoCallback {
    public void onAdLoaded(List<AdSdk.DrawVideoAd> ads) {
    }

    public void onError(String unitId, int code, String message) {
    }
}
