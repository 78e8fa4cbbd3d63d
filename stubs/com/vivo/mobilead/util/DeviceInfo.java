/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.content.res.Resources;
import android.view.View;

/**
 * Stand-in for the vivo ad SDK (not available): screen size and view bounds.
 */
public class DeviceInfo {

    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * @return {x, y} of the view on screen
     */
    public static int[] getLeftTop(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * @return {width, height} of the view
     */
    public static int[] getRightBottom(View view) {
        if (view == null) {
            return null;
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
