package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.IAdListener;

public interface IInterstitialAdListener extends IAdListener {

    /**
     * 获得奖励
     */
    void onAdReward();

    /**
     * 未获得奖励
     */
    void onAdRewardFailed();
}
