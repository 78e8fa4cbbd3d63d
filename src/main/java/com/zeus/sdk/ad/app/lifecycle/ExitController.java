/*
 * Holds the static payment and exit flags shared with the lifecycle listener, and registers the
 * SDK event handler and the exit-ad checker. ZeusEventHandler reads config to preload ads after
 * authentication, and config may be null.
 */
package com.zeus.sdk.ad.app.lifecycle;

import com.zeus.core.ZeusEventManager;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.ad.channel.AdController;

public class ExitController {
    static final String TAG = "com.zeus.sdk.ad.a.a.b.n";
    AdController config;
    public static boolean inPayment = false;
    public static boolean exitRequested = false;

    public ExitController(AdController cfgController) {
        this.config = cfgController;
    }

    public void registerListeners() {
        ZeusEventManager.getInstance().setOnZeusEventListener(new ZeusEventHandler(this));
        ZeusSDK.getInstance().setOnShowExitAdListener(new ExitAdChecker(this));
    }
}
