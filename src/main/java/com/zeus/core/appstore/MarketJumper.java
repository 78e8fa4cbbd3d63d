/*
 * A singleton that sends the user to the channel's app store to leave a comment, then grants a
 * reward if they seem to have stayed there. jumpToMarket sets jumping, stores the callback, queues
 * ResumeCheckTask and launches the store. ResumeWatcher, registered once by the constructor,
 * records a pause during the jump; ResumeCheckTask turns that pause into rewardPending; the next
 * resume runs CommentRewardTask. The flags are package-private so these classes can share them.
 */
package com.zeus.core.appstore;

import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusEventManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;

public class MarketJumper {
    public static final String TAG = "com.zeus.core.b.i.e";
    private static MarketJumper instance;
    OnRewardCallback rewardCallback;
    boolean pausedDuringJump;
    boolean jumping;
    boolean rewardPending;

    public static MarketJumper getInstance() {
        if (instance == null) {
            synchronized (MarketJumper.class) {
                if (instance == null) {
                    instance = new MarketJumper();
                }
            }
        }
        return instance;
    }

    private MarketJumper() {
        this.pausedDuringJump = false;
        this.jumping = false;
        this.rewardPending = false;
        registerLifecycleListener();
    }

    private void registerLifecycleListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ResumeWatcher(this));
    }

    public void jumpToMarket(OnRewardCallback callback) {
        this.jumping = true;
        // A second call before the reward fires replaces the earlier callback, which then never
        // runs.
        this.rewardCallback = callback;
        LogUtils.d(TAG, "[Jump to channel app store] ");
        // If the user has already come back when ResumeCheckTask runs, onResume has cleared
        // pausedDuringJump and no reward is given.
        ZeusSDK.getInstance().runOnMainThread(new ResumeCheckTask(this), 6000L);
        ZeusEventManager.getInstance().onEvent(7, "gotoMarket");
        AppStoreLauncher.launchAppStore(AppUtils.getAppName(ZeusSDK.getInstance().getContext()), ZeusSDK.getInstance().getContext().getPackageName(), ZeusSDK.getInstance().getChannelName(), true);
    }
}
