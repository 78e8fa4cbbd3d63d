/*
 * Delivers the comment reward: it calls the stored callback once with null, then clears it so
 * later runs only log.
 */
package com.zeus.core.appstore;

import com.zeus.core.utils.LogUtils;

class CommentRewardTask implements Runnable {
    final ResumeWatcher owner;

    CommentRewardTask(ResumeWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.market.rewardCallback != null) {
            this.owner.market.rewardCallback.onReward(null);
            this.owner.market.rewardCallback = null;
        }
        LogUtils.d(MarketJumper.TAG, "[comment reward] ");
    }
}
