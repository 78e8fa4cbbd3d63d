/**
 * Stand-in for the vivo union SDK's init options (not available).
 */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private int appType;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
