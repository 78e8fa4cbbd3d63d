/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.manager;

/**
 * Stand-in for the vivo ad SDK (not available): server-side frequency settings; the stand-in has the SDK default only.
 */
public class FPSetting {

    private static final FPSetting instance = new FPSetting();

    public static FPSetting getInstance() {
        return instance;
    }

    /**
     * banner carousel interval, seconds
     */
    public int getBannerRefreshSeconds() {
        return 30;
    }
}
