/*
 * Decides, on each activity resume, whether to show a switch-in splash ad after the app comes back
 * from background. onStop marks the return as coming from background unless a channel callback or
 * an exit request caused the stop. onResume checks the payment flag, the call state and packaging
 * before asking the manager to show the ad, then resets the shared static flags.
 */
package com.zeus.sdk.ad.app.lifecycle;

import android.content.res.Configuration;

import com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.AdParamStorage;
import com.zeus.sdk.ad.tool.PluginTools;

class AdLifecycleListener extends ActivityLifecycleAdapter {
    final SplashAdManager manager;

    AdLifecycleListener(SplashAdManager splashAdManager) {
        this.manager = splashAdManager;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // A deferred landscape splash fires only when the rotation to landscape actually arrives;
        // the pending flag is cleared either way, so a later rotation cannot show it again.
        if (PluginTools.isLandscape() && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && this.manager.landscapePending) {
            this.manager.showSplashAd();
        }
        this.manager.landscapePending = false;
    }

    @Override
    public void onStop() {
        SplashAdManager.fromBackground = true;
        this.manager.lastStopTime = System.currentTimeMillis();
        // A stop caused by a channel callback or by the game's own request does not count as leaving the app
        if (ChannelCallbackHelper.skipSplashOnResume || ExitController.exitRequested) {
            SplashAdManager.fromBackground = false;
        }
        ChannelCallbackHelper.skipSplashOnResume = false;
        ExitController.exitRequested = false;
    }

    @Override
    public void onResume() {
        if (SplashAdManager.fromBackground && ExitController.inPayment) {
            // A call still flagged as active is ignored once it started more than 60000 ms ago,
            // e.g. offhook at t=0 and resume at t=61000 counts as timed out.
            boolean callTimeout = CallStateMonitor.inCall && System.currentTimeMillis() - CallStateMonitor.lastCallTime > 60000L;
            if (!CallStateMonitor.inCall || callTimeout) {
                if (!PluginTools.isNeedPackage()) {
                    // In landscape with splash mode 1, the ad waits for a configuration change or
                    // for the one-second task instead of showing at once.
                    boolean showImmediate = !PluginTools.isLandscape() || AdParamStorage.getLandscapeSplashMode() != 1;
                    if (showImmediate) {
                        this.manager.showSplashAd();
                    } else {
                        this.manager.landscapePending = true;
                        PluginTools.post(new LandscapeSplashTask(this), 1000L);
                    }
                }
            }
        }
        // Flags are reset on every resume so that each background trip is judged afresh; inPayment
        // goes back to true until a payment event clears it again.
        SplashAdManager.fromBackground = false;
        CallStateMonitor.inCall = false;
        ExitController.inPayment = true;
    }
}
