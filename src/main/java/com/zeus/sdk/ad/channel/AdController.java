/*
 * Front end for the ad SDK. Most public load, show and query calls first check network
 * availability, the block flags and the per-event scene rules from AdSceneConfigManager. They then
 * hand the work to AdManager through small Runnable tasks, which run on the activity's UI thread
 * or are posted via PluginTools. Tasks such as LoadVideoAdTask and HideNativeAdTask read the
 * package-visible adManager field and do nothing once destroy has nulled it. init must run before
 * the periodic timer and the connectivity receiver exist; the receiver triggers one preload the
 * first time the network comes back after being lost.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.channel2.AdChannelConfigLoader;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.channel2.AdManager;
import com.zeus.sdk.ad.channel2.AdSceneConfigManager;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AdController {
    private static final String TAG = "com.zeus.sdk.ad.a.a.D";

    /**
     * Package-private so the Runnable tasks in this package can reach it. destroy sets it to null,
     * and from then on every caller here that null-checks it skips the manager call.
     */
    AdManager adManager = new AdManager();
    private Context context;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Starts true, so a connectivity broadcast that finds the network up before any loss has been
     * seen never triggers a preload.
     */
    private boolean lastNetworkAvailable = true;
    /**
     * Set once the receiver has triggered a preload and never reset, so only the first reconnect
     * in this controller's life reloads ads.
     */
    private boolean reloadTriggered = false;

    /**
     * Both flags start from the values stored in ZeusCache and are overwritten by setBlockAd.
     * blockNormalAd gates interstitial loads outside video scenes, plus native and banner loads;
     * blockSplashAd gates only splash loads.
     */
    private boolean blockNormalAd = ZeusCache.getInstance().getBoolean("ads_block_normal_ad");
    private boolean blockSplashAd = ZeusCache.getInstance().getBoolean("ads_block_splash_ad");

    /**
     * Owned by createTimer and stopTimer; both fields are nulled after cancel, so createTimer
     * knows to build new ones.
     */
    private Timer timer;
    private TimerTask timerTask;

    public AdController() {
        LogUtils.d(TAG, "[isBlockAd] " + blockNormalAd + "," + blockSplashAd);
    }

    /**
     * Cancels the timer first so no further runs get scheduled, then cancels the task. A second
     * call, with both fields null, does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * The manager is released and nulled before the timer stops and the receiver is unregistered.
     * Any exception is printed and swallowed, so the steps after the one that throws do not run
     * and the caller never sees the error.
     */
    public void destroy() {
        try {
            if (adManager != null) {
                adManager.release();
            }
            adManager = null;
            stopTimer();
            unregisterConnectivityReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNativeAdSize(int width, int height) {
        LogUtils.d(TAG, "[setNativeAdSize] width=" + width + ",height=" + height);
        CPDebugLogUtils.d("[setNativeAdSize] width=" + width + ",height=" + height);
        if (adManager != null) {
            adManager.setNativeSize(width, height);
        }
    }

    public void setActivity(Activity activity) {
        if (adManager != null) {
            adManager.onActivityDestroy2(activity);
        }
    }

    /**
     * The context must be stored before registerConnectivityReceiver runs, because that method
     * does nothing while context is null. startTimer cancels any earlier timer, so a repeated init
     * restarts the schedule.
     */
    public void init(Context context) {
        this.context = context;
        NativeAdStrategyHelper.init();
        startTimer();
        registerConnectivityReceiver();
    }

    public void dispatchTouchEvent(MotionEvent event) {
        if (adManager != null) {
            adManager.dispatchTouchEvent(event);
        }
    }

    public void closeAd(AdType adType) {
        // The close work runs on the UI thread of the activity held by AresAdSdk; with no such
        // activity the call only logs.
        if (AresAdSdk.getInstance().getActivity() != null) {
            AresAdSdk.getInstance().getActivity().runOnUiThread(new ShowAdTask(this, adType));
        }

        LogUtils.d(TAG, "[call close ad] " + adType);
        CPDebugLogUtils.d("[call close ad] " + adType);
    }

    /**
     * 屏蔽后续所有新加载的广告
     */
    public void setBlockAd(boolean blockAd, boolean blockSplashAd) {
        // The fields change at once for every later load call; persisting them is left to
        // SaveAdBlockStateTask, posted through ZeusSDK.
        LogUtils.d(TAG, "[setBlockAd] " + blockAd + "," + blockSplashAd);
        this.blockNormalAd = blockAd;
        this.blockSplashAd = blockSplashAd;

        ZeusSDK.getInstance().post(new SaveAdBlockStateTask(this, blockAd, blockSplashAd));
    }

    public boolean hasExitAd(Activity activity, String eventId) {
        // Readiness depends only on the network, the scene allowing NATIVE, and two Hermes flags
        // from ZeusSDK and AdChannelSelector. AdManager is not asked.
        boolean isReady = PluginTools.isNetworkAvailable()
                && canShowAd(AdType.NATIVE, eventId)
                && ZeusSDK.getInstance().isAddHermesAd()
                && AdChannelSelector.isHermesAdShown();
        LogUtils.d(TAG, "[hasExitAd] eventType=" + eventId + ",result=" + isReady);
        CPDebugLogUtils.d("[hasExitAd] eventType=" + eventId + ",result=" + isReady);
        return isReady;
    }

    public boolean hasInterstitialAd(Activity activity, String eventId, boolean isVideoScene) {
        // Short-circuit order matters: adManager is null-checked before isInterstitialReady, so
        // after destroy this returns false instead of throwing. A disallowed scene also skips the
        // manager query.
        boolean isReady = PluginTools.isNetworkAvailable()
                && canShowAd(AdType.INTERSTITIAL, eventId)
                && adManager != null
                && adManager.isInterstitialReady(activity, eventId, isVideoScene);
        LogUtils.d(TAG, "[hasInterstitialAd] eventType=" + eventId + ",result=" + isReady);
        CPDebugLogUtils.d("[hasInterstitialAd] eventType=" + eventId + ",result=" + isReady);
        return isReady;
    }


    public boolean canShowAd(AdType adType, String eventId) {
        // Most load and has methods route their per-event permission through here, so scene rules
        // in AdSceneConfigManager apply across ad types.
        return AdSceneConfigManager.canShowAd(adType, eventId);
    }

    public void hideNativeAd() {
        LogUtils.d(TAG, "[hideNativeAd] ");
        CPDebugLogUtils.d("[hideNativeAd] ");
        // Posted through PluginTools rather than run inline; HideNativeAdTask then calls
        // adManager.resumeNative.
        PluginTools.post(new HideNativeAdTask(this));
    }

    public void hideNativeIconAd() {
        LogUtils.d(TAG, "[hideNativeIconAd] ");
        CPDebugLogUtils.d("[hideNativeIconAd] ");
        PluginTools.post(new HideNativeIconAdTask(this));
    }

    /**
     * Guards run in this order: network, already showing, block flag, scene rule. Each failing
     * guard just returns, and there is no listener to notify. Video scenes bypass blockNormalAd:
     * isVideoScene=true with blocking on still reaches the scene check.
     */
    public void loadInterstitialAd(Activity activity, String eventId, boolean isVideoScene) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load interstitial ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load interstitial ad failed] network is unavailable.");
            return;
        }

        // An interstitial whose latest channel callback is SHOW_AD counts as still on screen, so a
        // second request is dropped rather than stacked.
        if (AdCallbackType.SHOW_AD.equals(ChannelCallbackHelper.getInstance().getCurrentCallbackType(AdType.INTERSTITIAL))) {
            LogUtils.w(TAG, "[the interstitial is showing! can't show interstitial ad again] " + eventId);
            CPDebugLogUtils.e("[the interstitial is showing! can't show interstitial ad again] " + eventId);
            return;
        }

        if (!isVideoScene && blockNormalAd) {
            LogUtils.e(TAG, "[load interstitial ad failed] block ad is true.");
            return;
        }

        if (canShowAd(AdType.INTERSTITIAL, eventId)) {
            activity.runOnUiThread(new AdBooleanActionRunnable(this, activity, eventId, isVideoScene));
        }
    }

    public void loadInterstitialVideoAd(Activity activity, String eventId, boolean isVideoScene) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load interstitial video ad failed] network is unavailable.");
            return;
        }

        // Only the INTERSTITIAL_VIDEO callback state is checked here; an interstitial that is
        // showing does not stop this call.
        if (AdCallbackType.SHOW_AD.equals(ChannelCallbackHelper.getInstance().getCurrentCallbackType(AdType.INTERSTITIAL_VIDEO))) {
            LogUtils.w(TAG, "[the interstitial is showing! can't show interstitial video ad again] " + eventId);
            return;
        }

        if (!isVideoScene && blockNormalAd) {
            LogUtils.e(TAG, "[load interstitial video ad failed] block ad is true.");
            return;
        }

        // falls back to a plain interstitial when the scene has no interstitial video
        if (canShowAd(AdType.INTERSTITIAL_VIDEO, eventId)) {
            activity.runOnUiThread(new AdFlagActionRunnable(this, activity, eventId, isVideoScene));
        } else if (canShowAd(AdType.INTERSTITIAL, eventId)) {
            activity.runOnUiThread(new AdBooleanActionRunnable(this, activity, eventId, isVideoScene));
        }
    }

    /**
     * No block flag applies to video. cacheIfNotReady reaches AdManager.showVideo as its third
     * argument through VideoAdTask.
     */
    public void loadVideoAd(Activity activity, String eventId, boolean cacheIfNotReady) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load video ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load video ad failed] network is unavailable.");
            return;
        }

        if (canShowAd(AdType.VIDEO, eventId)) {
            activity.runOnUiThread(new VideoAdTask(this, activity, eventId, cacheIfNotReady));
        }
    }

    public void loadExitAd(Activity activity, String eventId, IExitAdListener listener) {
        // Unlike the other loads, this skips the network, block and scene checks and goes straight
        // to ShowExitAdTask, which gets the listener.
        activity.runOnUiThread(new ShowExitAdTask(this, activity, eventId, listener));
    }

    /**
     * This overload has no listener, so failures here are only logged, or silently dropped when
     * the scene disallows NATIVE.
     */
    public void loadNativeAd(Activity activity, String eventId, boolean isVideoScene, int x, int y, int width, int height) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load native ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load native ad failed] network is unavailable.");
            return;
        }

        if (blockNormalAd) {
            LogUtils.e(TAG, "[load native ad failed] block ad is true.");
            return;
        }

        if (canShowAd(AdType.NATIVE, eventId)) {
            activity.runOnUiThread(new LoadNativeAdTask(this, activity, eventId, isVideoScene, x, y, width, height));
        }
    }

    public void loadBannerAd(Activity activity, int position, String eventId) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load banner ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load banner ad failed] network is unavailable.");
            return;
        }

        if (blockNormalAd) {
            LogUtils.e(TAG, "[load banner ad failed] block ad is true.");
            return;
        }

        if (canShowAd(AdType.BANNER, eventId)) {
            // position is forwarded unchanged; a request whose scene disallows BANNER is dropped
            // without a log line.
            activity.runOnUiThread(new AdActionRunnable(this, activity, position, eventId));
        }
    }

    /**
     * A network failure reaches the listener via NativeAdErrorTask on the UI thread, but a blocked
     * or scene-disallowed request returns without calling it.
     */
    public void loadNativeAd(Activity activity, ViewGroup viewGroup, String eventId, INativeAdListener listener) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load native ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load native ad failed] network is unavailable.");
            activity.runOnUiThread(new NativeAdErrorTask(this, listener));
            return;
        }

        if (blockNormalAd) {
            LogUtils.e(TAG, "[load native ad failed] block ad is true.");
            return;
        }

        if (canShowAd(AdType.NATIVE, eventId)) {
            activity.runOnUiThread(new LoadNativeAdWithListenerTask(this, activity, viewGroup, eventId, listener));
        }
    }

    /**
     * Native icon loads ignore blockNormalAd. Both failure paths reach the listener through
     * PluginTools.post: NativeIconErrorTask when there is no network, NativeIconUndefinedTask when
     * the scene does not allow NATIVE_ICON.
     */
    public void loadNativeIconAd(Activity activity, String eventId, boolean isVideoScene, int x, int y, int width, int height, INativeIconAdListener listener) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load native icon ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load native icon ad failed] network is unavailable.");
            PluginTools.post(new NativeIconErrorTask(this, listener));
            return;
        }

        if (canShowAd(AdType.NATIVE_ICON, eventId)) {
            activity.runOnUiThread(new LoadNativeIconAdTask(this, activity, eventId, isVideoScene, x, y, width, height, listener));
        } else {
            PluginTools.post(new NativeIconUndefinedTask(this, listener));
        }
    }

    /**
     * Same checks and failure callbacks as the overload above, but LoadNativeIconWithListenerTask
     * passes no int values to the manager.
     */
    public void loadNativeIconAd(Activity activity, String eventId, boolean isVideoScene, INativeIconAdListener listener) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load native icon ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load native icon ad failed] network is unavailable.");
            PluginTools.post(new NativeIconErrorTask(this, listener));
            return;
        }

        if (canShowAd(AdType.NATIVE_ICON, eventId)) {
            activity.runOnUiThread(new LoadNativeIconWithListenerTask(this, activity, eventId, isVideoScene, listener));
        } else {
            PluginTools.post(new NativeIconUndefinedTask(this, listener));
        }
    }

    /**
     * A network failure is delivered on the UI thread, but a blockSplashAd failure calls the
     * listener directly on the calling thread. When AdChannelConfigLoader reports the config
     * missing, the splash runs only if the scene allows SPLASH or NATIVE; otherwise SplashFailTask
     * runs. With the config present, ShowSplashTask runs with no scene check.
     */
    public void loadSplashAd(Activity activity, Class<Activity> mainActClass, ViewGroup viewGroup, int splashImageResId, String eventId, ISplashAdListener listener) {
        if (!PluginTools.isNetworkAvailable()) {
            activity.runOnUiThread(new SplashNetworkFailTask(this, listener));
            LogUtils.e(TAG, "[load splash ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load splash ad failed] network is unavailable.");
            return;
        }

        if (blockSplashAd) {
            if (listener != null) {
                listener.onAdFailed("splash ad block is true.");
            }
            return;
        }

        if (AdChannelConfigLoader.isConfigMissing()) {
            if (canShowAd(AdType.SPLASH, eventId) ||
                    canShowAd(AdType.NATIVE, eventId)
                    ) {
                activity.runOnUiThread(new ShowSplashTask(this, activity, mainActClass, viewGroup, splashImageResId, eventId, listener));
            } else {
                activity.runOnUiThread(new SplashFailTask(this, listener));
            }
        } else {
            activity.runOnUiThread(new ShowSplashTask(this, activity, mainActClass, viewGroup, splashImageResId, eventId, listener));
        }
    }

    /**
     * Video wins over interstitial. With video and interstitial both ready, the result is VIDEO.
     * With no video, isNoVideoShowInterstitial true and an interstitial ready, the result is
     * INTERSTITIAL. Otherwise it is NONE. The interstitial query still runs when video is ready,
     * only to pick the log line, and passes true as isVideoScene.
     */
    public AdType getRewardAdType(Activity activity, String eventId) {
        AdType rewardAdType = AdType.NONE;
        boolean hasVideoAd = hasVideoAd(activity, eventId);
        if (hasVideoAd) {
            rewardAdType = AdType.VIDEO;
        }

        boolean canShowInterstitialInstead = AdChannelSelector.isNoVideoShowInterstitial()
                && hasInterstitialAd(activity, eventId, true);
        if (canShowInterstitialInstead) {
            if (!hasVideoAd) {
                rewardAdType = AdType.INTERSTITIAL;
            }
        }

        if (hasVideoAd && canShowInterstitialInstead) {
            LogUtils.d(TAG, "[hasRewardAd] eventType=" + eventId + ",result=" + AdType.VIDEO + " + " + AdType.INTERSTITIAL);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + eventId + ",result=" + AdType.VIDEO + " + " + AdType.INTERSTITIAL);
        } else if (hasVideoAd) {
            LogUtils.d(TAG, "[hasRewardAd] eventType=" + eventId + ",result=" + AdType.VIDEO);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + eventId + ",result=" + AdType.VIDEO);
        } else if (!canShowInterstitialInstead) {
            LogUtils.d(TAG, "[hasRewardAd] eventType=" + eventId + ",result=" + AdType.NONE);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + eventId + ",result=" + AdType.NONE);
        } else {
            LogUtils.d(TAG, "[hasRewardAd] eventType=" + eventId + ",result=" + AdType.INTERSTITIAL);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + eventId + ",result=" + AdType.INTERSTITIAL);
        }

        return rewardAdType;
    }

    public boolean hasVideoAd(Activity activity, String eventId) {
        // adManager is null-checked before isVideoReady, so after destroy this returns false
        // rather than throwing.
        boolean isReady = PluginTools.isNetworkAvailable()
                && canShowAd(AdType.VIDEO, eventId)
                && adManager != null
                && adManager.isVideoReady(activity, eventId);
        LogUtils.d(TAG, "[hasVideoAd] eventType=" + eventId + ",result=" + isReady);
        CPDebugLogUtils.d("[hasVideoAd] eventType=" + eventId + ",result=" + isReady);

        return isReady;
    }

    public boolean hasNativeAd(Activity activity, String eventId) {
        boolean isReady = PluginTools.isNetworkAvailable()
                && canShowAd(AdType.NATIVE, eventId)
                && adManager != null
                && adManager.isNativeReady(activity, eventId);

        LogUtils.d(TAG, "[hasNativeAd] eventType=" + eventId + ",result=" + isReady);
        CPDebugLogUtils.d("[hasNativeAd] eventType=" + eventId + ",result=" + isReady);

        return isReady;
    }

    /**
     * Fallback order: show a ready video; else a ready interstitial when the selector allows
     * interstitials in place of video; else request a video if the scene allows VIDEO; else an
     * interstitial if it allows INTERSTITIAL. The last two tasks call the same manager methods as
     * the first two. No block flag is consulted on this path.
     */
    public void loadRewardAd(Activity activity, String eventId) {
        if (!PluginTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "[load reward ad failed] network is unavailable.");
            CPDebugLogUtils.e("[load reward ad failed] network is unavailable.");
            return;
        }

        boolean hasVideoAd = hasVideoAd(activity, eventId);
        boolean hasInterstitialWhenNoVideo = AdChannelSelector.isNoVideoShowInterstitial()
                && hasInterstitialAd(activity, eventId, true);

        if (hasVideoAd) {
            activity.runOnUiThread(new ShowVideoAdTask(this, activity, eventId));
        } else if (hasInterstitialWhenNoVideo) {
            activity.runOnUiThread(new ShowInterstitialTask(this, activity, eventId));
        } else if (canShowAd(AdType.VIDEO, eventId)) {
            activity.runOnUiThread(new LoadVideoAdTask(this, activity, eventId));
        } else if (canShowAd(AdType.INTERSTITIAL, eventId)) {
            activity.runOnUiThread(new LoadInterstitialTask(this, activity, eventId));
        }
    }

    /**
     * Reports video availability from the manager with no network or scene check; returns false
     * after destroy.
     */
    public boolean isReady() {
        if (adManager != null) {
            return adManager.isVideoAvailable();
        } else {
            return false;
        }
    }

    public void preloadAds() {
        // The 2000 ms delay is in milliseconds, as the long argument to PluginTools.post.
        PluginTools.post(new PreloadAdTask(this), 2000L);
    }

    private void createTimer() {
        // stopTimer runs first so an earlier timer never keeps firing beside the new one. Fresh
        // instances are needed because java.util.Timer rejects a cancelled timer and any TimerTask
        // that is already scheduled or cancelled.
        stopTimer();

        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new AdTimeoutTask(this);
        }
    }

    private void startTimer() {
        createTimer();
        if (timer != null) {
            // random first delay below 30 minutes, then every 20 minutes
            int minuteDelay = new Random().nextInt(30);
            // Example: nextInt returns 7, so the first run comes after 7 * 60 * 1000 = 420000 ms
            // and later runs every 1200000 ms. The largest delay, 29 * 60000 = 1740000, stays far
            // inside int range.
            timer.schedule(timerTask, minuteDelay * 60 * 1000, 20 * 60 * 1000);
        }
    }

    /**
     * Registers for the system connectivity broadcast on the context given to init; with no
     * context nothing is registered, and unregister later does nothing either.
     */
    private void registerConnectivityReceiver() {
        if (context != null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    private void unregisterConnectivityReceiver() {
        if (context != null && connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * An inner class, so it can read and update the controller's network flags. Trace: the network
     * drops, so last becomes false. When it returns, last is false, now is true and
     * reloadTriggered is false, so preloadAds runs once and the flag is set. Later drop-and-return
     * cycles never preload again.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean nowAvailable = PluginTools.isNetworkAvailable();
                if (!lastNetworkAvailable && nowAvailable && !reloadTriggered) {
                    preloadAds();
                    reloadTriggered = true;
                }
                lastNetworkAvailable = nowAvailable;
            }
        }
    }
}
