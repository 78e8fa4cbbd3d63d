/*
 * Answers the SDK's exit-ad query: if an ad for the "exit" placement is available on the current
 * activity, it starts showing it, and ExitAdCallback closes the app on exit.
 */
package com.zeus.sdk.ad.app.lifecycle;

import com.zeus.core.api.base.OnShowExitAdListener;
import com.zeus.sdk.ad.AresAdSdk;

class ExitAdChecker implements OnShowExitAdListener {
    final ExitController controller;
    ExitAdChecker(ExitController exitController) {
        this.controller = exitController;
    }

    @Override
    public boolean onShowExitAd() {
        boolean hasExitAd = AresAdSdk.getInstance().hasExitAd(AresAdSdk.getInstance().getActivity(), "exit");
        if (hasExitAd) {
            AresAdSdk.getInstance().showExitAd(AresAdSdk.getInstance().getActivity(), "exit", new ExitAdCallback(this));
        }
        // Returns false without showing anything when no exit ad is available.
        return hasExitAd;
    }
}
