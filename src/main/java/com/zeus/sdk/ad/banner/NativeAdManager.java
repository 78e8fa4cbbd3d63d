/*
 * Chooses which ad channel serves native ads and shows the ad in a caller's container or in a
 * frame laid over the activity's content view. The channels that were selected but not chosen are
 * queued as fallbacks. init must run first: it creates the layout map, the fallback queue and the
 * flags, and registers callback objects built around this manager. When hasAd finds an ad, it
 * marks that ad for reuse, so the next show call skips a fresh selection; showAdInContainer
 * consumes the mark. The package-private pollCache and clearCache expose the fallback queue, while
 * releaseActivity and destroy detach or empty views.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.channel.AdStrategy;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.plugin.model.PluginInfo;
import com.zeus.sdk.ad.tool.AdParamStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeAdManager {
    static final String logTag = "com.zeus.sdk.ad.a.a.c.o";

    /**
     * Every channel plugin given to init; selectAd narrows it per request and hideAd walks all of
     * it.
     */
    Map<AdChannel, IAd> channelAdMap;
    private List<AdChannel> profitChannels;
    private List<AdChannel> nonProfitChannels;
    /**
     * The ad last shown or probed, which may be null. The next show reuses it after a successful
     * hasAd, and dispatchTouch and closeAd act on it.
     */
    IAd currentAd;
    /**
     * Rebuilt by every selectAd; hasAd scans it for another channel when the first choice has no
     * ad.
     */
    private Map<AdChannel, IAd> selectedChannelAds;
    /**
     * Overlay frames keyed by activity hashCode; showAdAtPosition clears the map before inserting,
     * so it holds at most one entry.
     */
    private Map<Integer, ViewGroup> activityLayouts;
    int adWidth;
    int adHeight;
    /**
     * Fallback channels for the latest selection; cacheReady is set once an entry is queued and
     * cleared only by clearCache, and pollCache returns nothing while it is false.
     */
    private ConcurrentLinkedQueue<PluginInfo> cacheQueue;
    private AtomicBoolean cacheReady;
    INativeAdListener adListener;
    ViewGroup adContainer;
    /**
     * Set by hasAd to its result; showAdInContainer reads and clears it in one step, so a probed
     * ad is reused by exactly one show.
     */
    private AtomicBoolean reuseCurrent;
    /**
     * Set just before a plugin is asked to show, cleared at the start of every hasAd.
     */
    boolean nativeShown = false;

    /**
     * Under PROFITABILITY the first channel returned by the selector serves; under
     * NON_PROFITABILITY the first non-profit channel does, so that list must be non-null; any
     * other strategy picks none. Returns that channel's plugin, or null when the channel has no
     * entry in the rebuilt map.
     */
    private IAd selectAd(ViewGroup container, String position, boolean enable, INativeAdListener adListener) {
        AdStrategy adStrategy = AdChannelSelector.selectAdSource();
        List<AdChannel> channels = AdChannelSelector.selectAdChannels(AdType.NATIVE, profitChannels, channelAdMap);
        // Also stores the map in selectedChannelAds, which hasAd scans afterwards.
        selectedChannelAds = buildChannelAdMap(channels);
        AdChannel channel = null;
        IAd ad = null;
        switch (adStrategy) {
            case PROFITABILITY:
                if (channels != null && channels.size() > 0) {
                    channel = channels.get(0);
                }
                break;
            case NON_PROFITABILITY:
                if (nonProfitChannels.size() > 0) {
                    channel = nonProfitChannels.get(0);
                }
                break;
            default:
        }
        // Emptied on every call so the queue only holds fallbacks for this selection; cacheReady
        // is left unchanged here.
        cacheQueue.clear();
        // The selected channel serves the ad; the other channels are queued as fallbacks.
        if (selectedChannelAds != null && selectedChannelAds.size() > 0) {
            for (Map.Entry<AdChannel, IAd> item : selectedChannelAds.entrySet()) {
                AdChannel adChannel = item.getKey();
                IAd channelAd = item.getValue();
                // A null position queues nothing, and HERMES_AD is skipped while the selector
                // reports it as not shown; each queued entry carries the request's position and
                // enable flag.
                if (adChannel == channel) {
                    ad = channelAd;
                } else if (position == null || (!AdChannelSelector.isHermesAdShown() && adChannel == AdChannel.HERMES_AD)) {
                } else {
                    PluginInfo cachePlugin = new PluginInfo();
                    cachePlugin.setChannel(adChannel);
                    cachePlugin.setName(position);
                    cachePlugin.setEnabled(enable);
                    cacheQueue.offer(cachePlugin);
                    cacheReady.set(true);
                    LogUtils.d(logTag, "[native ad cache " +
                            cachePlugin.getChannel() + " channel plugin] " +
                            cachePlugin.getName());
                    CPDebugLogUtils.d("[native ad cache " +
                            cachePlugin.getChannel() + " channel plugin] " +
                            cachePlugin.getName());
                }
            }
        }
        if (ad != null) {
            LogUtils.d(logTag, "[native select's channel ad sdk] " + channel);
            CPDebugLogUtils.d("[native select's channel ad sdk] " + channel);
            ad.getAdChannel();
        }
        return ad;
    }

    /**
     * Maps each selected channel to its plugin (null if channelAdMap has none) and, when
     * replaceable ads are on, adds the first non-profit channel. Returns null when either input is
     * null. Example: selected [A, B], non-profit [C], replaceable on gives {A, B, C}; a HashMap
     * gives no fixed visiting order for callers.
     */
    private Map<AdChannel, IAd> buildChannelAdMap(List<AdChannel> channels) {
        if (channels == null || channelAdMap == null) {
            return null;
        }
        Map<AdChannel, IAd> adMap = new HashMap<>(2);
        for (AdChannel channel : channels) {
            adMap.put(channel, channelAdMap.get(channel));
        }
        if (nonProfitChannels != null && nonProfitChannels.size() > 0) {
            if (AdChannelSelector.isShowReplaceableAd()) {
                AdChannel channel = nonProfitChannels.get(0);
                adMap.put(channel, channelAdMap.get(channel));
            }
        }
        return adMap;
    }

    /**
     * Hands out the next fallback and removes it, so each one is used once; returns null before
     * init, while the gate is closed, or when the queue is empty.
     */
    final PluginInfo pollCache() {
        if (!cacheReady.get() || cacheQueue == null) {
            return null;
        } else {
            return cacheQueue.poll();
        }
    }

    /**
     * Needs init to have run; afterwards pollCache yields null until selectAd queues a new entry.
     */
    final void clearCache() {
        cacheQueue.clear();
        cacheReady.set(false);
    }

    /**
     * Only stored; passed to a plugin through setNativeAdSize each time hasAd probes it or
     * showAdInContainer shows it. Both start at 0.
     */
    public void setAdSize(int width, int height) {
        adWidth = width;
        adHeight = height;
    }

    /**
     * Removes this activity's overlay frame from its content view and forgets it; if that frame
     * was the last container, the stored container and listener are dropped. Separately, a stored
     * container whose context has the activity's hashCode is emptied and released.
     */
    public void releaseActivity(Activity currentActivity) {
        if (currentActivity == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout layout = (FrameLayout) activityLayouts.get(currentActivity.hashCode());
        // A frame that is not attached is left in the map untouched.
        if (layout != null && layout.getParent() != null) {
            layout.removeAllViews();
            decorView.removeView(layout);
            activityLayouts.remove(currentActivity.hashCode());
            if (layout.equals(adContainer)) {
                adListener = null;
                adContainer = null;
            }
        }

        if (adContainer != null) {
            Context context = adContainer.getContext();
            if (context != null) {
                if (context.hashCode() == currentActivity.hashCode()) {
                    adContainer.removeAllViews();
                    adContainer = null;
                }
            }
        }
    }

    /**
     * Shorthand for showAdInContainer with enable false.
     */
    public void showAd(Activity currentActivity, ViewGroup adContainer, String position, INativeAdListener adListener) {
        showAdInContainer(currentActivity, adContainer, position, false, adListener);
    }

    /**
     * A null activity is reported as error 1501 to both the callback helper and the listener, and
     * nothing else changes. Otherwise the chosen ad, container and listener are stored even when
     * no ad was found, so currentAd can become null here.
     */
    public void showAdInContainer(Activity currentActivity, ViewGroup adContainer, String position, boolean enable, INativeAdListener adListener) {
        if (currentActivity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(null, AdCallbackType.ERROR_AD, 1501, "activity is null", AdType.NATIVE, position, enable);
            if (adListener != null) {
                adListener.onAdError(1501, "activity is null");
            }
            return;
        }
        IAd adCurrent = currentAd;
        // getAndSet reads and clears together: after one successful hasAd, the first show reuses
        // the probed ad and a second show selects again.
        if (!reuseCurrent.getAndSet(false)) {
            adCurrent = selectAd(adContainer, position, enable, adListener);
        }
        if (adCurrent != null) {
            AdChannel adChannel = adCurrent.getAdChannel();
            adCurrent.setNativeAdSize(adWidth, adHeight);
            LogUtils.d(logTag, "[request " + adChannel + " channel native ad] " + position);
            CPDebugLogUtils.d("[request " + adChannel + " channel native ad] " + position);
            nativeShown = true;
            adCurrent.showNativeAd(currentActivity, adContainer, position, enable, adListener);
        } else {
            CPDebugLogUtils.e("[request channel native ad error] channel ad plugin is null.");
        }
        currentAd = adCurrent;
        this.adContainer = adContainer;
        this.adListener = adListener;
    }

    /**
     * Lays a width x height frame at (x, y) over the activity's content view and shows the ad in
     * it through showAdInContainer.
     */
    public void showAdAtPosition(Activity currentActivity, String position, boolean enable,
                                 int x, int y, int width, int height, INativeAdListener adListener) {
        if (currentActivity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(null, AdCallbackType.ERROR_AD, 1501, "activity is null", AdType.NATIVE, position, enable);
            if (adListener != null) {
                adListener.onAdError(1501, "activity is null");
            }
            return;
        }
        LogUtils.d(logTag, "[request channel native ad] " + position + ",x=" + x + ",y=" + y + ",width=" + width + ",height=" + height);
        CPDebugLogUtils.d("[request channel native ad] " + position + ",x=" + x + ",y=" + y + ",width=" + width + ",height=" + height);
        // Either side at 100 or below fails with error 1505; for example 320x100 is rejected and
        // 320x101 passes.
        if (width <= 100 || height <= 100) {
            String msg = "width or height error.";
            ChannelCallbackHelper.getInstance().onAdCallback(null, AdCallbackType.ERROR_AD, 1505, msg, AdType.NATIVE, position, enable);
            if (adListener != null) {
                adListener.onAdError(1505, msg);
            }
            return;
        }

        // Negative offsets are mirrored, so x = -20 places the frame at x = 20.
        x = x < 0 ? -x : x;
        y = y < 0 ? -y : y;
        LogUtils.d(logTag, "[request channel native ad,current activity] " + currentActivity);
        CPDebugLogUtils.d("[request channel native ad,current activity] " + currentActivity);
        FrameLayout decorView = (FrameLayout) currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout layout = (FrameLayout) activityLayouts.get(currentActivity.hashCode());
        if (layout == null) {
            layout = new FrameLayout(currentActivity);
            // Clearing first keeps only the newest activity's frame in the map.
            activityLayouts.clear();
            activityLayouts.put(currentActivity.hashCode(), layout);
        }
        // Detaching before re-adding lets repeated calls reuse one frame with new layout params;
        // removeView does nothing if the frame is not attached.
        layout.setVisibility(View.GONE);
        decorView.removeView(layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // The right and bottom margins fill the rest of the screen; for a 1080-wide screen, x 40
        // and width 600, the right margin is 1080 - 40 - 600 = 440, and it turns negative if the
        // frame runs past the edge.
        params.setMargins(x, y, AdParamStorage.getScreenWidth(currentActivity) - x - width,
                AdParamStorage.getScreenHeight(currentActivity) - y - height);
        decorView.addView(layout, params);
        showAdInContainer(currentActivity, layout, position, enable, adListener);
    }

    public void dispatchTouch(MotionEvent touchEvent) {
        // Reading the field once makes the null check and the call use the same ad.
        IAd adMock = currentAd;
        if (adMock != null) {
            adMock.dispatchTouchEvent(touchEvent);
        }
    }

    /**
     * Must run before the other methods, which rely on the collections created here; calling it
     * again replaces them and registers new callback objects.
     */
    public void init(Map<AdChannel, IAd> channelAdMap, List<AdChannel> profitChannels, List<AdChannel> nonProfitChannels) {
        this.channelAdMap = channelAdMap;
        this.profitChannels = profitChannels;
        this.nonProfitChannels = nonProfitChannels;
        activityLayouts = new HashMap<>(1);
        cacheQueue = new ConcurrentLinkedQueue<>();
        cacheReady = new AtomicBoolean(false);
        reuseCurrent = new AtomicBoolean(false);
        ChannelCallbackHelper.getInstance().setAdInnerCallbackListener(new NativeAdCallback(this));
        ZeusSDK.getInstance().setCashUIAd(new NativeAdUiAd(this));
    }

    /**
     * Selects as a show would, probes that ad, then tries the other selected channels, where
     * HERMES_AD counts only if it is both shown and replaceable. The first channel with an ad
     * becomes currentAd, and the result arms reuseCurrent for the next show.
     */
    public boolean hasAd(Activity currentActivity, String position) {
        nativeShown = false;
        boolean hasAd = false;
        // With a non-null position this also refills the fallback queue, with entries marked not
        // enabled.
        IAd adCurrent = selectAd(null, position, false, null);
        if (adCurrent != null) {
            adCurrent.setNativeAdSize(adWidth, adHeight);
        }
        if (adCurrent != null && adCurrent.hasNativeAd(currentActivity, position)) {
            hasAd = true;
        }
        if (!hasAd && selectedChannelAds != null && selectedChannelAds.size() > 0) {
            for (Map.Entry<AdChannel, IAd> item : selectedChannelAds.entrySet()) {
                AdChannel adChannel = item.getKey();
                IAd channelAd = item.getValue();
                if (adChannel == AdChannel.HERMES_AD && (!AdChannelSelector.isHermesAdShown() || !AdChannelSelector.isShowReplaceableAd())) {
                } else if (channelAd != null && !channelAd.equals(adCurrent)) {
                    channelAd.setNativeAdSize(adWidth, adHeight);
                    if (channelAd.hasNativeAd(currentActivity, position)) {
                        hasAd = true;
                        adCurrent = channelAd;
                        break;
                    }
                }
            }
        }
        // Stored even on failure, leaving the first selection or null.
        currentAd = adCurrent;
        reuseCurrent.set(hasAd);
        return hasAd;
    }

    public void closeAd() {
        // A local copy keeps the null check and the call on the same ad.
        IAd iAd = currentAd;
        if (iAd != null) {
            iAd.closeAd(AdType.NATIVE);
        }
    }

    /**
     * Needs init, since clearCache uses the queue. Frames are emptied and forgotten but not
     * detached from their content views, and the stored container and listener are kept.
     */
    public void destroy() {
        clearCache();
        currentAd = null;
        if (activityLayouts != null) {
            for (Map.Entry<Integer, ViewGroup> item : activityLayouts.entrySet()) {
                ViewGroup layout = item.getValue();
                if (layout != null) {
                    layout.removeAllViews();
                }
            }
            activityLayouts.clear();
        }
    }

    /**
     * Hides the native ad on every channel plugin from init, not only on currentAd.
     */
    public void hideAd() {
        if (channelAdMap != null && channelAdMap.size() > 0) {
            for (Map.Entry<AdChannel, IAd> item : channelAdMap.entrySet()) {
                IAd channelAd = item.getValue();
                if (channelAd != null) {
                    channelAd.hideNativeAd();
                }
            }
        }
    }
}
