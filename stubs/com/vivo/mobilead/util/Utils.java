/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.view.View;

/**
 * Stand-in for the vivo ad SDK (not available).
 */
public class Utils {

    public static int getGenerateViewId() {
        return View.generateViewId();
    }
}
