/*
 * Runnable that asks the controller's ad manager, if one is present, to close an ad of the given
 * type.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.base.AdType;

class ShowAdTask implements Runnable {

    final AdController owner;
    final AdType adType;

    ShowAdTask(AdController controller, AdType adType) {
        this.owner = controller;
        this.adType = adType;
    }

    @Override
    public void run() {
        if (owner.adManager != null) {
            // AdType.NONE is passed on as null.
            owner.adManager.closeAd(adType == AdType.NONE ? null : adType);
        }
    }
}
