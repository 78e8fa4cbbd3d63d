/*
 * Activity lifecycle hook for ShareManager's share flags. A pause counts only while a share is in
 * progress. Any resume ends the share and pays out a reward that PendingRewardTask marked as
 * pending.
 */
package com.zeus.core.share;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;

class ShareLifecycleListener extends ActivityLifecycleAdapter {

    final ShareManager manager;

    ShareLifecycleListener(ShareManager shareManager){
        this.manager=shareManager;
    }

    @Override
    public void onPause() {
        // Pauses outside a share are ignored, so PendingRewardTask cannot mark a reward from an
        // unrelated pause.
        if (manager.shareInProgress)
            manager.sharePaused = true;
    }

    @Override
    public void onResume() {
        // Any resume ends the share. If the user returns at 2 s, sharePaused is false when the
        // 4-second PendingRewardTask runs, and no reward is given.
        manager.shareInProgress = false;
        manager.sharePaused = false;

        if (manager.rewardPending) {
            // Reset before posting so a second resume does not post the callback twice.
            manager.rewardPending = false;

            ZeusSDK.getInstance().runOnMainThread(new RewardCallbackTask(this), 1000);
        }
    }
}
