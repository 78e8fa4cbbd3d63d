/*
 * Posted by ShareManager 4 seconds after a share starts; if the app is still paused at that point,
 * it marks the share reward as pending so the next resume can deliver it.
 */
package com.zeus.core.share;

class PendingRewardTask implements Runnable {

    final ShareManager manager;

    PendingRewardTask(ShareManager manager){
        this.manager=manager;
    }

    @Override
    public void run() {
        if (manager.sharePaused) {
            manager.rewardPending = true;
        }
    }
}
