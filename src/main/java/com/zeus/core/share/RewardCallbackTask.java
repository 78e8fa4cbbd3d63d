/*
 * Main-thread task that ShareLifecycleListener posts one second after a resume with a pending
 * reward; it calls the stored reward callback with null.
 */
package com.zeus.core.share;

import com.zeus.core.utils.LogUtils;

class RewardCallbackTask implements Runnable {
    final ShareLifecycleListener listener;

    RewardCallbackTask(ShareLifecycleListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        if (listener.manager.rewardCallback != null) {
            listener.manager.rewardCallback.onReward(null);
            // Clearing the callback means one share pays out at most once, even if this task is
            // posted again.
            listener.manager.rewardCallback = null;
        }
        LogUtils.d(ShareManager.tag, "[share reward] ");
    }
}
