/*
 * Shows the exit ad through the HERMES_AD plugin from the map given by setChannelAds, the only
 * channel it looks up. It remembers that plugin so closeExitAd can close it, until clearExitAd
 * forgets it. Failures are reported through ChannelCallbackHelper with code 1801, and the exit
 * listener is passed on to the plugin as it is.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAd;

import java.util.Map;

public class ExitAdManager {

    private static final String TAG = "com.zeus.sdk.ad.a.a.c.d";
    private IAd exitAd;
    private Map<AdChannel, IAd> channelAds;

    public void clearExitAd() {
        this.exitAd = null;
    }

    /**
     * Empty: no per-activity exit ad state is kept here.
     */
    public void onActivityDestroy(Activity activity) {
    }

    public void closeExitAd() {
        if (exitAd != null) {
            exitAd.closeAd(AdType.EXIT);
        }
    }

    public void setChannelAds(Map<AdChannel, IAd> channelAds) {
        this.channelAds = channelAds;
    }

    /**
     * Rejects a null activity with code 1801. It then looks up only the HERMES_AD plugin; when
     * there is no map or no such plugin, it reports "exit ad is null" with code 1801 and does not
     * call the listener itself.
     */
    public void showExitAd(Activity activity, String position, IExitAdListener exitAdListener) {
        if (null == activity) {
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(null, AdCallbackType.ERROR_AD, 1801,
                            "activity is null",
                            AdType.EXIT, position, false);
            return;
        }
        if (channelAds != null) {
            IAd ad = channelAds.get(AdChannel.HERMES_AD);
            if (ad != null) {
                AdChannel adChannel = ad.getAdChannel();
                // Stored before showing so closeExitAd can reach the plugin.
                exitAd = ad;
                LogUtils.d(TAG, "[request " + adChannel + " channel native exit ad] " + position);
                CPDebugLogUtils.d("[request " + adChannel + " channel native exit ad] " + position);
                ad.showExitAd(activity, position, exitAdListener);
                if (ad.getAdChannel() == AdChannel.HERMES_AD) {
                } else {
                }
                return;
            }
        }
        ChannelCallbackHelper.getInstance()
                .onAdCallback(null, AdCallbackType.ERROR_AD, 1801,
                        "exit ad is null",
                        AdType.EXIT, position, false);
    }
}
