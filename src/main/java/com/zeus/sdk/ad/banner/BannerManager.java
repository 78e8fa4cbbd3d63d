/*
 * Picks one banner ad plugin per request, places a per-activity container on screen for it, and
 * queues the other eligible channels so that a failed banner can be retried on the next one. init
 * must run first, because it builds the container cache and the retry queue and registers
 * BannerAdCallback with ChannelCallbackHelper. requestBanner calls selectBannerAd, then
 * attachContainer, then showBannerAd. When an ERROR_AD callback arrives while bannerShown is set,
 * the callback polls the queue and repeats attachContainer and showBannerAd with the next channel;
 * a SHOW_AD callback empties the queue. Containers are cached under the activity's hash code, and
 * removeContainers and release detach them from the content view or the window.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.channel.AdStrategy;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.plugin.AdCallbackListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.plugin.model.CachedAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerManager {

    static final String TAG = "com.zeus.sdk.ad.a.a.c.c";
    /**
     * Plugins keyed by channel, supplied by init. The failure callback also reads this map to look
     * up the plugin for the next queued channel.
     */
    Map<AdChannel, IAd> channelAds;
    /**
     * Candidate channels handed to AdChannelSelector.selectAdChannels on every request.
     */
    private List<AdChannel> bannerChannels;
    /**
     * Only the first entry is ever read. It is the pick under NON_PROFITABILITY, and it is added
     * to the candidate map when replaceable ads are switched on.
     */
    private List<AdChannel> fallbackChannels;
    /**
     * Plugin of the latest request or retry. requestBanner also sets it when selection fails,
     * which makes it null. closeBanner and dispatchTouch act on it.
     */
    IAd currentAd;
    /**
     * Container that the latest attachContainer call hid, or null when that call reused the
     * container already current.
     */
    ViewGroup previousContainer;
    private ViewGroup currentContainer;
    /**
     * Holds two inner maps, keyed "FrameLayout" and "RelativeLayout", from an activity's hashCode
     * to that activity's container. init creates both inner maps. attachContainer and
     * removeContainers call get on them without a null check, so they need init to have run and
     * release not to have cleared the outer map since.
     */
    private Map<String, Map<Integer, ViewGroup>> containerCache;
    /**
     * Channels that were not chosen for the current request, queued in the iteration order of the
     * map from buildChannelAdMap and consumed one by one by the failure callback.
     */
    private ConcurrentLinkedQueue<CachedAdRequest> pendingRequests;
    /**
     * Set true once at least one request is queued and false by clearPendingRequests;
     * pollPendingRequest returns null while it is false.
     */
    private AtomicBoolean cacheEnabled;
    /**
     * Set just before each plugin show call and cleared on SHOW_AD. The failure callback retries
     * only while it is true.
     */
    boolean bannerShown = false;

    /**
     * Returns the container for adChannel's banner in this activity, creating and caching it on
     * first use. Returns null when there is no window manager or adding the window throws. UC_AD
     * and GDT_AD get a RelativeLayout added as its own window; every other channel gets a
     * FrameLayout in the content view. Any gravity not exactly Gravity.TOP becomes bottom-centred:
     * Gravity.TOP|Gravity.LEFT does not equal TOP, so the banner lands at the bottom.
     */
    ViewGroup attachContainer(AdChannel adChannel, Activity activity, int gravity) {
        ViewGroup adContainer = null;
        // The activity's content FrameLayout; only the non-window branch uses it.
        ViewGroup rootView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (adChannel == AdChannel.UC_AD || adChannel == AdChannel.GDT_AD) {
            RelativeLayout relativeLayout = (RelativeLayout) containerCache.get("RelativeLayout").get(activity.hashCode());
            if (null == relativeLayout) {
                relativeLayout = new RelativeLayout(activity);
                containerCache.get("RelativeLayout").put(activity.hashCode(), relativeLayout);
            }
            adContainer = relativeLayout;
            if (gravity == Gravity.TOP) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = gravity;
            // FLAG_NOT_FOCUSABLE keeps the overlay window from taking key focus away from the
            // activity.
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.flags = flag;
            WindowManager windowManager = (WindowManager) activity.getSystemService(
                    Context.WINDOW_SERVICE);
            try {
                if (windowManager != null) {
                    // A view that is already added to the window manager cannot be added again. A
                    // cached layout that still has a parent is therefore removed first, then
                    // re-added with the new gravity.
                    boolean isAttach = relativeLayout.getParent() != null;
                    if (isAttach) {
                        windowManager.removeView(relativeLayout);
                    }
                    windowManager.addView(relativeLayout, layoutParams);
                } else {
                    adContainer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                adContainer = null;
            }
        } else {
            FrameLayout frameLayout = (FrameLayout) containerCache.get("FrameLayout").get(activity.hashCode());
            if (null == frameLayout) {
                frameLayout = new FrameLayout(activity);
                containerCache.get("FrameLayout").put(activity.hashCode(), frameLayout);
            }
            adContainer = frameLayout;
            if (gravity == Gravity.TOP) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            // Removing first lets the cached FrameLayout be re-placed with the new gravity. A view
            // with a parent cannot be added elsewhere, and removing a non-child does nothing.
            rootView.removeView(adContainer);
            rootView.addView(adContainer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        }
        // If the new container differs from the last one, the old one is hidden and remembered in
        // previousContainer; otherwise previousContainer ends null. For example, switching from a
        // FrameLayout channel to UC_AD hides the FrameLayout.
        previousContainer = null;
        if (currentContainer != null && !currentContainer.equals(adContainer)) {
            currentContainer.setVisibility(View.GONE);
            previousContainer = currentContainer;
        }
        currentContainer = adContainer;
        if (currentContainer != null) {
            currentContainer.setVisibility(View.VISIBLE);
        }
        return adContainer;
    }

    /**
     * Picks the channel to show according to the selector's strategy and returns its plugin. It
     * returns null when the strategy yields no channel, or yields one that has no plugin in the
     * candidate map. PROFITABILITY takes the first selected channel and NON_PROFITABILITY the
     * first fallback channel. Every other channel in the map is queued as a CachedAdRequest for
     * retry, except HERMES_AD while Hermes ads may not be shown.
     */
    private IAd selectBannerAd(final int gravity, final String position,
            final boolean isCacheable) {
        AdStrategy adStrategy = AdChannelSelector.selectAdSource();
        List<AdChannel> adChannels = AdChannelSelector.selectAdChannels(AdType.BANNER, bannerChannels, channelAds);
        Map<AdChannel, IAd> channelAdMap = buildChannelAdMap(adChannels);

        IAd ad = null;
        AdChannel realAdChannel = null;
        switch (adStrategy) {
            case PROFITABILITY:
                if (adChannels != null && adChannels.size() > 0) {
                    realAdChannel = adChannels.get(0);
                }
                break;

            case NON_PROFITABILITY:
                if (fallbackChannels.size() > 0) {
                    realAdChannel = fallbackChannels.get(0);
                }
                break;
        }

        // Emptied before refilling, so only the alternatives of the latest request can be retried.
        pendingRequests.clear();
        if (channelAdMap != null && channelAdMap.size() > 0) {
            for (Map.Entry<AdChannel, IAd> entry : channelAdMap.entrySet()) {
                AdChannel channel = entry.getKey();
                IAd plugin = entry.getValue();
                // If realAdChannel is not a key of the map, no plugin is chosen and every entry is
                // queued. This happens, for example, with the fallback channel under
                // NON_PROFITABILITY while replaceable ads are off.
                if (channel == realAdChannel) {
                    ad = plugin;
                } else {
                    if (!AdChannelSelector.isHermesAdShown()) {
                        if (channel == AdChannel.HERMES_AD) {
                            continue;
                        }
                    }
                    CachedAdRequest cachedAdRequest = new CachedAdRequest();
                    cachedAdRequest.setAdChannel(channel);
                    cachedAdRequest.setGravity(gravity);
                    cachedAdRequest.setPosition(position);
                    cachedAdRequest.setCacheable(isCacheable);
                    pendingRequests.offer(cachedAdRequest);
                    // Set only when something is actually queued, so a request with a single
                    // candidate leaves polling disabled.
                    cacheEnabled.set(true);
                    LogUtils.d(TAG, "[banner ad cache " + cachedAdRequest.getAdChannel()
                            + " channel plugin] " + cachedAdRequest.getPosition());
                    CPDebugLogUtils.d("[banner ad cache " + cachedAdRequest.getAdChannel()
                            + " channel plugin] " + cachedAdRequest.getPosition());
                }
            }
        }
        if (ad != null) {
            LogUtils.d(TAG, "[banner select's channel ad sdk] " + realAdChannel);
            CPDebugLogUtils.d("[banner select's channel ad sdk] " + realAdChannel);
            if (ad.getAdChannel() == AdChannel.HERMES_AD) {
            } else {
            }
        }
        return ad;
    }

    /**
     * Maps each selected channel to its plugin in channelAds, storing null when no plugin is
     * registered. When replaceable ads are enabled it also adds the first fallback channel; a
     * duplicate channel just overwrites the same key. Returns null if either input is null, and
     * then selectBannerAd picks no plugin and queues nothing.
     */
    private Map<AdChannel, IAd> buildChannelAdMap(List<AdChannel> adChannel) {
        if (adChannel == null || channelAds == null) {
            return null;
        }
        Map<AdChannel, IAd> map = new HashMap<>(2);
        for (AdChannel channel : adChannel) {
            map.put(channel, channelAds.get(channel));
        }
        if (fallbackChannels != null && fallbackChannels.size() > 0) {
            if (AdChannelSelector.isShowReplaceableAd()) {
                AdChannel channel = fallbackChannels.get(0);
                map.put(channel, channelAds.get(channel));
            }
        }
        return map;
    }

    /**
     * Hands the container to the plugin's own showBannerAd. A null activity is reported through
     * ChannelCallbackHelper with code 1301; a null plugin is only logged.
     */
    private void showBannerAd(IAd ad, Activity activity, ViewGroup container,
            String position, boolean isCacheable) {
        if (null == activity) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1301,
                            "activity is null",
                            AdType.BANNER, position, isCacheable);
            return;
        }
        if (ad != null) {
            AdChannel adChannel = ad.getAdChannel();
            LogUtils.d(TAG, "[request " + adChannel + " channel banner ad] " + position);
            CPDebugLogUtils.d("[request " + adChannel + " channel banner ad] " + position);
            // Set before the plugin call, so an ERROR_AD callback for this show finds it true and
            // can move on to the next queued channel.
            bannerShown = true;
            ad.showBannerAd(activity, container, position, isCacheable);
        } else {
            CPDebugLogUtils.e("[request channel banner ad error] channel ad plugin is null.");
        }
    }

    /**
     * Returns the next queued alternative, or null when the queue has been cleared or was never
     * filled.
     */
    final CachedAdRequest pollPendingRequest() {
        if (cacheEnabled.get() && null != pendingRequests) {
            return pendingRequests.poll();
        }
        return null;
    }

    /**
     * Called on SHOW_AD and by release; it disables polling until selectBannerAd queues something
     * again.
     */
    final void clearPendingRequests() {
        pendingRequests.clear();
        cacheEnabled.set(false);
    }

    /**
     * Tears down the banner containers cached for this activity. Each one is emptied, the
     * FrameLayout is detached from the content view and the RelativeLayout from the window
     * manager, and both are dropped from the cache so the next request builds fresh ones. The
     * current or previous container is also emptied and forgotten if its context's hash code
     * matches the activity, which covers views that are no longer cached.
     */
    public void removeContainers(Activity activity) {
        if (null != activity) {
            ViewGroup rootView = (FrameLayout) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            ViewGroup frameLayout = containerCache.get("FrameLayout")
                    .get(activity.hashCode());
            // Only attached containers are torn down; a cached container without a parent stays in
            // the cache.
            if (null != frameLayout && frameLayout.getParent() != null) {
                frameLayout.removeAllViews();
                rootView.removeView(frameLayout);
                containerCache.get("FrameLayout").remove(activity.hashCode());
                // Right after attachContainer, previousContainer never equals currentContainer, so
                // clearing whichever reference matches is enough.
                if (frameLayout.equals(previousContainer)) {
                    previousContainer = null;
                } else if (frameLayout.equals(currentContainer)) {
                    currentContainer = null;
                }
            }
            ViewGroup relativeLayout = containerCache.get("RelativeLayout")
                    .get(activity.hashCode());
            if (null != relativeLayout && relativeLayout.getParent() != null) {
                relativeLayout.removeAllViews();
                WindowManager windowManager = (WindowManager) activity.getSystemService(
                        Context.WINDOW_SERVICE);
                if (null != windowManager) {
                    try {
                        windowManager.removeView(relativeLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                containerCache.get("RelativeLayout").remove(activity.hashCode());
                if (relativeLayout.equals(previousContainer)) {
                    previousContainer = null;
                } else if (relativeLayout.equals(currentContainer)) {
                    currentContainer = null;
                }
            }
            // Compares hash codes rather than instances, matching how the cache keys activities.
            if (null != currentContainer && currentContainer.getContext() != null
                    && currentContainer.getContext().hashCode() == activity.hashCode()) {
                currentContainer.removeAllViews();
                currentContainer = null;
            }
            if (null != previousContainer && previousContainer.getContext() != null
                    && previousContainer.getContext().hashCode() == activity.hashCode()) {
                previousContainer.removeAllViews();
                previousContainer = null;
            }
        }
    }

    /**
     * Entry point for showing a banner. It rejects a null activity with code 1301, then selects a
     * plugin, attaches its container and shows it. A null container from attachContainer is
     * reported with code 1301 and a windowManager message. currentAd is overwritten with the
     * selection even when that is null, and then closeBanner and dispatchTouch do nothing.
     */
    public void requestBanner(Activity activity, int gravity, String position,
            boolean isCacheable) {
        if (null == activity) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1301,
                            "activity is null",
                            AdType.BANNER, position, isCacheable);
            return;
        }
        IAd ad = selectBannerAd(gravity, position, isCacheable);
        if (ad != null) {
            AdChannel adChannel = ad.getAdChannel();
            LogUtils.d(TAG, "[request " + adChannel + " channel banner ad,current activity] "
                    + activity);
            CPDebugLogUtils.d("[request " + adChannel + " channel banner ad,current activity] "
                    + activity);
            ViewGroup container = attachContainer(adChannel, activity, gravity);
            if (container != null) {
                showBannerAd(ad, activity, container, position, isCacheable);
            } else {
                CPDebugLogUtils.d("[request " + adChannel + " channel banner ad error] WindowManager is null.");
                ChannelCallbackHelper.getInstance()
                        .onAdCallback(null, AdCallbackType.ERROR_AD,
                                1301,
                                "windowManager is null",
                                AdType.BANNER, position, isCacheable);
            }
        } else {
            CPDebugLogUtils.e("[request channel banner ad error] channel ad plugin is null.");
        }
        currentAd = ad;
    }

    /**
     * Forwards touch events to the plugin last selected or retried; does nothing when there is
     * none.
     */
    public void dispatchTouch(MotionEvent event) {
        if (currentAd != null) {
            currentAd.dispatchTouchEvent(event);
        }
    }

    /**
     * Listener that init registers with ChannelCallbackHelper; it reacts only to BANNER and
     * NATIVE_BANNER events. On ERROR_AD after a show attempt, it takes the next queued channel and
     * shows it in a freshly attached container on the SDK's current activity. On SHOW_AD it ends
     * the retry chain by clearing bannerShown and the queue. Each failure consumes one or two
     * queue entries, so repeated failures walk the queue until it is empty.
     */
    class BannerAdCallback implements AdCallbackListener {

        @Override
        public void onAdCallback(AdChannel adChannel,AdType adType,AdCallbackType type,String position,boolean isCacheable) {
            if (adType == AdType.BANNER || adType == AdType.NATIVE_BANNER) {
                if (type == AdCallbackType.ERROR_AD) {
                    if (bannerShown) {
                        CachedAdRequest cachedAdRequest;
                        cachedAdRequest = pollPendingRequest();
                        if (null != cachedAdRequest) {
                            // A queued HERMES_AD entry is used only while replaceable ads are on.
                            // Otherwise it is discarded and the entry after it is taken instead,
                            // which may be null.
                            if (cachedAdRequest.getAdChannel() == AdChannel.HERMES_AD) {
                                boolean isShowReplace = AdChannelSelector.isShowReplaceableAd();
                                LogUtils.d(TAG, "[request " + adChannel + " channel " + adType
                                        + " ad failed,replaceable switch] " + isShowReplace);
                                CPDebugLogUtils
                                        .d("[request " + adChannel + " channel " + adType
                                                + " ad failed,replaceable switch] "+ isShowReplace);
                                if (!isShowReplace) {
                                    cachedAdRequest = pollPendingRequest();
                                }
                            }
                            if (null != cachedAdRequest) {
                                IAd plugin = channelAds.get(cachedAdRequest.getAdChannel());
                                // With no plugin or no current activity, the polled entry is
                                // already consumed and nothing is shown for it.
                                if (plugin != null
                                        && AresAdSdk.getInstance().getActivity() != null) {
                                    currentAd = plugin;
                                    LogUtils.d(TAG, "[use next " + cachedAdRequest.getAdChannel()
                                            + " channel to request interstitial ad] "
                                            + cachedAdRequest.getPosition());
                                    CPDebugLogUtils.d("[use next " + cachedAdRequest.getAdChannel()
                                            + " channel to request interstitial ad] "
                                            + cachedAdRequest.getPosition());
                                    ViewGroup container = attachContainer(
                                            cachedAdRequest.getAdChannel(),
                                            AresAdSdk.getInstance().getActivity(),
                                            cachedAdRequest.getGravity());
                                    showBannerAd(plugin, AresAdSdk.getInstance().getActivity(),
                                            container, cachedAdRequest.getPosition(),
                                            cachedAdRequest.isCacheable());
                                    if (plugin.getAdChannel() == AdChannel.HERMES_AD) {
                                    } else {
                                    }
                                }
                            }
                        }
                    }
                } else if (type == AdCallbackType.SHOW_AD) {
                    bannerShown = false;
                    clearPendingRequests();
                }
            }
        }
    }

    /**
     * Must run before any other method. It stores the channel configuration, creates both inner
     * container maps and the retry queue, and registers the banner callback.
     */
    public void init(Map<AdChannel, IAd> channelAds, List<AdChannel> bannerChannels,
            List<AdChannel> fallbackChannels) {
        this.channelAds = channelAds;
        this.bannerChannels = bannerChannels;
        this.fallbackChannels = fallbackChannels;

        containerCache = new HashMap<>(2);
        containerCache.put("FrameLayout", new HashMap<Integer, ViewGroup>(1));
        containerCache.put("RelativeLayout", new HashMap<Integer, ViewGroup>(1));
        pendingRequests = new ConcurrentLinkedQueue<>();
        cacheEnabled = new AtomicBoolean(false);
        ChannelCallbackHelper.getInstance().setAdInnerCallbackListener(new BannerAdCallback());
    }

    /**
     * Closes both BANNER and NATIVE_BANNER on the current plugin, the two types the callback
     * treats as banners.
     */
    public void closeBanner() {
        if (currentAd != null) {
            currentAd.closeAd(AdType.BANNER);
            currentAd.closeAd(AdType.NATIVE_BANNER);
        }
    }

    /**
     * Drops the retry queue and the current plugin and empties every cached container.
     * RelativeLayouts are removed from the window through the window manager of the SDK's current
     * activity, and then the cache is cleared. FrameLayouts are emptied but left in their content
     * views. Afterwards containerCache holds no inner maps, so init must run again before
     * attachContainer or removeContainers.
     */
    public void release() {
        clearPendingRequests();
        currentAd = null;
        if (null != containerCache) {
            for (Map.Entry<String, Map<Integer, ViewGroup>> entry : containerCache
                    .entrySet()) {
                Map<Integer, ViewGroup> cache = entry.getValue();
                if (null != cache && cache.size() > 0) {
                    for (Map.Entry<Integer, ViewGroup> e : cache
                            .entrySet()) {
                        ViewGroup container = e.getValue();
                        if (null != container) {
                            container.removeAllViews();
                            if (container instanceof RelativeLayout && AresAdSdk.getInstance()
                                    .getActivity() != null) {
                                WindowManager windowManager = (WindowManager) AresAdSdk
                                        .getInstance().getActivity()
                                        .getSystemService(Context.WINDOW_SERVICE);
                                if (null != windowManager) {
                                    // Removal is attempted only for containers that are still
                                    // attached to a window.
                                    if (container.getParent() != null) {
                                        windowManager.removeView(container);
                                    }
                                }
                            }
                        }
                    }
                    cache.clear();
                }
            }
            containerCache.clear();
        }
    }
}
