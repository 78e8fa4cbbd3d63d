package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for the Hume channel reader (vendor SDK not available): the stand-in APK carries
 * no Hume channel block, so getChannel answers null and the caller falls back to its asset.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
