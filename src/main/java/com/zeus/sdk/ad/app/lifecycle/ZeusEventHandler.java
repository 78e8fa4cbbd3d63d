/*
 * Reacts to SDK events by numeric type. Type 1 posts an exit interstitial after 500 ms, and 2
 * preloads ads through the controller's config. Types 4 and 5 clear inPayment and show a "pay"
 * interstitial, 3 and 6 only clear inPayment, and 7 marks an exit request so the next stop is not
 * treated as going to background.
 */
package com.zeus.sdk.ad.app.lifecycle;

import com.zeus.core.api.base.OnZeusEventListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.tool.PluginTools;

class ZeusEventHandler implements OnZeusEventListener {
    final ExitController controller;
    ZeusEventHandler(ExitController exitController) {
        this.controller = exitController;
    }

    @Override
    public void onEvent(int eventType, String event) {
        if (eventType == 1) {
            LogUtils.d(ExitController.TAG, "[game exit, show interstitial ad] ");
            PluginTools.post(new ExitAdTask(this), 500L);
        } else if (eventType == 2) {
            LogUtils.d(ExitController.TAG, "[auth success,load ad config] ");
            if (this.controller.config != null) {
                this.controller.config.preloadAds();
            }
        } else if ((eventType == 4 || eventType == 5) && !PluginTools.isNeedPackage()) {
            ExitController.inPayment = false;
            String logMessage = eventType == 4 ?
                    "pay cancel" :
                    "pay failed";
            LogUtils.d(ExitController.TAG, "[" + logMessage + ", show interstitial ad] ");
            AresAdSdk.getInstance().showInterstitialAd(AresAdSdk.getInstance().getActivity(), "pay");
        } else if (eventType == 3 || eventType == 6) {
            ExitController.inPayment = false;
        } else if (eventType == 7) {
            ExitController.exitRequested = true;
        }
    }
}
