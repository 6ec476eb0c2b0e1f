/*
 * Base adapter that implements every reward ad callback as an empty body, so subclasses override
 * only the events they need.
 */
package com.quateno.listener;

import com.qb.adsdk.callback.AdRewarResponse;

public class AdRewardAdapter implements AdRewarResponse.AdRewardInteractionListener {
    @Override
    public void onReward(boolean isReward, int errCode, String errMsg) {

    }

    public void onRewardCallback(String msg, int requestId, String extendJson) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdShowError(int errCode, String errMsg) {

    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onAdClick() {
    }

}
