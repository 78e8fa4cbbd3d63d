/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vivo ad SDK (not available): the main-looper handler every SDK callback is posted on.
 */
public class MainHandlerManager {

    private static final MainHandlerManager instance = new MainHandlerManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainHandlerManager getInstance() {
        return instance;
    }

    public Handler getMainThreadHandler() {
        return mainHandler;
    }
}
