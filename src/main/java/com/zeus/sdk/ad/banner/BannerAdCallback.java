/*
 * Recovers from a failed banner while one is marked as shown: it takes the next pending request
 * and shows it through that request's channel ad in a new container. Callbacks for other ad types
 * are ignored. A SHOW_AD callback instead clears the shown flag and the pending queue and hides
 * the previous container. All state lives in BannerManager: its pending queue, its per-channel ad
 * map and the current ad.
 */
package com.zeus.sdk.ad.banner;

import android.view.View;
import android.view.ViewGroup;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdCallbackListener;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.plugin.model.CachedAdRequest;

class BannerAdCallback implements AdCallbackListener {
    final BannerManager bannerManager;

    BannerAdCallback(BannerManager bannerManager) {
        this.bannerManager = bannerManager;
    }

    @Override
    public void onAdCallback(AdChannel channel, AdType adType, AdCallbackType callbackType, String errorMsg, boolean isAutoSwitch) {
        if (adType != AdType.BANNER && adType != AdType.NATIVE_BANNER) return;
        CachedAdRequest request;
        IAd nextAd;
        ViewGroup container;
        // Fallback runs only while bannerShown is true, so errors after a SHOW_AD reset are
        // ignored.
        if (callbackType == AdCallbackType.ERROR_AD && bannerManager.bannerShown) {
            request = bannerManager.pollPendingRequest();
            AdChannel nextChannel;
            boolean replaceableEnabled;
            if (request != null) {
                nextChannel = request.getAdChannel();
                // With the replaceable switch off, a request for this channel is skipped in favour
                // of the next one; if the queue has nothing more, the skipped request is used
                // anyway.
                if (nextChannel == AdChannel.HERMES_AD) {
                    replaceableEnabled = AdChannelSelector.isShowReplaceableAd();
                    LogUtils.d(BannerManager.TAG, "[request " + channel + " channel " + adType + " ad failed,replaceable switch] " + replaceableEnabled);
                    CPDebugLogUtils.d("[request " + channel + " channel " + adType + " ad failed,replaceable switch] " + replaceableEnabled);
                    if (!replaceableEnabled) {
                        CachedAdRequest firstRequest = request;
                        request = bannerManager.pollPendingRequest();
                        if (request == null) {
                            request = firstRequest;
                        }
                    }
                }
                nextChannel = request.getAdChannel();
                // If no ad is registered for the channel, or there is no container or activity,
                // the request is dropped and no further request is tried.
                nextAd = (IAd) bannerManager.channelAds.get(nextChannel);
                if (nextAd != null) {
                    container = bannerManager.attachContainer(nextChannel, AresAdSdk.getInstance().getActivity(), request.getGravity());
                    if (container != null && AresAdSdk.getInstance().getActivity() != null) {
                        // currentAd changes only when the banner is about to be shown.
                        bannerManager.currentAd = nextAd;
                        LogUtils.d(BannerManager.TAG, "[use next " + nextChannel + " channel to request banner ad] " + request.getPosition());
                        CPDebugLogUtils.d("[use next " + nextChannel + " channel to request banner ad] " + request.getPosition());
                        bannerManager.currentAd.showBannerAd(AresAdSdk.getInstance().getActivity(), container, request.getPosition(), request.isCacheable());
                        boolean isHermes = nextAd.getAdChannel() == AdChannel.HERMES_AD;
                    }
                }
            }
        } else if (callbackType == AdCallbackType.SHOW_AD) {
            // Once an ad shows, fallback stops: with bannerShown false and the queue empty, later
            // errors do nothing.
            bannerManager.bannerShown = false;
            bannerManager.clearPendingRequests();
            if (bannerManager.previousContainer != null) {
                bannerManager.previousContainer.removeAllViews();
                bannerManager.previousContainer.setVisibility(View.GONE);
            }
        }
    }
}
