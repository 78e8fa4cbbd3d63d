/*
 * Applies the same choose-one-and-queue-the-rest scheme to interstitial video requests, with
 * InterstitialVideoCallback registered as the listener. showVideoAd selects a plugin, asks it for
 * a video or a plain interstitial depending on its channel, and records it in currentAd. The
 * callback reads isShowing, currentAd and channelAdMap. It polls the queue on failures and clears
 * it once an ad is shown. There is no prepare step here, so reloadFlag stays false after init
 * unless set elsewhere, and each show makes a fresh selection.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.view.MotionEvent;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.channel.AdStrategy;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.plugin.model.PluginState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialVideoAdController {

    static final String TAG = "com.zeus.sdk.ad.a.a.c.k";

    /**
     * Raised when selectAd queues a channel; reset only by clearPendingRequests, which the
     * callback calls on SHOW_AD.
     */
    private AtomicBoolean hasPendingRequest;
    /**
     * FIFO list of channels to try next, each carrying the placement id and the isChannel flag.
     */
    private ConcurrentLinkedQueue<PluginState> pendingRequests;

    private List<AdChannel> channels;
    private List<AdChannel> fallbackChannels;
    /**
     * Candidate map from the latest selection; null if the selector returned no list.
     */
    private Map<AdChannel, IAd> currentChannelAds;
    Map<AdChannel, IAd> channelAdMap;

    /**
     * Plugin last shown; the callback may replace it with a queued channel's plugin.
     */
    IAd currentAd;
    private AtomicBoolean reloadFlag;
    /**
     * Checked by the callback: failure events are acted on only while this is true.
     */
    boolean isShowing = false;

    public void onActivityResumed(Activity activity) {
    }

    public void forwardTouchEvent(MotionEvent event) {
        if (currentAd != null) {
            currentAd.dispatchTouchEvent(event);
        }
    }

    /**
     * Call before anything else; the queue and flags used by every other method are created here.
     */
    public void init(Map<AdChannel, IAd> map,
                     List<AdChannel> channelList,
                     List<AdChannel> fallbackChannelList) {
        this.channelAdMap = map;
        this.channels = channelList;
        this.fallbackChannels = fallbackChannelList;
        this.pendingRequests = new ConcurrentLinkedQueue<>();
        this.hasPendingRequest = new AtomicBoolean(false);
        this.reloadFlag = new AtomicBoolean(false);
        ChannelCallbackHelper.getInstance().setAdInnerCallbackListener(new InterstitialVideoCallback(this));
    }

    /**
     * With a null activity, an ERROR_AD callback for INTERSTITIAL_VIDEO is raised with code 1401
     * and nothing is shown.
     */
    public void showVideoAd(Activity activity, String placementId, boolean isChannel) {
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(null,
                    AdCallbackType.ERROR_AD,
                    1401,
                    "activity is null",
                    AdType.INTERSTITIAL_VIDEO,
                    placementId,
                    isChannel);
            return;
        }

        IAd ad = currentAd;

        // Consumes the flag. When it is false, a full selection runs, which also repopulates the
        // queue.
        if (!reloadFlag.getAndSet(false)) {
            ad = selectAd(AdType.INTERSTITIAL_VIDEO, placementId, isChannel);
        } else {
            if (ad != null) {
                AdChannel channel = ad.getAdChannel();
                // Only a reused non-Hermes ad outside channel mode is rechecked against the
                // selector's current permission.
                if (channel != AdChannel.HERMES_AD) {
                    if (!isChannel) {
                        AdChannelSelector.applyAdPlatform(channel);
                        boolean isAllowed = AdChannelSelector.isChannelAdAllowed();
                        if (!isAllowed) {
                            ad = selectAd(AdType.INTERSTITIAL_VIDEO, placementId, isChannel);
                        }
                    }
                }
            }
        }

        if (ad != null) {
            AdChannel adChannel = ad.getAdChannel();
            // Six channels get a true video request; any other channel falls back to a plain
            // interstitial. For example, GDT_AD calls showInterstitialVideoAd, while HERMES_AD
            // calls showInterstitialAd.
            if (ad.getAdChannel() == AdChannel.TTM_AD || ad.getAdChannel() == AdChannel.TT_AD || ad.getAdChannel() == AdChannel.OPPO_AD ||
                    ad.getAdChannel() == AdChannel.TOPON_AD || ad.getAdChannel() == AdChannel.GDT_AD || ad.getAdChannel() == AdChannel.HUAWEI_AD) {
                LogUtils.d(TAG, "[request " + adChannel + " channel interstitial video ad] " + placementId);
                CPDebugLogUtils.d("[request " + adChannel + " channel interstitial video ad] " + placementId);

                // Set before the show call so failure events reported for this show are handled by
                // the callback.
                isShowing = true;
                ad.showInterstitialVideoAd(activity, placementId, isChannel);
            } else {
                LogUtils.d(TAG, "[request " + adChannel + " channel interstitial ad] " + placementId);
                CPDebugLogUtils.d("[request " + adChannel + " channel interstitial ad] " + placementId);

                isShowing = true;
                ad.showInterstitialAd(activity, placementId, isChannel);
            }
            // Recorded so that touch forwarding, closeAd and the callback's video-to-interstitial
            // retry reach this plugin.
            currentAd = ad;
        } else {
            CPDebugLogUtils.e("[request channel interstitial video ad error] channel ad plugin is null.");
        }
    }

    /**
     * All three types are closed because the plugin may be showing a video, a plain interstitial
     * after a retry, or a native interstitial.
     */
    public void closeAd() {
        if (currentAd != null) {
            currentAd.closeAd(AdType.INTERSTITIAL);
            currentAd.closeAd(AdType.NATIVE_INTERSTITIAL);
            currentAd.closeAd(AdType.INTERSTITIAL_VIDEO);
        }
    }

    /**
     * Clears the queue and flag and drops currentAd; the map and channel lists stay for later
     * requests.
     */
    public void release() {
        clearPendingRequests();
        currentAd = null;
    }

    /**
     * Selection mirrors the interstitial controller. The channel-mode flag picks the selector
     * call, and outside channel mode the strategy chooses between the first candidate and the
     * first fallback channel. Every other eligible candidate is queued, so later failures can move
     * down the list.
     */
    private IAd selectAd(AdType AD_TYPE, String placementId, boolean isChannel) {
        AdChannel channel = null;
        List<AdChannel> channelAds;
        if (isChannel) {
            channelAds = AdChannelSelector.selectChannelAds(AD_TYPE, channels, channelAdMap);
        } else {
            channelAds = AdChannelSelector.selectAdChannels(AD_TYPE, channels, channelAdMap);
        }
        currentChannelAds = buildAdMap(channelAds);
        if (isChannel) {
            if (channelAds != null && channelAds.size() > 0) {
                channel = channelAds.get(0);
            }
        } else {
            AdStrategy strategy = AdChannelSelector.selectAdSource();

            switch (strategy) {
                case PROFITABILITY: //利益优先
                    if (channelAds != null && channelAds.size() > 0) {
                        channel = channelAds.get(0);
                    }
                    break;

                case NON_PROFITABILITY: //无利益事件
                    // NON_PROFITABILITY needs a non-null fallback list, since size() is read
                    // directly.
                    if (fallbackChannels.size() > 0) {
                        channel = fallbackChannels.get(0);
                    }
                    break;
            }
        }

        // only the queue is emptied here; the pending flag keeps its value
        pendingRequests.clear();
        IAd ad = null;
        if (currentChannelAds != null && currentChannelAds.size() > 0) {
            for (Map.Entry<AdChannel, IAd> entry : currentChannelAds.entrySet()) {
                AdChannel adChannel = entry.getKey();
                IAd tempAd = entry.getValue();
                // A null channel matches no key, so every eligible entry goes to the queue and the
                // method returns null.
                if (adChannel == channel) {
                    ad = tempAd;
                } else if (placementId != null && (AdChannelSelector.isHermesAdShown()
                        || adChannel != AdChannel.HERMES_AD)) {

                    PluginState pluginInfo = new PluginState();
                    pluginInfo.setChannel(adChannel);
                    pluginInfo.setName(placementId);
                    pluginInfo.setEnabled(isChannel);
                    pendingRequests.offer(pluginInfo);
                    hasPendingRequest.set(true);

                    LogUtils.d(TAG, "[interstitial video ad cache " + pluginInfo.getChannel() + " channel plugin] " + pluginInfo.getName());
                    CPDebugLogUtils.d("[interstitial video ad cache " + pluginInfo.getChannel() + " channel plugin] " + pluginInfo.getName());
                }
            }
        }

        if (ad != null) {
            LogUtils.d(TAG, "[interstitial video select's channel ad sdk] " + channel);
            CPDebugLogUtils.d("[interstitial video select's channel ad sdk] " + channel);
            if (ad.getAdChannel() == AdChannel.HERMES_AD) {
            }
        }

        return ad;
    }

    /**
     * Maps each candidate channel to its plugin, possibly null. With replaceable mode on, it also
     * adds the first fallback channel.
     */
    private Map<AdChannel, IAd> buildAdMap(List<AdChannel> keyList) {
        if (keyList == null || channelAdMap == null) {
            return null;
        }

        Map<AdChannel, IAd> resultMap = new HashMap<>(2);
        for (AdChannel channel : keyList) {
            resultMap.put(channel, channelAdMap.get(channel));
        }

        //whether to support replacement mode
        if (fallbackChannels != null && fallbackChannels.size() > 0
                && AdChannelSelector.isShowReplaceableAd()) {
            AdChannel channel = fallbackChannels.get(0);
            resultMap.put(channel, channelAdMap.get(channel));
        }

        return resultMap;
    }

    /**
     * Yields null until something has been queued since the last clear.
     */
    final PluginState pollPendingRequest() {
        if (hasPendingRequest.get() && pendingRequests != null) {
            return pendingRequests.poll();
        }
        return null;
    }

    /**
     * Empties the queue and lowers the flag together, so polling stops until the next selection.
     */
    final void clearPendingRequests() {
        pendingRequests.clear();
        hasPendingRequest.set(false);
    }

}
