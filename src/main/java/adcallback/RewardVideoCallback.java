package adcallback;

/** Reward-video events from AdSdk.requestRewardVideo; callers override and call super. */
public class RewardVideoCallback {
    public void onAdLoad(String unitId) {
    }

    public void onAdShow(String unitId) {
    }

    public void onAdClose(String unitId) {
    }

    public void onReward(String unitId) {
    }

    public void onError(String unitId, int code, String message) {
    }
}
