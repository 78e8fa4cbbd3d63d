/*
 * Runnable posted after a game-exit event; it shows an interstitial ad for the "exit" placement on
 * the SDK's current activity.
 */
package com.zeus.sdk.ad.app.lifecycle;

import com.zeus.sdk.ad.AresAdSdk;

class ExitAdTask implements Runnable {
    final ZeusEventHandler eventHandler;

    ExitAdTask(ZeusEventHandler zeusEventHandler) {
        this.eventHandler = zeusEventHandler;
    }

    @Override
    public void run() {
        AresAdSdk.getInstance().showInterstitialAd(AresAdSdk.getInstance().getActivity(), "exit");
    }
}
