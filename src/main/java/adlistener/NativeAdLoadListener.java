package adlistener;

import com.qb.adsdk.AdSdk;

import java.util.List;

/** Native express ads loaded by AdSdk.loadNativeExpressAd. */
public interface NativeAdLoadListener {
    void onAdLoad(List<AdSdk.NativeExpressAd> ads);
}
