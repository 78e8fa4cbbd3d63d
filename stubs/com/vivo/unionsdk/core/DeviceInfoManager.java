/**
 * Stand-in for the vivo union SDK's device info manager (not available): the finger code is the build fingerprint.
 */
package com.vivo.unionsdk.core;

import android.os.Build;

public final class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public String getFingerCode() {
        return Build.FINGERPRINT;
    }
}
