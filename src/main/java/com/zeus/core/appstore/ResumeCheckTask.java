/*
 * Marks the reward as earned when the app is still paused from the market jump at the moment this
 * runs.
 */
package com.zeus.core.appstore;

class ResumeCheckTask implements Runnable {
    final MarketJumper market;

    ResumeCheckTask(MarketJumper market) {
        this.market = market;
    }

    @Override
    public void run() {
        if (this.market.pausedDuringJump) {
            this.market.rewardPending = true;
        }
    }
}
