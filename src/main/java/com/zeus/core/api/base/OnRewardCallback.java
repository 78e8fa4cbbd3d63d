package com.zeus.core.api.base;

/**
 * 分享、评论等行为完成后的奖励回调
 */
public interface OnRewardCallback {
    void onReward(String message);
}
