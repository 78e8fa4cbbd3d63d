package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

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

/**
 * 激励视频: 选择渠道, 失败时按备用渠道队列重试(VideoAdCallbackListener)
 */
public class VideoAdController {

    static final String TAG = "com.zeus.sdk.ad.a.a.c.t";

    private AtomicBoolean hasPendingState;
    private ConcurrentLinkedQueue<PluginState> pendingStates;

    private List<AdChannel> channels;
    private List<AdChannel> fallbackChannels;
    private Map<AdChannel, IAd> currentChannelAds;
    Map<AdChannel, IAd> channelAds;

    IAd currentAd;
    private AtomicBoolean reloadFlag;
    boolean videoShowing = false;

    public void init(Map<AdChannel, IAd> map,
                     List<AdChannel> channelList,
                     List<AdChannel> fallbackChannelList) {
        this.channelAds = map;
        this.channels = channelList;
        this.fallbackChannels = fallbackChannelList;
        this.pendingStates = new ConcurrentLinkedQueue<>();
        this.hasPendingState = new AtomicBoolean(false);
        this.reloadFlag = new AtomicBoolean(false);
        ChannelCallbackHelper.getInstance().setAdInnerCallbackListener(new VideoAdCallbackListener(this));
    }

    public boolean hasAd(Activity activity, String placementId) {
        videoShowing = false;

        boolean hasAd = false;
        IAd ad = selectAd(placementId, true);

        if (ad != null) {
            hasAd = ad.hasVideoAd(activity, placementId);
        }

        if (!hasAd && currentChannelAds != null && currentChannelAds.size() > 0) {
            for (Map.Entry<AdChannel, IAd> entry : currentChannelAds.entrySet()) {
                AdChannel adChannel = entry.getKey();
                IAd tempAd = entry.getValue();
                if (adChannel == AdChannel.HERMES_AD && (!AdChannelSelector.isHermesAdShown()
                        || !AdChannelSelector.isShowReplaceableAd())) {
                    continue;
                }
                if (tempAd != null && !tempAd.equals(ad)
                        && tempAd.hasVideoAd(activity, placementId)) {
                    ad = tempAd;
                    hasAd = true;
                    break;
                }
            }
        }

        currentAd = ad;
        reloadFlag.set(hasAd);

        return hasAd;
    }

    public void showAd(Activity activity, String placementId, boolean isReward) {
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(null,
                    AdCallbackType.ERROR_AD,
                    1601,
                    "activity is null",
                    AdType.VIDEO,
                    placementId,
                    isReward);
            return;
        }

        IAd ad = currentAd;
        if (!reloadFlag.getAndSet(false) || ad == null) {
            ad = selectAd(placementId, isReward);
        }

        if (ad != null) {
            AdChannel adChannel = ad.getAdChannel();
            LogUtils.d(TAG, "[request " + adChannel + " channel video ad] " + placementId);
            CPDebugLogUtils.d("[request " + adChannel + " channel video ad] " + placementId);

            videoShowing = true;
            currentAd = ad;
            ad.showVideoAd(activity, getContainer(activity), placementId, isReward);
        } else {
            CPDebugLogUtils.e("[request channel video ad error] channel ad plugin is null.");
        }
    }

    /**
     * 是否有可用的视频渠道
     */
    public boolean isAvailable() {
        List<AdChannel> adChannels = AdChannelSelector.selectAdChannels(AdType.VIDEO, channels, channelAds);
        return adChannels != null && adChannels.size() > 0;
    }

    /**
     * 视频是全屏广告, 容器为当前 Activity 的内容区
     */
    ViewGroup getContainer(Activity activity) {
        return activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
    }

    public void onActivityDestroy(Activity activity) {
        if (activity != null && currentAd != null) {
            clearPending();
        }
    }

    public void closeAd() {
        if (currentAd != null) {
            currentAd.closeAd(AdType.VIDEO);
        }
    }

    public void release() {
        clearPending();
        currentAd = null;
    }

    private IAd selectAd(String placementId, boolean isReward) {
        List<AdChannel> adChannels = AdChannelSelector.selectAdChannels(AdType.VIDEO, channels, channelAds);
        currentChannelAds = buildAdMap(adChannels);

        AdChannel channel = null;
        AdStrategy strategy = AdChannelSelector.selectAdSource();
        switch (strategy) {
            case PROFITABILITY:
                if (adChannels != null && adChannels.size() > 0) {
                    channel = adChannels.get(0);
                }
                break;

            case NON_PROFITABILITY:
                if (fallbackChannels.size() > 0) {
                    channel = fallbackChannels.get(0);
                }
                break;
        }

        pendingStates.clear();
        IAd ad = null;
        if (currentChannelAds != null && currentChannelAds.size() > 0) {
            for (Map.Entry<AdChannel, IAd> entry : currentChannelAds.entrySet()) {
                AdChannel adChannel = entry.getKey();
                IAd tempAd = entry.getValue();
                if (adChannel == channel) {
                    ad = tempAd;
                } else if (placementId != null && (AdChannelSelector.isHermesAdShown()
                        || adChannel != AdChannel.HERMES_AD)) {
                    PluginState state = new PluginState();
                    state.setChannel(adChannel);
                    state.setName(placementId);
                    state.setEnabled(isReward);
                    pendingStates.offer(state);
                    hasPendingState.set(true);

                    LogUtils.d(TAG, "[video ad cache " + state.getChannel() + " channel plugin] " + state.getName());
                    CPDebugLogUtils.d("[video ad cache " + state.getChannel() + " channel plugin] " + state.getName());
                }
            }
        }

        if (ad != null) {
            LogUtils.d(TAG, "[video select's channel ad sdk] " + channel);
            CPDebugLogUtils.d("[video select's channel ad sdk] " + channel);
        }

        return ad;
    }

    private Map<AdChannel, IAd> buildAdMap(List<AdChannel> keyList) {
        if (keyList == null || channelAds == null) {
            return null;
        }

        Map<AdChannel, IAd> resultMap = new HashMap<>(2);
        for (AdChannel channel : keyList) {
            resultMap.put(channel, channelAds.get(channel));
        }

        //whether to support replacement mode
        if (fallbackChannels != null && fallbackChannels.size() > 0
                && AdChannelSelector.isShowReplaceableAd()) {
            AdChannel channel = fallbackChannels.get(0);
            resultMap.put(channel, channelAds.get(channel));
        }

        return resultMap;
    }

    final PluginState pollState() {
        if (hasPendingState.get() && pendingStates != null) {
            return pendingStates.poll();
        }
        return null;
    }

    final void clearPending() {
        pendingStates.clear();
        hasPendingState.set(false);
    }
}
