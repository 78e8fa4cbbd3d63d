/*
 * Runnable posted with a 2000 ms delay by AdController.preloadAds. It reloads the scene config,
 * refreshes the manager's channels unless destroy has nulled the manager, then calls
 * AdChannelSelector.loadAdAggre.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.channel2.AdSceneConfigManager;

class PreloadAdTask implements Runnable {

    final AdController controller;

    PreloadAdTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdSceneConfigManager.loadSceneConfig();
        if (controller.adManager != null) {
            controller.adManager.refreshChannels();
        }
        AdChannelSelector.loadAdAggre();
    }
}
