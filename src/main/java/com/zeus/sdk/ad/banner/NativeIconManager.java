/*
 * Shows native icon ads through the HERMES_AD plugin only, either with no container or inside a
 * fixed-size FrameLayout this class places on the activity's content view. init must run first to
 * set the channel map and the container map, which holds at most one container because adding one
 * clears the others. showNativeIconAt and showNativeIcon check their input and then call
 * showNativeIconInternal, which remembers the plugin so closeNativeIcon and hideNativeIcon can
 * reach it. removeNativeIconContainer detaches the container, while releaseNativeIcon only empties
 * it.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.tool.AdParamStorage;

import java.util.HashMap;
import java.util.Map;

public class NativeIconManager {

    private static final String TAG = "com.zeus.sdk.ad.a.a.c.e";
    private IAd nativeIconAd;
    private Map<AdChannel, IAd> channelAds;
    private Map<Integer, ViewGroup> containers;

    /**
     * A null activity is reported with code 1701, both to ChannelCallbackHelper and to the
     * listener. The plugin is used only when the selector allows Hermes ads. Otherwise, or when no
     * HERMES_AD plugin exists, only the listener gets code 1708, and nativeIconAd keeps its
     * previous value.
     */
    private void showNativeIconInternal(Activity activity, ViewGroup adContainer, String position,
            boolean isCacheable, INativeIconAdListener nativeIconAdListener) {
        if (null == activity) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1701,
                            "activity is null",
                            AdType.NATIVE_ICON, position, isCacheable);
            if (null != nativeIconAdListener) {
                nativeIconAdListener.onAdError(1701,
                        "activity is null");
            }
            return;
        }
        IAd ad = null;
        if (AdChannelSelector.isHermesAdShown()) {
            ad = channelAds.get(AdChannel.HERMES_AD);
        }
        if (ad != null) {
            AdChannel adChannel = ad.getAdChannel();
            nativeIconAd = ad;
            LogUtils.d(TAG,
                    "[request " + adChannel + " channel native icon ad] " + position);
            CPDebugLogUtils
                    .d("[request " + adChannel + " channel native icon ad] "
                            + position);
            // adContainer is null when the call comes from showNativeIcon.
            ad.showNativeIconAd(activity, adContainer, position, isCacheable, nativeIconAdListener);
            if (ad.getAdChannel() == AdChannel.HERMES_AD) {
            } else {
            }
        } else {
            if (null != nativeIconAdListener) {
                nativeIconAdListener.onAdError(1708,
                        "can't show or don't support.");
            }
        }
    }

    public void closeNativeIcon() {
        if (nativeIconAd != null) {
            nativeIconAd.closeAd(AdType.NATIVE_ICON);
        }
    }

    /**
     * Empties the activity's icon container, detaches it from the content view and forgets it. A
     * container that is already detached stays in the map.
     */
    public void removeNativeIconContainer(Activity activity) {
        if (null != activity) {
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView()
                    .findViewById(
                            android.R.id.content);
            FrameLayout frameLayout = (FrameLayout) containers.get(activity.hashCode());
            if (null != frameLayout && frameLayout.getParent() != null) {
                frameLayout.removeAllViews();
                rootView.removeView(frameLayout);
                containers.remove(activity.hashCode());
            }
        }
    }

    /**
     * Places a container of width by height pixels at (x, y) on the content view and shows the
     * icon in it. A width or height of zero or less is rejected with code 1705, reported both to
     * ChannelCallbackHelper and to the listener.
     */
    public void showNativeIconAt(Activity activity, String position, boolean isCacheable, int x,
            int y, int width, int height,
            INativeIconAdListener nativeIconAdListener) {
        if (null == activity) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1701,
                            "activity is null",
                            AdType.NATIVE_ICON, position, isCacheable);
            if (null != nativeIconAdListener) {
                nativeIconAdListener.onAdError(1701,
                        "activity is null");
            }
            return;
        }
        LogUtils.d(TAG,
                "[request channel native icon ad] " + position + ",x=" + x + ",y=" + y + ",width="
                        + width + ",height=" + height);
        CPDebugLogUtils
                .d("[request channel native icon ad] " + position + ",x=" + x
                        + ",y=" + y
                        + ",width=" + width + ",height=" + height);
        if (width <= 0 || height <= 0) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1705,
                            "width or height error.",
                            AdType.NATIVE_ICON, position, isCacheable);
            if (null != nativeIconAdListener) {
                nativeIconAdListener.onAdError(1705, "width or height error.");
            }
            return;
        }
        // Negative coordinates are mirrored rather than clamped, so x = -20 becomes 20.
        // Integer.MIN_VALUE stays negative because its negation overflows.
        if (x < 0) {
            x = -x;
        }
        if (y < 0) {
            y = -y;
        }
        LogUtils.d(TAG,
                "[request channel native icon ad,current activity] " + activity);
        CPDebugLogUtils
                .d("[request channel native icon ad,current activity] " + activity);
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        FrameLayout iconContainer = (FrameLayout) containers.get(activity.hashCode());
        // Creating a container for a new activity clears the map first, so only the latest
        // activity's container is tracked.
        if (null == iconContainer) {
            iconContainer = new FrameLayout(activity);
            containers.clear();
            containers.put(activity.hashCode(), iconContainer);
        }
        iconContainer.setVisibility(View.GONE);
        // Detached before re-adding, since a view with a parent cannot be added again; this lets
        // the cached container take new layout params.
        rootView.removeView(iconContainer);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // The right and bottom margins fill the rest of the screen. On a 1080-pixel-wide screen
        // with x=100 and width=200, the right margin is 1080-100-200=780. A margin goes negative
        // when the icon extends past that screen edge.
        lp.setMargins(x, y, AdParamStorage.getScreenWidth(activity) - x - width,
                AdParamStorage.getScreenHeight(activity) - y - height);
        rootView.addView(iconContainer, lp);
        showNativeIconInternal(activity, iconContainer, position, isCacheable, nativeIconAdListener);
    }

    /**
     * Same null-activity handling as showNativeIconAt, then shows the icon with no container.
     */
    public void showNativeIcon(Activity activity, String position, boolean isCacheable,
            INativeIconAdListener nativeIconAdListener) {
        if (null == activity) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1701,
                            "activity is null",
                            AdType.NATIVE_ICON, position, isCacheable);
            if (null != nativeIconAdListener) {
                nativeIconAdListener.onAdError(1701,
                        "activity is null");
            }
            return;
        }
        LogUtils.d(TAG,
                "[request channel native icon ad,current activity] " + activity);
        CPDebugLogUtils
                .d("[request channel native icon ad,current activity] " + activity);
        showNativeIconInternal(activity, null, position, isCacheable, nativeIconAdListener);
    }

    /**
     * Replaces the container map, so containers tracked earlier can no longer be reached from
     * here.
     */
    public void init(Map<AdChannel, IAd> channelAds) {
        this.channelAds = channelAds;
        containers = new HashMap<>(1);
    }

    /**
     * Forgets the plugin and empties and drops every tracked container. The containers stay
     * attached to their content views.
     */
    public void releaseNativeIcon() {
        nativeIconAd = null;
        if (null != containers) {
            for (Map.Entry<Integer, ViewGroup> entry : containers
                    .entrySet()) {
                ViewGroup container = entry.getValue();
                if (null != container) {
                    container.removeAllViews();
                }
            }
            containers.clear();
        }
    }

    /**
     * Does nothing until showNativeIconInternal has stored a plugin.
     */
    public void hideNativeIcon() {
        if (nativeIconAd != null) {
            nativeIconAd.hideNativeIconAd();
        }
    }
}
