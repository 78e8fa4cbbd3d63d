/*
 * Builds and starts the lifecycle ad helpers in one pass: a splash loader, the splash manager with
 * its activity callback, a phone call monitor, and the SDK event and exit-ad listeners. stop only
 * affects the loader that init created, so it does nothing before init.
 */
package com.zeus.sdk.ad.app.lifecycle;

import android.content.Context;

import com.zeus.sdk.ad.channel.AdController;

public class AdInitializer {
    private SplashAdLoader splashLoader;
    private SplashAdManager splashManager;
    private CallStateMonitor callStateMonitor;
    private ExitController exitController;
    public void stop() {
        if (this.splashLoader != null) {
            this.splashLoader.stop();
        }
    }
    public void init(Context context, AdController adController) {
        this.splashLoader = new SplashAdLoader(context);
        this.splashLoader.start();

        this.splashManager = new SplashAdManager();
        this.splashManager.registerActivityCallback();

        this.callStateMonitor = new CallStateMonitor(context);
        this.callStateMonitor.startListening();

        this.exitController = new ExitController(adController);
        this.exitController.registerListeners();
    }
}
