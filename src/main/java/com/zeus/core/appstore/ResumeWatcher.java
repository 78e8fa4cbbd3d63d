/*
 * Watches activity pauses and resumes for MarketJumper. A pause while jumping is recorded; each
 * resume clears the jump flags and, if ResumeCheckTask set rewardPending, schedules
 * CommentRewardTask.
 */
package com.zeus.core.appstore;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;

class ResumeWatcher extends ActivityLifecycleAdapter {
    final MarketJumper market;

    ResumeWatcher(MarketJumper market) {
        this.market = market;
    }

    @Override
    public void onPause() {
        if (this.market.jumping) {
            this.market.pausedDuringJump = true;
        }
    }

    @Override
    public void onResume() {
        // Clearing the flags here means a resume before ResumeCheckTask runs cancels the reward.
        this.market.pausedDuringJump = false;
        this.market.jumping = false;
        if (this.market.rewardPending) {
            this.market.rewardPending = false;
            ZeusSDK.getInstance().runOnMainThread(new CommentRewardTask(this), 1000L);
        }
    }
}
