package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.IAdListener;

public interface IRewardVideoAdListener extends IAdListener {

    void onVideoPlayStart();

    void onVideoPlayFinish();

    /**
     * 获得奖励
     */
    void onAdReward();

    /**
     * 未获得奖励
     */
    void onAdRewardFailed();
}
