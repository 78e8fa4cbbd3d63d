package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK entry (vendor SDK not available): the stand-in device has
 * no OAID provider, so InitSdk answers "device unsupported" and never calls the listener.
 */
public class MdidSdkHelper {
    /** MSA result code: the device does not support OAID */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
