/*
 * Starts a system share of plain text and pays the caller's reward only if the user stayed away
 * long enough. shareText sets shareInProgress, stores the callback, posts PendingRewardTask for 4
 * s later, then opens the chooser. ShareLifecycleListener sets sharePaused when the chooser pauses
 * the app. If the app is still paused after 4 s, the reward is marked pending and is delivered one
 * second after the next resume.
 */
package com.zeus.core.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.utils.LogUtils;

public class ShareManager {
    public static final String tag="com.zeus.core.b.n.d";
    private static ShareManager instance;

    /**
     * These package-private flags are shared between the lifecycle listener and the posted tasks,
     * which all run on the main thread.
     */
    boolean sharePaused = false;
    boolean shareInProgress = false;
    boolean rewardPending = false;
    /**
     * Holds only the latest share's callback; it is nulled after it is invoked once.
     */
    OnRewardCallback rewardCallback;

    private ShareManager() {
        registerLifecycle();
    }

    /**
     * Double-checked lazy creation; the constructor, and with it the listener registration, runs
     * once per instance.
     */
    public static ShareManager getInstance() {

        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }

        return instance;
    }

    private void registerLifecycle(){
        // Registered once for the life of the singleton; without it the pause and resume flags
        // never change and no reward is ever paid.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ShareLifecycleListener(this));
    }

    public void shareText(String text, OnRewardCallback callback) {
        Context context = ZeusSDK.getInstance().getContext();

        // With a null context or empty text nothing happens: the callback is neither stored nor
        // called.
        if (context != null && !TextUtils.isEmpty(text)) {
            //系统相关代码
            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, text);
            textIntent.setType("text/plain");

            Intent chooserIntent = Intent.createChooser(textIntent, "分享到：");

            // Proceeds only if some activity can handle the chooser intent; otherwise the callback
            // is dropped silently.
            if(chooserIntent.resolveActivity(context.getPackageManager())!=null) {
                shareInProgress = true;
                // A new share replaces any callback still waiting from an earlier one.
                rewardCallback = callback;

                LogUtils.d(tag, "[to share] ");
                // The 4000 ms is how long the app must stay paused for the share to earn a reward.
                ZeusSDK.getInstance().runOnMainThread(new PendingRewardTask(this), 4000);

                try {
                    //必须添加FLAG_ACTIVITY_NEW_TASK否则会抛异常
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                } catch (Exception err) {
                    // Launch failures are only printed and not passed to the caller.
                    err.printStackTrace();
                }
            }
        }
    }
}
